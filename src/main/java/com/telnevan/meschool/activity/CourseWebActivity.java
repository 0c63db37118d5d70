/*
 * Hosts a campus web page in an AgentWeb view inside the layout's linear layout, under a title bar
 * whose text follows the page title. Subclasses choose the page by overriding pagePath and the JS
 * object by overriding bridge; pageUrl joins that path to a host picked by build flavor. The back
 * button and key events go to AgentWeb first, so the page steps back in its history before the
 * screen is left. The close button always finishes.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.BuildConfig;
import com.telnevan.meschool.R;
import com.telnevan.meschool.listener.AndroidInterface;

/**
 * The class timetable page, with the JS bridge that gives the page the user's identity.
 */
public class CourseWebActivity extends BaseActivity {

    protected AgentWeb mAgentWeb;
    private TextView tvTitle;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meschool_activity_web;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.ib_left).setOnClickListener(v -> {
            // back() returns false when the page has no history left, and only then does the
            // screen close.
            if (!mAgentWeb.back()) {
                finish();
            }
        });
        findViewById(R.id.ib_close).setOnClickListener(v -> finish());
        // The -1 sizes are MATCH_PARENT, so the web view fills its parent layout.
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
                .go(pageUrl());
        // bridge() is called only here, after mAgentWeb has been assigned, because the default
        // bridge is built with that instance.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", bridge());
    }

    /** The page that this screen shows: pagePath() on the campus web host. */
    protected String pageUrl() {
        // Only the pro flavor uses the production host; every other flavor gets the test host.
        String hostUrl = "pro".equals(BuildConfig.FLAVOR) ? "https://m.campus.example" : "https://m-test.campus.example";
        return hostUrl + pagePath();
    }

    /** The page of the campus web host that this screen shows. */
    protected String pagePath() {
        return "/classschedule/";
    }

    /** The JS bridge that the page calls as "android". */
    protected Object bridge() {
        return new AndroidInterface(mAgentWeb, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that AgentWeb handles, such as back while the page can go back, are consumed; all
        // other keys fall through to the activity.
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
