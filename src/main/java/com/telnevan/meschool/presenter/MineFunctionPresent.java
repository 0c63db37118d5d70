/*
 * Holds MineFunction, a plain data record for one entry in a function list. It carries an icon
 * resource, a name, optional text or styled content, a flag for hiding the right-side icon, an
 * isView flag, and either a click listener or a navigation URL. The outer class serves only as its
 * namespace.
 */
package com.telnevan.meschool.presenter;

import android.text.SpannableString;
import android.view.View;

public class MineFunctionPresent {

    /**
     * Nothing is validated: fields the chosen constructor does not set stay null or false until a
     * setter is called, and the class itself never chooses between the listener and the URL.
     */
    public static class MineFunction {
        private String navigationUrl;
        private int iconRes;
        private String name;
        private String content;
        private SpannableString spannableContent;
        private boolean isView;
        private boolean dismissRightIcon;
        private View.OnClickListener onClickListener;

        public MineFunction(int iconRes, String name, View.OnClickListener onClickListener) {
            // The two constructors without an isView argument set it to false explicitly, the same
            // value the field holds by default.
            isView = false;
            this.iconRes = iconRes;
            this.name = name;
            this.onClickListener = onClickListener;
        }

        public MineFunction(int iconRes, String name, String navigationUrl) {
            isView = false;
            this.iconRes = iconRes;
            this.name = name;
            this.navigationUrl = navigationUrl;
        }

        /**
         * Each constructor stores either a listener or a URL, never both; the other stays null
         * unless set later with its setter.
         */
        public MineFunction(int iconRes, String name, boolean isView, View.OnClickListener onClickListener) {
            this.iconRes = iconRes;
            this.name = name;
            this.isView = isView;
            this.onClickListener = onClickListener;
        }

        public MineFunction(int iconRes, String name, boolean isView, String navigationUrl) {
            this.iconRes = iconRes;
            this.name = name;
            this.isView = isView;
            this.navigationUrl = navigationUrl;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public String getNavigationUrl() {
            return navigationUrl;
        }

        public void setNavigationUrl(String navigationUrl) {
            this.navigationUrl = navigationUrl;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isDismissRightIcon() {
            return dismissRightIcon;
        }

        public void setDismissRightIcon(boolean dismissRightIcon) {
            this.dismissRightIcon = dismissRightIcon;
        }

        public SpannableString getSpannableContent() {
            return spannableContent;
        }

        public void setSpannableContent(SpannableString spannableContent) {
            this.spannableContent = spannableContent;
        }

        public boolean isView() {
            return isView;
        }

        /**
         * The setter is named setView but writes isView, pairing with the isView() getter.
         */
        public void setView(boolean view) {
            isView = view;
        }
    }
}
