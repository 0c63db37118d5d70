package com.telnevan.meschool.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.pelrolio.library.utils.ToastUtils;

/**
 * A distribution (sales) page given by the "url" extra, with the JS bridge; the page can open the
 * sales hall and save what it shows as a picture.
 */
public class SalesWebActivity extends CourseWebActivity {

    private String url;

    @Override
    protected void getBundleExtras(Bundle extras) {
        url = extras.getString("url");
    }

    @Override
    protected String pageUrl() {
        return url;
    }

    /**
     * Saves the page as it shows now into the phone's pictures.
     */
    public void saveImage() {
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "sales_" + System.currentTimeMillis(), null);
        ToastUtils.showToast(mContext, saved != null ? "保存成功" : "保存失败");
    }
}
