/*
 * Shows a centred confirm dialog with an agree and a refuse button, passes each tap to a listener
 * supplied by the caller, then dismisses itself. The static show builds an instance holding both
 * listeners and adds it to the given FragmentManager. onCreateDialog inflates the layout and
 * routes both buttons to this fragment's onClick. onStart sizes the window once the dialog exists.
 * The listeners live only in fields set by the two-argument constructor, so an instance built with
 * the empty constructor has none and its buttons only dismiss.
 */
package com.telnevan.qrim.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telnevan.qrim.R;

import java.util.Objects;

public class AcquireQuitGroupDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Either listener may be null; onClick checks before calling it, so a null listener makes that
     * button only close the dialog.
     */
    private View.OnClickListener onAgreeButtonClickListener;
    private View.OnClickListener onRefuseButtonClickListener;

    /**
     * The lint check on fragments that take constructor arguments is suppressed here, because the
     * listeners are passed in directly rather than through an arguments bundle.
     */
    @SuppressLint("ValidFragment")
    public AcquireQuitGroupDialog(View.OnClickListener onAgreeButtonClickListener,
                                  View.OnClickListener onRefuseButtonClickListener) {
        this.onAgreeButtonClickListener = onAgreeButtonClickListener;
        this.onRefuseButtonClickListener = onRefuseButtonClickListener;
    }

    /**
     * Leaves both listeners null, so taps only dismiss.
     */
    public AcquireQuitGroupDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no context, which is when it is not attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
        // Inflated with no parent because the AlertDialog hosts the view. Both buttons send their
        // taps to onClick below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.im_dialog_acquire_quit_group, null);
        view.findViewById(R.id.bt_refuse).setOnClickListener(this);
        view.findViewById(R.id.bt_agree).setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //计算宽度
            DisplayMetrics dm = new DisplayMetrics();
            // The display metrics give the screen width in pixels, which sets the dialog width
            // below.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The window is centred, then sized to 80% of the screen width with its height
            // wrapping the content. For example, a 1080 px wide display gives (int)(1080 * 0.8) =
            // 864 px.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attributes);

            //设置宽度
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Uses the tag "acquire_quit_group" when adding the dialog to the fragment manager.
     */
    public static void show(FragmentManager fragmentManager,
                            final View.OnClickListener onAgreeButtonClickListener,
                            final View.OnClickListener onRefuseButtonClickListener) {
        new AcquireQuitGroupDialog(onAgreeButtonClickListener, onRefuseButtonClickListener)
                .show(fragmentManager, "acquire_quit_group");
    }

    @Override
    public void onClick(View v) {
        // Each branch clears both listeners after any call and before dismiss, so the fragment
        // keeps no reference to the caller's callbacks. A second tap on the closing dialog finds
        // null listeners and calls nothing.
        switch (v.getId()) {
            case R.id.bt_agree: {
                if (onAgreeButtonClickListener != null) {
                    onAgreeButtonClickListener.onClick(v);
                }
                onAgreeButtonClickListener = null;
                onRefuseButtonClickListener = null;
                dismiss();
                break;
            }
            case R.id.bt_refuse: {
                if (onRefuseButtonClickListener != null) {
                    onRefuseButtonClickListener.onClick(v);
                }
                onAgreeButtonClickListener = null;
                onRefuseButtonClickListener = null;
                dismiss();
                break;
            }
            // A tap from any other view id also clears both listeners and closes the dialog,
            // without calling either one.
            default: {
                onAgreeButtonClickListener = null;
                onRefuseButtonClickListener = null;
                dismiss();
                break;
            }
        }
    }

}
