/*
 * Offers three buttons: photo, video and cancel. Photo and video start the system camera intents
 * under REQUEST_PHOTO and REQUEST_VIDEO. onActivityResult then copies the captured media into the
 * app's cache directory and returns its path to the caller before closing; for a video it also
 * returns a thumbnail and the length in whole seconds. A cancelled capture, a missing result
 * intent or a video without a URI leaves this screen open with no result. An IOException shows a
 * toast and also keeps the screen open.
 */
package com.telnevan.qrim.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrim.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or records a video with the device's camera app and hands the file back as the
 * result: "take_photo" (true for a photo) and "path", for a video also its first frame
 * ("firstFrame") and its length in seconds ("seconds").
 */
public class TakePhotoActivity extends BaseActivity {

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_take_photo;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.tv_take_photo).setOnClickListener(
                v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO));
        findViewById(R.id.tv_record_video).setOnClickListener(
                v -> startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    /**
     * The camera app gives a photo as a bitmap and a video as a content URI; both are written to
     * a file of this app first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent result = new Intent();
        try {
            if (requestCode == REQUEST_PHOTO) {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap under
                // "data", and that bitmap is what gets saved.
                Bitmap photo = data.getParcelableExtra("data");
                // The millisecond timestamp in the name gives each capture its own file in the
                // cache directory.
                File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90 of 100.
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.putExtra("take_photo", true);
                result.putExtra("path", file.getAbsolutePath());
            } else if (requestCode == REQUEST_VIDEO && data.getData() != null) {
                File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    // Copies the stream in 8 KB chunks until read returns -1 at the end.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                // The duration comes back as milliseconds in a string, or null when it is unknown.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                result.putExtra("take_photo", false);
                result.putExtra("path", file.getAbsolutePath());
                // The thumbnail bitmap is carried inside the result intent itself.
                result.putExtra("firstFrame", ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(),
                        MediaStore.Video.Thumbnails.MINI_KIND));
                // Whole seconds, truncated: 65400 ms gives 65, and an empty or missing duration
                // gives 0.
                result.putExtra("seconds", TextUtils.isEmpty(duration) ? 0 : (int) (Long.parseLong(duration) / 1000));
                retriever.release();
            } else {
                return;
            }
        } catch (IOException e) {
            // The caller gets no result, and the user can try again from the same screen.
            ToastUtils.errorToast(mContext, "保存失败");
            return;
        }
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
