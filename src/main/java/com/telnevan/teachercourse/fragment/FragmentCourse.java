/*
 * Shows one of three course lists, chosen by the "type" argument, in a swipeable list inside a
 * pull-to-refresh layout, paging through CourseService.myCourseList 20 rows at a time.
 * initViewsAndEvents reads the type, builds the adapter and listeners, and resets paging. It then
 * either shows a network-error view or loads page 1 behind a loading view. Refresh clears the rows
 * and reloads page 1, load-more appends the next page, and the shared isRefresh flag tells the
 * callbacks of getCourse whether to stop the indicators or hide the loading view. Opening a course
 * stores its row in index, and a later event writes the played stop time into that row.
 */
package com.telnevan.teachercourse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.CourseListEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.activity.TeacherCourseDetailActivity;
import com.telnevan.teachercourse.presenter.CourseService;
import com.telnevan.teachercourse.utils.CourseTimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCourse extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.srv_list)
    SwipeRecyclerView rvList;
    /**
     * False for the initial load and for a retry from the error view; refresh and load-more set it
     * to true.
     */
    private boolean isRefresh = false;

    /**
     * Current page of this FragmentCourse instance. initViewsAndEvents resets it to 1.
     */
    private int pageNum = 1;
    private CommonAdapter adapter;
    /**
     * Values 1, 2 and 3 choose the status text in convert, and only 1 adds the swipe delete menu.
     * The default is overwritten from the arguments.
     */
    private int type = 1;
    /**
     * Request code passed to readyGoForResult when a course detail is opened.
     */
    private static final int INDEX = 1000;
    /**
     * Position of the last course opened. Event EVENT_COURSE_PLAYED_POSITION writes the returned
     * stop time into this row.
     */
    private int index;
    /**
     * Backing list of the adapter; onSuccess appends each fetched page to it.
     */
    private List<CourseListEntity.Course> list = new ArrayList<>();
    /**
     * Adapter position of the last row whose swipe menu was clicked.
     */
    private int position;

    /**
     * Returns a fragment with no arguments. A Bundle holding "type" must be set before its view is
     * created, because initViewsAndEvents reads it. A Bundle without that key gives type 0, which
     * shows no status text and no swipe menu.
     */
    public static FragmentCourse getInstance() {
        FragmentCourse fragmentCourse = new FragmentCourse();
        return fragmentCourse;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true lets onEventComming receive the played-position event.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event EVENT_COURSE_PLAYED_POSITION carries an Integer stop time. It is only applied when
        // the list is non-empty.
        if (eventCenter.getEventCode() == Constants.EVENT_COURSE_PLAYED_POSITION) {
            // The stop time goes to whichever row is at index at that moment.
            int stopTime = (Integer) eventCenter.getData();
            if (list != null && list.size() > 0) {
                list.get(index).setLastPlayTime(String.valueOf(stopTime));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Type is read before initRV, because initRV uses it to decide whether to add the swipe
        // menu.
        type = getArguments().getInt("type");
        initRV();
        initListener();
        // Resets paging and rows because this instance may still hold the page and rows of an
        // earlier view.
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh = false;
        if (!NetUtils.isNetworkConnected(mContext)) {
            // The retry click reloads only once a connection exists; otherwise the error view
            // stays.
            toggleNetworkError(true, v -> {
                if (NetUtils.isNetworkConnected(mContext)) {
                    getCourse();
                }
            });
            return;
        }
        if (refreshLayout != null) {
            // The zero-delay post runs showLoading and the first request as a later main-thread
            // message.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading("", true);
                    getCourse();
                }
            }, 0);
        }
    }

    private void initListener() {
        // The lambda parameter shadows the field. resetNoMoreData enables load-more again after an
        // earlier last page.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            pageNum = 1;
            isRefresh = true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();
            getCourse();
        });
        refreshLayout.setOnLoadmoreListener((refreshLayout) -> {
            // The page is raised before the request, and onError steps it back if this load-more
            // fails.
            pageNum++;
            isRefresh = true;
            getCourse();
        });
    }

    private void initRV() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<CourseListEntity.Course>(mContext, R.layout.item_course_list, list) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseListEntity.Course o, int i) {
                ImageView ivIcon = viewHolder.getView(R.id.iv_icon);
                // Images are drawn with corners rounded by 10 pixels.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                Glide.with(mContext).load(o.getImg()).apply(options).into(ivIcon);
                viewHolder.setText(R.id.tv_title, o.getTitle());
                viewHolder.setText(R.id.tv_author, o.getLabel());
                if (type == 1) {
                    // lastPlayTime is a string. If it is missing or not numeric, the exception is
                    // caught and the text is cleared.
                    try {
                        viewHolder.setText(R.id.tv, "上次播放到" + CourseTimeUtils.getTime(Integer.valueOf(o.getLastPlayTime())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        viewHolder.setText(R.id.tv, "");
                    }
                } else if (type == 2) {

                } else if (type == 3) {
                    // For type 3, a purchased course (isOrdered 1) shows a fixed label, and any
                    // other course shows its price after a yen sign.
                    if (o.getIsOrdered() == 1) {
                        viewHolder.setText(R.id.tv, "已购买");
                    } else {
                        viewHolder.setText(R.id.tv, "¥" + o.getPrice());
                    }
                }
            }
        };
        rvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows with publishStatus 0 open; any other status shows a toast and leaves
                // index unchanged.
                if (list.get(position).getPublishStatus() == 0) {
                    index = position;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(list.get(position).getId()));
                    bundle.putInt("currentType", list.get(position).getCourseType());
                    // The detail screen gets the id as a string and the course type, and it is
                    // started with the INDEX request code.
                    readyGoForResult(TeacherCourseDetailActivity.class, INDEX, bundle);
                } else {
                    ToastUtils.showToast(mContext, "该课程已下架");
                }

            }
        });
        // Only the type 1 list gets the swipe delete menu and its click handler.
        if (type == 1) {
            rvList.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
                SwipeMenuItem menuItem = new SwipeMenuItem(mContext)
                        .setBackground(android.R.color.holo_red_dark)
                        .setText("删除")
                        .setImage(R.mipmap.ic_cut)
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dimen_70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(menuItem);
            });
            rvList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                    position = adapterPosition;
                    // The request uses the play-record id of the row, not the course id. The list
                    // is reloaded only after the server reports success.
                    deleteCourse(list.get(position).getPlayRecordId());
                    menuBridge.closeMenu();
                }
            });

        }
        rvList.setAdapter(adapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mycourse_list;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    private void getCourse() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // The page size is sent as the string "20", and onSuccess compares against the same 20
        // through Integer.decode.
        map.put("pageSize", "20");
        map.put("type", type);
        map.put("userId", APIManager.getUserId());
        // If the client is neither parent nor teacher, userFlag is left out of the request.
        if (IdentityManager.isParentClient()) {
            //设置为1为家长端
            map.put("userFlag", 1);
        } else if (IdentityManager.isTeacherClient()) {
            //设置为2为教师端
            map.put("userFlag", 2);
        }
        CourseService.myCourseList(bindToLifecycle(), map, new NewAPIObserver<CourseListEntity>() {
            @Override
            public void onSuccess(String code, String msg, CourseListEntity courseListEntity) {
                if (isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                // A full page, such as 20 rows, keeps load-more enabled. A short page, such as 13
                // rows, or a null result marks the list as having no more data.
                if (courseListEntity == null || courseListEntity.getList().size() < Integer.decode("20")) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (courseListEntity != null) {
                    // Rows are appended. Refresh clears the list beforehand, so page 1 replaces
                    // the old rows instead of adding to them.
                    list.addAll(courseListEntity.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                // During refresh or load-more, an error stops the indicators and steps a failed
                // load-more page back. The error view appears only on the initial load.
                if (isRefresh) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                    showError(msg);
                }
            }

        });
    }

    //删除播放记录
    private void deleteCourse(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        CourseService.deleteCoursePlayRecord(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // autoRefresh starts the refresh listener, which clears the rows and reloads page
                // 1 without the deleted record.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
            }

        });
    }


    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Retry returns to initial-load mode at page 1, so the reload goes through the loading
        // view and its failure shows this error view again.
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getCourse();
            }
        });
    }
}
