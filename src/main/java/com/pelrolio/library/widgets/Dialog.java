package com.pelrolio.library.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The app's common dialogs: confirmations, option lists, share sheets, the order QR code, the
 * update prompt and the sign-in result. Each tells its choice to a listener.
 */
public class Dialog {

    /**
     * Two-button dialogs: confirm() for the positive choice, cancel() for the other one.
     */
    public interface DialogClickListener {
        void confirm();

        void cancel();
    }

    /**
     * Dialogs that give back text: the label of the chosen option, or the typed text.
     */
    public interface DialogItemClickListener {
        void confirm(String content);
    }

    /**
     * Text input dialogs with a cancel button.
     */
    public interface DialogOfflineClickListener {
        void confirm(String content);

        void cancel();
    }

    private static final String[] SHARE_ITEMS = {"微信", "朋友圈", "QQ", "空间", "微博"};
    private static final String[] PDF_ITEMS = {"QQ", "微信", "邮箱", "打印"};

    /**
     * Message with "取消" and "确定".
     */
    public static void showSelectDialog(Context context, String message, DialogClickListener listener) {
        showSelectDialog(context, null, message, listener);
    }

    /**
     * Title and message with "取消" and "确定".
     */
    public static void showSelectDialog(Context context, String title, String message, DialogClickListener listener) {
        showTwoButtons(context, title, message, "确定", "取消", listener);
    }

    /**
     * Location prompt: message with "取消" and "去设置".
     */
    public static void showHomeSelectDialog(Context context, String message, DialogClickListener listener) {
        showTwoButtons(context, null, message, "去设置", "取消", listener);
    }

    /**
     * After saving a wrong question: "立即查看" confirms, "继续上传" cancels.
     */
    public static void showSelectErrorDialog(Context context, String message, DialogClickListener listener) {
        showTwoButtons(context, null, message, "立即查看", "继续上传", listener);
    }

    /**
     * A list of options with "取消" below; a tapped option is given back by its label. A null or
     * empty title shows none.
     */
    public static void showListDialog(Context context, String title, final String[] items, final DialogItemClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.confirm(items[which]);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Long press on a picture: "保存图片" confirms, "取消" cancels.
     */
    public static void showListPhotoDialog(Context context, final DialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
     * Share sheet; gives back "微信", "朋友圈", "QQ", "空间" or "微博".
     */
    public static void ShowWQBDialog(Context context, DialogItemClickListener listener) {
        showListDialog(context, "分享到", SHARE_ITEMS, listener);
    }

    /**
     * Sending a PDF; gives back "QQ", "微信", "邮箱" or "打印".
     */
    public static void ShowDialog(Context context, DialogItemClickListener listener) {
        showListDialog(context, "发送到", PDF_ITEMS, listener);
    }

    /**
     * An input field filled with text; "确定" gives back what it holds.
     */
    public static void showEditDialog(Context context, String text, final DialogItemClickListener listener) {
        final EditText editText = new EditText(context);
        editText.setText(text);
        new AlertDialog.Builder(context)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm(editText.getText().toString());
                    }
                })
                .show();
    }

    /**
     * The QR code of an order's ticket code, to be scanned at the entrance; "确定" closes it.
     */
    public static void ShowQRDialog(Context context, String qrCode, final DialogClickListener listener) {
        int size = getScreenWidth(context) * 3 / 5;
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(createQRCode(qrCode, size));
        new AlertDialog.Builder(context)
                .setView(imageView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
     * New version prompt: "立即更新" confirms. Unless the update is forced, "以后再说" cancels; a
     * forced one cannot be dismissed.
     */
    public static void ShowUpdateVersionDialog(Context context, String tip, String content, final DialogClickListener listener, boolean isForceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(tip)
                .setMessage(content)
                .setCancelable(!isForceUpdate)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                });
        if (!isForceUpdate) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.cancel();
                }
            });
        }
        builder.show();
    }

    /**
     * Daily sign-in result with the credits earned; "确定" gives back the credits as text.
     */
    public static void ShowSignDialog(Context context, final int signNumber, final DialogItemClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("签到成功")
                .setMessage("获得" + signNumber + "积分")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm(String.valueOf(signNumber));
                    }
                })
                .show();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private static void showTwoButtons(Context context, String title, String message, String positive, String negative, final DialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }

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
