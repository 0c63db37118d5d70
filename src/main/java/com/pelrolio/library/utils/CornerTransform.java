/*
 * A Glide transformation that rounds corners with a pixel radius fixed at construction. equals,
 * hashCode and the disk cache key all depend on the class id and the radius, so Glide reuses a
 * cached result only for the same radius.
 */
package com.pelrolio.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the four corners of an image; the radius is given in dp.
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "com.pelrolio.library.utils.CornerTransform";

    private final int radius;

    public CornerTransform(Context context, float radius) {
        // Converts dp to pixels rounded to the nearest pixel, for example 4 dp at density 2.75
        // gives 11 + 0.5, which becomes 11.
        this.radius = (int) (context.getResources().getDisplayMetrics().density * radius + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius follows the id as four big-endian bytes, so two different radii never share a
        // disk cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
