/*
 * Its constructor builds a vertical layout with a horizontal progress bar above a WebView. The
 * page's WebChromeClient feeds load progress into the bar. The public methods pass through to the
 * WebView for loading pages and for back navigation.
 */
package com.pelrolio.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A web page with a thin loading bar above it. Links open inside the page.
 */
public class BrowserLayout extends LinearLayout {

    private final ProgressBar mProgressBar;
    private final WebView mWebView;

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // This is 2 dp rounded to pixels, for example 6 px at density 3.
        int barHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading in this WebView instead of handing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again once a new load reports less than 100.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // Zero height with weight 1 lets the page fill all the height left below the bar.
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * For back-key handling, check this first; goBack then steps back through the page history.
     */
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }
}
