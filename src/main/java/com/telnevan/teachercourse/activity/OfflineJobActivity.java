/*
 * Shows a paged two-column grid of offline training entries for the businessId passed in, with
 * pull-to-refresh and load-more. Each of the three entry points (the initial load, onRefresh and
 * onLoadmore) sets pageNum and the isRefresh/isLoadmore flags, then calls getCourse. The callbacks
 * of getCourse use those flags to decide whether to end the refresh layout's animations or the
 * full-screen loading view. Results accumulate in courseList, which the adapter reads directly,
 * and tapping a card opens the detail screen with the entry id.
 */
package com.telnevan.teachercourse.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.CourseService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OfflineJobActivity extends BaseActivity implements OnRefreshLoadmoreListener {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.null_data)
    RelativeLayout nullData;

    private CommonAdapter adapter;
    /**
     * 1-based page to request next. It is advanced before a load-more and rolled back if that load
     * fails.
     */
    private int pageNum = 1;
    private int businessId;
    /**
     * Neither flag is set for the first load, which is how the callbacks tell it apart from
     * gesture-driven loads. isLoadmore is never cleared once a load-more has happened.
     */
    private boolean isRefresh = false;//是否下拉刷新
    private boolean isLoadmore = false;//是否上拉加载
    /**
     * The same instance the adapter holds, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<HomeCourseEntity.ListBean> courseList = new ArrayList<>();
    private List<HomeCourseEntity> list = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            businessId = extras.getInt("businessId");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_offline_job;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("活动列表");

        refreshLayout.setOnRefreshLoadmoreListener(this);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Without a connection no first load starts, and the screen stays empty until the user
        // pulls to refresh.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // Posted with zero delay so the loading view and the request run on a later turn
                // of the main thread's message loop, after view setup has finished.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getCourse();
                    }
                }, 0);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadmore = true;
        isRefresh = false;
        // Example: with page 2 shown, this requests page 3, and onError steps back to 2 if the
        // request fails.
        pageNum++;
        getCourse();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Undoes finishLoadmoreWithNoMoreData from an earlier empty page, so load-more can fire
        // again once the list restarts at page 1.
        refreshLayout.resetNoMoreData();//用于重新开启上拉加载
        isRefresh = true;
        pageNum = 1;
        getCourse();
    }

    /**
     * 获得小白学习 线下培训
     */
    private void getCourse() {

        // businessId is sent as a string. The callbacks read the flags as they are when the
        // response arrives.
        CourseService.getSmallList(bindToLife(), pageNum, businessId + "", new NewAPIObserver<HomeCourseEntity>() {
            @Override
            public void onSuccess(String code, String message, HomeCourseEntity bean) {
                // Gesture-driven loads end both the refresh and load-more animations; the first
                // load instead dismisses the full-screen loading view.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the end of the data. After this the footer requests no more
                // pages until onRefresh resets it.
                if (bean.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
                }
                // A refresh replaces the list with page 1; other loads append to it, e.g. 10 items
                // plus a page of 10 gives 20.
                if (isRefresh) {
                    courseList.clear();
                }
                courseList.addAll(bean.getList());
                // The empty-state view follows the accumulated list, so an empty later page does
                // not show it once earlier pages have loaded.
                nullData.setVisibility(courseList.size() == 0 ? View.VISIBLE : View.GONE);
                // The adapter is built on the first successful response and reused afterwards.
                if (adapter == null) {
                    adapter = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.item_offlinejob_find, courseList) {
                        @Override
                        protected void convert(ViewHolder holder, final HomeCourseEntity.ListBean homeCourseEntity, int position) {
                            ImageView ivIcon = holder.getView(R.id.item_icon);
                            TextView tvInfo = holder.getView(R.id.tv_info);
                            TextView tvLine = holder.getView(R.id.tv_line);
                            // The struck-through list price is hidden for free entries.
                            tvLine.setText(doubleTrans(homeCourseEntity.getLinePrice()) + "");
                            tvLine.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvLine.setVisibility(homeCourseEntity.getIsFree() == 1 ? View.GONE : View.VISIBLE);
                            GlideUtils.loadRoundBanner(mContext, homeCourseEntity.getImg(), ivIcon, 7);
                            holder.setText(R.id.tv_title, homeCourseEntity.getTitle());
                            // Every branch sets the text because recycled item views keep the
                            // previous entry's values.
                            if (!TextUtils.isEmpty(homeCourseEntity.getLabel())) {
                                tvInfo.setText(homeCourseEntity.getLabel());
                            } else {
                                tvInfo.setText("");
                            }
                            TextView tvFree = holder.getView(R.id.tv_free);
                            if (homeCourseEntity.getIsFree() == 1) {
                                tvFree.setText("免费");
                            } else {
                                // A paid entry shows "已购买" once ordered; otherwise it shows the
                                // price prefixed with ¥.
                                tvFree.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + doubleTrans(homeCourseEntity.getPrice()));
                            }

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The detail screen receives the id as a string under the key
                                    // "id".
                                    bundle.putString("id", homeCourseEntity.getId() + "");
                                    readyGo(OfflineJobDetailActivity.class, bundle);
                                }
                            });
                        }
                    };
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String error_message) {
                // Only a pure load-more rolls back the page number, because a refresh has already
                // set it to 1.
                if (isLoadmore && !isRefresh) {
                    pageNum--;
                }
                // A gesture-driven failure keeps the current list and shows a toast. A failed
                // first load hides the loading view and hands the message to showError.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, error_message);
                } else {
                    hideLoading();
                    showError(error_message);
                }
            }
        });
    }

    @OnClick(R.id.ib_rightbtn)
    void clickSearch() {

    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
}
