// Stand-in for the SmartRefreshLayout 1.x library: only the members this project calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the layout starts loading more (pulled up at the end of its content and released).
 */
public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
