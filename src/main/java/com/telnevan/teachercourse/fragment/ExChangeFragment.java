/*
 * Shows a vertical list of ExchageEntity rows inside a pull-to-refresh layout, where refresh and
 * load-more both feed one shared list and one adapter created on first use. When the fragment
 * first becomes visible with a network connection, it shows the loading view and fills the list.
 * After that, the refresh layout calls onRefresh or onLoadmore, which set isRefresh so that
 * getExchage stops the refresh indicators instead of hiding the loading view. Each fill appends
 * ten new ExchageEntity objects to the list.
 */
package com.telnevan.teachercourse.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.qrapi.been.ExchageEntity;
import com.telnevan.teachercourse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExChangeFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts false for the first fill and is never set back to false, so after the first refresh
     * or load-more every later getExchage call stops the indicators instead of hiding the loading
     * view.
     */
    private boolean isRefresh = false;
    private EmptyCommonAdapter adapter;
    /**
     * Load-more raises it by one and refresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * This same list instance is handed to the adapter, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<ExchageEntity> arrayList = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // This fragment receives both the refresh and the load-more callbacks.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_exchange;
    }

    @Override
    protected void onFirstUserVisible() {
        // Without a connection nothing is loaded and no error view is shown.
        if (!NetUtils.isNetworkConnected(mContext)) {
            return;
        }
        if (refreshLayout != null) {
            // Posting with zero delay runs the first fill as a later main-thread message instead
            // of inside the visibility callback.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading("", true);
                    getExchage();
                }
            }, 0);
        }
    }

    private void getExchage() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        } else {
            hideLoading();
        }
        // Each call appends ten rows, so the first fill gives 10 rows and one load-more after it
        // gives 20.
        for (int i = 0; i < 10; i++) {
            arrayList.add(new ExchageEntity());
        }
        // The adapter is built once around arrayList; later calls only notify it of changes.
        if (adapter == null) {
            adapter = new EmptyCommonAdapter<ExchageEntity>(mContext, R.layout.item_course_list, arrayList) {
                @Override
                protected void convert(ViewHolder holder, ExchageEntity o, int position) {

                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum++;
        getExchage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum = 1;
        // The rows are cleared and the adapter notified before the fill, so the list restarts
        // empty, and resetNoMoreData enables load-more again.
        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.refreshLayout.resetNoMoreData();
        getExchage();
    }
}
