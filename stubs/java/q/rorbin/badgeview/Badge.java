// Stand-in for the q.rorbin badgeview library: only the members this project calls.
package q.rorbin.badgeview;

/**
 * A number shown on a corner of a target view.
 */
public interface Badge {

    /** Shows the number; 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    /** Where the badge sits on its target, as {@link android.view.Gravity} flags. */
    Badge setBadgeGravity(int gravity);

    /** Text size, in sp if isSpValue, else in pixels. */
    Badge setBadgeTextSize(float size, boolean isSpValue);
}
