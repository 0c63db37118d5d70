/*
 * Shows a paged, pull-to-refresh list of activities for one activity type taken from the fragment
 * arguments, fetching each page through ActivityPresenter. initViewsAndEvents sets up the list and
 * posts the first load. onRefresh and onLoadmore adjust pageNum and the isRefresh/isLoadmore flags
 * before calling getOrderList, whose observer reads those flags to choose between ending the
 * refresh-layout animations or hiding the full loading view, and between clearing or appending to
 * arrayList. On failure the page number is rolled back, and a failed first load shows an error
 * view whose retry clears both flags and loads again. Event-bus messages update like counts in
 * place.
 */
package com.telnevan.actionorderform.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.NoEndDividerItemDecoration;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.activity.ActivitiiesDetailNew;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.been.ActivitiesLoveEntity;
import com.telnevan.qrapi.been.OrderListEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动界面的fragment
 */
public class ActivitiesFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    /**
     * The position string goes into the arguments bundle and is read back as activityType in
     * initViewsAndEvents, while name is handed straight to setName instead of being stored in the
     * bundle.
     */
    public static ActivitiesFragment getInstance(String position, String name) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        fragment.setName(name);
        return fragment;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    private CommonAdapter adapter;

    /**
     * The page is 1-based: load-more increments it before the request and refresh sets it back to
     * 1.
     */
    private int pageNum = 1;// 当前页数
    /**
     * Holds the page from before a refresh so that a failed refresh can restore it. For example,
     * on page 3 a refresh sets pageNum to 1, and onError puts it back to 3.
     */
    private int pageNumBeforeRefresh = 1;
    /**
     * The observer uses these flags to tell which kind of request is running; when both are false,
     * the request is the first load or an error retry, which uses the full loading view.
     */
    private boolean isRefresh = false;// 是否刷新
    private boolean isLoadmore = false;// 是否加载更多
    /**
     * The adapter is given this list itself, so the rows shown are whatever the list holds after a
     * notify call; it is cleared only when a refresh succeeds.
     */
    private List<OrderListEntity.ListBean> arrayList = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_activities;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class's loading and error states are placed over the refresh layout.
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // activityType has to be set here, before the posted first load, because every request
        // sends it.
        activityType = getArguments().getString("position");
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        NoEndDividerItemDecoration decoration = new NoEndDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color_home));
        recyclerView.addItemDecoration(decoration);

        refreshLayout.setOnRefreshLoadmoreListener(this);
        if (refreshLayout != null) {
            // The first load runs in a posted task, so it starts after initViewsAndEvents returns;
            // both flags are still false, so its result ends with hideLoading.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading("", true);
                    getOrderList();
                }
            }, 0);
        }
    }


    /**
     * This is the activity type filter sent with every list request.
     */
    private String activityType;

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter event) {
        // Event EVENT_ACTIVITIES carries an ActivitiesLoveEntity and updates the like count of
        // every row with the same id. The list only has rows after a successful load has created
        // the adapter, so the adapter is set whenever the loop runs.
        if (event.getEventCode() == Constants.EVENT_ACTIVITIES) {
            ActivitiesLoveEntity data = (ActivitiesLoveEntity) event.getData();
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getId() == data.getId()) {
                    arrayList.get(i).setShowCount(data.getCount());
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void getOrderList() {
        // bindUntilEvent(DESTROY_VIEW) ends the request when the view is destroyed; the request
        // also sends the type, the teacher flag from getIsTeacher, the current page and an empty
        // string.
        ActivityPresenter.getOrderListNew(bindUntilEvent(FragmentEvent.DESTROY_VIEW), activityType, getIsTeacher(), pageNum, "",
                new NewAPIObserver<OrderListEntity>() {
                    @Override
                    public void onSuccess(String code, String msg, OrderListEntity data) {
                        // Both animations are ended whichever one started, so one branch covers
                        // refresh and load-more alike.
                        if (isRefresh || isLoadmore) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            hideLoading();
                        }
                        // An empty page marks the end of the data. For example, if page 4 returns
                        // 0 rows, further load-more is blocked until onRefresh calls
                        // resetNoMoreData.
                        if (data.getList().size() == 0) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        // Clearing only after success keeps the old rows on screen when a refresh
                        // fails.
                        if (isRefresh) {
                            arrayList.clear();
                        }
                        arrayList.addAll(data.getList());
                        // The empty view depends on the whole list, not on this page, so an empty
                        // later page still leaves earlier rows visible.
                        nullData.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
                        //适配器
                        if (adapter == null) {
                            adapter = new CommonAdapter<OrderListEntity.ListBean>(mContext, R.layout.item_activities_new, arrayList) {

                                @Override
                                protected void convert(ViewHolder holder, final OrderListEntity.ListBean listBean, int position) {
                                    ImageView coverImg = holder.getView(R.id.icon);
                                    TextView tvRmb = holder.getView(R.id.tv_rmb);
                                    TextView tvPrice = holder.getView(R.id.tv_price);
                                    TextView tvQi = holder.getView(R.id.tv_qi);
                                    TextView tvOnlyPrice = holder.getView(R.id.tv_original);

                                    if (!TextUtils.isEmpty(listBean.getCoverImg())) {
                                        GlideUtils.loadRoundBanner(getActivity(), listBean.getCoverImg(), coverImg, 7);
                                    }

                                    // When both the lowest and highest price are 0, the price
                                    // shows "免费" and the currency and "起" labels are hidden;
                                    // otherwise the lowest price is shown.
                                    if (listBean.getLowestPrice() == 0d && listBean.getHigestPrice() == 0d) {
                                        tvRmb.setVisibility(View.GONE);
                                        tvQi.setVisibility(View.GONE);
                                        tvPrice.setText("免费");
                                    } else {
                                        tvRmb.setVisibility(View.VISIBLE);
                                        tvQi.setVisibility(View.VISIBLE);
                                        tvPrice.setText(doubleTrans(listBean.getLowestPrice()));
                                    }
                                    if (!TextUtils.isEmpty(doubleTrans(listBean.getOriginalPrice()))) {
                                        tvOnlyPrice.setText("原价¥" + doubleTrans(listBean.getOriginalPrice()));
                                        // Strike-through and anti-aliasing flags are set together
                                        // on the original price's paint.
                                        tvOnlyPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//加入删除线
                                    }


                                    holder.setText(R.id.tv_title, listBean.getTitle());
                                    long activitiesStartTime = TimeUtils.string2Millis(listBean.getEnterStartTime());
                                    long activitiesEndTime = TimeUtils.string2Millis(listBean.getEnterEndTime());
                                    String formatActivitiesStartTime = TimeUtils.millis2String(activitiesStartTime, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
                                    String formatActivitiesEndTime = TimeUtils.millis2String(activitiesEndTime, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
                                    // The like count comes from the same field that onEventComming
                                    // updates before notifying this row.
                                    holder.setText(R.id.tv_live, listBean.getShowCount() + "人喜爱");
                                    // A tap opens the detail screen with the row's id and a fixed
                                    // type of 2.
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", listBean.getId());
                                            bundle.putInt("type", 2);
                                            readyGo(ActivitiiesDetailNew.class, bundle);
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
                    public void onError(String code, String msg) {
                        // The page number is rolled back so the same page is asked for again. For
                        // example, if a load-more from page 2 to 3 fails, pageNum returns to 2 and
                        // the next pull requests page 3 again.
                        if (isRefresh || isLoadmore) {
                            if (isRefresh) {
                                pageNum = pageNumBeforeRefresh;
                            } else {
                                pageNum--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            ToastUtils.errorToast(mContext, msg);
                        } else {
                            hideLoading();
                            ActivitiesFragment.this.showError(msg);
                        }
                    }
                });
    }

    /**
     * The error view's retry clears both flags so the reload counts as a first load, and it reuses
     * the current pageNum.
     */
    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                isLoadmore = false;
                showLoading("", true);
                getOrderList();
            }
        });
    }

    private String getIsTeacher() {
        // A teacher client sends "1"; any other client sends an empty string.
        return IdentityManager.isTeacherClient() ? "1" : "";
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The flags are set before the increment so the observer treats the result as an appended
        // page.
        isLoadmore = true;
        isRefresh = false;
        pageNum++;
        getOrderList();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The parameter hides the field, hence this.; resetNoMoreData lets load-more run again
        // after finishLoadmoreWithNoMoreData.
        this.refreshLayout.resetNoMoreData();
        isRefresh = true;
        pageNumBeforeRefresh = pageNum;
        pageNum = 1;
        getOrderList();
    }
}
