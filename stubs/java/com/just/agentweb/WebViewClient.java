// Stand-in for the AgentWeb library: only the members this project calls.
package com.just.agentweb;

/**
 * The WebView client that callers extend; as it is, it keeps every page inside the WebView.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
