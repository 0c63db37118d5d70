/*
 * Shows a banner carousel above a paged news list, loads both when the fragment first becomes
 * visible, and reloads them on pull-to-refresh, on an EVENT_LOCATION event or from the error
 * view's retry. getListNews requests page pageNum with 20 items and appends the result to
 * arrayList. The adapter is built over arrayList on the first response and is only notified after
 * that. pageNum, arrayList and isRefresh are shared by every load path. isRefresh tells a response
 * whether to close the refresh layout's indicators or the full loading view.
 */
package com.telnevan.meschool.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.NewsActivity;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.entity.BannerType;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.NoEndDividerItemDecoration;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.NewsEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FindNewsFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.banner_content)
    BGABanner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.news_recyclerview)
    RecyclerView newsRecyclerview;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    /**
     * Stays null until the first successful list response creates it, which is why the reset paths
     * check it before notifying.
     */
    private CommonAdapter newsAdapter;
    /**
     * True when the current request was started by pull-to-refresh or load-more, so its response
     * closes the refresh layout's header and footer instead of the loading view.
     */
    private boolean isRefresh = false;
    /**
     * One-based page number sent with each list request; load-more advances it and every reset
     * path sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Handed to the adapter by reference, so appending or clearing here and then notifying the
     * adapter is how the list on screen changes.
     */
    private List<NewsEntity.ListBeanX.ListBean> arrayList = new ArrayList<>();

    @OnClick(R.id.ll_more)
    void toMore() {
        readyGo(NewsActivity.class);
    }

    /**
     * Only the position goes into the argument bundle; the name is set on the instance through
     * setName.
     */
    public static FindNewsFragment getInstance(int position, String name) {
        FindNewsFragment fragment = new FindNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        fragment.setName(name);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter != null) {
            // EVENT_LOCATION rebuilds the list from page one like onRefresh, but without reloading
            // the banner and with isRefresh false, so the response hides the loading view; nothing
            // happens while the fragment is not added.
            switch (eventCenter.getEventCode()) {
                case Constants.EVENT_LOCATION:
                    if (isAdded()) {
                        isRefresh = false;
                        pageNum = 1;
                        arrayList.clear();
                        if (newsAdapter != null) {
                            newsAdapter.notifyDataSetChanged();
                        }
                        // Clears an earlier no-more-data state so load-more works again for the
                        // new list.
                        refreshLayout.resetNoMoreData();
                        getListNews();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find_news;
    }

    @Override
    protected void onFirstUserVisible() {
        // With a connection, both requests start from a runnable posted with zero delay, so they
        // run after the current message on the view's queue; without one, the error view's retry
        // reloads only if the network is back by then.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getBanner();
                        getListNews();

                    }
                }, 0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getBanner();
                        getListNews();
                    }
                }
            });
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
        return linearLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTextPaint(tvTitle);
        // This fragment receives both the pull-to-refresh and the load-more callbacks.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        newsRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        NoEndDividerItemDecoration dividerItemDecoration = new NoEndDividerItemDecoration(mContext, 1);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_line_color_home);
        dividerItemDecoration.setDrawable(drawable);
        newsRecyclerview.addItemDecoration(dividerItemDecoration);
    }

    /**
     * 获取banner
     */
    private void getBanner() {
        // The adapter and click delegate are set again on every successful response, and an error
        // leaves the banner as it was.
        FindService.getBanner(bindToLife(), BannerType.NEWSBANNER + "", new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<BannerEntity> bannerEntity) {

                banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String imgUrl, int position) {
                        GlideUtils.loadBanner(mContext, imgUrl, itemView, 7);
                    }
                });
                // The fallback image ivBanner is shown only when no banners came back: 0 entries
                // makes it VISIBLE, 3 entries hides it.
                ivBanner.setVisibility(bannerEntity.size() == 0 ? View.VISIBLE : View.GONE);
                List<String> bannerList = new ArrayList<>();
                for (int i = 0; i < bannerEntity.size(); i++) {
                    bannerList.add(bannerEntity.get(i).getImgUrl());
                }
                // Only image URLs reach the banner; the click delegate looks the full entry up
                // again by position in bannerEntity.
                banner.setData(bannerList, null);
                banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, final ImageView itemView, String imgUrl, int position) {
                        // A click does nothing when the entry has no link URL. Link type 0 is
                        // routed inside the app: URLs containing course/detail go to the
                        // /course/detail route with the resource id and course type, and any other
                        // URL is parsed and routed as a URI. Every other link type opens the URL
                        // in BaseWebActivity with the bottom bar hidden.
                        int link_type = bannerEntity.get(position).getLinkType();
                        if (!TextUtils.isEmpty(bannerEntity.get(position).getLinkUrl())) {
                            if (link_type == 0) {
                                if (bannerEntity.get(position).getLinkUrl().contains("course/detail")) {
                                    ARouter.getInstance().build("/course/detail")
                                            .withString("id", bannerEntity.get(position).getResourceId() + "")
                                            .withInt("currentType", bannerEntity.get(position).getCourseType()).navigation();
                                } else {
                                    Uri uri = Uri.parse(bannerEntity.get(position).getLinkUrl());
                                    ARouter.getInstance().build(uri).navigation();
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                                bundle.putString("BUNDLE_KEY_URL", bannerEntity.get(position).getLinkUrl());
                                readyGo(BaseWebActivity.class, bundle);
                            }
                        }
                    }
                });


            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    /**
     * 获取资讯列表
     */
    private void getListNews() {
        // Asks for page pageNum with 20 items per page and leaves the other filter arguments
        // empty.
        FindService.getNewsList(bindToLife(), pageNum + "", "20", "", "", "", "", "", new NewAPIObserver<NewsEntity>() {
            @Override
            public void onSuccess(String code, String message, NewsEntity newsEntity) {
                // isRefresh picks the indicator to close: the refresh header and load-more footer
                // for gesture-started loads, or the loading view otherwise.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                final List<NewsEntity.ListBeanX.ListBean> list = newsEntity.getList().getList();
                // An empty page marks the end of the list. For example, if page 3 returns no
                // items, the footer switches to no-more-data until a reset calls resetNoMoreData.
                if (list.size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                arrayList.addAll(list);
                // New items were already appended above, so once the adapter exists a full notify
                // is enough.
                if (newsAdapter == null) {
                    newsAdapter = new CommonAdapter<NewsEntity.ListBeanX.ListBean>(mContext, R.layout.item_news_find, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, final NewsEntity.ListBeanX.ListBean listBean, final int position) {

                            ImageView iconView = (ImageView) holder.getView(R.id.icon);
                            if (listBean.getPicList() != null && listBean.getPicList().size() > 0) {
                                GlideUtils.loadRoundBanner(mContext, listBean.getPicList().get(0), iconView, 7);
                            } else {
                                GlideUtils.loadRes(mContext, R.mipmap.banner_error, iconView);
                            }
                            holder.setText(R.id.tv_content, listBean.getTitle());
                            holder.setText(R.id.tv_time_or_read, listBean.getPublishtime() + "　|　" + listBean.getShowcount() + "已读");
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // position is the one captured when the row was bound, and the
                                    // item is read from arrayList at that index.
                                    bundle.putString("id", arrayList.get(position).getId());
                                    readyGo(NewsDetailActivity.class, bundle);
                                    // The row's read count is raised by one locally and only that
                                    // row is redrawn, without refetching the list.
                                    arrayList.get(position).setShowcount(listBean.getShowcount() + 1);
                                    newsAdapter.notifyItemChanged(position);
                                }
                            });
                        }
                    };
                    newsRecyclerview.setAdapter(newsAdapter);
                } else {
                    newsAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String code, String message) {
                // For gesture-started loads only the indicators are closed; otherwise the loading
                // view gives way to the error view with a retry action.
                if (isRefresh) {
                    // A failed load-more leaves pageNum on the page that still has to be loaded.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isRefresh = true;
        pageNum++;
        getListNews();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        pageNum = 1;
        arrayList.clear();
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
        refreshLayout.resetNoMoreData();
        getBanner();
        getListNews();

    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getBanner();
                getListNews();
            }
        });

    }
}
