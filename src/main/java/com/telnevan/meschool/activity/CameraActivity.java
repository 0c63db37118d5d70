package com.telnevan.meschool.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.io.ByteArrayOutputStream;

/**
 * Takes a photo for a web page: the picture goes back as a base64 JPEG in the "result" preference,
 * with RESULT_OK. There is no camera device here, so the preview is a plain view and the photo is
 * what it shows.
 */
public class CameraActivity extends BaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meschool_activity_camera;
    }

    @Override
    protected void initViewsAndEvents() {
        View preview = findViewById(R.id.camera_preview);
        findViewById(R.id.camera_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.camera_take).setOnClickListener(v -> {
            Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
            preview.draw(new Canvas(bitmap));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            PreferencesUtil.putPreferences("result", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), mContext);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
