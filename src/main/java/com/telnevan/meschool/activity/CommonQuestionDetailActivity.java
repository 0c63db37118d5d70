/*
 * Displays one question's answer as HTML in a WebView, taking the question Parcelable from the
 * "question" extra set by the list screen. The answer string is passed to loadDataWithBaseURL with
 * a null base URL and rendered as UTF-8 HTML. JavaScript is enabled, and zoom and its controls are
 * turned off.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.qrapi.been.QuestionEntity;

public class CommonQuestionDetailActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webView;
    private QuestionEntity.ListBean question;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if(extras!=null){
            // The extras are the only source of the question, and initViewsAndEvents reads it
            // without a check, so the extra must be present.
            question = extras.getParcelable("question");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
       setTitle("问题详情");
       webView.getSettings().setJavaScriptEnabled(true);//支持js
       webView.getSettings().setSupportZoom(false);
       webView.getSettings().setBuiltInZoomControls(false);
       webView.getSettings().setDisplayZoomControls(false);
        // The "text/html" type makes the stored answer markup itself the page content instead of
        // an address to fetch.
        webView.loadDataWithBaseURL(null,question.getAnswer(), "text/html", "UTF-8", null);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
