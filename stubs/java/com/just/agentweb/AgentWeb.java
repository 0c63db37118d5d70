// Stand-in for the AgentWeb library: only the members this project calls.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A real WebView placed into the parent the caller gives (with a thin progress bar on top when
 * the default indicator is asked for), plus the back-key, JavaScript and lifecycle helpers.
 */
public class AgentWeb {

    /**
     * Only STRICT_CHECK is used: the page reaches just the methods marked @JavascriptInterface,
     * which is what the WebView itself enforces.
     */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * Goes one page back in the web history; false when there is nothing to go back to.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Consumes the back key while the web history can go back.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class JsInterfaceHolder {
        /**
         * Exposes the object to page scripts under the given global name.
         */
        public void addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
        }
    }

    public class JsAccessEntrace {
        /**
         * Calls the page function with the params as JavaScript strings, e.g. f('a','b').
         */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            webView.evaluateJavascript(js.append(')').toString(), null);
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        /**
         * Takes the WebView out of its parent and frees it.
         */
        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The layout params must suit the parent (LinearLayout.LayoutParams for a LinearLayout).
         */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        /**
         * Makes the WebView and adds it to the parent. Pages open inside it, also without a
         * WebViewClient of the caller's.
         */
        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            WebChromeClient chromeClient = webChromeClient != null ? webChromeClient : new WebChromeClient();
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
            if (indicator) {
                FrameLayout frame = new FrameLayout(activity);
                frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
                ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
                frame.addView(progressBar, new FrameLayout.LayoutParams(-1, height));
                chromeClient.indicator = progressBar;
                parent.addView(frame, layoutParams);
            } else {
                parent.addView(webView, layoutParams);
            }
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean ready;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Turns on JavaScript and DOM storage, which the pages and their bridge need.
         */
        public PreAgentWeb ready() {
            agentWeb.webView.getSettings().setJavaScriptEnabled(true);
            agentWeb.webView.getSettings().setDomStorageEnabled(true);
            ready = true;
            return this;
        }

        /**
         * Loads the url; an empty url loads nothing.
         */
        public AgentWeb go(String url) {
            if (!ready) {
                ready();
            }
            if (!TextUtils.isEmpty(url)) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
