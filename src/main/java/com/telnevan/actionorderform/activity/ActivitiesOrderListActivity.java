/*
 * Shows an order list split into five tabs, each backed by its own fragment in a ViewPager.
 * initViewsAndEvents fills the tab titles and the fragment list in the same order and hands the
 * fragments to the pager adapter. initListener then ties the tab strip and the pager together, so
 * selecting either one moves the other and sets the selected title to 16 and the rest to 14.
 * Leaving through the toolbar back button or the system back key routes to "/home/index" before
 * finishing.
 */
package com.telnevan.actionorderform.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.adapter.OrderListViewPagerAdapter;
import com.telnevan.actionorderform.entity.TabEntity;
import com.telnevan.actionorderform.fragment.OrderListAllFragment;
import com.telnevan.actionorderform.fragment.OrderListNoEvaluateFragment;
import com.telnevan.actionorderform.fragment.OrderListNoPayFragment;
import com.telnevan.actionorderform.fragment.OrderListNoUseFragment;
import com.telnevan.actionorderform.fragment.OrderListRefundFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  类别:活动订单列表页
 */

@Route(path = "/actionOrder/orderList")
public class ActivitiesOrderListActivity extends BaseActivity {
	/**
	 * Built in initViewsAndEvents over a fixed three-entry list; its item click opens
	 * ActivitiesOrderDetailActivity.
	 */
	private CommonAdapter adapter;

	@BindView(R2.id.stl)
	CommonTabLayout stl;

	@BindView(R2.id.vp)
	ViewPager vp;
	private OrderListViewPagerAdapter pagerAdapter;
	/**
	 * Page i here must match tab i in titles. The sizing loops walk fragmentList.size() and call
	 * stl.getTitleView(i), so an extra fragment with no tab would index past the tab views.
	 */
	private List<BaseFragment> fragmentList = new ArrayList<>();
	private List<CustomTabEntity> titles = new ArrayList<>();


	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_activities_order_list;
	}

	@Override
	protected boolean needCommonToolbar() {
		return true;
	}


	@Override
	protected void initViewsAndEvents() {

		setTitle("活动订单");


		titles.add(new TabEntity("全部", R.mipmap.ic_add, R.mipmap.ic_add));
		titles.add(new TabEntity("待付款", R.mipmap.ic_add, R.mipmap.ic_add));
		titles.add(new TabEntity("待使用", R.mipmap.ic_add, R.mipmap.ic_add));
		titles.add(new TabEntity("待评价", R.mipmap.ic_add, R.mipmap.ic_add));
		titles.add(new TabEntity("退款", R.mipmap.ic_add, R.mipmap.ic_add));
		// The cast works because titles is created as an ArrayList, and setTabData takes an
		// ArrayList rather than a List.
		stl.setTabData((ArrayList) titles);

		fragmentList.add(new OrderListAllFragment());
		fragmentList.add(new OrderListNoPayFragment());
		fragmentList.add(new OrderListNoUseFragment());
		fragmentList.add(new OrderListNoEvaluateFragment());
		fragmentList.add(new OrderListRefundFragment());

		pagerAdapter = new OrderListViewPagerAdapter(getSupportFragmentManager(), fragmentList);
		vp.setAdapter(pagerAdapter);
		// A limit equal to the page count (5) keeps every page alive once created, so switching
		// tabs does not rebuild fragments.
		vp.setOffscreenPageLimit(fragmentList.size());

		// Tab 0 is the page the pager starts on, so its title starts at the selected size before
		// any listener runs.
		stl.getTitleView(0).setTextSize(16f);
		for (int i = 0; i < fragmentList.size(); i++) {
			setTextPaint(stl.getTitleView(i));
		}
		// The toolbar button comes from BaseActivity and is checked for null before a listener is
		// attached.
		if (leftBtn != null) {
			leftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ARouter.getInstance().build("/home/index").navigation();
					hideInputMethod();
					finish();
				}
			});
		}

		initListener();

		// Three entries give the adapter three rows; the values themselves are never read, since
		// both overrides below have empty bodies.
		List<Integer> list = new ArrayList<>();
		list.add(1);
		list.add(1);
		list.add(1);


		adapter = new CommonAdapter<Integer>(mContext, R.layout.item_order, list) {
			@Override
			protected void convert(ViewHolder holder, Integer integer, int position) {
			}

			// This override replaces the superclass bind step, so the empty convert above has no
			// effect on the rows.
			@Override
			public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			}
		};


		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				readyGo(ActivitiesOrderDetailActivity.class);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});


	}

	private void initListener() {
		stl.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Setting the current item also fires onPageSelected below, which repeats the same
				// sizing. For example, position 2 sets title 2 to 16 and titles 0, 1, 3 and 4 to
				// 14.
				if (vp != null) {
					vp.setCurrentItem(position);
					if (fragmentList != null) {
						for (int i = 0; i < fragmentList.size(); i++) {
							if (i == position) {
								stl.getTitleView(i).setTextSize(16f);
							} else {
								stl.getTitleView(i).setTextSize(14f);
							}
						}
					}
				}
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// This handles the swipe path, so the tab strip follows the pager when the user
				// drags between pages.
				stl.setCurrentTab(position);
				for (int i = 0; i < fragmentList.size(); i++) {
					if (i == position) {
						stl.getTitleView(i).setTextSize(16f);
					} else {
						stl.getTitleView(i).setTextSize(14f);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}


	@Override
	public void onBackPressed() {
		// Default back handling runs first; the route to the home screen and the explicit finish
		// run after it.
		super.onBackPressed();

		ARouter.getInstance().build("/home/index").navigation();
		hideInputMethod();
		finish();
	}

}
