/*
 * Searches activities by keyword and shows the results as a paged, refreshable list. It also shows
 * up to five recent search terms kept as a JSON string list in the "order_search" preference. A
 * search from the button or from a history row hides the history and calls search, which requests
 * one page. pageNum, isRefresh and isLoadmore decide whether that page replaces or extends
 * arrayList and which progress indicator is closed. Events coded EVENT_ACTIVITIES update the like
 * counts of rows already loaded.
 */
package com.telnevan.actionorderform.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.base.TypeToken;
import com.telnevan.qrapi.been.ActivitiesLoveEntity;
import com.telnevan.qrapi.been.OrderListEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 活动搜索界面
 */
public class ActivitiesSearchActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R2.id.history_recycler)
    RecyclerView historyRecycler;
    @BindView(R2.id.ll_history)
    LinearLayout llHistory;
    /**
     * 搜索内容
     */
    @BindView(R2.id.et_content)
    EditText etContent;
    /**
     * 搜索结果
     */
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created on the first successful search and then reused; later pages only notify it.
     */
    private EmptyCommonAdapter orderAdapter;
    /**
     * 历史记录
     */
    private CommonAdapter adapter;
    /**
     * One-based page number sent with each request.
     */
    private int pageNum = 1;
    /**
     * isRefresh and isLoadmore tell the search callback which indicator to close and whether to
     * clear arrayList; both false means a first search that uses the full-screen loading view.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    /**
     * Shared with orderAdapter, so changes show after a notify call.
     */
    private List<OrderListEntity.ListBean> arrayList = new ArrayList<>();
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The last keyword, reused by pull-to-refresh and load-more.
     */
    private String searchText;

    /**
     * 退出
     */
    @OnClick(R2.id.iv_finish)
    void clickFinish() {
        finish();
    }

    @OnClick(R2.id.tv_clear)
    void clickClear() {
        // Writes an empty string; getItemCount reads the preference on every call, so after the
        // notify the history shows no rows.
        PreferencesUtil.putPreferences("order_search", "", mContext);
        adapter.notifyDataSetChanged();
    }

    /**
     * 搜索
     */
    @OnClick(R2.id.tv_search)
    void clickserach() {
        hideInputMethod();
        searchText = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            List<String> nameList = getNameList();
            if (nameList == null) {
                nameList = new ArrayList<>();
            }
            // New terms go to the front with no check for duplicates, so repeating a term stores
            // it again.
            nameList.add(0, searchText);
            PreferencesUtil.putPreferences("order_search", new Gson().toJson(nameList), mContext);
            arrayList.clear();
            // a new search starts again from the first page
            pageNum = 1;
            // Re-enables load-more in case the previous search had reached its last page.
            refreshLayout.resetNoMoreData();
            isRefresh = false;
            isLoadmore = false;
            showLoading("", false);
            search();
        } else {
            ToastUtils.errorToast(mContext, "你还没有输入内容呢~");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true lets this screen receive the EVENT_ACTIVITIES events handled in
        // onEventComming.
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_search;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event EVENT_ACTIVITIES carries an ActivitiesLoveEntity. Every loaded row with the same id
        // gets the new count and is redrawn.
        if (eventCenter.getEventCode() == Constants.EVENT_ACTIVITIES) {
            // Assumes the event data is an ActivitiesLoveEntity.
            ActivitiesLoveEntity activitiesLoveEntity = (ActivitiesLoveEntity) eventCenter.getData();
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getId() == activitiesLoveEntity.getId()) {
                    arrayList.get(i).setShowCount(activitiesLoveEntity.getCount());
                    orderAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.linearLayout);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        // The common toolbar is hidden; the layout's own iv_finish view closes the screen.
        mToolbar.setVisibility(View.GONE);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        etContent.setHint("请输入活动关键词");
        initHistory();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isRefresh = false;
        isLoadmore = true;
        // Load-more asks for the next page and the callback appends it; onError steps the page
        // back if it fails.
        pageNum++;
        search();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        refreshLayout.resetNoMoreData();
        // Refresh asks for page 1 again; the callback clears arrayList before adding it.
        pageNum = 1;
        search();
    }

    private void initHistory() {
        refreshLayout.setVisibility(View.GONE);
        // The history block is visible only when at least one term is stored.
        llHistory.setVisibility(getNameList().size() != 0 ? View.VISIBLE : View.GONE);
        historyRecycler.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        adapter = new CommonAdapter<String>(mContext, R.layout.activities_item_history, getNameList()) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_content, s);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A history tap searches that term with the current pageNum and flags, and
                        // does not change the stored history.
                        hideInputMethod();
                        searchText = s;
                        etContent.setText(searchText);
                        showLoading("", false);
                        search();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Shows at most five rows: with eight stored terms only the first five, the
                // newest, are drawn.
                return getNameList().size() <= 5 ? getNameList().size() : 5;
            }
        };
        historyRecycler.setAdapter(adapter);
    }

    private void search() {
        // Switches from the history view to the results view before the request.
        llHistory.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Sends an empty first argument, "1" or "" for the teacher client, the page and the
        // keyword; bindUntilEvent(DESTROY) stops the result from arriving after the activity is
        // destroyed.
        ActivityPresenter.getOrderListNew(bindUntilEvent(ActivityEvent.DESTROY), "", getIsTeacher(), pageNum, searchText, new NewAPIObserver<OrderListEntity>() {
            @Override
            public void onSuccess(String code, String result, OrderListEntity orderListEntity) {
                // Pull gestures close their own indicators; a first search hides the full-screen
                // loading view instead.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the list as complete, so further load-more attempts stop.
                if (orderListEntity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Only a refresh clears here; a button search already cleared arrayList in
                // clickserach.
                if (isRefresh) {
                    arrayList.clear();
                }
                arrayList.addAll(orderListEntity.getList());
                if (orderAdapter == null) {
                    orderAdapter = new EmptyCommonAdapter<OrderListEntity.ListBean>(mContext, R.layout.item_activities_new, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, OrderListEntity.ListBean listBean, int position) {
                            ImageView icon = (ImageView) holder.getView(R.id.icon);
                            TextView tvRmb = (TextView) holder.getView(R.id.tv_rmb);
                            TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                            TextView tvQi = (TextView) holder.getView(R.id.tv_qi);
                            TextView tvOriginal = (TextView) holder.getView(R.id.tv_original);
                            if (!TextUtils.isEmpty(listBean.getCoverImg())) {
                                GlideUtils.loadRoundBanner(mContext, listBean.getCoverImg(), icon, 7);
                            }
                            // When both lowest and highest price are 0 the row shows "免费" and
                            // hides the two label views.
                            if (listBean.getLowestPrice() == 0 && listBean.getHigestPrice() == 0) {
                                tvRmb.setVisibility(View.GONE);
                                tvQi.setVisibility(View.GONE);
                                tvPrice.setText("免费");
                            } else {
                                tvRmb.setVisibility(View.VISIBLE);
                                tvQi.setVisibility(View.VISIBLE);
                                tvPrice.setText(doubleTrans(listBean.getLowestPrice()));
                            }
                            if (!TextUtils.isEmpty(doubleTrans(listBean.getOriginalPrice()))) {
                                tvOriginal.setText("原价¥" + doubleTrans(listBean.getOriginalPrice()));
                                tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            }
                            holder.setText(R.id.tv_title, listBean.getTitle());
                            String Start = TimeUtils.millis2String(TimeUtils.string2Millis(listBean.getEnterStartTime()),
                                    new SimpleDateFormat("yyyy.MM.dd"));
                            String endStart = TimeUtils.millis2String(TimeUtils.string2Millis(listBean.getEnterEndTime()),
                                    new SimpleDateFormat("yyyy.MM.dd"));
                            holder.setText(R.id.tv_live, listBean.getShowCount() + "人喜爱");
                            // Opens the detail screen with the item id and type 2.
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
                    recyclerView.setAdapter(orderAdapter);
                } else {
                    orderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A failed load-more gives back its page: if page 3 fails, pageNum returns to
                    // 2 and the next attempt asks for 3 again.
                    if (isLoadmore && !isRefresh) pageNum--;
                    ToastUtils.errorToast(mContext, errorMsg);
                } else {
                    // A failed first search replaces the content with the error view, which offers
                    // a retry.
                    hideLoading();
                    showError(errorMsg);
                }
            }
        });
    }

    /*
     * 根据PreferencesUtil存储的字符串 读取出来的string进行判断是否存过
     */
    private List<String> getNameList() {
        // 先取出相应的json字符串
        String namelistJson = PreferencesUtil.getPreferences("order_search", "", mContext);
        // An empty string, as left by clickClear, gives a new empty list instead of parsing.
        if (!TextUtils.isEmpty(namelistJson)) {
            //不为空则转为该对象并返回
            return new Gson().fromJson(namelistJson, new TypeToken<List<String>>() {
            }.getType());
        } else {
            //如果没有得到,则new出来一个并返回
            return new ArrayList<String>();
        }
    }

    /**
     * "1" for the teacher client, otherwise an empty string.
     */
    private String getIsTeacher() {
        if (IdentityManager.isTeacherClient()) {
            return "1";
        } else {
            return "";
        }
    }

    /**
     * 匹配搜索关键字 并设置样式
     *
     * @param title  标题
     * @param search 查询内容
     * @return 设置完毕样式的html代码
     */
    private String matcherSearchTitle(String title, String search) {
        //在"i"的情况下，执行不区分大小写的匹配
        String regEx = "(?i)" + search;
        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(title);
        // With no earlier appendReplacement, appendTail copies the whole title, so title is
        // unchanged here.
        matcher.appendTail(sb);
        title = sb.toString();
        // Each case-insensitive match is wrapped with its own text kept: title "Art Camp" and
        // search "art" give "<font color=\"#ff0014\">Art</font> Camp".
        return title.replaceAll(regEx, "<font color=\"#ff0014\">$0</font>");
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // The retry clears both flags so the request takes the first-search path with the
        // full-screen loading view.
        toggleShowError(true, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                isLoadmore = false;
                showLoading("", true);
                search();
            }
        });
    }
}
