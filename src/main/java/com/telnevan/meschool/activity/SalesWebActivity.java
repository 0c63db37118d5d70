package com.telnevan.meschool.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.listener.AndroidInterface;

/**
 * A distribution (sales) page given by the "url" extra, with the JS bridge; the page can open the
 * sales hall and save what it shows as a picture.
 */
public class SalesWebActivity extends BaseActivity {

    protected AgentWeb mAgentWeb;
    private TextView tvTitle;
    private String url;

    @Override
    protected void getBundleExtras(Bundle extras) {
        url = extras.getString("url");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meschool_activity_web;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.ib_left).setOnClickListener(v -> {
            if (!mAgentWeb.back()) {
                finish();
            }
        });
        findViewById(R.id.ib_close).setOnClickListener(v -> finish());
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.linearLayout), new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tvTitle.setText(title);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
