// Stand-in for the BasePopup library (razerdp.basepopup): only the members this project calls.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup with the content view that a subclass makes in {@link #onCreateContentView()}, shown
 * at an anchor view. Auto-located, it shows below the anchor, or above it where there is no room
 * below, and tells the subclass which through onAnchorBottom / onAnchorTop. The show animation
 * runs on the content when it appears; a tap outside or back closes it.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean autoLocatePopup;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    /**
     * The popup closes at once: the stand-in does not animate closing.
     */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public void onAnchorTop() {
    }

    public void onAnchorBottom() {
    }

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public void setAutoLocatePopup(boolean autoLocatePopup) {
        this.autoLocatePopup = autoLocatePopup;
    }

    public void setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    protected Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(300);
        return animation;
    }

    public void showPopupWindow(View anchorView) {
        if (autoLocatePopup) {
            popupWindow.showAsDropDown(anchorView);
            if (popupWindow.isAboveAnchor()) {
                onAnchorTop();
            } else {
                onAnchorBottom();
            }
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
