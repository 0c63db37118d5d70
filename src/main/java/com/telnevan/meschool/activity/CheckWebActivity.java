package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.BuildConfig;
import com.telnevan.meschool.R;
import com.telnevan.meschool.listener.AndroidDDInterface;
import com.telnevan.qrapi.been.BannerEntity;

/**
 * The class management page (homework to check and the like) with its JS bridge. Extras:
 * "address", a banner whose link is the page to open instead, and "isAll", "1" to open the page on
 * the whole list. The page can swap the title for a search bar, whose word goes back to the page.
 */
public class CheckWebActivity extends BaseActivity {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.et_content)
    EditText editText;

    protected AgentWeb mAgentWeb;
    protected String mHostUrl = "pro".equals(BuildConfig.FLAVOR) ? "https://m.campus.example" : "https://m-test.campus.example";
    private String addressUrl;
    private String isAll;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    };

    @OnClick(R.id.ib_left)
    void backUp() {
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    @OnClick(R.id.ib_close)
    void toFinish() {
        finish();
    }

    /**
     * Hands the search word to the page, as the answer to its "navSearch" call.
     */
    @OnClick(R.id.tv_search)
    void toSearch() {
        hideInputMethod();
        JsonObject search = new JsonObject();
        search.addProperty("keyWord", editText.getText().toString());
        mAgentWeb.getJsAccessEntrace().quickCallJs("MeJsBridge.emit", "navSearch", search.toString());
    }

    /**
     * Shows the search bar in place of the title, or the title again.
     */
    public void setEditText(boolean showSearch) {
        rlEdit.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(showSearch ? View.GONE : View.VISIBLE);
    }

    /**
     * The page this screen opens when no banner gives one.
     */
    protected String getPageUrl() {
        return mHostUrl + "/classmanage/";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        BannerEntity address = extras.getParcelable("address");
        if (address != null && !TextUtils.isEmpty(address.getLinkUrl())) {
            addressUrl = address.getLinkUrl();
        }
        isAll = extras.getString("isAll");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_check_web;
    }

    @Override
    protected void initViewsAndEvents() {
        String url = addressUrl != null ? addressUrl : getPageUrl() + ("1".equals(isAll) ? "?isAll=1" : "");
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidDDInterface(mAgentWeb, this));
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
