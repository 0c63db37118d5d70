// Stand-in for the XPopup library (com.lxj.xpopup): only the members this project calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A popup in the middle of the screen, most of the screen's width.
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    void placeWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
