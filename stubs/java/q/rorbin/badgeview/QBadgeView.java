// Stand-in for the q.rorbin badgeview library: only the members this project calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A red badge with a white number, drawn over its target: it sits in the overlay of the target's parent and
 * follows the target's position.
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private String text = "";
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.parseColor("#E84E40"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        setVisibility(GONE);
    }

    /** Puts the badge over the target, which must already be in a view group. */
    public Badge bindTarget(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> place());
        place();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        text = badgeNum > 99 ? "99+" : String.valueOf(badgeNum);
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        place();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        place();
        return this;
    }

    /** Sizes the badge to its text and lays it out on the target's corner. */
    private void place() {
        if (target == null) {
            return;
        }
        int height = (int) (textPaint.getTextSize() * 1.6f);
        int width = Math.max(height, (int) (textPaint.measureText(text) + textPaint.getTextSize()));
        Rect container = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        Rect badge = new Rect();
        Gravity.apply(gravity, width, height, container, badge, target.getLayoutDirection());
        layout(badge.left, badge.top, badge.right, badge.bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
