/*
 * Shows a paged two-column grid of courses from FindService.getTeacherCourseSale. The first page
 * loads when the fragment first becomes visible, and pull-to-refresh and load-more extend it from
 * there. The listener callbacks set pageNum, isRefresh and isLoadmore before calling
 * getOnlineCourse. Its observer reads those flags to decide whether to stop the pull indicators or
 * hide the full loading view, and whether to replace or append to arrayListOnline. The adapter is
 * created on the first successful response and wraps arrayListOnline itself, so later responses
 * only mutate that list and notify. Tapping a card routes to a course detail page and bumps that
 * card's local read or play count.
 */
package com.telnevan.meschool.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.BigDecimalUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.TeacherCourseSearchActivity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SalesFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.null_data)
    RelativeLayout nullData;

    /**
     * Copied from the "position" argument in onFirstUserVisible; requests are only issued from the
     * first-visible path when it is 0.
     */
    private int tag;
    /**
     * One-based page to request; onLoadmore increments it before the call, and a failed load-more
     * rolls it back so the next attempt asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Together with isLoadmore this describes the in-flight request; both false means the initial
     * load or an error-view retry, which use the full loading view.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    private CommonAdapter courseAdapterOnline;

    /**
     * Backing list handed by reference to the adapter, so it must be cleared and appended in
     * place, never reassigned.
     */
    private List<HomeCourseEntity.ListBean> arrayListOnline = new ArrayList<>();

    /**
     * The id travels in the arguments Bundle under "position", where onFirstUserVisible reads it
     * back.
     */
    public static SalesFragment getInstance(int id, String name) {
        SalesFragment f = new SalesFragment();
        Bundle b = new Bundle();
        b.putInt("position", id);
        f.setArguments(b);
        f.setName(name);
        return f;
    }

    @OnClick(R.id.rl_search)
    void goSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("search_type", "1");
        bundle.putInt("courseType", 1);
        bundle.putString("salse", "salse");
        readyGo(TeacherCourseSearchActivity.class, bundle);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

        tag = getArguments().getInt("position");
        if (!NetUtils.isNetworkConnected(mContext)) {
            // Offline: the error view's click only requests data if connectivity has returned and
            // tag is 0; otherwise the tap does nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        if (tag == 0) {
                            getOnlineCourse();
                        }
                    }
                }
            });
        } else {
            // Loading needs the bound refresh layout; without it nothing is requested.
            if (refreshLayout != null) {
                // Posting with zero delay defers the loading view and request until the current
                // callback has returned.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //显示正在加载
                        showLoading("", true);
                        if (tag == 0) {
                            getOnlineCourse();
                        }
                    }
                }, 0);
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_sales;
    }

    @Override
    protected void initViewsAndEvents() {

        refreshLayout.setOnRefreshLoadmoreListener(this);
        // Two cards per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    private void getOnlineCourse() {
        FindService.getTeacherCourseSale(bindToLife(), pageNum, "", new NewAPIObserver<HomeCourseEntity>() {
            @Override
            public void onSuccess(String code, String message, HomeCourseEntity entity) {
                // Only pulls stop the refresh indicators; the initial or retry path showed the
                // full loading view instead and hides it here.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the end, so the footer stops offering load-more until
                // onRefresh resets it; e.g. page 3 returning 0 items leaves pageNum at 3.
                if (entity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // The old items are dropped only after a refresh succeeds, so a failed refresh
                // keeps them on screen.
                if (isRefresh) {
                    arrayListOnline.clear();
                }

                arrayListOnline.addAll(entity.getList());
                // The empty view reflects the accumulated list, e.g. a refresh returning no items
                // after earlier pages shows it.
                nullData.setVisibility(arrayListOnline.size() == 0 ? View.VISIBLE : View.GONE);
                if (courseAdapterOnline == null) {
                    courseAdapterOnline = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.item_course_find, arrayListOnline) {
                        @Override
                        protected void convert(ViewHolder holder, HomeCourseEntity.ListBean homeCourseEntity, int position) {
                            ImageView itemIcon = holder.getView(R.id.item_icon);
                            ImageView ivImage = holder.getView(R.id.iv_image);
                            TextView tvPlay = holder.getView(R.id.tv_play);
                            TextView tvLine = holder.getView(R.id.tv_line);
                            GlideUtils.loadRoundBanner(mContext, homeCourseEntity.getImg(), itemIcon, 7);
                            // The struck-through line price is hidden for free courses and shown
                            // for paid ones.
                            tvLine.setVisibility(homeCourseEntity.getIsFree() == 1 ? View.GONE : View.VISIBLE);
                            tvLine.setText("" + doubleTrans(homeCourseEntity.getLinePrice()));
                            tvLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
                            holder.setText(R.id.tv_title, homeCourseEntity.getTitle());
                            holder.setText(R.id.tv_info, homeCourseEntity.getLabel());

                            TextView tvFree = holder.getView(R.id.tv_free);
                            if (homeCourseEntity.getIsFree() == 1) {
                                tvFree.setText("免费");
                            } else {
                                // Free courses get a fixed label; paid ones show a purchased label
                                // if ordered, otherwise the price with a currency sign.
                                tvFree.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + doubleTrans(homeCourseEntity.getPrice()));
                            }
                            // courseType 1 uses showCount and the read icon; every other type uses
                            // playNum and the play icon.
                            tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1 ? homeCourseEntity.getShowCount() : homeCourseEntity.getPlayNum()));
                            ivImage.setImageResource(homeCourseEntity.getCourseType() == 1 ? R.mipmap.brand_course_read : R.mipmap.brand_course_play);

                            // Rebound on each bind, so the listener captures this bind's bean and
                            // position.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ARouter.getInstance().build("/course/detail")
                                            .withString("id", homeCourseEntity.getId() + "")
                                            .withInt("currentType", homeCourseEntity.getCourseType())
                                            .withString("sales_type", "sales")
                                            .navigation();
                                    // After navigating, the matching counter is incremented
                                    // locally and only that card is rebound, so it shows the new
                                    // count without a refetch.
                                    if (homeCourseEntity.getCourseType() == 1) {
                                        arrayListOnline.get(position).setShowCount(homeCourseEntity.getShowCount() + 1);
                                        courseAdapterOnline.notifyItemChanged(position);
                                    } else {
                                        arrayListOnline.get(position).setPlayNum(homeCourseEntity.getPlayNum() + 1);
                                        courseAdapterOnline.notifyItemChanged(position);
                                    }
                                }
                            });


                        }
                    };
                    recyclerView.setAdapter(courseAdapterOnline);
                } else {
                    courseAdapterOnline.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                // A failed pull-to-refresh or load-more keeps the list and just stops the
                // indicators; every other failure hides loading and shows the error view.
                if (isRefresh || isLoadmore) {
                    // Undo onLoadmore's increment, e.g. a failed load of page 3 returns pageNum to
                    // 2; the guard keeps it at least 1.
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
        // isRefresh is cleared so a successful response appends instead of clearing the list.
        isLoadmore = true;
        isRefresh = false;
        pageNum++;
        getOnlineCourse();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-enables load-more after an earlier empty page; the list itself is cleared only when
        // the new first page arrives.
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        pageNum = 1;
        getOnlineCourse();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both flags sends the retry through the full loading path, which
                // hideLoading or showError closes; pageNum is left as it was.
                isRefresh = false;
                isLoadmore = false;
                showLoading("", true);
                getOnlineCourse();
            }
        });
    }
}
