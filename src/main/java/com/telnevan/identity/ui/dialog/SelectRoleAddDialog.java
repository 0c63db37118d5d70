/*
 * Shows a centred dialog with parent, teacher and cancel buttons, all handled by the single
 * onClick method. The parent and teacher buttons open the invite-code screen through ARouter with
 * type 2 or 3. Every click, including cancel, dismisses the dialog. The static show method creates
 * and shows a fresh instance.
 */
package com.telnevan.identity.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevan.identity.R;

public class SelectRoleAddDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener {



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.identity_dialog_select_role_add, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(view);
        // The fragment itself handles all three buttons and tells them apart by view id in
        // onClick.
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
        //这句的优先级比在onCreateDialog中的高
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity=Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            // Width is 70% of the display width, truncated to int; e.g. a 1080-pixel-wide display
            // gives 756 pixels, while the height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels *.7), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both role buttons go to the same route and differ only in the "type" extra: 2 for the
        // parent button, 3 for the teacher button.
        if (id == R.id.bt_choose_parent) {
            ARouter.getInstance().build("/identity/input_invite_code").withInt("type",2).navigation();
        } else if (id == R.id.bt_choose_teacher) {
            ARouter.getInstance().build("/identity/input_invite_code").withInt("type",3).navigation();
        }
        // Runs for any clicked view, so cancel only dismisses, and a role choice also closes the
        // dialog after starting navigation.
        this.dismiss();
    }
    public static void show(FragmentManager manager){
        SelectRoleAddDialog selectRoleAddDialog = new SelectRoleAddDialog();
        // The tag begins with a space, so any lookup by tag must use " SelectRoleAdd" exactly.
        selectRoleAddDialog.show(manager," SelectRoleAdd");
    }
}
