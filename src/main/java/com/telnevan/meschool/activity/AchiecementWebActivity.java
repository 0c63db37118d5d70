/*
 * Loads a web page into linearLayout once its URL has been fetched. For a parent identity it first
 * requests an id using the parent's phone and the selected child's id, then requests the URL with
 * that id; for any other identity it requests the URL with an empty string. A loading indicator
 * stays up while the requests run, and a failure hides it and shows an error toast. mAgentWeb
 * stays null until the URL arrives, so the key and lifecycle hooks check it before forwarding.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.Parent;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

/**
 * Shows the learning-analysis page in an AgentWeb view. The page URL comes from one request, or
 * from two chained requests when selectedClientType is PARENT.
 */
public class AchiecementWebActivity extends BaseActivity {

    protected AgentWeb mAgentWeb;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Read from the "selectedClientType" extra in getBundleExtras, and compared with
     * IdentityType.PARENT to choose between the one-request and two-request paths.
     */
    private int selectedClientType;

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_achiecement_web;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("学情分析");

        // When offline, the method returns and nothing is loaded; onNetworkConnected is empty, so
        // a later reconnect does not start loading either.
        if (!NetUtils.isNetworkConnected(mContext)) {
            return;
        }

        if (linearLayout != null) {
            // The zero delay queues the work on the main thread, so it runs after the current
            // initialisation step finishes rather than inside it.
            linearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {

                    showLoading("", true);

                    if (selectedClientType == IdentityType.PARENT) {
                        Parent parentInfo = IdentityManager.getParentInfo();
                        // Parent path: phone, then cloud id, then URL, with each step started from
                        // the previous one's success callback.
                        getYunId(parentInfo.getPhone());
                    } else {
                        getYunUrl("");
                    }

                }
            }, 0);
        }

    }

    /**
     * 获取云 id
     */
    private void getYunId(String phone) {

        // Reads the selected child's id and sends it to the server as a decimal string.
        long studentId = IdentityManager.getNowSelectedChildInfo().getId();

        FindService.getYunId(bindToLife(), phone, studentId + "", new NewAPIObserver<String>() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }

            @Override
            public void onSuccess(String code, String msg, String bean) {
                // Loading is not hidden here, because the chained URL request hides it when it
                // finishes.
                getYunUrl(bean);
            }
        });
    }

    /**
     * 获取url
     */
    private void getYunUrl(String bean) {

        FindService.getYunUrl(bindToLife(), bean, new NewAPIObserver<String>() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }

            @Override
            public void onSuccess(String code, String msg, String url) {

                hideLoading();

                // The web view is attached to linearLayout at full width and height and opened at
                // the returned URL; this is the only place mAgentWeb is assigned.
                mAgentWeb = AgentWeb.with(AchiecementWebActivity.this)//传入Activity or Fragment
                        .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                        .useDefaultIndicator()// 使用默认进度条
                        .createAgentWeb()
                        .ready()
                        .go(url);
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        selectedClientType = extras.getInt("selectedClientType");
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the web view first, and only keys it does not consume reach the default
        // handling.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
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
        // The base class is destroyed before the web view, while pause and resume forward to the
        // web view before calling super.
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
