/*
 * Shows a school's honors as a two-column grid that loads page by page from BrandService, using
 * the school id given to getInstance. The first load waits until the fragment is first visible,
 * shows the base loading view and calls getHonor. Pull-to-refresh and load-more call the same
 * getHonor with isRefresh set, so the callback ends the gesture instead of hiding the loading
 * view. The gestures and the callback share pageNum, lastPageNum, isRefresh and arrayList: each
 * response is appended to arrayList, page 1 clears it first, and a failure rolls pageNum back.
 */
package com.telnevan.brand.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.brand.R;
import com.telnevan.brand.activity.BrandHonorActivity;
import com.telnevan.brand.present.BrandService;
import com.telnevan.qrapi.been.SchoolHonorEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BrandHonorFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    private int pageNum = 1;
    /**
     * Holds the page reached before the last refresh, so that a failed refresh can restore it in
     * onError.
     */
    private int lastPageNum = 1;
    CommonAdapter adapter;
    /**
     * Stays false until the first pull gesture and decides whether callbacks end the refresh or
     * load-more animation or hide the full-screen loading view; only the error-view retry sets it
     * back to false.
     */
    boolean isRefresh = false;
    List<SchoolHonorEntity.ListBean> arrayList = new ArrayList<>();
    private String schoolId;

    /**
     * The id is stored in the arguments under "id", which onFirstUserVisible reads back as
     * schoolId.
     */
    public static BrandHonorFragment getInstance(String title, String id) {
        BrandHonorFragment newsListFragment = new BrandHonorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        newsListFragment.setArguments(bundle);
        newsListFragment.setName(title);
        return newsListFragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        schoolId=getArguments().getString("id");
        // Offline, only the network-error view is shown; its click retries only once a connection
        // exists, without calling showLoading.
        if (!NetUtils.isNetworkConnected(mContext)) {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getHonor();
                    }
                }
            });
        } else {
            // Posting the request defers it until this callback has returned; if the views are not
            // bound yet, nothing is requested.
            if (refreshLayout != null) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getHonor();
                    }
                }, 0);
            }
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.brand_fragment_honor;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onError moves it back if that page fails,
        // so the next load-more asks for the same page again.
        pageNum++;
        isRefresh = true;
        getHonor();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        lastPageNum = pageNum;
        pageNum = 1;
        isRefresh = true;
        refreshLayout.resetNoMoreData();
        // The list is emptied when page 1 arrives, so refreshed results replace the old
        // ones rather than adding to them.
        getHonor();
    }

    private void getHonor() {
        BrandService.getSchoolHonorList(bindToLife(), pageNum, schoolId, new NewAPIObserver<SchoolHonorEntity>() {
            @Override
            public void onSuccess(String s, String s1, SchoolHonorEntity entity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                List<SchoolHonorEntity.ListBean>  list=entity.getList();
                // An empty page marks the end of the data, so load-more stays off until onRefresh
                // calls resetNoMoreData.
                if (list.size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }

                if (pageNum == 1) {
                    arrayList.clear();
                }
                arrayList.addAll(list);
                // The empty-data view shows only when nothing at all is loaded, not when a later
                // page comes back empty.
                nullData.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
                // The adapter is built around arrayList on the first successful response; later
                // responses change that same list and only notify the adapter.
                if (adapter == null) {
                    adapter = new CommonAdapter<SchoolHonorEntity.ListBean>(mContext, R.layout.brand_item_honor, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, SchoolHonorEntity.ListBean datasBean, int position) {
                            ImageView imageView = holder.getView(R.id.icon);
                            GlideUtils.loadBanner(mContext, datasBean.getPic(), imageView);
                            holder.setText(R.id.tv_title, datasBean.getName());
                            // The whole item is passed to BrandHonorActivity as a Parcelable under
                            // "schoolHonorEntity".
                            holder.itemView.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("schoolHonorEntity",datasBean);
                                readyGo(BrandHonorActivity.class,bundle);
                            });

                        }

                    };
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // Rolls back the page that failed. For example, with three pages shown,
                    // refresh saves lastPageNum 3 and sets pageNum 1; if it fails, pageNum returns
                    // to 3, so the next load-more asks for page 4 while the old items still show.
                    // A failed load-more of page 3 goes back to 2.
                    if (pageNum > 1) {
                        pageNum--;
                    } else {
                        pageNum = lastPageNum;
                    }
                    ToastUtils.errorToast(mContext, s1);
                } else {
                    // A first-load failure replaces the content with the error view instead of
                    // showing a toast.
                    hideLoading();
                    showError(s1);
                }
            }
        });
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // The retry restarts at page 1 with isRefresh false, so it shows the full-screen loading
        // view and a successful response clears arrayList before adding the page.
        toggleShowError(true, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getHonor();
            }
        });
    }
}
