/*
 * Shows a paged list of a school's honor entries, where the school id comes from the launch extras
 * under "find_school_id". At startup the screen either shows a network-error view whose tap
 * retries, or schedules a first load behind the full loading view. getHonor asks for page pageNum
 * with 20 rows. Pull-to-refresh resets to page 1 and load-more moves one page ahead, and both set
 * isRefresh so the callbacks end the refresh layout's animations instead of hiding the loading
 * view. Rows build up in arrayList, which is handed whole to the adapter and indexed directly by
 * item clicks to open the detail screen.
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
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.HonorDetailActivity;
import com.telnevan.meschool.adapter.HonorListAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.SchoolHonorEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class HonorActivity extends BaseActivity implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener {

    /**
     * One-based page number that the next request asks for; onLoadmore raises it before fetching
     * and onError moves it back on failure.
     */
    private int pageNum = 1;
    /**
     * Page number held just before a pull-to-refresh, so a failed page-1 refetch can restore the
     * position the list had reached.
     */
    private int lastPageNum = 1;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.null_data)
    RelativeLayout nullData;
    private HonorListAdapter adapter;
    private String schoolId;
    /**
     * Set true by pull-to-refresh and load-more and not reset anywhere in this class; while true,
     * the callbacks finish the refresh layout's animations and report errors by toast instead of
     * using the full loading and error views.
     */
    private boolean isRefresh = false;
    /**
     * Rows shown so far, in page order; list positions map one-to-one onto this list, which
     * onItemClick relies on.
     */
    private List<SchoolHonorEntity.ListBean> arrayList = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras, schoolId stays null and is still passed to the request.
        if (extras != null) {
            schoolId = extras.getString("find_school_id");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // The refresh layout, which wraps the list, is the view handed to the base activity as the
        // loading target.
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("荣誉");
        adapter = new HonorListAdapter(mContext);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        listView.setOnItemClickListener(this);
        // While offline, nothing is fetched until a tap on the error view finds a connection; a
        // tap while still offline does nothing.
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
            if (refreshLayout != null) {
                // A zero delay runs the first load on a later turn of the main thread's message
                // queue, after this setup method has returned, rather than inside it.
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

    /**
     * 获取荣誉列表
     */
    private void getHonor() {
        // Requests page pageNum with the page size passed as the string "20".
        FindService.getSchoolHonorList(bindToLife(), pageNum, "20", schoolId, new NewAPIObserver<SchoolHonorEntity>() {
            @Override
            public void onSuccess(String returnCode, String msg, SchoolHonorEntity bean) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // A null list changes nothing, so both the rows and the empty-state view stay as
                // they were.
                List<SchoolHonorEntity.ListBean> list = bean.getList();
                if (null != list) {
                    // An empty page switches the footer to its no-more-data state, which blocks
                    // further load-more until onRefresh calls resetNoMoreData; for example, if
                    // page 3 returns no rows, arrayList is unchanged and the list stops growing.
                    if (list.size() == 0) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // Page 1 replaces the list instead of being appended to it.
                    if (pageNum == 1) {
                        arrayList.clear();
                    }
                    arrayList.addAll(list);
                    // The adapter always gets the whole accumulated list, not just the new page.
                    adapter.addRest(arrayList);
                    // The empty-state view appears only when nothing has been collected, for
                    // example when page 1 itself returns zero rows.
                    if (arrayList.size() == 0) {
                        nullData.setVisibility(View.VISIBLE);
                    } else {
                        nullData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String returnCode, String msg) {
                // Rolls the page counter back so the next attempt asks again for the same page.
                // For example, a load-more from page 2 raises pageNum to 3, and a failure sets it
                // back to 2. A refresh made while on page 4 sets lastPageNum to 4 and pageNum to
                // 1; since 1 is not above 1, a failure restores 4, matching the rows still on
                // screen.
                if (isRefresh) {
                    if (pageNum > 1) {
                        pageNum--;
                    } else {
                        pageNum = lastPageNum;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, msg);
                } else {
                    hideLoading();
                    showError(msg);
                }
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_honor;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances before the request, so a failure needs the rollback in onError.
        pageNum++;
        isRefresh = true;
        getHonor();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        lastPageNum = pageNum;
        // Remembers the current page first so a failed refresh can return to it, then restarts at
        // page 1 and re-enables load-more.
        pageNum = 1;
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        // The list is cleared when page 1 arrives, so rows stay in step with the adapter until then.
        getHonor();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes arrayList directly, and the chosen row goes to
        // HonorDetailActivity as the parcelable "honorBean".
        SchoolHonorEntity.ListBean honorBean = arrayList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("honorBean", honorBean);
        readyGo(HonorDetailActivity.class, bundle);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The retry shows the full loading view and asks again for the current pageNum.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getHonor();
            }
        });
    }
}
