/*
 * Shows the logged-in user's promotion poster: name, a referrer line, the avatar, and a QR code
 * for the url from the launch extras with the avatar as its centre logo. The QR code is drawn only
 * after Glide delivers the logo bitmap, falling back to the launcher icon when the user has no
 * icon. A long press on the poster container checks the storage permissions. Once they are held, a
 * confirmed dialog snapshots the container and saves it as a JPEG. A permanent denial leads to a
 * dialog that opens the app's system settings page.
 */
package com.telnevan.teachercourse.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.util.SerializeUtils;
import com.telnevan.teachercourse.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class PosterActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed to EasyPermissions for the storage request; onPermissionsDenied does not
     * check it.
     */
    private static final int RC_CAMERA_PERM = 123;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_save)
    RelativeLayout rlSave;
    /**
     * Content of the QR code; it stays null when the activity starts without extras or without a
     * "url" entry.
     */
    private String url;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            url = extras.getString("url");
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen does not register for the event bus, which is why onEventComming stays
        // empty.
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_poster;
    }

    @Override

    protected void initViewsAndEvents() {
        setTitle("专属海报");
        // User data comes from the locally serialized login result; its name fills both the name
        // line and the referrer line.
        LoginResult.DataBean dataBean = SerializeUtils.getInfoEntity(mContext);
        tvName.setText(dataBean.getUserName());
        tvUser.setText("推荐人 " + dataBean.getUserName());

        GlideUtils.loadBanner(mContext, dataBean.getIcon(), icon);
        // Both branches build the same 600-pixel code and differ only in the logo source, which is
        // the launcher icon when the user icon is empty.
        if (TextUtils.isEmpty(dataBean.getIcon())) {
            Glide.with(mContext).asBitmap()
                    .load(R.mipmap.ic_launcher)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap bitmap = createQRCodeWithLogo(url, 600, resource);
                            ivCode.setImageBitmap(bitmap);
                        }
                    });
        } else {
            Glide.with(mContext).asBitmap()
                    .load(dataBean.getIcon())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap bitmap = createQRCodeWithLogo(url, 600, resource);
                            ivCode.setImageBitmap(bitmap);
                        }
                    });
        }
        // Both storage permissions are checked together. Without them the request is made but the
        // save is not retried on grant, so the user has to long-press again. Returning true
        // consumes the long press.
        rlSave.setOnLongClickListener(v -> {
            String[] per = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(PosterActivity.this, per)) {
                Dialog.showListPhotoDialog(mContext, new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // The container is rendered into its drawing cache. That snapshot, with
                        // the texts, avatar and QR code as laid out on screen, is what gets saved.
                        rlSave.setDrawingCacheEnabled(true);
                        rlSave.buildDrawingCache();
                        Bitmap bitmap = Bitmap.createBitmap(rlSave.getDrawingCache());
                        saveBitmap(bitmap);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                EasyPermissions.requestPermissions(PosterActivity.this, getString(R.string.rationale_read),
                        RC_CAMERA_PERM, per);
            }
            return true;
        });
    }

    /**
     * Builds a square QR code of QR_WIDTH pixels and pastes the logo into its centre; the high
     * error-correction level lets readers still decode the data hidden under the logo. ef is a
     * tenth of the width and the logo is scaled to 2*ef square. For QR_WIDTH 600, ef is 60 and the
     * logo becomes 120 by 120, about 4 percent of the code's 360000 pixels. Returns null if
     * encoding fails.
     */
    public static Bitmap createQRCodeWithLogo(String url, int QR_WIDTH, Bitmap bitmap) {
        //设置二维码大小
        int sWidth = QR_WIDTH;
        int sHeight = QR_WIDTH;
        int ef = QR_WIDTH / 10;
        try {
            //配置参数
            Map<EncodeHintType, Object> hist = new Hashtable<>();
            hist.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hist.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_WIDTH, hist);

            //二维矩阵转为一维像素数组,也就是一直横着排了
            int halfW = matrix.getWidth() / 2;
            // The logo area is centred on the matrix middle: pixels strictly inside halfW±ef and
            // halfH±ef take logo colours, and all others are black or white by module.
            int halfH = matrix.getHeight() / 2;

            Matrix m = new Matrix();
            // The scale factors are computed per axis, so a non-square logo is stretched to a
            // square.
            float sx = (float) 2 * ef / bitmap.getWidth();
            float sy = (float) 2 * ef / bitmap.getHeight();
            m.setScale(sx, sy);//设置缩放信息
            //将logo图片按martix设置的信息缩放
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, false);
            int[] pixels = new int[sWidth * sHeight];
            for (int y = 0; y < sHeight; y++) {
                for (int x = 0; x < sWidth; x++) {
                    // Worked case for 600: halfW is 300, so x runs from 241 to 359, and the logo
                    // column read is x - 240, from 1 to 119, inside the 120-wide scaled logo.
                    if (x > halfW - ef && x < halfW + ef
                            && y > halfH - ef && y < halfH + ef) {
                        //该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * matrix.getWidth() + x] = bitmap.getPixel(x - halfW + ef, y - halfH + ef);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * sWidth + x] = 0xff000000;
                        } else {
                            pixels[y * sWidth + x] = 0xffffffff;
                        }

                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap2 = Bitmap.createBitmap(QR_WIDTH, QR_WIDTH, Bitmap.Config.ARGB_8888);
            // The row stride passed to setPixels equals the width because the array holds sWidth
            // by sHeight pixels in row order.
            bitmap2.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_WIDTH);
            return bitmap2;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the bitmap as a full-quality JPEG to the root of external storage, named by the
     * current time in milliseconds. Any exception is printed and a failure toast is shown.
     */
    final void saveBitmap(Bitmap bitmap) {
        // Millisecond timestamps as names keep two saves from overwriting each other unless they
        // fall in the same millisecond.
        String s = System.currentTimeMillis() + "";
        String jpg = s + ".jpg";
        try {
            //获取SDcard上的文件路径
            File sdCardDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + jpg);

            FileOutputStream outputStream = new FileOutputStream(sdCardDir);
            try {
                //将当前的getDrawingCache方法获取到的图片数据生成图片，并且保存到指定的路径
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                //保存好文件后再打开的流关掉
                outputStream.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws; the
                // exception then reaches the outer catch and the failure toast.
                outputStream.close();
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sdCardDir));
            sendBroadcast(intent); //这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
            ToastUtils.successToast(mContext, "保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.errorToast(mContext, "保存失败");
        }
    }

    //请求权限回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only a permanent denial opens the settings prompt. An ordinary denial does nothing, and the
     * next long press asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext, "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用程序权限", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's own details page in system settings, where the user can grant
                // the storage permissions by hand; the package name builds the package URI.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // Base-activity hooks: no custom transition, no loading target view, and no reaction to
        // network changes.
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
