// Stand-in for the SmartRefreshLayout 1.x library: only the members this project calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    /** Offers load-more again after finishLoadmoreWithNoMoreData. */
    void resetNoMoreData();
}
