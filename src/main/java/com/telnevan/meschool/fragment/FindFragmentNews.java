/*
 * Builds a discovery screen with three sections, each filled from its own FindService request: a
 * banner carousel, a news list and a paged two-column course grid. The first visible load,
 * pull-to-refresh and the error retry each call getBanner, getListNews and initCourse together.
 * Load-more calls only initCourse, to fetch the next course page. The calls share pageNum, which
 * picks the course page, and courseList, which gathers the pages behind one adapter. They also
 * share isRefresh, which decides whether a response closes the refresh or load-more indicators or
 * hides the full loading view. Tapping a news or course item opens its detail screen and raises
 * that item's shown read or play count on the spot.
 */
package com.telnevan.meschool.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.NewsActivity;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.activity.TeacherCourseActivity;
import com.telnevan.meschool.activity.TeacherCourseDetailActivity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.NoEndDividerItemDecoration;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.been.NewsEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FindFragmentNews extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.banner_content)
    BGABanner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.news_recyclerview)
    RecyclerView newsRecyclerview;
    @BindView(R.id.course_recyclerview)
    RecyclerView courseRecyclerview;

    /**
     * newsAdapter is rebuilt on every news response, while courseAdapter is created once and then
     * reused over courseList.
     */
    private CommonAdapter newsAdapter;
    private CommonAdapter courseAdapter;
    /**
     * Course page number, starting at 1. Load-more raises it, refresh resets it to 1, and a failed
     * course request takes the raise back.
     */
    private int pageNum = 1;
    /**
     * Set true by refresh or load-more and set back to false only by the retry in showError. While
     * it is true, responses close the refresh layout instead of calling hideLoading.
     */
    private boolean isRefresh = false;

    /**
     * Holds the divider added by the last news response, so the next response can remove it before
     * adding its own. Without this, each reload would stack one more divider under every row.
     */
    private RecyclerView.ItemDecoration newsDecoration;

    /**
     * Backing list of courseAdapter. Pages are appended to it, and only onRefresh clears it.
     */
    private List<HomeCourseEntity.ListBean> courseList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find_new;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {

        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // With no network, the error view's click retries all three requests only if a connection
        // exists by then. That retry path does not show the loading view.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // A delay of 0 still queues the Runnable, so the loading view and the requests
                // start after the current main-thread work has finished.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getBanner();
                        getListNews();
                        initCourse();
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
                        initCourse();
                    }
                }
            });
        }
    }

    /**
     * Only the course grid pages. Banner and news are not reloaded, and initCourse appends the new
     * page to courseList.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum++;
        initCourse();
    }

    /**
     * courseList is cleared and the adapter notified before the requests go out, so old pages
     * vanish at once. resetNoMoreData turns load-more back on after an empty page had switched it
     * off.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum = 1;
        courseList.clear();
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        this.refreshLayout.resetNoMoreData();
        getBanner();
        getListNews();
        initCourse();
    }

    /**
     * 轮播图
     */
    private void getBanner() {
        FindService.getBanner(bindToLife(), "1", new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(String status, String message, final List<BannerEntity> bannerEntity) {
                // Each banner slot loads its image URL into its ImageView through GlideUtils.
                banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String imgUrl, int position) {
                        GlideUtils.loadBanner(mContext, imgUrl, itemView, 7);
                    }
                });

                List<String> img = new ArrayList<>();

                // The URLs keep the order of bannerEntity, so a clicked position indexes straight
                // back into bannerEntity.
                for (int i = 0; i < bannerEntity.size(); i++) {
                    img.add(bannerEntity.get(i).getImgUrl());
                }
                banner.setData(img, null);//添加数据
                banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, final int position) {

                        // An empty link URL makes the click do nothing. For linkType 0 the URL is
                        // parsed as a route for ARouter; any other linkType opens the URL in
                        // BaseWebActivity with the bottom bar hidden.
                        int linkType = bannerEntity.get(position).getLinkType();
                        if (!TextUtils.isEmpty(bannerEntity.get(position).getLinkUrl())) {
                            if (linkType == 0) {
                                Uri url = Uri.parse(bannerEntity.get(position).getLinkUrl());

                                ARouter.getInstance().build(url).navigation();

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
            public void onError(String status, String message) {

            }
        });

    }

    /**
     * 新闻列表
     */
    private void getListNews() {
        FindService.getNewsHome(bindToLife(),
                "1",
                "3",
                "",
                "",
                "",
                new NewAPIObserver<NewsEntity>() {
                    @Override
                    public void onSuccess(String status, String message, final NewsEntity newsEntity) {
                        // On success and on error alike, refresh mode only closes the
                        // pull-to-refresh indicator; otherwise the full loading view is hidden.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            hideLoading();
                        }

                        final List beanList = newsEntity.getList().getList();

                        // The layout manager, divider and adapter are all replaced on every
                        // response, so the list shows only the latest result.
                        newsRecyclerview.setLayoutManager(
                                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        NoEndDividerItemDecoration decoration = new NoEndDividerItemDecoration(
                                mContext, LinearLayoutManager.VERTICAL);
                        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color));
                        if (newsDecoration != null) {
                            newsRecyclerview.removeItemDecoration(newsDecoration);
                        }
                        newsDecoration = decoration;
                        newsRecyclerview.addItemDecoration(decoration);
                        newsAdapter = new CommonAdapter<NewsEntity.ListBeanX.ListBean>(mContext, R.layout.item_news_two, beanList) {
                            @Override
                            protected void convert(ViewHolder holder, final NewsEntity.ListBeanX.ListBean newsBean, final int position) {
                                ImageView imageView = holder.getView(R.id.icon);

                                // Only the first picture is shown. An empty or null list leaves
                                // the ImageView untouched.
                                if (newsBean.getPicList() != null && newsBean.getPicList().size() > 0) {
                                    GlideUtils.loadRoundBanner(mContext, newsBean.getPicList().get(0), imageView, 7);
                                }

                                holder.setText(R.id.tv_content, newsBean.getTitle());
                                holder.setText(R.id.tv_time_or_read, newsBean.getPublishtime() + "　|　" + newsBean.getShowcount() + "已读");

                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Bundle bundle = new Bundle();
                                        // The detail id is read from the response at the bound
                                        // position, not from newsBean.
                                        bundle.putString("id", newsEntity.getList().getList().get(position).getId());
                                        readyGo(NewsDetailActivity.class, bundle);
                                        ((NewsEntity.ListBeanX.ListBean)beanList.get(position)).setShowcount(newsBean.getShowcount()+1);
                                        // The row's read count in beanList has just been raised by
                                        // one, so redrawing this row shows, for example, 12
                                        // becoming 13 without a new request.
                                        newsAdapter.notifyItemChanged(position);
                                    }
                                });
                            }
                        };
                        newsRecyclerview.setAdapter(newsAdapter);

                    }

                    @Override
                    public void onError(String status, String message) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * 名师课程
     */
    private void initCourse() {

        // Two columns. The layout manager is set again before every page request.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        courseRecyclerview.setLayoutManager(layoutManager);
        FindService.getTeacherCourse(bindToLife(), pageNum, "", "", "", 1, new NewAPIObserver<HomeCourseEntity>() {
            @Override
            public void onSuccess(String status, String message, HomeCourseEntity homeCourseEntity) {
                // One method serves both refresh and load-more, so in refresh mode both indicators
                // are closed.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }

                // An empty page marks the end of the data and stops load-more until onRefresh
                // calls resetNoMoreData. The empty list is still appended, which changes nothing.
                if (homeCourseEntity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                courseList.addAll(homeCourseEntity.getList());

                // The first response creates the adapter over courseList. Later responses only
                // notify, because the same list object has grown in place.
                if (courseAdapter == null) {
                    courseAdapter = new CommonAdapter<HomeCourseEntity.ListBean>(mContext,
                            R.layout.home_item_course, courseList) {
                        @Override
                        protected void convert(ViewHolder holder, final HomeCourseEntity.ListBean training, final int position) {

                            ImageView courseImage = (ImageView) holder.getView(R.id.item_icon);
                            ImageView courseShade = (ImageView) holder.getView(R.id.iv_shade);
                            GlideUtils.loadRoundBanner(mContext, training.getImg(), courseImage, 7);
                            GlideUtils.loadRoundBanner(mContext, "", courseShade, 7);
                            // Concatenating with "" turns the value into the text that setText
                            // takes.
                            holder.setText(R.id.tv_play, training.getPlayNum() + "");
                            holder.setText(R.id.tv_title, training.getTitle() + "");
                            TextView tvFree = holder.getView(R.id.tv_free);
                            // The free label shows only when getIsFree equals 1. Both branches set
                            // visibility because holders are recycled between rows.
                            if (1 == training.getIsFree()) {
                                tvFree.setVisibility(View.VISIBLE);
                            } else {
                                tvFree.setVisibility(View.GONE);
                            }

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", training.getId());
                                    readyGo(TeacherCourseDetailActivity.class, bundle);
                                    // Raises the play count locally, for example 40 becomes 41,
                                    // then redraws only that cell.
                                    courseList.get(position).setPlayNum(training.getPlayNum()+1);
                                    courseAdapter.notifyItemChanged(position);
                                }
                            });
                        }
                    };
                    courseRecyclerview.setAdapter(courseAdapter);
                } else {

                    courseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String status, String message) {
                // Takes back the raise made by onLoadmore, so the next load-more asks for the same
                // page again. For example, a failed page 3 returns pageNum to 2; it never drops
                // below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
            }
        });

    }

    /**
     * On top of the base error handling, this shows a retry view. Retry clears isRefresh, so the
     * responses hide the loading view that it shows, and then reloads all three sections.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        this.toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                showLoading("", true);
                getBanner();
                getListNews();
                initCourse();
            }
        });
    }

    /**
     * The news section's "more" link opens the full news list.
     */
    @OnClick(R.id.news_more)
    void toNewsMore() {
        readyGo(NewsActivity.class);
    }

    /**
     * The course section's "more" link opens the full course list.
     */
    @OnClick(R.id.tv_more)
    void toCourseMore() {
        readyGo(TeacherCourseActivity.class);
    }
}
