// Stand-in for the XPopup library (com.lxj.xpopup): only the members this project calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A popup whose content is the layout a subclass names in getImplLayoutId; the subclass finds its
 * views in onCreate, which runs once, the first time the popup shows. The popup shows in a dialog
 * window over a dimmed screen; a tap outside or back closes it.
 */
public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private boolean moveUpToKeyboard = true;
    private boolean autoOpenSoftInput;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    /**
     * Where the popup sits on the screen, and its width: here in the middle, as wide as its content.
     */
    void placeWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set by XPopup.Builder: whether the popup moves up above the keyboard, and whether the
     * keyboard opens with it.
     */
    public void setKeyboardOptions(boolean moveUpToKeyboard, boolean autoOpenSoftInput) {
        this.moveUpToKeyboard = moveUpToKeyboard;
        this.autoOpenSoftInput = autoOpenSoftInput;
    }

    public BasePopupView show() {
        if (dialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            placeWindow(window);
            window.setSoftInputMode((moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                    | (autoOpenSoftInput ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED));
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
