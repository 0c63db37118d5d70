/*
 * Shows a paged list of teachers for the school whose id arrives in the "find_school_id" extra,
 * and opens a detail screen when a row is tapped. initViewsAndEvents starts the first fetch behind
 * the loading overlay, or shows a network error view whose click fetches again. getTeacher
 * requests page pageNum, appends that page to arrayList and gives the whole accumulated list to a
 * new adapter. Pull-to-refresh resets pageNum to 1 and clears arrayList, while load-more advances
 * pageNum. isRefresh tells the shared callbacks whether to close the refresh layout's indicators
 * or hide the loading overlay.
 */
package com.telnevan.meschool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.TeacherAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.TeacherEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SchoolTeacherActivity extends BaseActivity implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    /**
     * Stays null when no extras or no "find_school_id" key arrive, and is passed to the request as
     * is.
     */
    private String schoolId;
    /**
     * One-based page index: onRefresh sets it to 1 and onLoadmore adds one before each fetch.
     */
    private int pageNum = 1;

    /**
     * Starts false, so the first load hides the loading overlay instead of closing refresh
     * indicators.
     */
    private boolean isRefresh = false;
    /**
     * Rows from every page fetched since the last refresh, in order; onItemClick indexes it by
     * list position.
     */
    private List<TeacherEntity.ListBean> arrayList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            schoolId = extras.getString("find_school_id");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("名师简介");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        listView.setOnItemClickListener(this);
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // A zero delay still defers the overlay and the first fetch to a later message on
                // the UI thread, after initViewsAndEvents has returned.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getTeacher();
                    }
                }, 0);
            }
        } else {
            // When offline at start, the click refetches only if a connection exists by then, and
            // this path shows no loading overlay first.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getTeacher();
                    }
                }
            });
        }
    }

    private void getTeacher() {
        // A new adapter is set on every fetch; because arrayList holds all pages, it is handed the
        // full accumulated list each time.
        final TeacherAdapter teacherAdapter = new TeacherAdapter(mContext);
        listView.setAdapter(teacherAdapter);
        // Page size is sent as the string "20"; schoolId may be null.
        FindService.getSchoolTeacherList(bindToLife(), pageNum, "20", schoolId, new NewAPIObserver<TeacherEntity>() {
            @Override
            public void onSuccess(String code, String message, TeacherEntity entity) {
                // A pull or load-more sets isRefresh; the error retry clears it, since it shows the
                // loading overlay instead.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                List<TeacherEntity.ListBean> array = entity.getList();
                // A null list adds nothing and leaves the empty-state view as it was.
                if (array != null) {
                    if (array.size() == 0) {
                        // An empty page switches the footer to no-more-data; for example, if page
                        // 3 returns 0 rows, arrayList keeps pages 1 and 2 and onRefresh later
                        // undoes this with resetNoMoreData.
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    arrayList.addAll(array);
                    teacherAdapter.addRest(arrayList);
                    // The empty-state view depends on all pages, not just this one: it appears
                    // only when page 1 came back empty.
                    if (arrayList.size() == 0) {
                        nullData.setVisibility(View.VISIBLE);
                    } else {
                        nullData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // On failure the error view is shown; its retry requests the same pageNum again.
                showError(message);
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNum is left unchanged, so a failed load-more of page 4 retries page 4.
                isRefresh = false;
                showLoading("", true);
                getTeacher();
            }
        });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: after the first load pageNum is 1, so the first load-more requests page 2.
        pageNum = pageNum + 1;
        isRefresh = true;
        getTeacher();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Clearing the no-more-data state and arrayList before the fetch makes page 1 replace the
        // old rows rather than being appended to them.
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        arrayList.clear();
        getTeacher();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes arrayList, and the id is turned into a string by concatenation for
        // the detail screen's "find_teacher_id" extra.
        bundle.putString("find_teacher_id", arrayList.get(position).getId() + "");
        readyGo(SchoolTeacherDetailActivity.class, bundle);
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
