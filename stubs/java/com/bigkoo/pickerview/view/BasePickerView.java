// Stand-in for the Android-PickerView library: only the members this project calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A picker shown in a dialog: as a dialog in the middle, or else across the bottom of the screen.
 * Its content sits in one container inside a FrameLayout.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout container;
    private final Dialog dialog;

    protected BasePickerView(Context context, boolean isDialog) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        dialog.setContentView(root);
        if (!isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A row with the cancel and submit buttons; submit hands the choice on and closes.
     */
    protected void addButtonBar(String cancelText, String submitText) {
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(context);
        submit.setText(submitText);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        container.addView(bar);
    }

    /**
     * Hands the current choice to the select listener.
     */
    public abstract void returnData();

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
