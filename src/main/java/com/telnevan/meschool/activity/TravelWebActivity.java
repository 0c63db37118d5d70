/*
 * Shows a web page whose address is fetched from the server, inside an AgentWeb view. After the
 * views are bound, initViewsAndEvents hides the toolbar. If a network is available, it posts a
 * task that shows the loading state and calls getTravelUrl. On success the web view is built
 * inside linearLayout and loads the returned URL. On failure an error view appears, and its retry
 * sends the request again. mAgentWeb stays null until the first success, so the back, key and
 * lifecycle handlers check it before use. The toolbar title follows the page title that the web
 * view reports.
 */
package com.telnevan.meschool.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

public class TravelWebActivity extends BaseActivity {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    //替换loading界面的占位图。此界面用于未启动正常加载界面使用
    @BindView(R.id.bg_linearLayout)
    LinearLayout bgLinearLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created only when getTravelUrl succeeds; stays null if the request fails or no network was
     * available at start.
     */
    protected AgentWeb mAgentWeb;

        /**
         * Before the page exists, the back button does nothing. Afterwards AgentWeb.back() steps
         * back through page history, and the screen closes only when there is no history left to
         * go back to.
         */
        @OnClick(R.id.ib_left)
    void backUp(){
        if (mAgentWeb == null) {
            return;
        }
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    @OnClick(R.id.ib_close)
    void toFinish(){
        finish();
    }


    /**
     * One client is kept in a field and passed to every AgentWeb build. tvTitle is null-checked
     * because unbinding sets it to null.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }

    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_travel_web;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        // The placeholder layout is the area that showLoading and the error toggles in the base
        // class use.
        return bgLinearLayout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar.setVisibility(View.GONE);
        // With no connection, no request is sent and no error view is shown, so the screen stays
        // on its placeholder.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (bgLinearLayout != null) {
                // Posting with zero delay queues the loading view and the request on the main
                // thread, after initViewsAndEvents returns.
                bgLinearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getTravelUrl();
                    }
                }, 0);
            }
        }
    }



    private void getTravelUrl(){
        FindService.getTravelUrl(this.bindToLife(), new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String data) {
                hideLoading();
                // -1 for both sizes is MATCH_PARENT, so the web view fills linearLayout. go(data)
                // loads the URL in the server response straight away.
                mAgentWeb = AgentWeb.with(TravelWebActivity.this)//传入Activity
                        .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件。
                        .useDefaultIndicator()// 使用默认进度条
                        .setWebChromeClient(mWebChromeClient)
                        .setWebViewClient(new WebViewClient() {
                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                handler.cancel();
                            }
                        })
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .createAgentWeb()
                        .ready()
                        .go(data);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showError(message);
            }
        });
    }


    @Override
    public void showError(final String message) {
      super.showError(message);
        // Each error view's click shows loading again and fetches the URL again, so a failure can
        // be retried any number of times.
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getTravelUrl();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets keys first, for example back stepping through page history; only keys
        // it does not handle reach the default handling.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pause and resume are passed to the web view only once it exists.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed after the base teardown, and only if it was ever created.
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
