/*
 * Shows a school's teachers as a four-column grid loaded page by page from BrandService, using the
 * school id given to getInstance. The first load starts when the fragment is first visible and
 * uses the base loading view. Pull-to-refresh and load-more call getTeacherList with isRefresh
 * set, so the callback ends those gestures instead. Refresh empties arrayList before its request
 * and every successful page is appended, so arrayList holds all pages fetched since the last
 * refresh.
 */
package com.telnevan.brand.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.brand.R;
import com.telnevan.brand.activity.BrandTeacherDetailActivity;
import com.telnevan.brand.present.BrandService;
import com.telnevan.qrapi.been.TeacherEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BrandTeacherFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    /**
     * Stays false until the first pull gesture and is never reset here; while it is false,
     * callbacks use the full-screen loading and error views.
     */
    boolean isRefresh = false;
    private int pageNum = 1;
    CommonAdapter adapter;
    List<TeacherEntity.ListBean> arrayList = new ArrayList<>();
    private String schoolId;

    /**
     * The school id is stored in the arguments under "id", which onFirstUserVisible reads back.
     */
    public static BrandTeacherFragment getInstance(String title, String id) {
        BrandTeacherFragment fragment = new BrandTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        fragment.setName(title);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        schoolId = getArguments().getString("id");
        // Offline, only the network-error view is shown; its click retries only once a connection
        // exists, without calling showLoading.
        if (!NetUtils.isNetworkConnected(mContext)) {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getTeacherList();
                    }
                }
            });
        } else {
            // Posting defers the first request until this callback returns; if the views are not
            // bound yet, nothing is requested.
            if (refreshLayout != null) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getTeacherList();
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
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.brand_fragment_teacher;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; a failed load-more decrements it again, so the
        // next attempt repeats the same page.
        pageNum++;
        isRefresh = true;
        getTeacherList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        isRefresh = true;
        refreshLayout.resetNoMoreData();
        // The list is emptied before the request, so the grid holds nothing while the refresh is
        // pending or after it fails.
        arrayList.clear();
        getTeacherList();
    }

    private void getTeacherList() {
        BrandService.getSchoolTeacherList(bindToLife(), pageNum, schoolId, new NewAPIObserver<TeacherEntity>() {
            @Override
            public void onSuccess(String code, String message, TeacherEntity entity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                List<TeacherEntity.ListBean> list = entity.getList();
                // An empty page means there is no more data; load-more stays off until onRefresh
                // calls resetNoMoreData.
                if (list.size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }

                // Pages are appended in arrival order; page 1 starts clean only because onRefresh
                // cleared the list, or because the list is still empty on the first load.
                arrayList.addAll(list);
                nullData.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
                // The adapter is created around arrayList on the first success; later pages change
                // that list and only notify the adapter.
                if (adapter == null) {
                    adapter = new CommonAdapter<TeacherEntity.ListBean>(mContext, R.layout.brand_item_teacher, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, TeacherEntity.ListBean datasBean, int position) {
                            RoundImageView roundImageView = holder.getView(R.id.icon);
                            GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), datasBean.getImgUrl(), roundImageView);
                            holder.setText(R.id.tv_name, datasBean.getTeacherName());
                            holder.itemView.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                // Only the teacher id is passed on, as an int under "teacher_id".
                                bundle.putInt("teacher_id", datasBean.getId());
                                readyGo(BrandTeacherDetailActivity.class, bundle);
                            });
                        }
                    };

                    recyclerview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {

                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A failed load-more goes back one page, for example from 3 to 2; a failed
                    // refresh leaves pageNum at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    // The adapter is notified because onRefresh already cleared arrayList before
                    // this request.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // onError calls showError only while isRefresh is false, which holds only before the first
        // pull, when pageNum is still 1, so this retry requests page 1 again behind the loading
        // view.
        toggleShowError(true, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getTeacherList();
            }
        });
    }
}
