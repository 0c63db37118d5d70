/*
 * Builds the identity module's modal dialogs. Most factory methods create a non-cancelable Dialog
 * with R.style.DialogStyle, inflate a layout, offset the window, size the content to the full
 * default display, and fill in text, icons and click handlers. Each then returns the dialog
 * unshown for the caller to show. Several share the identity_acquire_change_identity layout and
 * differ only in message text and in what confirm does before dismissing: usually it calls a
 * listener, null-checked in most. Some also shift the content on show so its left edge meets the
 * screen's. showConfirmDialog and showConfirmCallDialog instead build and show CircleDialog
 * confirmations through a FragmentManager.
 */
package com.telnevan.identity.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.R;
import com.pelrolio.library.utils.DensityUtils;
import com.mylhyl.circledialog.CircleDialog;

/**
 * Holds only static factories with no fields, so no state is shared between calls and each call
 * returns a fresh Dialog with its own inflated view tree.
 */
public class IdentityDialog {
    /**
     * Offers joining a class after registration. idType 2 selects one set of three texts and icons
     * and any other value selects the other set. Accept opens the invite-code route carrying
     * idType as the "type" extra, and ignore only closes the dialog.
     */
    public static Dialog getRegisterSuccessDialog(Context context, int idType) {

        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        // With cancelable off, the back key does not close the dialog, so only the accept and
        // ignore handlers below can dismiss it.
        dialog.setCancelable(false);
        // Inflated with a null root, so the layout root's own size attributes are not applied; the
        // size comes from setContentView below.
        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_dialog_acquire_join, null);
        Window dialogWindow = dialog.getWindow();
        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The horizontal offset is the negated count of attributes in the window's style array,
        // and y is pinned to 0; the edited params only take effect through setAttributes on the
        // next line.
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;
        dialogWindow.setAttributes(params);
        int width = m.getWidth();
        int height = m.getHeight();
        // Giving the content the full default display width and height in pixels makes the
        // inflated layout cover the whole screen.
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

        String[] itemTexts = null;
        int[] imgIds = null;
        // idType 2 gets the parent-facing texts (child's report card, talking with the teacher,
        // collecting the child's mistakes); anything else gets the teacher-facing ones (publishing
        // report cards, talking with parents, the daily timetable). Each entry is two literals
        // joined with no separator.
        if (idType == 2) {
            itemTexts = new String[]{"加入班级" +
                    "了解孩子成绩单", "加入班级" +
                    "与老师零距离交流", "加入班级" +
                    "帮孩子收集错题"};

            imgIds = new int[]{
                    com.telnevan.identity.R.mipmap.login_icon_score,
                    com.telnevan.identity.R.mipmap.login_icon_chat,
                    com.telnevan.identity.R.mipmap.login_icon_errorbook
            };
        } else {
            itemTexts = new String[]{"加入班级" +
                    "发布孩子成绩单", "加入班级" +
                    "与家长零距离交流", "加入班级" +
                    "查看每日排课表"};

            imgIds = new int[]{
                    com.telnevan.identity.R.mipmap.login_icon_score,
                    com.telnevan.identity.R.mipmap.login_icon_chat,
                    com.telnevan.identity.R.mipmap.login_icon_school_timetable
            };
        }

        // The three item slots read indexes 0 to 2 of both arrays, so both branches must keep at
        // least three entries, with text and icon at the same index.
        TextView tv_item1 = view.findViewById(com.telnevan.identity.R.id.tv_item1);
        ImageView iv_item1 = view.findViewById(com.telnevan.identity.R.id.iv_item1);
        tv_item1.setText(itemTexts[0]);
        iv_item1.setImageResource(imgIds[0]);

        TextView tv_item2 = view.findViewById(com.telnevan.identity.R.id.tv_item2);
        ImageView iv_item2 = view.findViewById(com.telnevan.identity.R.id.iv_item2);
        tv_item2.setText(itemTexts[1]);
        iv_item2.setImageResource(imgIds[1]);

        TextView tv_item3 = view.findViewById(com.telnevan.identity.R.id.tv_item3);
        ImageView iv_item3 = view.findViewById(com.telnevan.identity.R.id.iv_item3);
        tv_item3.setText(itemTexts[2]);
        iv_item3.setImageResource(imgIds[2]);

        TextView tv_accept = view.findViewById(com.telnevan.identity.R.id.tv_accept);
        TextView tv_ignore = view.findViewById(com.telnevan.identity.R.id.tv_ignore);
        // The route is started before dismiss, and the lambda captures idType, so the invite-code
        // screen receives the same type the dialog was built with.
        tv_accept.setOnClickListener(v -> {
            ARouter.getInstance().build("/identity/input_invite_code").withInt("type", idType).navigation();
            dialog.dismiss();
        });
        tv_ignore.setOnClickListener(v -> dialog.dismiss());

        ConstraintLayout cl_content = view.findViewById(com.telnevan.identity.R.id.cl_content);

        // Shift the content back so it is aligned to the screen's left edge
        dialog.setOnShowListener(dialogInterface -> {
            // getX is the content's position inside its parent, and outLocation[0] is its position
            // on screen. Their difference is the shift needed; for example, getX 0 and a screen x
            // of 16 give x = -16, moving the left edge to 0. This runs on show because the screen
            // location is only known once the window is attached.
            int[] outLocation = new int[2];
            cl_content.getLocationOnScreen(outLocation);
            float x = cl_content.getX() - outLocation[0];
            if (x != 0) {
                // A zero-duration animation applies the translation at once. A result of 0 means
                // the content already sits at the screen edge, so nothing is started.
                cl_content.animate().translationX(x).setDuration(0L).start();
            }

        });
        // The dialog is returned without being shown; calling show() is left to the caller.
        return dialog;
    }

    /**
     * Asks the user to confirm an identity switch. type 2 says the current identity is parent and
     * asks about switching to teacher; other values ask about switching from teacher to parent.
     * listener must not be null because confirm calls it without a check.
     */
    public static Dialog getAcquireChangeIdentityDialog(Context context, int type, View.OnClickListener listener) {

        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);

        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_acquire_change_identity, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Same negated style-length offset and full-display sizing as the registration dialog, but
        // this dialog registers no on-show alignment.
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));


        TextView tv_content = view.findViewById(com.telnevan.identity.R.id.tv_content);

        if (type == 2) {
            tv_content.setText("您当前身份是家长，确定切换为老师身份?");
        } else {
            tv_content.setText("您当前身份是老师，确定切换为家长身份?");
        }


        View iv_cancel = view.findViewById(com.telnevan.identity.R.id.iv_cancel);
        // The cancel icon only dismisses and never calls the listener.
        iv_cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(com.telnevan.identity.R.id.bt_confirm).setOnClickListener(v -> {
            // The listener runs before dismiss, so it sees the dialog still showing.
            listener.onClick(v);
            dialog.dismiss();
        });

        return dialog;
    }


    /**
     * Tells the user that the school has not been joined or opened yet; confirm runs the listener
     * (callers open the invite-code screen) and closes the dialog.
     */
    public static Dialog getUnSchoolDialog(Context context, View.OnClickListener listener) {
        // dialog.findViewById can reach tv_content here because getClassGroupIdentityDialog has
        // already called setContentView. The verifying message set there is overwritten, and the
        // unguarded confirm behaviour, which needs a non-null listener, is inherited.
        Dialog dialog = getClassGroupIdentityDialog(context, listener);
        TextView tv_content = dialog.findViewById(com.telnevan.identity.R.id.tv_content);
        tv_content.setText("您还未加入学校或学校暂未开通，请先加入学校");
        return dialog;
    }

    /**
     * Shows a message that the user's information is being verified and asks them to try again
     * later. Confirm calls listener without a null check and then dismisses.
     */
    public static Dialog getClassGroupIdentityDialog(Context context, View.OnClickListener listener) {

        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);

        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_acquire_change_identity, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));


        TextView tv_content = view.findViewById(com.telnevan.identity.R.id.tv_content);
        tv_content.setText("您的信息正在校验，请稍后再次尝试");


        View iv_cancel = view.findViewById(com.telnevan.identity.R.id.iv_cancel);
        iv_cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(com.telnevan.identity.R.id.bt_confirm).setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }


    /**
     * Tells the user the feature needs them to join a class. Confirm runs the optional listener,
     * then always opens the invite-code route with type, then dismisses, so the listener runs
     * before navigation starts.
     */
    public static Dialog getGusterTipDialog(Context context, final int type, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_acquire_change_identity, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));


        TextView tv_content = view.findViewById(com.telnevan.identity.R.id.tv_content);
        tv_content.setText("该功能需要您加入班级后才能使用哦");


        View iv_cancel = view.findViewById(com.telnevan.identity.R.id.iv_cancel);
        iv_cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(com.telnevan.identity.R.id.bt_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // The route is started even when listener is null; the type passed in becomes the
            // "type" extra.
            ARouter.getInstance().build("/identity/input_invite_code").withInt("type", type).navigation();
            dialog.dismiss();
        });

        ConstraintLayout cl_content = view.findViewById(com.telnevan.identity.R.id.cl_content);

        // Same on-show left-edge alignment as the registration dialog, computed from the shared
        // layout's cl_content.
        dialog.setOnShowListener(dialogInterface -> {
            int[] outLocation = new int[2];
            cl_content.getLocationOnScreen(outLocation);
            float x = cl_content.getX() - outLocation[0];
            if (x != 0) {
                cl_content.animate().translationX(x).setDuration(0L).start();
            }

        });

        return dialog;
    }


    /**
     * Reports that an identity was removed. type 2 says the parent identity was removed by the
     * teacher and to contact the teacher; other values say the teacher identity was removed by the
     * school and to contact the administrator. Confirm runs the optional listener and then
     * dismisses.
     */
    public static Dialog getIdentityRemovedDialog(Context context, int type, View.OnClickListener listener) {

        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);

        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_acquire_change_identity, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

        String text = null;

        if (type == 2) {
            text = "您的家长身份已被所属老师移除,请联系学校老师!";
        } else {
            text = "您的老师身份已被所属学校移除,请联系学校管理员!";
        }
        TextView tv_content = view.findViewById(com.telnevan.identity.R.id.tv_content);
        tv_content.setText(text);

        View iv_cancel = view.findViewById(com.telnevan.identity.R.id.iv_cancel);
        iv_cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(com.telnevan.identity.R.id.bt_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        ConstraintLayout cl_content = view.findViewById(com.telnevan.identity.R.id.cl_content);

        // Aligns cl_content to the screen's left edge on show, using the same getX minus screen-x
        // difference as the registration dialog.
        dialog.setOnShowListener(dialogInterface -> {
            int[] outLocation = new int[2];
            cl_content.getLocationOnScreen(outLocation);
            float x = cl_content.getX() - outLocation[0];
            if (x != 0) {
                cl_content.animate().translationX(x).setDuration(0L).start();
            }

        });

        return dialog;
    }

    /**
     * Reports that an identity was added by a school teacher: the parent wording for type 2, the
     * teacher wording otherwise. Otherwise it behaves the same as the removal dialog, with an
     * optional listener and alignment on show.
     */
    public static Dialog getIdentityAddDialog(Context context, int type, View.OnClickListener listener) {

        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);

        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_acquire_change_identity, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

        String text = null;

        if (type == 2) {
            text = "您的家长身份已被所属学校老师添加完成！";
        } else {
            text = "您的老师身份已被所属学校老师添加完成！";
        }
        TextView tv_content = view.findViewById(com.telnevan.identity.R.id.tv_content);
        tv_content.setText(text);

        View iv_cancel = view.findViewById(com.telnevan.identity.R.id.iv_cancel);
        iv_cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(com.telnevan.identity.R.id.bt_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        ConstraintLayout cl_content = view.findViewById(com.telnevan.identity.R.id.cl_content);

        dialog.setOnShowListener(dialogInterface -> {
            int[] outLocation = new int[2];
            cl_content.getLocationOnScreen(outLocation);
            float x = cl_content.getX() - outLocation[0];
            if (x != 0) {
                cl_content.animate().translationX(x).setDuration(0L).start();
            }

        });

        return dialog;
    }

    /**
     * Same shared layout and behaviour as the removal dialog, but the message is whatever text the
     * caller passes, with no type branch.
     */
    public static Dialog getParentAddOrRemoveDialog(Context context, String text, View.OnClickListener listener) {

        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_acquire_change_identity, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

        TextView tv_content = view.findViewById(com.telnevan.identity.R.id.tv_content);
        tv_content.setText(text);

        View iv_cancel = view.findViewById(com.telnevan.identity.R.id.iv_cancel);
        iv_cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(com.telnevan.identity.R.id.bt_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        ConstraintLayout cl_content = view.findViewById(com.telnevan.identity.R.id.cl_content);

        // Same on-show alignment of cl_content as the other dialogs on the shared layout.
        dialog.setOnShowListener(dialogInterface -> {
            int[] outLocation = new int[2];
            cl_content.getLocationOnScreen(outLocation);
            float x = cl_content.getX() - outLocation[0];
            if (x != 0) {
                cl_content.animate().translationX(x).setDuration(0L).start();
            }

        });

        return dialog;
    }

    /**
     * Lets the caller set both the message and the confirm label. Confirm runs the optional
     * listener, then dismisses; cancel only dismisses.
     */
    public static Dialog getIdentityDialog(Context context, String text, String buttonText, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_acquire_change_identity, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));


        TextView tv_content = view.findViewById(com.telnevan.identity.R.id.tv_content);
        tv_content.setText(text);

        // bt_confirm is cast to TextView to set the label, so the layout's bt_confirm must be a
        // TextView or a subclass such as Button, or the cast throws ClassCastException.
        View tv_confirm = view.findViewById(com.telnevan.identity.R.id.bt_confirm);
        ((TextView) tv_confirm).setText(buttonText);


        View iv_cancel = view.findViewById(com.telnevan.identity.R.id.iv_cancel);
        iv_cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        view.findViewById(com.telnevan.identity.R.id.bt_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }

            dialog.dismiss();
        });

        ConstraintLayout cl_content = view.findViewById(com.telnevan.identity.R.id.cl_content);

        // Aligns the content to the screen's left edge on show, the same way as the other dialogs
        // on this layout.
        dialog.setOnShowListener(dialogInterface -> {
            int[] outLocation = new int[2];
            cl_content.getLocationOnScreen(outLocation);
            float x = cl_content.getX() - outLocation[0];
            if (x != 0) {
                cl_content.animate().translationX(x).setDuration(0L).start();
            }
        });

        return dialog;
    }

    /**
     * Builds and shows a CircleDialog through manager at once and returns nothing. Back and
     * outside touches cannot close it. It asks whether to abandon the current operation: "Cancel"
     * has a null listener and only closes, and "Abandon" runs listener.
     */
    public static void showConfirmDialog(Context context, FragmentManager manager, View.OnClickListener listener) {
        new CircleDialog.Builder()
                .setMaxHeight(1.0f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                })
                .setText("您确定放弃此次操作吗?")
                .configText(params -> {
                    // Heights are given in dp through DensityUtils.dip2px with the caller's
                    // context: 48 for the message row and 30 for each button.
                    params.height = DensityUtils.dip2px(context, 48);

                    //gravity
                    params.gravity = Gravity.CENTER;
                    params.textColor = Color.BLACK;

                })
                .configPositive(params -> {
                    params.height = DensityUtils.dip2px(context, 30);
                    // The positive button is given height 30 and colour #ee5641 here, and another
                    // configPositive further down sets its text colour to Color.RED.
                    params.textColor = Color.parseColor("#ee5641");
                })
                .configNegative(params -> {
                    params.height = DensityUtils.dip2px(context, 30);
                })
                .setNegative("取消", null)
                .setPositive("放弃", listener).configPositive(params -> {
            // This second positive configuration sets only the text colour, to Color.RED.
            params.textColor = Color.RED;
        })
                .show(manager);
    }

    /**
     * Same non-cancelable CircleDialog as showConfirmDialog, but with the caller's message text
     * and a positive button labelled "Call" in black that runs listener; "Cancel" only closes.
     */
    public static void showConfirmCallDialog(Context context, FragmentManager manager, String text, View.OnClickListener listener) {
        new CircleDialog.Builder()
                .setMaxHeight(1.0f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                })
                .setText(text)
                .configText(params -> {
                    // The message row is 48 dp tall and centred in black; each button is 30 dp
                    // tall.
                    params.height = DensityUtils.dip2px(context, 48);

                    //gravity
                    params.gravity = Gravity.CENTER;
                    params.textColor = Color.BLACK;

                })
                .configPositive(params -> {
                    params.height = DensityUtils.dip2px(context, 30);
                    params.textColor = Color.BLACK;
                })
                .configNegative(params -> {
                    params.height = DensityUtils.dip2px(context, 30);
                })
                .setNegative("取消", null)
                .setPositive("呼叫", listener)
                .show(manager);
    }

    public static void showCallDialog(Context context, FragmentManager manager, String text, View.OnClickListener listener) {
    }

    /**
     * Uses the identity_change_identity_dialog layout with a caller-given image resource, message
     * and button label. btn_ok runs the optional listener, then dismisses; iv_close only
     * dismisses. No route is opened and no alignment is done on show.
     */
    public static Dialog getChangeIdentityDialog(Context context, @NonNull String text, @NonNull String buttonText, @NonNull int imageResource, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_change_identity_dialog, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Same negated style-length offset and full-display content size as the other factories.
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        ImageView iv = view.findViewById(com.telnevan.identity.R.id.iv);
        TextView tvContent = view.findViewById(com.telnevan.identity.R.id.tv_content);
        Button btnOk = view.findViewById(com.telnevan.identity.R.id.btn_ok);

        // The image, message and label are set before the dialog is returned, so they are in place
        // the first time it is shown.
        iv.setImageResource(imageResource);
        tvContent.setText(text);
        btnOk.setText(buttonText);

        // This looks up btn_ok again, the same view as btnOk above, to attach the confirm handler.
        view.findViewById(com.telnevan.identity.R.id.btn_ok).setOnClickListener(v -> {
            //确定
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });

        view.findViewById(com.telnevan.identity.R.id.iv_close).setOnClickListener(v -> {
            //x号
            dialog.dismiss();
        });


        return dialog;
    }


    /**
     * Same flow as getChangeIdentityDialog, but it inflates identity_tips_dialog, which must
     * provide the same iv, tv_content, btn_ok and iv_close ids.
     */
    public static Dialog getTipsDialog(Context context, @NonNull String text, @NonNull String buttonText, @NonNull int imageResource, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(com.telnevan.identity.R.layout.identity_tips_dialog, null);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = -dialogWindow.getWindowStyle().length();
        params.y = 0;

        dialogWindow.setAttributes(params);

        Display m = dialogWindow.getWindowManager().getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        ImageView iv = view.findViewById(com.telnevan.identity.R.id.iv);
        TextView tvContent = view.findViewById(com.telnevan.identity.R.id.tv_content);
        Button btnOk = view.findViewById(com.telnevan.identity.R.id.btn_ok);

        iv.setImageResource(imageResource);
        tvContent.setText(text);
        btnOk.setText(buttonText);

        // The optional listener runs first and the dialog is dismissed after it; iv_close below
        // only dismisses.
        view.findViewById(com.telnevan.identity.R.id.btn_ok).setOnClickListener(v -> {
            //确定
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });

        view.findViewById(com.telnevan.identity.R.id.iv_close).setOnClickListener(v -> {
            //x号
            dialog.dismiss();
        });


        return dialog;
    }

}
