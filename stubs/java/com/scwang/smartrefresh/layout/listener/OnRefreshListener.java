// Stand-in for the SmartRefreshLayout 1.x library: only the members this project calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the layout starts a refresh (pulled down and released, or autoRefresh).
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
