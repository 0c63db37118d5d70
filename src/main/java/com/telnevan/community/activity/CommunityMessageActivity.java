/*
 * Shows the community message list: it sets the title, attaches a CommunityMessageAdapter to the
 * bound ListView, and registers itself for pull-to-refresh and load-more on the refresh layout.
 * The base activity supplies the layout id and calls initViewsAndEvents once the views are bound.
 * Refresh and load-more only show a toast. No data is requested, and the refresh state is never
 * ended here. Event bus, network-change and bundle hooks are left empty.
 */
package com.telnevan.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.community.R;
import com.telnevan.community.R2;
import com.telnevan.community.adapter.CommunityMessageAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 社区消息
 */
public class CommunityMessageActivity extends BaseActivity implements OnRefreshLoadmoreListener {
	@BindView(R2.id.refreshLayout)
	SmartRefreshLayout  refreshLayout;
	@BindView(R2.id.listView)
	ListView listView;

	private CommunityMessageAdapter adapter;

	/**
	 * Returning false means no event bus registration is asked for, so onEventComming stays an
	 * empty stub.
	 */
	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	/**
	 * Returns null, which matches toggleOverridePendingTransition returning false, so no custom
	 * transition is picked.
	 */
	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.community_activity_message;
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}

	@Override
	protected void initViewsAndEvents() {
		setTitle("动态消息");

		// The adapter is created with only a context, so nothing here fills it with messages.
		adapter = new CommunityMessageAdapter(mContext);
		listView.setAdapter(adapter);

		refreshLayout.setOnRefreshLoadmoreListener(this);
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	/**
	 * Shows a toast only; the list is not reloaded and the refresh indicator is not finished from
	 * here.
	 */
	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		ToastUtils.showToast(mContext, "刷新");
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		ToastUtils.showToast(mContext, "加载");

	}
}
