/*
 * Glide bitmap transformation that center-crops the source to the requested output size and then
 * redraws it with rounded corners. The corner radius is fixed per instance at construction from a
 * dp value and the system display density. transform feeds the center-cropped bitmap into
 * roundCrop, which paints it onto a same-size ARGB_8888 bitmap, taken from the pool when one is
 * returned and created otherwise.
 */
package com.pelrolio.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 描述：圆角图片变换
 */

public class GlideRoundImage extends BitmapTransformation {
    private float radius = 0f;

    public GlideRoundImage(Context context) {
        // Defaults to a 4 dp radius.
        this(context, 4);
    }

    /**
     * Converts dp to pixels with the system density. For example, 4 dp at density 3.0 gives a 12
     * px radius. Each instance keeps its own radius.
     */
    public GlideRoundImage(Context context, int dp) {
//不建议将context作为全局变量使用
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle are not
        // painted with image pixels.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixels one to one onto the canvas, so drawRoundRect fills the
        // rounded shape with the image; the rectangle matches the source size, so the CLAMP edge
        // mode is never reached.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
