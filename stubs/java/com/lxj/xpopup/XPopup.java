// Stand-in for the XPopup library (com.lxj.xpopup): only the members this project calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Builds popups.
 */
public class XPopup {

    /**
     * Sets how a popup behaves with the keyboard, then takes the popup to show.
     */
    public static class Builder {

        private final Context context;
        private boolean moveUpToKeyboard = true;
        private boolean autoOpenSoftInput;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /**
         * The stand-in's popups are not dragged: a tap outside or back closes them.
         */
        public Builder enableDrag(boolean enableDrag) {
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setKeyboardOptions(moveUpToKeyboard, autoOpenSoftInput);
            return popupView;
        }
    }
}
