/*
 * Sets up a refreshable list of scores backed by ScoreAdapter, built from the context only. The
 * fragment loads no data itself, and its visibility, refresh and load-more callbacks have empty
 * bodies.
 */
package com.telnevan.meschool.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.ScoreAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class ScoreFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Only the position goes into the arguments; the name is set directly on the fragment.
     */
    public static ScoreFragment getInstance(int position, String name) {
        ScoreFragment sf = new ScoreFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        sf.setArguments(b);
        sf.setName(name);
        return sf;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // The adapter gets only the context from this fragment, so its rows come from ScoreAdapter
        // itself.
        ScoreAdapter adapter = new ScoreAdapter(mContext);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_score;
    }
}
