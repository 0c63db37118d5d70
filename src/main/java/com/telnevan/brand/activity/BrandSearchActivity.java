/*
 * Institution search screen. It first shows up to five past queries, then fetches results from
 * BrandService one page at a time into a pull-to-refresh list whose rows open BrandDetailActivity.
 * Past queries are kept newest first as a JSON string list in preferences under "brand_search".
 * The click, refresh and load-more handlers set pageNum, pageBeforeRefresh, isRefresh and
 * isLoadmore before calling search(). The callbacks of search() read those fields to choose
 * between ending the pull animations and hiding the full-screen loader, between replacing and
 * appending rows, and how to roll back the page after a failure.
 */
package com.telnevan.brand.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.brand.R;
import com.telnevan.brand.present.BrandService;
import com.telnevan.qrapi.base.TypeToken;
import com.telnevan.qrapi.been.SchoolOrBrandEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：机构搜索
 */

public class BrandSearchActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.history_recycler)
    RecyclerView historyRecycler;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;

    /**
     * The 1-based page that the next request asks for. Load-more adds one; refresh and a new typed
     * search set it back to 1.
     */
    private int pageNum = 1; //页码
    /**
     * Holds the page paging had reached before a refresh, so that a failed refresh can put it
     * back.
     */
    private int pageBeforeRefresh = 1; //刷新前的页码
    /**
     * When this and isLoadmore are both false, the request is a fresh search shown with the
     * full-screen loader and the full-screen error view.
     */
    private boolean isRefresh = false; //是否刷新
    private boolean isLoadmore = false; //是否是加载
    private String searchText; //搜索内容
    /**
     * All pages loaded so far. The same list is handed to orderAdapter when that adapter is
     * created, and later pages are cleared from or added to it in place before
     * notifyDataSetChanged.
     */
    private List<SchoolOrBrandEntity.ListBean> arrayList = new ArrayList<>(); //分页数据

    private CommonAdapter adapter; //历史记录适配器
    /**
     * Created on the first successful search and reused after that.
     */
    private EmptyCommonAdapter orderAdapter; //机构adapter

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_brand_search;
    }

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

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class draws the loading and error views over the results area.
        return refreshLayout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The toolbar is hidden because the layout has its own back button and search field.
        mToolbar.setVisibility(View.GONE);
        // Pull-down and pull-up gestures call onRefresh and onLoadmore on this activity.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        etContent.setHint("请出入机构关键词");
        initHistory();
    }

    @OnClick(R.id.ib_finish)
    void clickFinish() {
        finish();
    }

    /**
     * 上啦加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for the next page. If that request fails, onError steps pageNum back. Example:
        // pageNum 2 becomes 3, the request fails, and pageNum returns to 2.
        isRefresh = false;
        isLoadmore = true;
        pageNum ++;
        search();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Fetches page 1 again. On success the old rows are cleared before the new ones are added.
        // On failure the saved page comes back. Example: after four pages, pageNum is set to 1; if
        // the request fails it returns to 4, so the next load-more asks for 5.
        isRefresh = true;
        // Clears any earlier no-more-data state, so load-more works again after a refresh.
        this.refreshLayout.resetNoMoreData();
        pageBeforeRefresh = pageNum;
        pageNum = 1;
        search();
    }

    /**
     * 初始化历史搜索
     */
    private void initHistory() {
        // Before any search, the results area is hidden and the history panel is shown only if
        // something is stored.
        refreshLayout.setVisibility(View.GONE);
        historyRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        llHistory.setVisibility((getNameList().size() != 0) ? View.VISIBLE : View.GONE);
        // getItemCount reads preferences again on each call instead of using the list passed here,
        // so clearing history drops the count to 0 once notifyDataSetChanged runs.
        adapter = new CommonAdapter<String>(mContext, R.layout.activities_item_history, getNameList()) {
            @Override
            protected void convert(ViewHolder holder, String s, int code) {
                holder.setText(R.id.tv_content, s);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a past query puts it in the field and searches with the
                        // full-screen loader.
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
                // Shows at most 5 rows. New queries are inserted at index 0, so with 8 stored
                // queries the 5 most recent appear.
                return getNameList().size() > 5 ? 5 : getNameList().size();
            }
        };
        historyRecycler.setAdapter(adapter);
    }

    /**
     * 搜索点击
     */
    @OnClick(R.id.tv_search)
    void clickserach() {
        hideInputMethod();
        // Input is trimmed, so a blank or whitespace-only entry only shows the toast below.
        searchText = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            List<String> nameList = getNameList();
            if (nameList == null) {
                nameList = new ArrayList<>();
            }
            // The newest query goes first. Duplicates are not removed, so searching the same text
            // twice stores it twice.
            nameList.add(0, searchText);
            // The whole list is written back as JSON. Only the display is capped at 5; the stored
            // list keeps growing.
            PreferencesUtil.putPreferences("brand_search", new Gson().toJson(nameList), mContext);
            // A new typed search throws away the old rows and paging state. With both flags false,
            // the callbacks take the full-screen loader path.
            arrayList.clear();
            // 新的搜索从第一页开始
            pageNum = 1;
            isRefresh = false;
            isLoadmore = false;
            refreshLayout.resetNoMoreData();
            showLoading("", false);
            search();
        } else {
            ToastUtils.errorToast(mContext, "你还没有输入内容呢~");
        }

    }

    /**
     * 搜索
     */
    private void search() {
        // Every search swaps the history panel for the results area.
        llHistory.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The layout manager is set only on the first search.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager orderManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(orderManager);
        }
        // Requests page pageNum for searchText. The callbacks run against whatever the paging
        // fields hold when the response arrives.
        BrandService.getSchoolOrBrandList(bindToLife(), 3, pageNum, searchText, new NewAPIObserver<SchoolOrBrandEntity>() {
            @Override
            public void onSuccess(String code, String message, SchoolOrBrandEntity entity) {
                // Requests started by a gesture end the pull animations; a fresh or history search
                // hides the full-screen loader instead.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else
                    hideLoading();
                // An empty page marks the list as having no more data, which stops further
                // load-more until resetNoMoreData is called.
                if (entity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // A refresh replaces the rows; load-more and fresh searches add to arrayList. A
                // fresh typed search has already cleared it.
                if (isRefresh) {
                    arrayList.clear();
                }
                arrayList.addAll(entity.getList());
                if (orderAdapter == null) {
                    orderAdapter = new EmptyCommonAdapter<SchoolOrBrandEntity.ListBean>(mContext, R.layout.item_brand_list, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, SchoolOrBrandEntity.ListBean brandListBean, int position) {
                            ImageView ivIcon = holder.getView(R.id.iv_icon);
                            Glide.with(mContext)
                                    .load(brandListBean.getSchoolImg())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(ivIcon);
                            holder.setText(R.id.tv_name, brandListBean.getName());
                            holder.setText(R.id.tv_address, "所在地:" + brandListBean.getAddress());
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The id is passed as a string extra under "brand_id".
                                    bundle.putString("brand_id", brandListBean.getId() + "");
                                    readyGo(BrandDetailActivity.class, bundle);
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
            public void onError(String code, String message) {
                // Gesture requests report errors with a toast and undo their page change. A fresh
                // search shows the full error view, which offers a retry.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, message);
                    if (isRefresh) {
                        pageNum = pageBeforeRefresh;
                    } else {
                        pageNum--;
                    }
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    /**
     * 清除历史记录
     */
    @OnClick(R.id.tv_clear)
    void clickClear() {
        // An empty string makes getNameList return an empty list, and the adapter's count drops to
        // 0 when it is notified.
        PreferencesUtil.putPreferences("brand_search", "", mContext);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取搜索缓存
     *
     * @return 搜索List
     */
    private List<String> getNameList() {
        // Returns the stored queries, or a new empty list when nothing is stored.
        String json = PreferencesUtil.getPreferences("brand_search", "", mContext);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    /**
     * 正则匹配关键字把其变为红色
     *
     * @param name 原字符串
     * @param key  关键字
     * @return 转化后的字符
     */
    private String matcherSearchTitle(String name, String key) {
        // Matches key case-insensitively and wraps each match, as it appears in name, in a red
        // font tag. Example: name "Abc", key "a" gives "<font color=\"#ff0014\">A</font>bc".
        String regex = "(?i)" + key;
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(name);
        // No find() has run on the matcher, so appendTail copies all of name into sb, and the
        // highlighting is done by replaceAll below.
        m.appendTail(sb);
        return sb.toString().replaceAll(regex, "<font color=\"#ff0014\">$0</font>");
    }

    /**
     * 显示错误
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Retry clears both flags so the callbacks take the full-screen path again, then repeats
        // the search with the current pageNum and searchText.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                isLoadmore = false;
                showLoading("", true);
                search();
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
