/*
 * Builds a bottom sheet in steps: builder() creates the dialog and its vertical white list,
 * addSheetItem appends one centred row per call, and show() displays it. builder() must run first,
 * because the setters, addSheetItem and show all use the dialog or list it creates and would fail
 * on null without it.
 */
package com.telnevan.identity.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet of text items shown at the bottom of the screen; a tap on an item dismisses the sheet and
 * calls its listener with the item's position.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // With the window pinned to the bottom and stretched to full width, the sheet spans the
        // screen's bottom edge; when there is no window, the dialog keeps its default placement.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // The item's position is the number of rows already added, so the first item reports 0 and
        // the third reports 2; it is captured here because the count keeps growing.
        final int which = content.getChildCount();
        TextView item = new TextView(context);
        item.setText(strItem);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor(color.getName()));
        item.setGravity(Gravity.CENTER);
        // Fourteen density-independent pixels converted to pixels and cut to an int, e.g. 28 at
        // density 2.0.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        // A tap reports the position first and then dismisses the sheet; with a null listener it
        // only dismisses.
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(which);
            }
            dialog.dismiss();
        });
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        BLACK("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
