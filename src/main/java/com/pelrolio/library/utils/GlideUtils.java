/*
 * Static helpers that configure Glide requests for several kinds of images and put the result into
 * an ImageView. Most loaders build options through getCommonRequestOptions, which sets one
 * resource as both placeholder and error image, caches on disk, center-crops, disables animation,
 * optionally crops to a circle, and adds a signature keyed by the URI without its query string.
 * The private load then wraps URIs starting with http in QRGlideUrl, whose cache key also drops
 * the query, so one image requested with changing query parameters maps to one cache entry. The
 * nested module sets app-wide Glide options.
 */
package com.pelrolio.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.pelrolio.library.R;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：Glide图片加载工具类
 */
public class GlideUtils {

    /**
     * 设置加载中以及加载失败图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadCommnuity(Context context, String uri, ImageView imageView) {
        // Profile and group loaders share this pattern: a head-style placeholder resource plus a
        // circle crop, then routing through load().
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(getCommonRequestOptions(uri, R.mipmap.icon_head_placeholder, true));
        load(uri, builder, imageView);
    }


    /**
     * 设置加载中以及加载失败图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadSchool(Context context, String uri, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(getCommonRequestOptions(uri, R.mipmap.school_tacitly_icon, true));
        load(uri, builder, imageView);
    }


    /**
     * 设置加载中以及加载失败图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadPersonInfo(Context context, String uri, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(getCommonRequestOptions(uri, R.mipmap.icon_head_placeholder, true));
        load(uri, builder, imageView);
    }


    /**
     * 设置加载群中以及加载失败图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadGroupProtrait(Context context, String uri, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(getCommonRequestOptions(uri, R.mipmap.rc_ic_def_msg_portraitv2, true));
        load(uri, builder, imageView);
    }

    /**
     * 加载本地资源图片
     *
     * @param context
     * @param resId
     * @param imageView
     */
    public static void loadRes(Context context, int resId, ImageView imageView) {
        // No placeholder, error image or signature is set here, and the resource id goes to Glide
        // directly instead of through load().
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate();
        Glide
                .with(context).asBitmap()
                .apply(options)
                .load(resId)
                .into(imageView);
    }
    /**
     * 设置加载中以及加载失败图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadMineIcon(Context context, String uri, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(getCommonRequestOptions(uri, R.mipmap.icon_head_placeholder, true));
        load(uri, builder, imageView);
    }

    /**
     * 设置加载中以及加载失败图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadAlbum(Context context, String uri, ImageView imageView) {
        // Album and banner loaders use a color resource as placeholder and error image and keep a
        // rectangular center crop.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(getCommonRequestOptions(uri, R.color.alpha_10_black, false));
        load(uri, builder, imageView);
    }

    /**
     * 设置加载中以及加载失败图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void loadBanner(Context context, String uri, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(getCommonRequestOptions(uri, R.color.alpha_10_black, false));
        load(uri, builder, imageView);
    }

    /**
     * 自适应图片 防止加载gif时候变形
     * @param uri
     * @param imageView
     */
    public static void loadFunIcon(Context context, String uri, final ImageView imageView) {
        // Loads as a Drawable rather than a Bitmap, so the listener receives the decoded drawable
        // and its intrinsic size.
        Glide
                .with(context)
                .load(uri)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView == null) {
                            return false;
                        }
                        // FIT_XY together with layout params set to the drawable's intrinsic width
                        // and height makes the view the image's own size, so the image keeps its
                        // aspect ratio instead of being fitted into the view's earlier bounds.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = resource.getIntrinsicHeight();
                        params.width = resource.getIntrinsicWidth();
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide go on and set the drawable into the ImageView
                        // itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 加载gif动图
     */
    public static void loadGif(Context context, String uri, ImageView imageView) {
        // Not asBitmap, so a GIF plays; any other image shows as it is.
        load(uri, Glide.with(context).asDrawable(), imageView);
    }

    public static void loadRoundBanner(Context context, String string, ImageView imageView, int radius) {
        // Starts from the common options with a color placeholder and no circle, then adds center
        // crop and a rounded-corner transformation whose radius is given in dp.
        RequestOptions options = getCommonRequestOptions(string, R.color.alpha_10_black, false);
        options.centerCrop().transform(new GlideRoundImage(context, radius));
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(options);
        // An empty URL shows the shape_shade drawable with the same options instead of going
        // through load().
        if (TextUtils.isEmpty(string)) {
            Glide.with(context.getApplicationContext()).load(R.drawable.shape_shade).apply(options).into(imageView);
        } else {
            load(string, builder, imageView);
        }
    }

    /**
     * Same steps as loadRoundBanner except that banner_error is the placeholder and error image
     * and the empty-URL fallback uses the given context rather than the application context.
     */
    public static void loadBanner(Context context, String string, ImageView imageView, int radius) {
        RequestOptions options = getCommonRequestOptions(string, R.mipmap.banner_error, false);
        options.centerCrop().transform(new GlideRoundImage(context, radius));
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(options);
        if (TextUtils.isEmpty(string)) {
            Glide.with(context).load(R.drawable.shape_shade).apply(options).into(imageView);
        } else {
            load(string, builder, imageView);
        }
    }

    /**
     * 设置占位图、错误图
     */
    public static RequestOptions getCommonRequestOptions(String uri, int resId, boolean isCircle) {
        // The same resId is shown while loading and again if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(resId)
                .error(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate();
        if (isCircle) {
            options = options.transform(new CircleCrop());
        }
        return signature(uri, options);
    }

    /**
     * 设置签名
     */
    @NotNull
    public static RequestOptions signature(String uri, RequestOptions options) {
        // A null URI leaves the options without a signature, so Glide's default cache key applies.
        if (uri == null) {
            return options;
        }
        String key = "";
        // Worked example: a.jpg?t=5 and a.jpg?t=6 both give the key a.jpg, so their signature is
        // equal; a URI with no question mark is used whole.
        if (!TextUtils.isEmpty(uri) && uri.contains("?")) {
            //去除后面动态参数
            key = uri.substring(0, uri.indexOf("?"));
        } else {
            key = uri;
        }
        return options.signature(new ObjectKey(key));
    }

    /**
     * 加载图片
     *
     * @param uri
     * @param imageView
     */
    private static void load(String uri, RequestBuilder builder, ImageView imageView) {
        // Only URIs beginning with http are wrapped in QRGlideUrl; anything else, such as a local
        // path, is handed to Glide as a plain string.
        if (!TextUtils.isEmpty(uri) && uri.startsWith("http")) {
            builder.load(QRGlideUrl.getQRGlideUrl(uri)).into(imageView);
        } else {
            builder.load(uri).into(imageView);
        }
    }

    /**
     * GlideUrl subclass whose cache key ignores everything from the first question mark onward,
     * matching the key used by signature().
     */
    public static class QRGlideUrl extends GlideUrl {
        private String mUrl;

        public QRGlideUrl(URL url) {
            super(url);
            this.mUrl = url.toString();
        }

        public QRGlideUrl(String url) {
            super(url);
            this.mUrl = url;
        }

        @Override
        public String getCacheKey() {
            // For x.png?token=1 the key is x.png; without a query the key from GlideUrl itself is
            // used.
            if (!TextUtils.isEmpty(mUrl) && mUrl.contains("?")) {
                return mUrl.substring(0, mUrl.indexOf("?"));
            }
            return super.getCacheKey();
        }

        public static QRGlideUrl getQRGlideUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                // An empty input is replaced by the fixed text ERROR, so the GlideUrl constructor
                // is never given an empty value.
                return new QRGlideUrl("ERROR");
            }
            return new QRGlideUrl(url);
        }
    }

    @GlideModule
    public static class MyAppGlideModule extends AppGlideModule {
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
            // 设置 Glide 日志输出级别。
            // Log.ERROR:仅错误时输出日志
            // Log.INFO:显示信息日志
            // Log.DEBUG:显示调试级别日志
            builder.setLogLevel(Log.ERROR);
        }
    }
}
