/*
 * Shows a discovery page with a banner carousel and a news list loaded for the user's province and
 * city. On first visibility, pull-to-refresh or an error retry, getBanner and getListHead run side
 * by side. getListHead uses a hand-picked city from SimpleLocationManager or else asks
 * LocationUtil for a location fix, then getListNews fetches the rows and replaces the adapter's
 * contents. The isRefresh flag decides whether a reply closes the pull-to-refresh spinner or hides
 * the loading view. listBeanList and clickPosition are shared by item clicks, detail-screen
 * results and praise events so counts can be changed locally without a reload.
 */
package com.telnevan.meschool.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.LocationUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.meschool.AppApplication;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.BrandActivity;
import com.telnevan.meschool.activity.NewsActivity;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.activity.SchoolActivity;
import com.telnevan.meschool.adapter.NewsAdapter;
import com.telnevan.meschool.entity.NewsZanNumEntity;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.utils.SimpleLocationManager;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.NewsEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发现
 */

public class FindFragment extends BaseFragment implements SimpleLocationManager.CityStateListener, OnRefreshLoadmoreListener, AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.banner_content)
    BGABanner banner;
    @BindView(R.id.listView)
    WrapHeightListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_area)
    TextView tvArea;

    /**
     * Paging values sent as strings to FindService.getNewsHome; nothing here reassigns them, so
     * each load asks for page "1" with 10 rows.
     */
    private String pageNum = "1";
    private String size = "10";

    private NewsAdapter adapter;

    /**
     * True only while a load started by pull-to-refresh is running, so replies call finishRefresh;
     * false for loads that showed the loading view, so replies call hideLoading instead.
     */
    private boolean isRefresh = false;

    /**
     * Region codes from the most recent location fix, written by every location callback in this
     * class.
     */
    private String nowProvince;
    private String nowCity;
    private String nowDistrict;
    /**
     * Row index of the last tapped news item; onActivityResult and praise events use it to find
     * the row in listBeanList, so it stays valid only while the list has not been replaced.
     */
    private int clickPosition;
    private LocationClient mLocationClient;
    /**
     * Rows from the last successful news reply; it stays null until the first success.
     */
    private List<NewsEntity.ListBeanX.ListBean> listBeanList;

    /**
     * Type codes passed to locationTask to choose which screen it opens.
     */
    private int NEWS = 1;
    private int SCHOOL = 2;
    private int BRAND = 3;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find;
    }

    /**
     * When online, the load is posted to the refresh layout with zero delay, so it runs later on
     * the UI thread rather than inside this callback. When offline, a network error view is shown
     * and its retry reloads only if a connection now exists, without showing the loading view.
     */
    @Override
    protected void onFirstUserVisible() {
        if (NetUtils.isNetworkConnected(mContext)) {
            if(refreshLayout!=null){
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("",true);
                        getBanner();
                        getListHead();
                    }
                },0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getBanner();
                        getListHead();
                    }
                }
            });
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    /**
     * One LocationClient is created here and reused by every location request, and onDestroy stops
     * it. The adapter is attached before any load can deliver rows to it.
     */
    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getContext());
        }
        adapter = new NewsAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Picks the region for the news request. A hand-picked city sends its province and city ids
     * with an empty district and saves both names at once. Otherwise the request waits for an
     * asynchronous location fix; the callback drops "市" for the label and the picker (for example
     * "广州市" shows as "广州") but saves the full names. If locating fails, the indicator is closed
     * and no news is loaded.
     */
    private void getListHead() {

        if (SimpleLocationManager.isCitySelectedByHand()) {
            SimpleLocationManager.CityInfo cityInfo = SimpleLocationManager.getInstance().getCityInfo();
            getListNews(cityInfo.provinceId, cityInfo.cityId, "");
            PreferencesUtil.putPreferences("provinceName", cityInfo.provinceName, mContext);
            PreferencesUtil.putPreferences("cityName", cityInfo.cityName, mContext);
        } else {
            new LocationUtil().initLocation(mContext, mLocationClient, new LocationUtil.LocationCallBack() {
                @Override
                public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                    nowProvince = provinceNo;
                    nowCity = cityNo;
                    nowDistrict = regionNo;
                    CityPicker.getInstance().setLocatedCity(new LocatedCity(cityName.replace("市", ""), provinceName, "10086"));
                    if (tvArea != null) {
                        tvArea.setText(cityName.replace("市", ""));
                    }
                    PreferencesUtil.putPreferences("provinceName", provinceName, mContext);
                    PreferencesUtil.putPreferences("cityName", cityName, mContext);
                    getListNews(provinceNo, cityNo, regionNo);
                }

                @Override
                public void failCallBack() {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        hideLoading();
                    }
                }
            });
        }
    }


    /**
     * Saves the ids under "province" and "city" before the request goes out. On success the
     * adapter's rows are replaced with this page and the page scrolls back to the top; on error
     * the indicator is closed and showError puts up a retry view.
     */
    private void getListNews(String provinceId, String cityId, String districtId) {
        //缓存省市ID
        PreferencesUtil.putPreferences("province", provinceId, mContext);
        PreferencesUtil.putPreferences("city", cityId, mContext);
        FindService.getNewsHome(bindToLife(), pageNum, size, provinceId, cityId, districtId, new NewAPIObserver<NewsEntity>() {
            @Override
            public void onSuccess(String code, String message, NewsEntity newsHomeEntities) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                // The reference is kept so later view and praise count changes can edit these same
                // rows and hand them back to the adapter.
                listBeanList = newsHomeEntities.getList().getList();
                adapter.addRest(listBeanList);
                // The list sits inside scrollView, so new data would otherwise show at the old
                // scroll offset.
                scrollView.scrollTo(0, 0);
            }

            @Override
            public void onError(String code, String message) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    hideLoading();
                }
                showError(message);
            }
        });
    }

    /**
     * 获取banner
     */
    private void getBanner() {
        // Fetches the banner list with the argument "1". Errors are ignored, so the banner keeps
        // whatever it showed before.
        FindService.getBanner(bindToLife(), "1", new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<BannerEntity> bannerEntity) {
                // A new adapter is set on each success; each slide's image is loaded by GlideUtils
                // from the URL model.
                banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                        GlideUtils.loadBanner(mContext, model, itemView);
                    }
                });
                // URLs are added in the same order as bannerEntity, so the position given to a
                // click maps straight back to its entity.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < bannerEntity.size(); i++) {
                    list.add(bannerEntity.get(i).getImgUrl());
                }
                banner.setData(list, null);
                banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                        // An empty link does nothing. Link type 0 treats the URL as an ARouter
                        // route; any other type opens BaseWebActivity on the URL with the bottom
                        // bar hidden.
                        int linkType = bannerEntity.get(position).getLinkType();
                        if (!TextUtils.isEmpty(bannerEntity.get(position).getLinkUrl())) {
                            if (linkType == 0) {
                                Uri uri = Uri.parse(bannerEntity.get(position).getLinkUrl());
                                ARouter.getInstance().build(uri).navigation();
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

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code EVENT_NEWS_ZAN with type 1 is handled. flag true adds one praise to the
        // row at clickPosition, false takes one away, and the adapter then gets the list again.
        if (null != eventCenter && eventCenter.getEventCode() == Constants.EVENT_NEWS_ZAN) {
            // The cast expects a NewsZanNumEntity, and the row update expects listBeanList to be
            // loaded and clickPosition to point into it.
            NewsZanNumEntity numEntity = (NewsZanNumEntity) eventCenter.getData();
            if (numEntity.getType() == 1) {
                if (numEntity.isFlag()) {
                    listBeanList.get(clickPosition).setPraisecount(listBeanList.get(clickPosition).getPraisecount() + 1);
                } else {
                    listBeanList.get(clickPosition).setPraisecount(listBeanList.get(clickPosition).getPraisecount() - 1);
                }
                // The whole edited list is resubmitted so the changed count is redrawn.
                adapter.addRest(listBeanList);
            }

        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Registers for city changes here; onDestroy unregisters, so the pair must stay together.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleLocationManager.getInstance().registerCityStateListener(this);
    }

    /**
     * A city picked in the city screen replaces the label on return, using the stored name as is,
     * without stripping "市".
     */
    @Override
    public void onResume() {
        super.onResume();
        //在城市选择界面选择了城市，回到首页时，判断目前有没有选择城市，如果选择了城市，切换到选择的城市
        if (SimpleLocationManager.isCitySelectedByHand()) {
            tvArea.setText(SimpleLocationManager.getInstance().getCityInfo().cityName);
        }
    }

    /**
     * Stops the LocationClient made in initViewsAndEvents and removes the city listener added in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
        SimpleLocationManager.getInstance().unRegisterCityStateListener(this);
    }

    /**
     * Updates the label and reloads the news list for the new city; the banner is not fetched
     * again. isRefresh is cleared so the reply hides the loading view rather than finishing a
     * refresh.
     */
    @Override
    public void onCityStateChange(SimpleLocationManager.CityInfo cityInfo) {
        if (tvArea != null) {
            tvArea.setText(cityInfo.cityName);
        }
        isRefresh = false;
        getListHead();
    }

    /**
     * Only sets the area label and the picker's located city; unlike getListHead it loads no news
     * and reports a failed fix with a toast.
     */
    private void initLocation() {
        SimpleLocationManager.isCitySelectedByHand();
        if (!SimpleLocationManager.isCitySelectedByHand()) {
            new LocationUtil().initLocation(getContext(), mLocationClient, new LocationUtil.LocationCallBack() {
                @Override
                public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                    nowProvince = provinceNo;
                    nowCity = cityNo;
                    nowDistrict = regionNo;
                    CityPicker.getInstance().setLocatedCity(new LocatedCity(cityName.replace("市", ""), provinceName, "10086"));
                    if (tvArea != null) {
                        tvArea.setText(cityName.replace("市", ""));
                    }
                }

                @Override
                public void failCallBack() {
                    ToastUtils.showToast(mContext, "定位失败");
                }
            });
        } else {
            if (tvArea != null) {
                tvArea.setText(SimpleLocationManager.getInstance().getCityInfo().cityName.replace("市", ""));
            }
        }

    }

    /**
     * Pull-to-refresh reloads both the banner and the news list; isRefresh makes their replies
     * close the spinner.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        getBanner();
        getListHead();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    /**
     * Adds a retry view to the base error handling; retry clears isRefresh and shows the loading
     * view before reloading both parts, so the replies hide that view.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                showLoading("", true);
                getBanner();
                getListHead();
            }
        });
    }

    /**
     * Opens the city picker. A picked city's name is passed to
     * SimpleLocationManager.updateCityName. When the picker asks to locate, a fresh fix is run
     * with the application context and the result is handed back to the picker through
     * locateComplete.
     */
    @OnClick(R.id.tv_area)
    void onclick() {
        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        if (data != null) {
                            SimpleLocationManager.getInstance().updateCityName(mContext, data.getName());
                        }
                    }

                    @Override
                    public void onLocate() {
                        new LocationUtil().initLocation(AppApplication.getApplication(), mLocationClient, new LocationUtil.LocationCallBack() {
                            @Override
                            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                                nowProvince = provinceNo;
                                nowCity = cityNo;
                                nowDistrict = regionNo;
                                // Unlike the other location paths, this keeps cityName unchanged,
                                // without stripping "市".
                                CityPicker.getInstance().locateComplete(new LocatedCity(cityName, provinceName, "101280601"), 132);
                            }

                            @Override
                            public void failCallBack() {
                                ToastUtils.showToast(mContext, "定位失败");
                            }
                        });
                    }
                }).show();
    }

    /**
     * Both the news "more" text and icon lead to the same permission-checked navigation.
     */
    @OnClick({R.id.tv_news_more, R.id.iv_news_more})
    void toNews() {
        locationTask(NEWS);
    }

    @OnClick(R.id.iv_school_more)
    void toSchool() {
        locationTask(SCHOOL);
    }

    @OnClick(R.id.iv_brand_more)
    void toBrand() {
        locationTask(BRAND);

    }


    /**
     * Remembers the tapped row, then opens NewsDetailActivity with its id and type 1 under request
     * code 1. The position indexes listBeanList directly, so list positions and rows must match
     * one to one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("id", listBeanList.get(position).getId());
        bundle.putInt("type", 1);
        readyGoForResult(NewsDetailActivity.class, 1, bundle);
    }

    /**
     * Request code 1 with result 1 means the detail screen came back as expected; the clicked
     * row's view count goes up by one (for example 5 becomes 6) and the list is resubmitted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            NewsEntity.ListBeanX.ListBean listBean = listBeanList.get(clickPosition);
            listBean.setShowcount(listBean.getShowcount() + 1);
            adapter.addRest(listBeanList);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only a permanent denial leads to the settings dialog; an ordinary denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }


    /**
     * Confirming opens this app's page in system settings, built from the "package" scheme and the
     * app's package name; cancelling does nothing.
     */
    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Hands the raw result to EasyPermissions, which reports through an inner callback that
     * forwards grants and denials to this fragment's own methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int code, List<String> perms) {
                FindFragment.this.onPermissionsGranted(code, perms);
            }

            @Override
            public void onPermissionsDenied(int code, List<String> perms) {
                FindFragment.this.onPermissionsDenied(code, perms);
            }

            @Override
            public void onRequestPermissionsResult(int code, @NonNull String[] perms, @NonNull int[] results) {

            }
        });

    }

    private static final int RC_CAMERA_PERM = 123;

    /**
     * Opens the news, school or brand screen only when camera, fine location and coarse location
     * are all granted; any other type opens nothing. If any permission is missing, it asks with
     * the location rationale and opens nothing now.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void locationTask(int type) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (type == NEWS) {
                readyGo(NewsActivity.class);
            } else if (type == SCHOOL) {
                readyGo(SchoolActivity.class);
            } else if (type == BRAND) {
                readyGo(BrandActivity.class);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), RC_CAMERA_PERM, perms);
        }
    }
}
