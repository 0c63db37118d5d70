/*
 * Shows one teacher's courses in a two-column grid, with pull-to-refresh and paged load-more. On
 * first visibility it reads the teacher id and course type from its arguments and loads page 1, or
 * shows a network-error view whose retry loads only once the device is connected. getCourse sends
 * one of two FindService requests, chosen by courseType, and both success handlers merge the page
 * into courseList, which the adapter also holds. The fields pageNum, isRefresh, isLoadmore and
 * isSetRefres are shared by every entry point: the gestures, setRefresdSubject and the error-view
 * retry. These fields decide which indicator to stop, whether to clear the list and whether a
 * failed page is rolled back.
 */
package com.telnevan.meschool.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.BigDecimalUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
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

public class TeacherCourseFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    /**
     * 1-based page sent with each request. Load-more increments it, a failed load-more decrements
     * it, and refresh, a filter change and an error retry reset it to 1.
     */
    private int pageNum = 1;
    /**
     * onRefresh sets this without clearing isLoadmore, so after any load-more both flags can be
     * true. Both callbacks then treat the response as a refresh: they clear the list first and
     * never roll back pageNum.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    /**
     * Passed by reference to the adapter when it is created, so every change to this list must be
     * followed by a notify call on the adapter.
     */
    private List<HomeCourseEntity.ListBean> courseList = new ArrayList<>();
    private List<HomeCourseEntity> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Read from the "position" argument; sent as a string in both requests.
     */
    private int id;
    /**
     * A value of 1 selects the filtered request and the line-price/price fields; any other value
     * selects the plain request, original/present prices and the offline detail route.
     */
    private int courseType;

    /**
     * 传递老师的id给fragment
     */
    public static TeacherCourseFragment getInstance(int id, String name,int courseType) {
        TeacherCourseFragment sf = new TeacherCourseFragment();
        Bundle b = new Bundle();
        // The id is stored under the key "position" and read back under the same key in
        // onFirstUserVisible; the name is not put in the bundle but is handed to setName.
        b.putInt("position", id);
        b.putInt("courseType",courseType);
        sf.setArguments(b);
        sf.setName(name);
        return sf;
    }

    @Override
    protected void onFirstUserVisible() {
        // id is read from the arguments only here, so requests made before the first visible
        // moment carry 0 as the teacher id.
        id = getArguments().getInt("position");
        courseType = getArguments().getInt("courseType");
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // A zero delay still defers the work to the next message-loop turn, so the loading
                // overlay and the request start after the current pass; the null check guards a
                // view that is not yet bound.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getCourse();
                    }
                }, 0);

            }
        } else {
            // No showLoading on this retry; because both mode flags are false, the success path
            // still calls hideLoading.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getCourse();
                    }
                }
            });
        }
    }


    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        // The loading, error and network-error overlays from the base class are placed over the
        // refresh layout.
        return refreshLayout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false keeps the fragment off the event bus, so onEventComming is never fed.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.course_fragment_teacher;
    }

    @Override
    protected void initViewsAndEvents() {
        // courseType is needed here already because the adapter may be built before
        // onFirstUserVisible runs.
        courseType = getArguments().getInt("courseType");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum is advanced before the request; onError takes it back if this load fails.
        isLoadmore = true;
        isRefresh = false;
        pageNum++;
        getCourse();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data state set by an earlier empty page, so load-more works again
        // after a refresh.
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        pageNum = 1;
        getCourse();
    }

    /**
     * Filter ids sent only by the courseType 1 request; an empty string means no filter.
     */
    public String oneGradeTypeId = "";
    public String twoGradeTypeId = "";
    public String oneCourseTypeId = "";

    /**
     * Applies new filters and reloads from page 1. Zero maps to an empty string: (3, 0, 5, "x")
     * gives "3", "", "5". It shows no loading overlay itself, but setting isSetRefres makes later
     * gesture callbacks hide the overlay and show the error view on failure.
     */
    public void setRefresdSubject(int oneGradeTypeId, int twoGradeTypeId, int oneCourseTypeId, String priceOrder) {
        this.oneGradeTypeId = oneGradeTypeId == 0 ? "" : oneGradeTypeId + "";
        this.twoGradeTypeId = twoGradeTypeId == 0 ? "" : twoGradeTypeId + "";
        this.oneCourseTypeId = oneCourseTypeId == 0 ? "" : oneCourseTypeId + "";
        this.priceOrder = priceOrder;
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        isSetRefres = true;
        pageNum = 1;
        getCourse();
    }

    /**
     * Sort order passed only by the courseType 1 request.
     */
    public String priceOrder = "";
    private boolean isSetRefres = false;

    /**
     * Both branches handle the response the same way; they differ only in the service call, and
     * the courseType 1 call also carries the three filter ids and priceOrder.
     */
    private void getCourse() {
        if (courseType == 1) {
            FindService.getTeacherFXJCourse(bindToLife(), pageNum, "", id + "", "", courseType, oneGradeTypeId, twoGradeTypeId, oneCourseTypeId, priceOrder, new NewAPIObserver<HomeCourseEntity>() {
                @Override
                public void onSuccess(String errcode, String errmsg, HomeCourseEntity homeCourseEntitys) {
                    // When neither flag is set (initial load or error retry), the loading overlay
                    // is always hidden. Gesture loads only stop their indicators, unless a filter
                    // change has set isSetRefres.
                    if (isRefresh || isLoadmore) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (isSetRefres) {
                            hideLoading();
                        }
                    } else {
                        hideLoading();
                    }
                    // An empty page turns off load-more. For example, if page 3 comes back empty,
                    // no further pages are asked for until onRefresh or setRefresdSubject calls
                    // resetNoMoreData.
                    if (homeCourseEntitys.getList().size() == 0) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // A refresh replaces the list with page 1; a load-more appends to it.
                    if (isRefresh) {
                        courseList.clear();
                    }
                    courseList.addAll(homeCourseEntitys.getList());
                    // The empty-state view depends on the merged list, not on this page, so an
                    // empty later page keeps the earlier items shown.
                    nullData.setVisibility(courseList.size() == 0 ? View.VISIBLE : View.GONE);
                    // The adapter is created only once, around courseList; after that, changes to
                    // the list are shown through notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.item_course_find, courseList) {
                            @Override
                            protected void convert(ViewHolder viewHolder, HomeCourseEntity.ListBean homeCourseEntity, int position) {
                                ImageView imageView = viewHolder.getView(R.id.item_icon);
                                ImageView ivImage = viewHolder.getView(R.id.iv_image);
                                TextView tvPlay = viewHolder.getView(R.id.tv_play);
                                TextView tvInfo = viewHolder.getView(R.id.tv_info);
                                LinearLayout llNum = viewHolder.getView(R.id.ll_num);
                                // The fragment's courseType controls layout and pricing here,
                                // while the item's own getCourseType below chooses between show
                                // count and play count and picks the icon.
                                llNum.setVisibility(courseType == 1 ? View.VISIBLE : View.GONE);
                                TextView tvLine = viewHolder.getView(R.id.tv_line);
                                if (courseType == 1) {
                                    tvLine.setText("" + BaseFragment.doubleTrans(homeCourseEntity.getLinePrice()));
                                }else {
                                    tvLine.setText("" + BaseFragment.doubleTrans(homeCourseEntity.getOriginalPrice()));  //分享课（1 -- 分销课 2 -- 分享课 ）

                                }
                                // setFlags replaces all paint flags, so anti-aliasing is listed
                                // again next to the strike-through.
                                tvLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                tvLine.setVisibility(homeCourseEntity.getIsFree() == 1 ? View.GONE : View.VISIBLE);
                                if (courseType == 1) {
                                    GlideUtils.loadRoundBanner(mContext, homeCourseEntity.getImg(), imageView, 7);
                                } else {
                                    // For other types the first entry of imgList is the cover;
                                    // when the list is null or empty, no load is started.
                                    if (homeCourseEntity.getImgList() != null && !homeCourseEntity.getImgList().isEmpty()) {
                                        GlideUtils.loadRoundBanner(mContext, homeCourseEntity.getImgList().get(0), imageView, 7);
                                    }
                                }
                                viewHolder.setText(R.id.tv_title, homeCourseEntity.getTitle());
                                if (!TextUtils.isEmpty(homeCourseEntity.getLabel())) {
                                    tvInfo.setText(homeCourseEntity.getLabel());
                                } else {
                                    // Setting an explicit empty string clears a label left behind
                                    // by a recycled holder.
                                    tvInfo.setText("");
                                }
                                TextView tvPrice = viewHolder.getView(R.id.tv_free);
                                // Order of precedence: free, then already ordered, then a "¥"
                                // price. For example, isFree 0 and isOrdered 0 with a price of 9.9
                                // shows "¥" followed by doubleTrans of 9.9.
                                if (homeCourseEntity.getIsFree() == 1) {
                                    tvPrice.setText("免费");
                                } else {
                                    if (courseType == 1) {
                                        tvPrice.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + BaseFragment.doubleTrans(homeCourseEntity.getPrice()));
                                    }else {
                                        tvPrice.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + BaseFragment.doubleTrans(homeCourseEntity.getPresentPrice()));

                                    }
                                }

                                // An item of course type 1 shows its show count with the read
                                // icon; any other item shows its play count with the play icon.
                                tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1 ? homeCourseEntity.getShowCount() : homeCourseEntity.getPlayNum()));
                                ivImage.setImageResource(homeCourseEntity.getCourseType() == 1 ? R.mipmap.brand_course_read : R.mipmap.brand_course_play);
                                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (courseType == 1) {
                                            // After navigating, the counter in the list is raised
                                            // by one and only that row is redrawn, so the count
                                            // reflects the visit without a new request; position
                                            // is the one captured when the row was bound.
                                            ARouter.getInstance().build("/course/detail").withString("id", homeCourseEntity.getId() + "").withInt("currentType", homeCourseEntity.getCourseType()).navigation();
                                            if (homeCourseEntity.getCourseType() == 1) {
                                                courseList.get(position).setShowCount(homeCourseEntity.getShowCount() + 1);
                                                adapter.notifyItemChanged(position);
                                            } else {
                                                courseList.get(position).setPlayNum(homeCourseEntity.getPlayNum() + 1);
                                                adapter.notifyItemChanged(position);
                                            }
                                        }else {
                                            // The offline detail route receives the id as an int,
                                            // while the course detail route receives it as a
                                            // string.
                                            ARouter.getInstance().build("/offline/course/detail").withInt("id", homeCourseEntity.getId()).navigation();

                                        }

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
                public void onError(String errcode, String errmsg) {
                    // Only a pure load-more rolls back: page 2 advanced to 3 and failed goes back
                    // to 2, so the next load-more asks for page 3 again.
                    if (isLoadmore && !isRefresh) {
                        pageNum--;
                    }
                    // Gesture failures show a toast and keep the current list; only the initial
                    // load, or a gesture after a filter change, switches to the error view.
                    if (isRefresh || isLoadmore) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        ToastUtils.errorToast(mContext, errmsg);

                        if (isSetRefres) {
                            hideLoading();
                            showError(errmsg);
                        }
                    } else {
                        hideLoading();
                        showError(errmsg);
                    }
                }
            });

        }else {
            // Uses the same handling as the courseType 1 branch, but without the filter ids or
            // priceOrder.
            FindService.getTeacherCourse(bindToLife(), pageNum, "", id + "", "", courseType, new NewAPIObserver<HomeCourseEntity>() {
            @Override
            public void onSuccess(String errcode, String errmsg, HomeCourseEntity homeCourseEntitys) {
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (isSetRefres) {
                        hideLoading();
                    }
                } else {
                    hideLoading();
                }
                // An empty page ends load-more here too, until resetNoMoreData is called.
                if (homeCourseEntitys.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (isRefresh) {
                    courseList.clear();
                }
                courseList.addAll(homeCourseEntitys.getList());
                nullData.setVisibility(courseList.size() == 0 ? View.VISIBLE : View.GONE);
                if (adapter == null) {
                    adapter = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.item_course_find, courseList) {
                        @Override
                        protected void convert(ViewHolder viewHolder, HomeCourseEntity.ListBean homeCourseEntity, int position) {
                            ImageView imageView = viewHolder.getView(R.id.item_icon);
                            ImageView ivImage = viewHolder.getView(R.id.iv_image);
                            TextView tvPlay = viewHolder.getView(R.id.tv_play);
                            TextView tvInfo = viewHolder.getView(R.id.tv_info);
                            LinearLayout llNum = viewHolder.getView(R.id.ll_num);
                            llNum.setVisibility(courseType == 1 ? View.VISIBLE : View.GONE);
                            TextView tvLine = viewHolder.getView(R.id.tv_line);
                            if (courseType == 1) {
                                tvLine.setText("" + BaseFragment.doubleTrans(homeCourseEntity.getLinePrice()));
                            }else {
                                tvLine.setText("" + BaseFragment.doubleTrans(homeCourseEntity.getOriginalPrice()));  //分享课（1 -- 分销课 2 -- 分享课 ）

                            }
                            tvLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            tvLine.setVisibility(homeCourseEntity.getIsFree() == 1 ? View.GONE : View.VISIBLE);
                            if (courseType == 1) {
                                GlideUtils.loadRoundBanner(mContext, homeCourseEntity.getImg(), imageView, 7);
                            } else {
                                if (homeCourseEntity.getImgList() != null && !homeCourseEntity.getImgList().isEmpty()) {
                                    GlideUtils.loadRoundBanner(mContext, homeCourseEntity.getImgList().get(0), imageView, 7);
                                }
                            }
                            viewHolder.setText(R.id.tv_title, homeCourseEntity.getTitle());
                            if (!TextUtils.isEmpty(homeCourseEntity.getLabel())) {
                                tvInfo.setText(homeCourseEntity.getLabel());
                            } else {
                                tvInfo.setText("");
                            }
                            TextView tvPrice = viewHolder.getView(R.id.tv_free);
                            if (homeCourseEntity.getIsFree() == 1) {
                                tvPrice.setText("免费");
                            } else {
                                if (courseType == 1) {
                                    tvPrice.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + BaseFragment.doubleTrans(homeCourseEntity.getPrice()));
                                }else {
                                    tvPrice.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + BaseFragment.doubleTrans(homeCourseEntity.getPresentPrice()));

                                }
                            }

                            tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1 ? homeCourseEntity.getShowCount() : homeCourseEntity.getPlayNum()));
                            ivImage.setImageResource(homeCourseEntity.getCourseType() == 1 ? R.mipmap.brand_course_read : R.mipmap.brand_course_play);
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (courseType == 1) {
                                        ARouter.getInstance().build("/course/detail").withString("id", homeCourseEntity.getId() + "").withInt("currentType", homeCourseEntity.getCourseType()).navigation();
                                        if (homeCourseEntity.getCourseType() == 1) {
                                            courseList.get(position).setShowCount(homeCourseEntity.getShowCount() + 1);
                                            adapter.notifyItemChanged(position);
                                        } else {
                                            courseList.get(position).setPlayNum(homeCourseEntity.getPlayNum() + 1);
                                            adapter.notifyItemChanged(position);
                                        }
                                    }else {
                                        ARouter.getInstance().build("/offline/course/detail").withInt("id", homeCourseEntity.getId()).navigation();

                                    }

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
            public void onError(String errcode, String errmsg) {
                // The rollback rule is the same as in the courseType 1 branch.
                if (isLoadmore && !isRefresh) {
                    pageNum--;
                }
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, errmsg);

                    if (isSetRefres) {
                        hideLoading();
                        showError(errmsg);
                    }
                } else {
                    hideLoading();
                    showError(errmsg);
                }
            }
        });}

    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        toggleShowError(true, errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                isLoadmore = false;
                pageNum = 1;
                courseList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showLoading("", true);
                getCourse();
            }
        });
    }
}
