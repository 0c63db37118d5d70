/*
 * Builds two course-screen dialogs in code. The sharing dialog shows the expected commission and a
 * QR code of the share URL, drawn by the private createQRCode; its "分享" button opens
 * PosterActivity with the same URL and then calls confirm. The comment dialog lets type 1 edit and
 * submit the text through the listener's confirm, while any other type shows the text read-only
 * with a "关闭" button. Both dialogs report back only through the listener passed in, and the
 * listener is never called when the dialog is closed by the back key.
 */
package com.telnevan.teachercourse.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.qrapi.been.DistGoodEntity;
import com.telnevan.teachercourse.activity.PosterActivity;

/**
 * Dialogs of the course screens: selling a course for a commission, and an order's comment.
 */
public class TeacherDialog {

    /**
     * Selling a distributed course: the expected commission and the QR code of the share page that
     * a buyer scans; "分享" opens the poster of that page, then confirms, "取消" cancels.
     */
    public static void ShowUpdateVersionDialog(Context context, double money, String imageUrl, DistGoodEntity distGoodEntity, final Dialog.DialogClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = new TextView(context);
        // doubleTrans formats the money value before it is shown after the "¥" sign.
        textView.setText("每卖出一单预计可赚 ¥" + BaseActivity.doubleTrans(money));
        layout.addView(textView);
        ImageView imageView = new ImageView(context);
        // The QR code encodes imageUrl itself and is three fifths of the screen width on a side.
        imageView.setImageBitmap(createQRCode(imageUrl, Dialog.getScreenWidth(context) * 3 / 5));
        layout.addView(imageView);
        new AlertDialog.Builder(context)
                .setTitle("分享赚钱")
                .setView(layout)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The poster screen gets the same URL under the "url" extra; it is started
                        // before confirm runs, so the listener sees the poster already requested.
                        context.startActivity(new Intent(context, PosterActivity.class).putExtra("url", imageUrl));
                        listener.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }

    /**
     * The comment of an offline order: type 1 lets it be written and "提交" gives back the text;
     * type 2 (already commented) only shows it.
     */
    public static void ShowOfflineEditDialog(Activity activity, String comment, final Dialog.DialogOfflineClickListener listener, int type) {
        final EditText editText = new EditText(activity);
        editText.setHint("请输入评价内容");
        editText.setText(comment);
        // Any type other than 1 disables the field, so the comment passed in can be read but not
        // changed.
        editText.setEnabled(type == 1);
        // The negative button only changes its label with the type; both labels call cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("评价")
                .setView(editText)
                .setNegativeButton(type == 1 ? "取消" : "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                });
        // Only type 1 gets a submit button, so for other types confirm is never called and no text
        // is returned.
        if (type == 1) {
            builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The text is read when the button is pressed, so confirm receives whatever
                    // the user typed, including an empty string.
                    listener.confirm(editText.getText().toString());
                }
            });
        }
        builder.show();
    }

    /**
     * Encodes the text as a square black-and-white QR bitmap of size pixels, cell (x, y) at array
     * index y * size + x; an encoding failure gives null and an empty image.
     */
    private static Bitmap createQRCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
