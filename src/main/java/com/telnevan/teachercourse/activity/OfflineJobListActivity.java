/*
 * Shows a paged list of nearby businesses sorted around the device's location, and opens a
 * business's detail screen when a row is tapped. After setup it shows a loading view and asks
 * LocationUtil for a fix; the first fix stores the coordinates and triggers getList, which calls
 * CourseService.getSmall with the page number and coordinates. Each page is appended to arrayList,
 * which backs an adapter created on the first successful response. Pull-to-refresh and load-more
 * change pageNum and the isRefresh/isLoadmore flags before calling getList again, and those flags
 * decide how the response closes the loading UI or reports errors.
 */
package com.telnevan.teachercourse.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.LocationUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.qrapi.been.OfflineListEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.CourseService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/offline/jobList")
public class OfflineJobListActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.rv_offline_business)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page sent to the server: load-more raises it, refresh resets it to 1, and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Together with isLoadmore, this tells a response whether a pull gesture started it (finish
     * the refresh indicators) or whether it is the initial or retried load (hide the full-screen
     * loading view).
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    private EmptyCommonAdapter adapter;
    /**
     * Shared backing list for the adapter; each successful page is appended here and only
     * onRefresh clears it.
     */
    private List<OfflineListEntity.ListBean> arrayList = new ArrayList<>();
    private LocationClient mLocationClient;
    /**
     * Filled by the location callback and sent as strings; they stay 0.0 until the first fix
     * arrives.
     */
    private double currentLong, currentLat;
    /**
     * Makes only the first location fix start a list request; later fixes just overwrite the
     * stored coordinates.
     */
    private boolean isFirst = true;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_offline_job_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("商家列表");
        // Created once and reused by each location request.
        if (mLocationClient == null) mLocationClient = new LocationClient(mContext);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (refreshLayout != null) {
            // Posting to the layout's queue runs the loading view and the location request after
            // the current setup pass has finished.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading("", true);
                    location();
                }
            },0);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadmore = true;
        isRefresh = false;
        // For example, page 2 becomes 3 here; onError puts it back to 2 if that request fails.
        pageNum++;
        getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-enables load-more after an earlier empty page marked the list as finished.
        refreshLayout.resetNoMoreData();
        isRefresh = true;
        pageNum = 1;
        // Cleared before the request so page 1 replaces the old rows instead of being appended to
        // them.
        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getList();
    }

    private void location() {

        new LocationUtil().initLocation(mContext, mLocationClient, new LocationUtil.LocationCallBack() {
            @Override
            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                currentLong = longitude;
                currentLat = latitude;
                if(isFirst){
                    // Only the first fix loads the list, so a later location update does not
                    // append a duplicate page 1.
                    getList();
                }
                isFirst =false;

            }

            @Override
            public void failCallBack() {
                // On failure no list request is made, so the screen is left without rows once the
                // loading view is hidden.
                hideLoading();
            }
        });

    }
    private void getList() {
        // Coordinates are turned into strings by concatenation, e.g. 116.4 becomes "116.4".
        CourseService.getSmall(bindToLife(), pageNum, currentLong + "", currentLat + "", new NewAPIObserver<OfflineListEntity>() {
            @Override
            public void onSuccess(String code, String message, OfflineListEntity data) {
                // Both indicators are finished whichever gesture started the request; a response
                // to the initial load only hides the loading view.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the list as complete, which stops further load-more gestures
                // until a refresh resets it.
                if (data.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                arrayList.addAll(data.getList());
                // The adapter wraps arrayList directly, so later pages only need a change
                // notification.
                if (adapter == null) {
                    adapter = new EmptyCommonAdapter<OfflineListEntity.ListBean>(mContext, R.layout.item_offlinejob_list, arrayList) {

                        @Override
                        protected void convert(ViewHolder holder, OfflineListEntity.ListBean data, int position) {
                            ImageView icon = holder.getView(R.id.iv_icon);
                            Glide.with(mContext).load(data.getBusinessLogoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(icon);
                            holder.setText(R.id.tv_name, data.getCompany());
                            // A null address falls back to a fixed placeholder after the same
                            // label prefix.
                            if(data.getCompanyAddress()!=null){
                                holder.setText(R.id.tv_address, "所在地:" + data.getCompanyAddress());
                            }else {
                                holder.setText(R.id.tv_address, "所在地:" + "暂无" );
                            }

                            // The raw distance is shown as a bucket label from getKm rather than
                            // as a number.
                            holder.setText(R.id.tv_location, getKm(data.getDistance()));
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The tapped row's businessId is the only extra passed to the
                                    // detail screen.
                                    bundle.putInt("businessId", data.getBusinessId());
                                    readyGo(OfflineJobActivity.class, bundle);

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
            public void onError(String code, String message) {
                // Only a failed load-more rolls the page back, e.g. page 3 fails and pageNum
                // returns to 2, so the next load-more asks for 3 again.
                if (isLoadmore && !isRefresh) {
                    pageNum--;
                }
                // Errors from a gesture keep the current rows and show a toast; an error on the
                // initial load replaces the content with the error view.
                if (isRefresh || isLoadmore) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, message);
                } else {
                    hideLoading();
                    showError(message);

                }
            }
        });
    }

    @Override
    public void showError(String errormsg) {
        super.showError(errormsg);
        // Retry clears both flags so the retried response takes the hide-loading path and, on
        // failure, shows this error view again.
        toggleShowError(true, errormsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                isLoadmore = false;
                showLoading("",true);
                getList();
            }
        });
    }

    /**
     * Buckets a distance into a label: 499 gives "<500", 500 through 1000 give "<1km", 1001–3000
     * give "<3km", 3001–5000 give "<5km", and anything above 5000 leaves the label empty.
     */
    private String getKm(int distance) {
        String location = "";
        if (distance < 500) {
            location = "<500";
        } else if (distance >= 500 && distance <= 1000) {
            location = "<1km";
        } else if (distance > 1000 && distance <= 3000) {
            location = "<3km";
        } else if (distance > 3000 && distance <= 5000) {
            location = "<5km";
        }
        return location;
    }
}
