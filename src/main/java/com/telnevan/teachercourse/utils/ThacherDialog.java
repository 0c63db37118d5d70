/*
 * Builds the QR dialog of an order's tickets in code, with no layout file. Each still-usable code
 * of the group becomes a QR bitmap drawn by the private createQRCode, followed by its text, all
 * stacked in a scrolling column. The dialog then reports back only through the caller's listener:
 * the positive button calls confirm and a cancel calls cancel.
 */
package com.telnevan.teachercourse.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.qrapi.been.OrderDetails;

/**
 * Dialogs of the order screens.
 */
public class ThacherDialog {

    /**
     * The QR codes of a ticket group's codes still to be used (status 1), each with its code under
     * it, titled with the goods name and the ticket type; "确定" confirms, closing otherwise cancels.
     */
    public static void ShowQRDownDialog(Context context, String goodsName, OrderDetails.NewActivityQrcodeListBeanX group, final Dialog.DialogClickListener listener) {
        // Each QR code is three fifths of the screen width; on a 1080-pixel-wide screen that is
        // 1080 * 3 / 5 = 648 pixels a side.
        int size = Dialog.getScreenWidth(context) * 3 / 5;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        for (OrderDetails.NewActivityQrcodeListBeanX.NewActivityQrcodeListBean bean : group.getNewActivityQrcodeList()) {
            // Codes with any status other than 1 are left out, so a group whose codes are all used
            // gives a dialog with only a title and a button.
            if (bean.getStatus() != 1) {
                continue;
            }
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(createQRCode(bean.getCode(), size));
            layout.addView(imageView);
            TextView textView = new TextView(context);
            textView.setText(bean.getCode());
            layout.addView(textView);
        }
        // The column sits in a ScrollView because a group with several codes can be taller than
        // the screen.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        new AlertDialog.Builder(context)
                .setTitle(goodsName + " " + group.getTicketType())
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // confirm is called only from this button; dismissing by the back key or a
                        // touch outside goes to the cancel listener below instead.
                        listener.confirm();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.cancel();
                    }
                })
                .show();
    }

    /**
     * Encodes the text as a square QR matrix of size by size modules and copies it into an ARGB
     * bitmap, one black or white pixel per matrix cell.
     */
    private static Bitmap createQRCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The array is filled row by row, so cell (x, y) lands at y * size + x; with
                    // size 648, x = 3 and y = 2 give index 1299.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // On an encoding failure the caller gets null, and setImageBitmap(null) leaves that
            // code's image empty while its text still shows.
            return null;
        }
    }
}
