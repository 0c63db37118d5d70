/*
 * Lists institutions page by page in a RecyclerView with pull-to-refresh and load-more, and opens
 * BrandDetailActivity for a tapped row. Every load goes through getList, which requests page
 * pageNum and then uses the isRefresh and isLoadmore flags to decide how to merge the results and
 * how to report failure. onRefresh and onLoadmore set those flags and move pageNum before calling
 * it. A failed call restores pageNum, so the next attempt asks for the same page again. The first
 * load and retries from the error view use neither flag and drive the full-screen loading and
 * error views instead.
 */
package com.telnevan.brand.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.brand.R;
import com.telnevan.brand.present.BrandService;
import com.telnevan.qrapi.been.SchoolOrBrandEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/brand/list")
public class BrandListActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    /**
     * Page to request next; it starts at 1 and goes up by one for each load-more.
     */
    private int pageNum = 1;
    /**
     * Page reached before the last refresh; it is restored if that refresh fails.
     */
    private int lastPageNum = 1;
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    private CommonAdapter adapter;
    /**
     * All rows shown so far. The adapter holds this same list, so it is cleared and appended in
     * place rather than replaced.
     */
    private List<SchoolOrBrandEntity.ListBean> arrayList = new ArrayList<>();

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_brand_list;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("机构列表");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // The right-hand button is shown with a search icon; clickSearch handles its taps.
        rightBtn.setImageResource(R.mipmap.now_search_icon);
        rightBtn.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading("", true);
                    getList();
                }
            }, 0);
        }
    }

    @OnClick(R.id.ib_rightbtn)
    void clickSearch() {
        readyGo(BrandSearchActivity.class);
    }

    /**
     * Example: with page 3 shown, load-more asks for page 4; if that fails, onError steps pageNum
     * back to 3.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadmore = true;
        isRefresh = false;
        pageNum++;
        getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears any earlier no-more-data state so that load-more works again after a refresh.
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        // Example: with pages 1 to 3 loaded, a refresh saves 3 here and requests page 1. On
        // failure pageNum returns to 3, so the next load-more asks for page 4 and does not fetch
        // page 2 again.
        lastPageNum = pageNum;
        pageNum = 1;
        getList();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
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
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    private void getList() {
        // The flags are read when the response arrives, so they describe whichever of refresh,
        // load-more or first load was started last.
        BrandService.getSchoolOrBrandList(bindToLife(), 3, pageNum, "", new NewAPIObserver<SchoolOrBrandEntity>() {
            @Override
            public void onSuccess(String code, String message, SchoolOrBrandEntity schoolOrBrandEntity) {
                // Refresh and load-more only end the pull animations; the first load and
                // error-view retries hide the full-screen loading view.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the end of data through finishLoadmoreWithNoMoreData;
                // resetNoMoreData in onRefresh clears that mark.
                if (schoolOrBrandEntity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Refresh replaces the list; load-more and the first load append to it.
                if (isRefresh) {
                    arrayList.clear();
                }
                arrayList.addAll(schoolOrBrandEntity.getList());
                // The empty-data view depends on the accumulated list, so an empty later page
                // keeps the earlier rows visible.
                if (arrayList.size() == 0) {
                    nullData.setVisibility(View.VISIBLE);
                } else {
                    nullData.setVisibility(View.GONE);
                }
                // The adapter is created on the first successful load and only notified after
                // that, since it keeps a reference to arrayList.
                if (adapter == null) {
                    adapter = new CommonAdapter<SchoolOrBrandEntity.ListBean>(mContext, R.layout.item_brand_list, arrayList) {

                        @Override
                        protected void convert(ViewHolder holder, SchoolOrBrandEntity.ListBean data, int position) {
                            ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                            Glide.with(mContext)
                                    .load(data.getSchoolImg())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(imageView);
                            holder.setText(R.id.tv_name, data.getName());
                            if (data.getAddress() != null) {
                                holder.setText(R.id.tv_address, "所在地:" + data.getAddress());
                            } else {
                                holder.setText(R.id.tv_address, "所在地:暂无");
                            }
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The id is turned into a string because BrandDetailActivity
                                    // reads "brand_id" with getString.
                                    bundle.putString("brand_id", data.getId() + "");
                                    readyGo(BrandDetailActivity.class, bundle);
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
            public void onError(String code, String message) {
                if (isRefresh || isLoadmore) {
                    // A failed load-more undoes its own increment. A failed refresh restores the
                    // page saved in onRefresh, and so does a failure while both flags are set
                    // after an earlier load-more.
                    if (isLoadmore && !isRefresh) {
                        pageNum--;
                    } else {
                        pageNum = lastPageNum;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, message);
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    @Override
    public void showError(String text) {
        super.showError(text);
        toggleShowError(true, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both flags makes the retry behave like the first load, so its result or
                // failure uses the full-screen views.
                isRefresh = false;
                isLoadmore = false;
                showLoading("", true);
                getList();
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
