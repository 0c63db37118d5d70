/*
 * Loads a topic page into the popup's WebView, addressed by homework id and question number. The
 * host is picked from the build flavor.
 */
package com.telnevan.meschool.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lxj.xpopup.core.BottomPopupView;
import com.telnevan.meschool.BuildConfig;
import com.telnevan.meschool.R;

/**
 * Shows the question being marked (its text and standard answer) as a web page.
 */
public class WebviewCommentPopup extends BottomPopupView {

    private final int homeworkId;
    private final String num;

    public WebviewCommentPopup(@NonNull Context context, int homeworkId, String num) {
        super(context);
        this.homeworkId = homeworkId;
        this.num = num;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.meschool_popup_webview;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only the flavor named pro reaches the production host. Every other flavor gets the test
        // host.
        String host = "pro".equals(BuildConfig.FLAVOR) ? "https://m.campus.example" : "https://m-test.campus.example";
        WebView webView = findViewById(R.id.wv_topic);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this view instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(host + "/classmanage/topic/?homeworkId=" + homeworkId + "&num=" + num);
    }
}
