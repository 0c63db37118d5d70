/*
 * Opens a page in BrowserLayout using only what the starting intent carries. getBundleExtras
 * stores the four extras before the base class sets the layout and binds the views.
 * initViewsAndEvents then applies the colour and title, wires the buttons, and loads the URL last.
 */
package com.pelrolio.library.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolio.library.R;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.widgets.BrowserLayout;

/**
 * Shows a web page. Extras: BUNDLE_KEY_URL (the page), BUNDLE_KEY_TITLE (the toolbar title),
 * BUNDLE_KEY_SHOW_BOTTOM_BAR (whether the bottom bar with back, forward and reload shows) and
 * BUNLDE_KEY_STATUS_BAR_COR (a colour resource id for the status bar).
 */
public class BaseWebActivity extends BaseAppCompatActivity {

    private static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    private static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    private static final String BUNDLE_KEY_SHOW_BOTTOM_BAR = "BUNDLE_KEY_SHOW_BOTTOM_BAR";
    private static final String BUNLDE_KEY_STATUS_BAR_COR = "BUNLDE_KEY_STATUS_BAR_COR";

    @BindView(R.id.tv_toolbar)
    TextView title;
    @BindView(R.id.common_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.common_web_browser_layout)
    BrowserLayout mBrowserLayout;
    @BindView(R.id.ib_leftbtn)
    ImageButton leftBtn;
    @BindView(R.id.ib_rightbtn)
    ImageButton rightBtn;

    private String mWebUrl;
    private String mWebTitle;
    private boolean isShowBottomBar;
    private int mStatusBarColor;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mWebUrl = extras.getString(BUNDLE_KEY_URL);
        mWebTitle = extras.getString(BUNDLE_KEY_TITLE);
        isShowBottomBar = extras.getBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR);
        // When the extra is absent, getInt gives 0, and 0 leaves the status bar colour unchanged.
        mStatusBarColor = extras.getInt(BUNLDE_KEY_STATUS_BAR_COR);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pelrolio_activity_web;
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
        // This null is never read, because the transition toggle stays at its default of off.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        if (mStatusBarColor != 0) {
            // The extra is a colour resource id, so it is resolved to a colour value before use.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, mStatusBarColor));
        }
        title.setText(mWebTitle);
        leftBtn.setOnClickListener(v -> finish());
        if (isShowBottomBar) {
            // The bottom bar's buttons are wired only when the bar is shown.
            findViewById(R.id.pelrolio_web_bottom_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.pelrolio_web_back).setOnClickListener(v -> {
                // Back is guarded by canGoBack; forward and reload go straight to the WebView.
                if (mBrowserLayout.canGoBack()) {
                    mBrowserLayout.goBack();
                }
            });
            findViewById(R.id.pelrolio_web_forward).setOnClickListener(v -> mBrowserLayout.getWebView().goForward());
            findViewById(R.id.pelrolio_web_refresh).setOnClickListener(v -> mBrowserLayout.getWebView().reload());
        }
        // The page loads after all listeners are set.
        mBrowserLayout.loadUrl(mWebUrl);
    }
}
