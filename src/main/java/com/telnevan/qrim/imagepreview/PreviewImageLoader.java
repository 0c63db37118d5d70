/*
 * Supplies the image preview library with a Glide-backed loader. displayImage decodes the path as
 * a bitmap into the given ImageView with a tinted placeholder, centre crop and no animation, and
 * passes the outcome to the preview's MySimpleTarget. onStop and clearMemory forward lifecycle and
 * memory requests to Glide.
 */
package com.telnevan.qrim.imagepreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class PreviewImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // The same translucent black colour is used as the placeholder while loading and as the
        // error image, so a failed load leaves a tinted box instead of an empty view.
        RequestOptions options = new RequestOptions()
                .placeholder(com.pelrolio.library.R.color.alpha_10_black)
                .error(com.pelrolio.library.R.color.alpha_10_black)
                .centerCrop()
                .dontAnimate(); //使用占位图;
        Glide.with(context)
                .asBitmap()
                .load(path)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // No drawable is handed to the preview on failure; it only learns that
                        // loading stopped.
                        simpleTarget.onLoadFailed(null);
                        // Returning false lets Glide go on and apply the error colour to the
                        // target after the preview has been told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        // Returning false lets Glide still set the bitmap into the ImageView; this
                        // callback only signals the preview that the image is ready.
                        return false;
                    }
                })
                .apply(options)
                .into(imageView);
    }

    @Override
    public void onStop(@NonNull Fragment context) {
        // Ties the pause to the fragment's request manager, so only requests started with this
        // fragment are affected.
        Glide.with(context).onStop();
    }


    @Override
    public void clearMemory(@NonNull Context c) {
        Glide.get(c).clearMemory();
    }


    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {

    }
}
