/*
 * Shows a paged grid of school or brand entries from FindService.getSchoolOrBrandList, filtered by
 * province and city from preferences. The first page loads when the fragment first becomes
 * visible. The "position" argument picks the list kind: 0 maps to tag 1, anything else to 2. Each
 * response is appended to arrayList, and the whole list is handed to SchoolAdapter.addRest.
 * Tapping an entry opens SchoolOrBrandActivity with that entry's id. A single isRefresh flag
 * covers both pull-to-refresh and load-more, and decides whether a response stops the pull
 * indicators or hides the loading view.
 */
package com.telnevan.meschool.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.baidu.location.LocationClient;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.SchoolOrBrandActivity;
import com.telnevan.meschool.adapter.SchoolAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.SchoolOrBrandEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SchoolFragment extends BaseFragment implements AdapterView.OnItemClickListener,OnRefreshLoadmoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.gridView)
    GridView gridView;


    private int tag;
    private int pageNum=1;
    private boolean isRefresh=false;
    private SchoolAdapter adapter;
    /**
     * Grid positions index into this list, so onItemClick depends on the adapter showing it in the
     * same order.
     */
    private List<SchoolOrBrandEntity.ListBean> arrayList = new ArrayList<>();


    private LocationClient mLocationClient;

    public static SchoolFragment getInstance(int id, String name) {
        SchoolFragment f = new SchoolFragment();
        Bundle b = new Bundle();
        b.putInt("position", id);
        f.setArguments(b);
        f.setName(name);
        return f;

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
        // Offline: the error view's click only loads if connectivity has returned.
        if (!NetUtils.isNetworkConnected(mContext)){
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)){
                        getSchoolList();
                    }
                }
            });
        }else {
            if (refreshLayout != null) {
                // Posting defers the loading view and first request until the current callback has
                // returned.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //显示正在加载
                        showLoading("", true);
                        getSchoolList();
                    }
                },0);
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_school;
    }

    @Override
    protected void initViewsAndEvents() {
        // Position 0 requests list kind 1; any other position requests kind 2.
        int position = getArguments().getInt("position");
        if (position==0){
            tag = 1;
        }else{
            tag = 2;
        }

        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getContext());
        }

        gridView.setOnItemClickListener(this::onItemClick);

        refreshLayout.setOnRefreshLoadmoreListener(this);
        adapter = new SchoolAdapter(mContext);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getSchoolList();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        b.putString("find_type","1");
        // The id is passed as a string under "find_school_id".
        b.putString("find_school_id",""+arrayList.get(position).getId());
       readyGo(SchoolOrBrandActivity.class,b);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // isRefresh is set here too, so the response stops the pull indicators rather than calling
        // hideLoading.
        pageNum++;
        isRefresh = true;
        getSchoolList();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        isRefresh = true;
        refreshLayout.resetNoMoreData();
        // The list is emptied before the request, so the first page replaces the old items; if the
        // call fails the adapter is handed this emptied list.
        arrayList.clear();
        getSchoolList();
    }

    private void getSchoolList() {
        // Location is read on every request, so a changed province or city applies to the next
        // page fetched.
        String province = PreferencesUtil.getPreferences("province", "", mContext);
        String city = PreferencesUtil.getPreferences("city", "", mContext);
        String coordinateString = "";

        FindService.getSchoolOrBrandList(bindToLife(), tag, pageNum, province, city, coordinateString, new NewAPIObserver<SchoolOrBrandEntity>() {
            @Override
            public void onSuccess(String code, String message, SchoolOrBrandEntity entity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                List<SchoolOrBrandEntity.ListBean> list = entity.getList();
                // A null list leaves both arrayList and the adapter untouched, though the
                // indicators are already stopped.
                if (list != null) {
                    // An empty page marks the end of the data until onRefresh calls
                    // resetNoMoreData.
                    if (list.size() == 0) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    arrayList.addAll(list);
                    adapter.addRest(arrayList);
                }
            }
            @Override
            public void onError(String code, String message) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // Undo onLoadmore's increment, e.g. a failed load of page 4 returns pageNum to
                    // 3; the guard keeps it at least 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    adapter.addRest(arrayList);
                    // A failed pull shows the current list and toasts; a failed first load shows the
                    // error view with a retry.
                    ToastUtils.errorToast(mContext, message);
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }
}
