/*
 * Lets the user choose whether to invite a parent or a teacher to a class, then opens the matching
 * ARouter route and dismisses. A static show packs the class name, class id, school id and, in one
 * overload, the ids of teachers already in the class into the arguments bundle. onCreate copies
 * them into fields, and onClick passes them on along the route that was chosen. onStart makes the
 * window background transparent, centres the window and sets its width to 70% of the display.
 */
package com.telnevan.qrim.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevan.qrim.R;

import java.util.ArrayList;

public class SelectRoleInviteDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The four values below are filled only from arguments in onCreate. They stay null when there
     * is no bundle or a key is missing, and they are forwarded as null in that case.
     */
    private String className;
    private String classId;
    private String schoolId;
    /**
     * Only the show overload that takes a list sets this key, so the value is null when the other
     * overload was used.
     */
    private ArrayList<String> existTeacherIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, every field stays null and the routes still open, but without values.
        if (bundle == null) {
            return;
        }
        className = bundle.getString("className");
        classId = bundle.getString("classId");
        schoolId = bundle.getString("schoolId");
        existTeacherIds = bundle.getStringArrayList("existTeacherIds");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_dialog_select_role_add, null);
        // The root view was inflated with no parent, so it has no layout params. Both dimensions
        // are set here to wrap the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        builder.setView(view);
        // The parent, teacher and cancel views all route to onClick.
        view.findViewById(R.id.bt_choose_parent).setOnClickListener(this);
        view.findViewById(R.id.bt_choose_teacher).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The transparent window background lets the inflated layout's own background show.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            //计算宽度
            DisplayMetrics dm = new DisplayMetrics();
            // The width comes from the screen's pixel width. For example, 1080 px × 0.70 gives a
            // 756 px wide dialog, and the height wraps the content.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attributes);

            //设置宽度
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.70), WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }


    @Override
    public void onClick(View v) {
        // Every branch breaks out to the dismiss call after the switch, so cancel and unknown ids
        // only close the dialog.
        switch (v.getId()) {
            case R.id.bt_choose_parent: {
                // The parent path needs only the class id.
                ARouter.getInstance().build("/im/invite/selecttype")
                        .withString("classId", classId)
                        .navigation();
                break;
            }
            case R.id.bt_choose_teacher: {
                // The teacher path passes all four values. existTeacherIds is null when the dialog
                // came from the three-argument show.
                ARouter.getInstance().build("/im/invite/inviteteachertoclass")
                        .withString("schoolId", schoolId)
                        .withString("className", className)
                        .withString("classId", classId)
                        .withStringArrayList("existTeacherIds", existTeacherIds)
                        .navigation();
                break;
            }
            case R.id.tv_cancel: {
                break;
            }
            default: {
                //不做任何操作
                break;
            }
        }
        dismiss();
    }

    /**
     * Use this overload when the ids of teachers already in the class are known, so the teacher
     * route receives them.
     */
    public static void show(FragmentManager fragmentManager, String className, String classId, String schoolId, ArrayList<String> existTeacherIds) {
        Bundle bundle = new Bundle();
        bundle.putString("className", className);
        bundle.putString("classId", classId);
        bundle.putString("schoolId", schoolId);
        bundle.putStringArrayList("existTeacherIds", existTeacherIds);
        SelectRoleInviteDialog selectRoleInviteDialog = new SelectRoleInviteDialog();
        selectRoleInviteDialog.setArguments(bundle);
        selectRoleInviteDialog.show(fragmentManager, " SelectRoleAdd");
    }

    /**
     * Same as the overload above, but it leaves existTeacherIds out of the bundle, so that field
     * reads back as null.
     */
    public static void show(FragmentManager fragmentManager, String className, String classId, String schoolId) {
        Bundle bundle = new Bundle();
        bundle.putString("className", className);
        bundle.putString("classId", classId);
        bundle.putString("schoolId", schoolId);
        SelectRoleInviteDialog selectRoleInviteDialog = new SelectRoleInviteDialog();
        selectRoleInviteDialog.setArguments(bundle);
        selectRoleInviteDialog.show(fragmentManager, " SelectRoleAdd");
    }


}
