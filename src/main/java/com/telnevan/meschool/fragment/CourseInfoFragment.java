/*
 * Shows a course introduction given as an HTML string. getInstance stores the string under
 * "introduce" and uses the title as the fragment name. initViewsAndEvents then sets up the WebView
 * in initWeb and loads the string as page markup.
 */
package com.telnevan.meschool.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.R;

/**
 * describe:课程介绍详情界面
 */

public class CourseInfoFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webView;

    public static CourseInfoFragment getInstance(String title, String url) {
        CourseInfoFragment sf = new CourseInfoFragment();
        Bundle b = new Bundle();
        b.putString("introduce", url);
        sf.setArguments(b);
        sf.setName(title);
        return sf;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_info;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Not registered on the event bus, so onEventComming stays empty.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Returns no target view, so no loading or error overlay is attached.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        String introduce = getArguments().getString("introduce");
        initWeb();
        // The string is rendered as HTML markup, not fetched as an address.
        webView.loadDataWithBaseURL(null, introduce, "text/html",  "utf-8", null);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    private void initWeb() {
        // Cache and history are cleared before each load, so content from an earlier page is not
        // reused.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of continuing.
                handler.cancel();//拒绝无效证书
            }
        });
    }
}
