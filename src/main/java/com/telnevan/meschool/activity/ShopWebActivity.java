/*
 * Shows a web page in an AgentWeb view inside linearLayout, with a title bar of its own. The page
 * title is copied into tvTitle, the left button steps back through web history and the close
 * button finishes the screen. The address comes from the "url" extra, which is read before
 * initViewsAndEvents loads it. A JavaScript object named "android" is registered on the page, and
 * an EventBus event with code 2756 reloads it.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;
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
import com.telnevan.meschool.R;
import com.telnevan.meschool.listener.AndroidShopInterface;

/**
 * 商城
 */

public class ShopWebActivity extends BaseActivity {
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.bg_linearLayout)
    LinearLayout bgLinearLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String url;

    protected AgentWeb mAgentWeb;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Skips the update if a title arrives after the bound views were cleared.
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    };

    @OnClick(R.id.ib_left)
    void backUp() {
        // Finishes only when the web view has no earlier page to go back to.
        if (mAgentWeb != null && !mAgentWeb.back())
            finish();
    }

    @OnClick(R.id.ib_close)
    void toFinish() {
        finish();
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the key is absent, url stays null.
        url = extras.getString("url");
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Must be true for the reload event to reach onEventComming.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if(eventCenter.getEventCode() == 2756){
            mAgentWeb.getWebCreator().getWebView().reload();
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return bgLinearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The layout's own title bar replaces the base toolbar.
        mToolbar.setVisibility(View.GONE);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .createAgentWeb()
                .ready()
                .go(url);
        if (mAgentWeb != null) {
            // Page scripts reach AndroidShopInterface through the name "android".
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidShopInterface(mAgentWeb, this));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_web;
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
