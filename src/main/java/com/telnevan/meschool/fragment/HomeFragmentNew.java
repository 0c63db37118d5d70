package com.telnevan.meschool.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.BigDecimalUtil;
import com.pelrolio.library.utils.CoverUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.GpsUtils;
import com.pelrolio.library.utils.JsonUtil;
import com.pelrolio.library.utils.LocationUtil;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.actionorderform.activity.ActivitiesHomeOrderListActivity;
import com.telnevan.community.service.IdentityUtil;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.activity.NoLocationActivity;
import com.telnevan.meschool.activity.TeacherCourseActivity;
import com.telnevan.meschool.entity.BannerType;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.reactnative.ShoppingReactActivity;
import com.telnevan.meschool.widget.NoEndDividerItemDecoration;
import com.telnevan.qrapi.HeadInfoManager;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.CommunityActionEntity;
import com.telnevan.qrapi.been.FunctionEntity;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.been.HomeHotEntity;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.manager.QRUnReadMessageManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.socialize.utils.ContextUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home tab: banner, advert image, function grid, hot list and paged course list, plus the location
 * label and the toolbar and status-bar colours that follow the banner. Pull-to-refresh reloads
 * every section; load-more only fetches further course pages.
 */
public class HomeFragmentNew extends BaseFragment implements OnRefreshLoadmoreListener, QRUnReadMessageManager.MessageUnReadCountChangeListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.hot_recyclerview)
    RecyclerView hotRecycler;
    @BindView(R.id.course_recyclerview)
    RecyclerView courseRecycler;
    @BindView(R.id.scrollView)
    RecyclerViewScrollview scrollView;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.bg_tool)
    LinearLayout bgTool;
    @BindView(R.id.bg_relativeLayout_tool)
    RelativeLayout bgRelativeLayoutTool;
    @BindView(R.id.headClass)
    ClassicsHeader headClass;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_hot)
    TextView tvTitleHot;
    @BindView(R.id.tv_title_teacher)
    TextView tvTitleTeacher;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;


    @BindView(R.id.fun_recycler)
    RecyclerView funRecyclerView;

    @BindView(R.id.tv_school)
    TextView tvSchool;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Stays false until the first pull-to-refresh, load-more or location change. Until then
     * responses call hideLoading(); after that they finish the refresh header and footer instead.
     */
    private boolean isRefresh = false;
    /**
     * One-based course page. Reset to 1 on refresh and location change, and incremented before
     * each load-more request.
     */
    private int pageNum = 1;
    private CommonAdapter courseAdapter;
    /**
     * Count from the class-circle dot request. Only "greater than zero" matters: it decides
     * whether that grid item shows its red dot.
     */
    private int communityActionNum = 0;

    /**
     * When false, banner page changes no longer recolour the toolbar. It is set through
     * setCurrentColor().
     */
    private boolean isBannerChangeColor = true;
    /**
     * Last banner background colour, kept as a string for Color.parseColor. It is reused whenever
     * the banner is covered again.
     */
    private String currentColor = "#ffffff";
    /**
     * Rebuilt on each dialogCut() call unless it is still showing.
     */
    private Dialog dialog = null;
    private int classGroupUnReadMessageCount = 0;
    private static final int RC_LOCATION_PERM = 123;
    private LocationClient mLocationClient;

    private ArrayList<Child> children = new ArrayList<>();
    private ArrayList<FunctionEntity> functions = new ArrayList<>();
    private HeadInfoManager.HeadInfo locationHeadInfo;
    // 精品推荐数据列表
    private List<HomeCourseEntity.ListBean> arrayList = new ArrayList<>();
    private CommonAdapter functionCommonAdapter;

    @BindView(R.id.bg_linearLayout)
    LinearLayout linearLayout;

    @OnClick(R.id.iv_menu)
    void clickMenu() {
        EventBus.getDefault().post(new EventCenter(Constants.EVENT_SLIDE, true));
    }


    @OnClick(R.id.tv_my_seller_order)
    void clickSeller() {
        readyGo(ActivitiesHomeOrderListActivity.class);
    }

    @OnClick(R.id.tv_my_institution_list)
    void clickInstitution() {
        ARouter.getInstance().build("/brand/list").navigation();
    }

    @OnClick(R.id.tv_shopping)
    void clickShopping() {
        readyGo(ShoppingReactActivity.class);
    }

    @OnClick(R.id.course_tv_more)
    void toMore() {
        Bundle bundle = new Bundle();
        bundle.putInt("courseType", 1);
        readyGo(TeacherCourseActivity.class, bundle);
    }


    @OnClick(R.id.ll_location)
    void clickLocation() {
        // Picking a city updates the shared head info, then posts event EVENT_LOCATION.
        // onEventComming turns that event into a label update and a content reload.
        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        if (null != data) {
                            String cityName = data.getName();
                            // The picker only returns a city name, so the province and city ids
                            // are looked up from it.
                            Map resultMap = JsonUtil.getResultMapByCityName(mContext, cityName);
                            // Region is cleared because the picker chooses at city level only.
                            HeadInfoManager.getHeadInfo().setProvinceNo(String.valueOf(resultMap.get("provinceId")))
                                    .setProvinceName(String.valueOf(resultMap.get("provinceName")))
                                    .setCityNo(String.valueOf(resultMap.get("cityId")))
                                    .setCityName(data.getName())
                                    .setRegionNo("")
                                    .setRegionName("");
                            EventBus.getDefault().post(new EventCenter(Constants.EVENT_LOCATION));
                        }
                    }

                    @Override
                    public void onLocate() {
                    }
                })
                .show();
    }

    /**
     * 刷新右上角菜单
     *
     * @param isLogin
     */
    public void refresh(boolean isLogin) {
        // The menu is hidden with GONE, not INVISIBLE, so it takes no space when logged out.
        ivMenu.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFirstUserVisible() {
        // The first visible pass loads every section. Offline, an error view is shown whose click
        // retries the loads, but only once a network is available.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // A zero delay still posts the loads to a later main-thread pass instead of
                // running them inside this callback. The null check skips them when the view is
                // not bound.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        initBanner();
                        initAdvert();
                        initHot();
                        initCourse();
                        IdentityManager.syncIdentityInfoByNowIdentity(bindToLifecycle());
                    }
                }, 0);
            }
        } else {
            // The retry does not call showLoading or sync the identity, unlike the online path.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        initBanner();
                        initAdvert();
                        initHot();
                        initCourse();
                    }
                }
            });
        }

        // Region name is preferred over city name for the label. With no saved city the label
        // shows the no-location text.
        locationHeadInfo = HeadInfoManager.getHeadInfo();
        if (!TextUtils.isEmpty(locationHeadInfo.getCityName())) {
            tvLocation.setText(TextUtils.isEmpty(locationHeadInfo.getRegionName()) ? locationHeadInfo.getCityName() : locationHeadInfo.getRegionName());
        } else {
            tvLocation.setText("暂无定位");
        }

        // Runs on every first visit, online or not, so location can still be resolved offline.
        checkPermiss();
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected void onUserVisible() {
        // Refreshes only the class-circle dot when the tab becomes visible again. The other
        // sections keep their data.
        getCommunityActionDot();
    }

    @Override
    protected void initViewsAndEvents() {
        TLog.i("statusBarHeight", BarUtils.getStatusBarHeight() + "-----------home--");
        // Created once per fragment instance and reused by every initLocation() call.
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(getContext());
        }
        setTextPaint(tvTitle);
        setTextPaint(tvTitleHot);
        setTextPaint(tvTitleTeacher);
        setTextPaint(tvName);
        StatusBarUtil.setWindowStatus(getActivity().getWindow(), true);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // SmartRefreshLayout rates are multiples of the header height. The header can be pulled to
        // its full height and triggers a refresh at 70% of it.
        refreshLayout.setHeaderMaxDragRate(1f);
        refreshLayout.setHeaderTriggerRate(0.7f);
        // Paired with the unregister in onDestroy().
        QRUnReadMessageManager.registerMessageUnReadCountChangeListener(this);
        // 精品班课
        courseRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        NoEndDividerItemDecoration noEndDividerItemDecoration = new NoEndDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        noEndDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color));
        courseRecycler.addItemDecoration(noEndDividerItemDecoration);
        initColor();
        // On each scroll the toolbar switches between two looks. While CoverUtil.isCover(banner)
        // is true it uses the banner colour, white icons and text, and a white school badge with
        // black text. Otherwise it uses a white bar, black icons and text, and a black badge with
        // white text.
        scrollView.setOnScrollListener(new RecyclerViewScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                boolean iscover = CoverUtil.isCover(banner);
                String color = iscover ? currentColor : "#ffffff";
                ivMenu.setImageResource(iscover ? R.mipmap.home_menu_new_icon : R.mipmap.home_menu_new_black_icon);
                ivLocation.setImageResource(iscover ? R.mipmap.find_white_location_icon : R.mipmap.find_location_icon);
                tvLocation.setTextColor(iscover ? Color.WHITE : Color.BLACK);
                tvName.setTextColor(iscover ? Color.WHITE : Color.BLACK);
                tvSchool.setTextColor(iscover ? Color.BLACK : Color.WHITE);
                tvSchool.setBackground(iscover ? getResources().getDrawable(R.drawable.home_shape_white) : getResources().getDrawable(R.drawable.home_shape_black));
                bgTool.setBackgroundColor(Color.parseColor(color));
                bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(color));
                StatusBarUtil.setStatusBarBannerColor(getActivity(), color);
            }
        });
    }

    /**
     * Applies the starting colour before any banner has loaded, so the bar and status bar match
     * from the first frame.
     */
    private void initColor() {
        bgTool.setBackgroundColor(Color.parseColor(currentColor));
        bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(currentColor));
        StatusBarUtil.setStatusBarBannerColor(getActivity(), currentColor);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregister before the base teardown so the manager no longer calls back into a destroyed
        // fragment.
        QRUnReadMessageManager.unRegisterMessageUnReadCountChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case Constants.EVENT_LOCATION:
                // The handler touches views and resources, so it does nothing while the fragment
                // is detached.
                if (isAdded()) {
                    locationHeadInfo = HeadInfoManager.getHeadInfo();
                    HeadInfoManager.updateSavedHeadInfo();
                    if (locationHeadInfo != null)
                        tvLocation.setText(TextUtils.isEmpty(locationHeadInfo.getRegionName()) ? locationHeadInfo.getCityName() : locationHeadInfo.getRegionName());
                    else
                        tvLocation.setText("暂无定位");

                    // A location change resets paging like a pull-to-refresh, but only the hot
                    // list and courses are reloaded. Banner and advert are left as they are.
                    pageNum = 1;
                    isRefresh = true;
                    refreshLayout.resetNoMoreData();
                    arrayList.clear();
                    if (courseAdapter != null) {
                        courseAdapter.notifyDataSetChanged();
                    }
                    initHot();
                    initCourse();
                }
                break;
        }
    }

    private void initBanner() {
        // The banner type is sent as a string because the service takes it that way.
        FindService.getBanner(bindToLife(), BannerType.HOMEBANNER + "", new NewAPIObserver<List<BannerEntity>>() {

            @Override
            public void onSuccess(String code, String msg, final List<BannerEntity> bannerEntity) {
                refreshLayout.finishRefresh();
                List<String> images = new ArrayList<>();
                for (int i = 0; i < bannerEntity.size(); i++) {
                    images.add(bannerEntity.get(i).getImgUrl() + "");
                }
                // The height is set after layout, when the measured width is known, and the
                // listener removes itself so this happens once per load.
                banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float im = banner.getMeasuredWidth();
                        ViewGroup.LayoutParams layoutParams1 = banner.getLayoutParams();
                        float a = 345;
                        float b = 140;
                        // The height keeps a 345:140 ratio to the width. Example: width 690 gives
                        // 690 / 345 * 140 = 280.
                        layoutParams1.height = (int) (im / a * b);
                        banner.setLayoutParams(layoutParams1);
                    }
                });
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(images);
                banner.setIndicatorGravity(6);
                banner.start();

                // The colour and the listeners below are set only when at least one banner exists.
                // An empty list still starts an empty banner.
                if (bannerEntity.size() != 0) {
                    if (!TextUtils.isEmpty(bannerEntity.get(0).getBackgroundColor())) {
                        bgTool.setBackgroundColor(Color.parseColor(bannerEntity.get(0).getBackgroundColor()));
                        headClass.setBackgroundColor(Color.parseColor(bannerEntity.get(0).getBackgroundColor()));
                        bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(bannerEntity.get(0).getBackgroundColor()));
                        StatusBarUtil.setStatusBarBannerColor(getActivity(), bannerEntity.get(0).getBackgroundColor());
                        // The first banner's colour becomes the starting colour, so the scroll
                        // listener can restore it later.
                        currentColor = bannerEntity.get(0).getBackgroundColor();
                    }

                    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Pages without a colour keep the previous one. The bar only takes the
                            // page colour while the banner is covered; otherwise it stays white.
                            if (isBannerChangeColor && !TextUtils.isEmpty(bannerEntity.get(position).getBackgroundColor())) {
                                if (banner != null) {
                                    currentColor = bannerEntity.get(position).getBackgroundColor();
                                    String color = CoverUtil.isCover(banner) ? currentColor : "#ffffff";
                                    bgTool.setBackgroundColor(Color.parseColor(color));
                                    headClass.setBackgroundColor(Color.parseColor(color));
                                    bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(color));
                                    StatusBarUtil.setStatusBarBannerColor(getActivity(), color);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Banners with an empty link do nothing on click. Link type 0 is
                            // routed inside the app; any other type opens the link in
                            // BaseWebActivity without the bottom bar.
                            int linkType = bannerEntity.get(position).getLinkType();
                            if (!TextUtils.isEmpty(bannerEntity.get(position).getLinkUrl())) {
                                // Links containing "course/detail" open the course route with the
                                // banner's resource id and course type. Other type-0 links are
                                // handed to ARouter as a URI.
                                if (linkType == 0) {
                                    if (bannerEntity.get(position).getLinkUrl().contains("course/detail")) {
                                        // 跳转到课程详情
                                        ARouter.getInstance().build("/course/detail").withString("id",
                                                bannerEntity.get(position).getResourceId() + "").withInt("currentType",
                                                bannerEntity.get(position).getCourseType()).navigation();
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
            }

            @Override
            public void onError(String errCode, String errDes) {
            }
        });
    }

    private void initAdvert() {
        // Same request as initBanner() but for the advert type. Only the first entry is shown.
        FindService.getBanner(bindToLife(), BannerType.HOMEADVERTBANNER + "", new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(String code, String msg, final List<BannerEntity> bannerEntity) {
                refreshLayout.finishRefresh();
                if (bannerEntity.size() > 0) {
                    if (!TextUtils.isEmpty(bannerEntity.get(0).getImgUrl())) {
                        // Everything after the first "?" is dropped before loading. Example:
                        // "a.gif?x=1" loads "a.gif".
                        String[] split = bannerEntity.get(0).getImgUrl().split("\\?");
                        Glide.with(mContext).load(split[0]).into(ivGif);
                    }
                    // The layout listener and the click handler are attached even when the first
                    // entry has no image URL.
                    ivGif.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ivGif.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            float im = ivGif.getMeasuredWidth();
                            ViewGroup.LayoutParams layoutParams1 = ivGif.getLayoutParams();
                            float a = 345;
                            float b = 90;
                            // The height keeps a 345:90 ratio to the width. Example: width 690
                            // gives 180.
                            layoutParams1.height = (int) (im / a * b);
                            ivGif.setLayoutParams(layoutParams1);
                        }
                    });
                    // The click rules match the banner: empty link ignored, type 0 routed in-app,
                    // anything else opened in the web page.
                    ivGif.setOnClickListener(
                            view -> {
                                int linkType = bannerEntity.get(0).getLinkType();
                                if (!TextUtils.isEmpty(bannerEntity.get(0).getLinkUrl())) {
                                    if (linkType == 0) {
                                        if (bannerEntity.get(0).getLinkUrl().contains("course/detail")) {
                                            // 跳转到课程详情
                                            ARouter.getInstance().build("/course/detail").withString("id",
                                                    bannerEntity.get(0).getResourceId() + "").withInt("currentType",
                                                    bannerEntity.get(0).getCourseType()).navigation();
                                        } else {
                                            Uri uri = Uri.parse(bannerEntity.get(0).getLinkUrl());
                                            ARouter.getInstance().build(uri).navigation();
                                        }

                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                                        bundle.putString("BUNDLE_KEY_URL", bannerEntity.get(0).getLinkUrl());
                                        readyGo(BaseWebActivity.class, bundle);
                                    }

                                }
                            }
                    );
                }
            }

            @Override
            public void onError(String errCode, String errDes) {
            }
        });
    }

    /**
     * Rebuilds the function grid for the given client type, then re-fetches the class-circle dot
     * so the new adapter shows it.
     */
    public void refreshFunctionList(int clientType, boolean forbidStusent) {
        bindIconListData(clientType, forbidStusent);
        getCommunityActionDot();
    }

    private void bindIconListData(int clientType, boolean forbidStusent) {
        // Four columns, vertical.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        funRecyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter is created on every call but always over the same functions list.
        functionCommonAdapter = new CommonAdapter<FunctionEntity>(mContext, R.layout.item_function, functions) {
            @Override
            protected void convert(ViewHolder holder, FunctionEntity entity, int position) {
                holder.setText(R.id.tv_function_name, entity.getName());
                ImageView ivDot = holder.getView(R.id.iv_dot);
                // Only items flagged isAction can show a dot. The dot is matched by display name,
                // so renaming these items hides it. Other action items keep the dot state of their
                // recycled view.
                if (entity.isAction()) {
                    if ("班级圈".equals(entity.getName())) {
                        if (communityActionNum > 0)
                            ivDot.setVisibility(View.VISIBLE);
                        else
                            ivDot.setVisibility(View.GONE);
                    }
                    if ("班级群".equals(entity.getName())) {
                        ivDot.setVisibility(classGroupUnReadMessageCount > 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    ivDot.setVisibility(View.GONE);
                }
                holder.getConvertView().setOnClickListener(v -> {
                    // Items forbidden for guests, while forbidStusent is set, open the join dialog
                    // instead. Its button goes to invite-code entry with the same clientType.
                    if (entity.isForbidenGuster() && forbidStusent) {
                        String tipString = "";
                        String btnString = "";
                        if (IdentityManager.isTeacherClient()) {
                            tipString = "该功能需要您成为老师后才能使用哦!";
                            btnString = "加入老师";
                        } else {
                            tipString = "该功能需要您加入班级后才能使用哦!";
                            btnString = "加入班级";
                        }
                        IdentityDialog.getTipsDialog(mContext, tipString, btnString, R.mipmap.ic_identity, tipView -> {
                            ARouter.getInstance().build("/identity/input_invite_code").withInt("type", clientType).navigation();
                        }).show();
                    } else {
                        // An item's own listener takes precedence over its route URL. With
                        // neither, the click does nothing.
                        if (entity.getOnClickListener() != null)
                            entity.getOnClickListener().onClick(v);
                        else {
                            String url = entity.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                ARouter.getInstance().build(url).navigation();
                            }
                        }
                    }
                });
            }
        };
        funRecyclerView.setAdapter(functionCommonAdapter);
    }


    /**
     * The whole hot list is replaced on every call, because a new adapter is built for each
     * response.
     */
    private void initHot() {
        LinearLayoutManager labeLl = new LinearLayoutManager(mContext);
        labeLl.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecycler.setLayoutManager(labeLl);
        FindService.getHomehot(bindToLife(), new NewAPIObserver<HomeHotEntity>() {
            @Override
            public void onSuccess(String code, String msg, HomeHotEntity homeHotEntity) {
                // Both success and error end the loading state the same way, so the spinner or
                // header never stays up.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }

                List<HomeHotEntity.ListBean> list = homeHotEntity.getList();
                CommonAdapter commonAdapter = new CommonAdapter<HomeHotEntity.ListBean>(mContext, R.layout.home_item_hot, list) {
                    @Override
                    protected void convert(ViewHolder holder, final HomeHotEntity.ListBean homeHotEntity, int position) {

                        ImageView ivIcon = holder.getView(R.id.item_icon);

                        List<String> picList = homeHotEntity.getPicList();
                        holder.setText(R.id.tv_title, homeHotEntity.getTitle());
                        // Items without pictures keep whatever image the recycled view had.
                        if (picList != null && picList.size() != 0) {
                            GlideUtils.loadRoundBanner(getActivity(), picList.get(0), ivIcon, 7);
                        }

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", homeHotEntity.getId() + "");
                                readyGo(NewsDetailActivity.class, bundle);
                            }
                        });
                    }
                };
                hotRecycler.setAdapter(commonAdapter);
            }

            @Override
            public void onError(String errCode, String errDes) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
            }
        });
    }

    private void initCourse() {
        // Only pageNum changes between calls; the other query arguments are fixed for the home
        // list.
        FindService.getTeacherCourse(bindToLife(), pageNum, "1", "", "", 1, new NewAPIObserver<HomeCourseEntity>() {
            @Override
            public void onSuccess(String code, String msg, HomeCourseEntity homeCourseEntity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the footer as having no more data. onRefresh() clears that
                // mark again.
                if (homeCourseEntity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Pages are appended. Clearing before page 1 is the caller's job (onRefresh and
                // event EVENT_LOCATION).
                arrayList.addAll(homeCourseEntity.getList());
                // The adapter is built once over arrayList. Later pages only need
                // notifyDataSetChanged().
                if (courseAdapter == null) {
                    courseAdapter = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.item_course_home, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, final HomeCourseEntity.ListBean homeCourseEntity, final int position) {
                            ImageView imageCover = holder.getView(R.id.item_icon);
                            ImageView imagePlay = holder.getView(R.id.iv_image);
                            TextView tvPlay = holder.getView(R.id.tv_play);
                            TextView tvLine = holder.getView(R.id.tv_line);
                            tvLine.setText(doubleTrans(homeCourseEntity.getLinePrice()) + "");
                            tvLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            // Free courses hide the struck-through line price and show the free
                            // label. Paid ones show "purchased" if ordered, otherwise the price
                            // with a yuan sign.
                            tvLine.setVisibility(homeCourseEntity.getIsFree() == 1 ? View.GONE : View.VISIBLE);
                            GlideUtils.loadRoundBanner(getActivity(), homeCourseEntity.getImg(), imageCover, 7);
                            holder.setText(R.id.tv_title, homeCourseEntity.getTitle());
                            holder.setText(R.id.tv_info, homeCourseEntity.getLabel());
                            TextView tvPrice = holder.getView(R.id.tv_free);
                            if (homeCourseEntity.getIsFree() == 1) {
                                tvPrice.setText("免费");
                            } else {
                                tvPrice.setText(homeCourseEntity.getIsOrdered() == 1 ? "已购买" : "¥" + doubleTrans(homeCourseEntity.getPrice()));
                            }
                            // Course type 1 shows a show count with the read icon. Other types
                            // show the play count with the play icon.
                            tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1 ? homeCourseEntity.getShowCount() : homeCourseEntity.getPlayNum()));
                            imagePlay.setImageResource(homeCourseEntity.getCourseType() == 1 ? R.mipmap.brand_course_read : R.mipmap.brand_course_play);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ARouter.getInstance().build("/course/detail").withString("id",
                                            homeCourseEntity.getId() + "").withInt("currentType", homeCourseEntity.getCourseType()).navigation();
                                    // For course type 1 the local show count is raised by one, so
                                    // the counter updates without reloading the list.
                                    if (homeCourseEntity.getCourseType() == 1) {
                                        arrayList.get(position).setShowCount(homeCourseEntity.getShowCount() + 1);
                                        courseAdapter.notifyItemChanged(position);
                                    }
                                }
                            });
                        }
                    };
                    courseRecycler.setAdapter(courseAdapter);
                } else {
                    courseAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String errCode, String errDes) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // A failed page is requested again on the next load-more.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });

    }

    /**
     * Identity type 2 takes the child branch and any other value the teacher branch. forbidStusent
     * swaps the profile for an add-to-class or add-school prompt.
     */
    public void changeSlideAndToolbar(int identactityType, boolean forbidStusent) {
        boolean isBinded = identactityType == 2 ? true : false;

        // Listeners are cleared and the school hidden first, so nothing from the previous identity
        // survives a branch that does not set them. INVISIBLE keeps the row height.
        tvName.setOnClickListener(null);
        ivIcon.setOnClickListener(null);
        tvSchool.setVisibility(View.INVISIBLE);

        if (isBinded) {
            if (forbidStusent) {
                GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), "", ivIcon);
                tvName.setText("添加孩子至班级");
                tvName.setOnClickListener(view -> {
                    ARouter.getInstance().build("/identity/input_invite_code").withInt("type", 2).navigation();
                });
            } else {
                // Click handlers look up the selected child again when clicked, so they follow
                // later child switches.
                Child child = IdentityManager.getNowSelectedChildInfo();
                if (child != null) {
                    ivIcon.setOnClickListener((o) -> {
                        Child selectChild = IdentityManager.getNowSelectedChildInfo();
                        ARouter.getInstance().build("/identity/childinfo").withParcelable("getNowSelectedChildInfo", selectChild).navigation();
                    });
                    GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), child.getIcon(), ivIcon);
                    tvName.setText(child.getName());
                    tvSchool.setText(child.getGradeName() + child.getClassName());

                    tvName.setOnClickListener(view -> {
                        Child selectChild = IdentityManager.getNowSelectedChildInfo();
                        ARouter.getInstance().build("/identity/childinfo").withParcelable("getNowSelectedChildInfo", selectChild).navigation();
                    });
                }
                // Shown even when no child is selected.
                tvSchool.setVisibility(View.VISIBLE);
            }
        } else {
            if (forbidStusent) {
                GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), "", ivIcon);
                tvName.setText("添加学校");
                tvName.setOnClickListener(view -> {
                    ARouter.getInstance().build("/identity/input_invite_code").withInt("type", 3).navigation();
                });
            } else {
                // Without teacher info the header keeps the cleared state: no listeners and no
                // school.
                Teacher teacherInfo = IdentityManager.getTeacherInfo();
                if (teacherInfo != null) {
                    GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), teacherInfo.getIcon(), ivIcon);
                    tvName.setText(teacherInfo.getName());
                    tvSchool.setText(teacherInfo.getSchoolName());
                    tvSchool.setVisibility(View.VISIBLE);

                    tvName.setOnClickListener(view -> {
                        ARouter.getInstance().build("/identity/personinfo").withBoolean("showTeacherInfo", true).navigation();
                    });
                    ivIcon.setOnClickListener(view -> {
                        ARouter.getInstance().build("/identity/personinfo").withBoolean("showTeacherInfo", true).navigation();
                    });
                }
            }

        }
    }

    /**
     * Guest identities get no dot and no request. On error the previous count is kept.
     */
    private void getCommunityActionDot() {
        if (IdentityManager.isCurrentIdentityGuster()) {
            communityActionNum = 0;
            if (functionCommonAdapter != null) {
                functionCommonAdapter.notifyDataSetChanged();
            }
            return;
        }
        FindService.getCommunityActionDot(bindToLife(), IdentityUtil.getNowIdentity(), IdentityUtil.getNowChildClassId(), IdentityUtil.getNowChildId(), new NewAPIObserver<CommunityActionEntity>() {
            @Override
            public void onSuccess(String code, String msg, CommunityActionEntity communityActionEntity) {
                communityActionNum = communityActionEntity.getResult();
                if (functionCommonAdapter != null) {
                    functionCommonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errCode, String errDes) {
            }
        });
    }

    @Override
    public void onMessageUnReadCountChanged(int currentClientType, int classGroupUnReadCount, int actionUnReadCount) {
        // Only the PARENT client type or a zero action count changes the stored count. A zero
        // action count always clears the class-group dot, whatever classGroupUnReadCount says.
        if (currentClientType == IdentityType.PARENT || actionUnReadCount == 0) {
            if (actionUnReadCount == 0) {
                classGroupUnReadMessageCount = 0;
            } else {
                classGroupUnReadMessageCount = classGroupUnReadCount;
            }
            if (functionCommonAdapter != null) {
                functionCommonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isRefresh = true;
        // The page is advanced before the request, and new results are appended to arrayList.
        pageNum++;
        initCourse();
    }

    /**
     * Order matters: paging is reset and the no-more-data mark cleared before the list is emptied
     * and the course list reloaded from page 1.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Location and identity are re-checked on every pull as well.
        checkPermiss();
        IdentityManager.syncIdentityInfoByNowIdentity(bindToLifecycle());
        pageNum = 1;
        isRefresh = true;
        refreshLayout.resetNoMoreData();
        arrayList.clear();
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        initBanner();
        initAdvert();
        initHot();
        initCourse();
        getCommunityActionDot();
    }

    public void scrollTop() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * Updates only the header text and icon. Click listeners already resolve the selected child
     * when clicked.
     */
    public void childSelectedChaned(Child childSelect) {
        GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), childSelect.getIcon(), ivIcon);
        tvName.setText(childSelect.getName());
        tvSchool.setText(childSelect.getGradeName() + childSelect.getClassName());
    }

    public void teacherInfoChanged(Teacher teacher) {
        // Applied only when the selected client type is TEACHER, so a teacher update never
        // overwrites a child header.
        if (IdentityManager.getNowUserProfile().getSelectClientType() == IdentityType.TEACHER) {
            GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), teacher.getIcon(), ivIcon);
            tvName.setText(teacher.getName());
            tvSchool.setText(teacher.getSchoolName());
            tvSchool.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The banner is given a list of strings, so the cast to String holds.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadBanner(getActivity(), (String) path, imageView, 7);
            TLog.i("displayImage", (String) path);
        }
    }

    /**
     * With banner colouring on, the bar uses the banner colour when covered, otherwise #cecece.
     * With it off, types 1 and 2 make the status bar white, type 3 sets a fixed blue, and other
     * types leave it unchanged.
     */
    public void setCurrentColor(boolean isBannerChangeColor, int type) {
        this.isBannerChangeColor = isBannerChangeColor;
        boolean iscover = CoverUtil.isCover(banner);
        if (isBannerChangeColor) {
            String color = iscover ? currentColor : "#cecece";
            bgTool.setBackgroundColor(Color.parseColor(color));
            bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(color));
            StatusBarUtil.setStatusBarBannerColor(getActivity(), color);
        } else {
            switch (type) {
                case 1:
                    StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
                    break;
                case 2:
                    StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
                    break;
                case 3:
                    StatusBarUtil.setStatusBarBannerColor(getActivity(), "#4ba7eb");
                    break;
            }

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String[] perm = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE
        };
        if (!EasyPermissions.hasPermissions(mContext, perm)) {
            dialogPermiss();
        }

    }

    /**
     * Skipped when a city is already known, so users with a chosen city are not prompted to turn
     * on location services.
     */
    private void dialogGPS() {
        if (locationHeadInfo != null && !TextUtils.isEmpty(locationHeadInfo.getCityName())) {
            return;
        }
        com.pelrolio.library.widgets.Dialog.showHomeSelectDialog(mContext, "打开手机“定位服务”,请允许确认您的位置。",
                new com.pelrolio.library.widgets.Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        Intent m_intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location-source settings.
                        startActivity(m_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void cancel() {

                    }

                });
    }

    /**
     * Opens this app's system details page, where location permission can be changed.
     */
    private void dialogPermiss() {
        com.pelrolio.library.widgets.Dialog.showHomeSelectDialog(mContext, "要允许Me·校园获取此设备的位置信息吗?",
                new com.pelrolio.library.widgets.Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", ContextUtil.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }

                });
    }

    /**
     * 切换地址弹框
     *
     * @param province
     * @param dzProvince
     * @param city
     * @param dzCity
     */
    private void dialogCut(final String province, final String dzProvince, final String city, final String dzCity, final String regionNo, final String regionName) {
        // The dialog offers to switch content to the located city. Confirm writes the located
        // province and city into head info, clears the region and posts event EVENT_LOCATION, like
        // the city picker.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(mContext, R.style.DialogStyle);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog, null);
            dialog.setContentView(view);
            TextView point = (TextView) view.findViewById(R.id.point);
            point.setText(mContext.getResources().getString(R.string.pointMessage));

            TextView confirm = (TextView) view.findViewById(R.id.confirm);
            confirm.setText("切换");

            TextView toast = (TextView) view.findViewById(R.id.toast);
            toast.setText("目前您在“" + dzCity + "”,即将浏览" + dzCity + "地区的内容");

            view.findViewById(R.id.ok).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    tvLocation.setText(dzCity);
                    HeadInfoManager.getHeadInfo().setProvinceNo(province).setProvinceName(dzProvince)
                            .setCityNo(city).setCityName(dzCity).setRegionNo("").setRegionName("");
                    EventBus.getDefault().post(new EventCenter(Constants.EVENT_LOCATION));
                }

            });
            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            int orientation = mContext.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 80% of the screen side that runs across: height in landscape, width in portrait.
                // The division happens first: a width of 1080 gives 1080 / 10 * 8 = 864.
                params.width = com.pelrolio.library.widgets.Dialog.getScreenHeight(mContext) / 10 * 8;

            } else {
                params.width = com.pelrolio.library.widgets.Dialog.getScreenWidth(mContext) / 10 * 8;

            }
            win.setAttributes(params);
        }
        dialog.show();
    }

    /**
     * EasyPermissions calls this method again once all requested permissions are granted under
     * RC_LOCATION_PERM.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void checkPermiss() {
        String[] perm = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE
        };
        if (EasyPermissions.hasPermissions(mContext, perm)) {
            if (GpsUtils.isGpsEnabled()) {
                initLocation();
            } else {
                dialogGPS();
            }
        } else {
            // Asking for permission ends this call; location starts only through the re-run after
            // the grant.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), RC_LOCATION_PERM, perm);
        }
    }

    /**
     * Compares the device location with the saved head info. With no saved city it adopts the
     * located one; with a different city number it offers to switch.
     */
    private void initLocation() {
        new LocationUtil().initLocation(getActivity().getApplication(), mLocationClient, new LocationUtil.LocationCallBack() {
            @Override
            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                // The region name is preferred for the label, and the result is persisted at once.
                if (TextUtils.isEmpty(locationHeadInfo.getCityName())) {
                    tvLocation.setText(TextUtils.isEmpty(regionName) ? cityName : regionName);
                    HeadInfoManager.getHeadInfo().setProvinceNo(provinceNo).setProvinceName(provinceName).setCityNo(cityNo).setCityName(cityName).setRegionNo(regionNo).setRegionName(regionName);
                    HeadInfoManager.updateSavedHeadInfo();
                } else {
                    if (!cityNo.equals(locationHeadInfo.getCityNo())) {
                        dialogCut(provinceNo, provinceName, cityNo, cityName, regionNo, regionName);
                    }
                }
            }

            @Override
            public void failCallBack() {
                // On failure the no-location screen opens only when no city number is saved. Its
                // result comes back as request 2.
                if (TextUtils.isEmpty(locationHeadInfo.getCityNo())) {
                    readyGoForResult(NoLocationActivity.class, 2);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2 always opens the city picker, whatever the result code. A pick is applied
            // the same way as a tap on the location label.
            case 2:
                CityPicker.getInstance()
                        .setFragmentManager(getSupportFragmentManager())
                        .enableAnimation(true)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {
                                if (null != data) {
                                    String cityName = data.getName();
                                    Map resultMap = JsonUtil.getResultMapByCityName(mContext, cityName);
                                    HeadInfoManager.getHeadInfo().setProvinceNo(String.valueOf(resultMap.get("provinceId")))
                                            .setProvinceName(String.valueOf(resultMap.get("provinceName")))
                                            .setCityNo(String.valueOf(resultMap.get("cityId")))
                                            .setCityName(data.getName())
                                            .setRegionNo("")
                                            .setRegionName("");
                                    EventBus.getDefault().post(new EventCenter(Constants.EVENT_LOCATION));
                                }
                            }

                            @Override
                            public void onLocate() {
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what delivers onPermissionsGranted or
        // onPermissionsDenied and the @AfterPermissionGranted re-run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
