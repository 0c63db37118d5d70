/*
 * Builds the home screen: a profile header, a banner carousel, a four-column entry grid, a
 * horizontal hot-news strip and a paged course list, all filled from server calls and from a theme
 * stored in preferences. First visibility loads the banner, advert, hot and course data and starts
 * the location-permission check. Pull-to-refresh repeats those loads and also refetches the theme,
 * which rebuilds the grid. Toolbar and status-bar colours depend on the flags set when the banner
 * loads (isBannerTheme, isBannerColor, bannerColor, currentColor) and on
 * CoverUtil.isCover(banner), which is checked again on every scroll. Location results and city
 * picks write the shared head info and post EVENT_LOCATION, whose handler saves that info and
 * reloads the location-dependent lists.
 */
package com.telnevan.meschool.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.BaseWebActivity;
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
import com.telnevan.meschool.base.ThemeType;
import com.telnevan.actionorderform.activity.ActivitiesHomeOrderListActivity;
import com.telnevan.actionorderform.activity.ActivitiesOrSellerActivity;
import com.telnevan.community.activity.CommunityListActivity;
import com.telnevan.community.service.IdentityUtil;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.meschool.AppApplication;
import com.telnevan.meschool.BuildConfig;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.CheckErrorActivity;
import com.telnevan.meschool.activity.CheckTeacherHomeWebActivity;
import com.telnevan.meschool.activity.CheckWebActivity;
import com.telnevan.meschool.activity.CountWebActivity;
import com.telnevan.meschool.activity.CourseWebActivity;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.activity.NoLocationActivity;
import com.telnevan.meschool.activity.PhoneWebActivity;
import com.telnevan.meschool.activity.SchoolHomeActivity;
import com.telnevan.meschool.activity.ShopWebActivity;
import com.telnevan.meschool.activity.TeacherCourseActivity;
import com.telnevan.meschool.activity.TravelWebActivity;
import com.telnevan.meschool.activity.WorkHomeActivity;
import com.pelrolio.library.base.Constants;
import com.telnevan.meschool.entity.BannerType;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.present.ScoreBillPresent;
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
import com.telnevan.qrapi.been.ThemeEntity;
import com.telnevan.qrapi.been.ThemeEntity.StudentThemeBean;
import com.telnevan.qrapi.been.ThemeEntity.TeacherThemeBean;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.factory.ConversationFactory;
import com.telnevan.qrim.manager.QRUnReadMessageManager;
import com.telnevan.qrim.ui.NotificationLearnDetailWebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.socialize.utils.ContextUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新版首页
 */
public class HomeFragmentThemeNew extends BaseFragment implements OnRefreshLoadmoreListener, QRUnReadMessageManager.MessageUnReadCountChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Static, so its value is shared by every instance. It controls whether entry
     * TEACHER_CHECK_HOME is added to the grid.
     */
    public static int ISTEACHER;

    private static final int RC_LOCATION_PERM = 123;


    //下拉刷新
    private boolean isRefresh = false;
    /**
     * Course page to request next. It is reset to 1 by a refresh, an EVENT_LOCATION or an
     * EVENT_CUT, and onLoadmore raises it by one. initCourse lowers it again when a later page
     * fails. Because the field is public, other code can also read or set it.
     */
    public int pageNum = 1;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.headClass)
    ClassicsHeader headClass;

    //菜单
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    //定位
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    //我的班级
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.iv_url_top)
    ImageView ivUrlTop;

    /**
     * Filled from the preferences key theme_module in initViewsAndEvents and replaced by
     * getModuleTheme. It stays null when nothing is stored. While it is null, the background, the
     * theme banner entry and the grid are all skipped.
     */
    private ThemeEntity themeEntity;
    private CommonAdapter courseAdapter;
    private CommonAdapter<Child> childCommonAdapter;

    /**
     * Recreated on every bindIconListData call and null until the grid is built for the first
     * time. That is why the unread-count and dot callbacks check it before calling notify.
     */
    private CommonAdapter functionCommonAdapter;
    /**
     * Count returned by getCommunityActionDot; guest identities get 0. A value above zero shows
     * the dot on the grid entry whose name equals the hard-coded community label.
     */
    private int communityActionNum = 0;

    @BindView(R.id.banner)
    Banner banner;
    /**
     * Set only by setCurrentColor outside theme mode. While it is false, banner page changes no
     * longer recolour the toolbar, although currentColor also stops updating then.
     */
    private boolean isBannerChangeColor = true;
    /**
     * Colour of the banner page currently shown, kept as a string for Color.parseColor.
     * cutThemeTool, initColor and setCurrentColor use it whenever the banner covers the toolbar
     * outside theme mode.
     */
    private String currentColor = "#ffffff";

    @BindView(R.id.bg_tool)
    LinearLayout bgTool;
    @BindView(R.id.bg_banner_theme)
    LinearLayout bgBannerTheme;

    /**
     * Location-change dialog, built once by dialogCut and then reused. Each call only replaces its
     * message text and its confirm action.
     */
    private Dialog dialog = null;
    //是否是主题图片
    public boolean isBannerTheme = false;
    //主题背景是否是颜色
    public boolean isBannerColor = false;
    /**
     * Status-bar colour used in theme mode. It comes from the first theme banner's bgColor when
     * that banner has no background image, and is white otherwise.
     */
    public String bannerColor = "#ffffff";

    @BindView(R.id.scrollView)
    RecyclerViewScrollview scrollView;
    @BindView(R.id.bg_relativeLayout_tool)
    RelativeLayout bgRelativeLayoutTool;

    //入口
    @BindView(R.id.fun_recycler)
    RecyclerView funRecyclerView;
    @BindView(R.id.bg_linearLayout)
    RelativeLayout linearLayout;

    //热门点击率
    @BindView(R.id.hot_recyclerview)
    RecyclerView hotRecycler;
    @BindView(R.id.tv_title_hot)
    TextView tvTitleHot;

    //教师精选
    @BindView(R.id.course_recyclerview)
    RecyclerView courseRecycler;
    @BindView(R.id.tv_title_teacher)
    TextView tvTitleTeacher;

    //顶部
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.bg_theme)
    RelativeLayout bgTheme;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    /**
     * Snapshot of HeadInfoManager.getHeadInfo(), taken in onFirstUserVisible and on
     * EVENT_LOCATION. dialogGPS and both location callbacks compare against it, so it must be set
     * before checkPermiss starts location.
     */
    private HeadInfoManager.HeadInfo locationHeadInfo;
    private LocationClient mLocationClient;

    /**
     * Updated by onMessageUnReadCountChanged. A value above zero shows the dot on the grid entry
     * named with the class-group label.
     */
    private int classGroupUnReadMessageCount = 0;
    private ArrayList<Child> children = new ArrayList<>();
    /**
     * Backing list of the entry grid. refreshFunctionList clears and refills it in place, and
     * bindIconListData hands it to a new adapter.
     */
    private ArrayList<FunctionEntity> functions = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @OnClick(R.id.iv_menu)
    void clickMenu() {
        // Only posts EVENT_SLIDE with true on the default EventBus. onEventComming in this class
        // does not handle that code.
        EventBus.getDefault().post(new EventCenter<Boolean>(Constants.EVENT_SLIDE, true));
    }

    @OnClick(R.id.bg_seller)
    void clickSeller() {
        readyGo(ActivitiesOrSellerActivity.class);
    }

    @OnClick(R.id.bg_institution)
    void clickInstitution() {
        // Opens the brand list by route path. Grid entries for BRAND_HOME use the same route.
        ARouter.getInstance().build("/brand/list").navigation();
    }

    @OnClick(R.id.bg_shopping)
    void clickShopping() {
        readyGo(ShoppingReactActivity.class);
    }

    @OnClick(R.id.tv_more)
    void toMore() {
        Bundle bundle = new Bundle();
        // courseType 1 is the same value the TEACHER_HOME grid entries pass, so both paths open
        // the same course list.
        bundle.putInt("courseType", 1);
        readyGo(TeacherCourseActivity.class, bundle);
    }

    //新闻资讯
    @OnClick(R.id.tv_news_more)
    void toNewsMore() {
        // Like the menu button, this only posts an event. EVENT_NEWS_MORE is not among the codes
        // onEventComming handles.
        EventBus.getDefault().post(new EventCenter<Boolean>(Constants.EVENT_NEWS_MORE, true));
    }

    //手动选择城市
    @OnClick(R.id.tv_location)
    void clickLocation() {
        // Shows the city picker. Its onLocate callback is empty, so the picker's own locate action
        // has no effect here.
        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City city) {
                        if (city != null) {
                            // The picker returns only a city name. Province and city ids are looked
                            // up from it, and the region is cleared. Event EVENT_LOCATION then
                            // reloads the location-dependent lists.
                            Map mapLocation = JsonUtil.getResultMapByCityName(mContext, city.getName());
                            // String.valueOf turns a key missing from the map into the text "null"
                            // rather than throwing, so the ids then hold that text.
                            HeadInfoManager.getHeadInfo()
                                    .setProvinceNo(String.valueOf(mapLocation.get("provinceId")))
                                    .setProvinceName(String.valueOf(mapLocation.get("provinceName")))
                                    .setCityNo(String.valueOf(mapLocation.get("cityId")))
                                    .setCityName(city.getName())
                                    .setRegionNo("")
                                    .setRegionName("");
                            EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_LOCATION));
                        }
                    }

                    @Override
                    public void onLocate() {

                    }
                })
                .show();
    }

    public void refresh(boolean showMenu) {
        // GONE also removes the icon's space from the toolbar layout, unlike INVISIBLE.
        ivMenu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViewsAndEvents() {
        TLog.i("statusBarHeight", BarUtils.getStatusBarHeight() + "-----------home--");
        // Uses an empty default when no theme is stored. Gson parses empty input to null, which
        // leaves themeEntity null, so later theme-dependent steps skip their work. The parse has
        // to happen before initBackground reads the field.
        themeEntity = GsonUtils.fromJson(PreferencesUtil.getPreferences("theme_module", "", mContext), ThemeEntity.class);

        // The client is created only once and kept even if the view is created again. initLocation
        // passes this same instance to LocationUtil.
        if (mLocationClient == null)
            mLocationClient = new LocationClient(getContext());

        //校园头条专用字体
        setTextPaint(tvTitle);
        setTextPaint(tvTitleHot);
        setTextPaint(tvTitleTeacher);
        setTextPaint(tvName);

        //更新背景
        initBackground();
        StatusBarUtil.setWindowStatus(getActivity().getWindow(), true);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // Limits the header drag to one header height; the next setting starts a refresh once the
        // drag reaches 70 percent of that height.
        refreshLayout.setHeaderMaxDragRate(1);
        refreshLayout.setHeaderTriggerRate(0.7f);
        // Registered here and removed in onDestroy. Unread-count callbacks can arrive at any point
        // in between, even before the grid adapter exists.
        QRUnReadMessageManager.registerMessageUnReadCountChangeListener(this);

        //课程列表
        courseRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        NoEndDividerItemDecoration dividerItemDecoration = new NoEndDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color));
        courseRecycler.addItemDecoration(dividerItemDecoration);

        // Runs cutThemeTool on every scroll callback, so the toolbar and status bar follow whether
        // the banner counts as covered while the user scrolls.
        scrollView.setOnScrollListener(new RecyclerViewScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                TLog.i("scrollY", "scrollY" + scrollY);
                cutThemeTool();
            }
        });
    }

    public void initBackground() {
        //更新背景
        if (themeEntity != null) {
            // Applies the stored theme background: the teacher theme for teacher clients and the
            // student theme otherwise. For the top image, an image URL wins and any tint is
            // cleared; without one, the bundled banner image is shown and tinted with bgColor if
            // that is set. For bgTheme, bgImgUrl is loaded as a centre-cropped bitmap, otherwise
            // bgColor fills it. If the matching theme part is null, nothing changes.
            if (IdentityManager.isTeacherClient()) {
                if (themeEntity.getTeacherTheme() != null) {
                    ThemeEntity.TeacherThemeBean.BackgroundBean background = themeEntity.getTeacherTheme().getBackground();
                    if (!TextUtils.isEmpty(background.getImgUrl())) {
                        GlideUtils.loadBanner(mContext, background.getImgUrl(), ivUrlTop);
                        // Clears a tint that an earlier call with a colour-only theme may have
                        // left on the same view.
                        ivUrlTop.setColorFilter(null);
                    } else {
                        ivUrlTop.setImageResource(R.mipmap.home_banner_icon);
                        if (!TextUtils.isEmpty(background.getBgColor())) {
                            // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                            // IllegalArgumentException for any other text.
                            ivUrlTop.setColorFilter(Color.parseColor(background.getBgColor()));
                        }
                    }

                    if (!TextUtils.isEmpty(background.getBgImgUrl())) {
                        RequestOptions requestOptions = new RequestOptions().centerCrop();
                        // The background is set only when the bitmap arrives, so bgTheme keeps its
                        // previous background until the load finishes.
                        Glide.with(getActivity())
                                .asBitmap()
                                .apply(requestOptions)
                                .load(background.getBgImgUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                        bgTheme.setBackground(bitmapDrawable);
                                    }
                                });
                    } else {
                        if (!TextUtils.isEmpty(background.getBgColor()))
                            bgTheme.setBackgroundColor(Color.parseColor(background.getBgColor()));
                    }
                }
            } else {
                // The student branch matches the teacher branch field for field but uses the
                // student theme types.
                if (themeEntity.getStudentTheme() != null) {
                    ThemeEntity.StudentThemeBean.BackgroundBeanX background = themeEntity.getStudentTheme().getBackground();
                    if (!TextUtils.isEmpty(background.getImgUrl())) {
                        GlideUtils.loadBanner(mContext, background.getImgUrl(), ivUrlTop);
                        ivUrlTop.setColorFilter(null);
                    } else {
                        ivUrlTop.setImageResource(R.mipmap.home_banner_icon);
                        if (!TextUtils.isEmpty(background.getBgColor())) {
                            ivUrlTop.setColorFilter(Color.parseColor(background.getBgColor()));
                        }
                    }

                    if (!TextUtils.isEmpty(background.getBgImgUrl())) {
                        RequestOptions requestOptions = new RequestOptions().centerCrop();
                        Glide.with(getActivity())
                                .asBitmap()
                                .apply(requestOptions)
                                .load(background.getBgImgUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                        bgTheme.setBackground(bitmapDrawable);
                                    }
                                });
                    } else {
                        if (!TextUtils.isEmpty(background.getBgColor()))
                            bgTheme.setBackgroundColor(Color.parseColor(background.getBgColor()));
                    }
                }
            }
        }
    }

    /**
     * Picks toolbar and status-bar colours from isCover and the banner flags. In theme mode a
     * covered banner makes both toolbar layers transparent, with the status bar in bannerColor for
     * a colour theme or white for an image theme; an uncovered banner makes everything white.
     * Outside theme mode a covered banner shows currentColor, an uncovered one white, and the
     * status bar is left alone. Icons and texts switch between white and dark versions in every
     * case.
     */
    private void cutThemeTool() {
        // Computed once so every view updated in this pass uses the same answer.
        boolean isCover = CoverUtil.isCover(banner);
        String bgColor;
        if (isBannerTheme) {
            if (isCover) {
                // Alpha 00 makes the toolbar fully transparent, so bgBannerTheme behind it shows
                // through.
                bgColor = "#00000000";
                if (isBannerColor) {
                    //如果是主题颜色
                    StatusBarUtil.setStatusBarBannerColor(getActivity(), bannerColor);
                } else {
                    //是其他背景则显示白色
                    StatusBarUtil.setStatusBarBannerColor(getActivity(), "#ffffff");
                }
            } else {
                bgColor = "#ffffff";
                StatusBarUtil.setStatusBarBannerColor(getActivity(), "#ffffff");
            }
        } else {
            if (isCover) {
                bgColor = currentColor;
            } else {
                bgColor = "#ffffff";
            }
        }

        ivMenu.setImageResource(isCover ? R.mipmap.home_menu_new_icon : R.mipmap.home_menu_new_black_icon);

        ivLocation.setImageResource(isCover ? R.mipmap.find_white_location_icon : R.mipmap.find_location_icon);

        tvLocation.setTextColor(isCover ? Color.WHITE : Color.BLACK);

        tvName.setTextColor(isCover ? Color.WHITE : Color.BLACK);

        // Inverted relative to the other texts because the school label sits on its own white or
        // black shape: dark text on white while covered.
        tvSchool.setTextColor(isCover ? Color.BLACK : Color.WHITE);
        tvSchool.setBackground(isCover ? getResources().getDrawable(R.drawable.home_shape_white) : getResources().getDrawable(R.drawable.home_shape_black));

        bgTool.setBackgroundColor(Color.parseColor(bgColor));
        bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(bgColor));
    }

    /**
     * Paints both toolbar layers and the status bar with currentColor. initBanner calls this
     * before cutThemeTool and before applying the first page's colour.
     */
    private void initColor() {
        bgTool.setBackgroundColor(Color.parseColor(currentColor));
        bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(currentColor));
        StatusBarUtil.setStatusBarBannerColor(getActivity(), currentColor);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the unread-count manager no longer calls into this
        // fragment.
        QRUnReadMessageManager.unRegisterMessageUnReadCountChangeListener(this);
        super.onDestroy();
    }

    //接收事件总线
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event EVENT_LOCATION is posted after a city is chosen. The header text and saved head
        // info are updated, and the hot list and course list reload from page 1.
        if (eventCenter.getEventCode() == Constants.EVENT_LOCATION) {
            // Skips the whole update when the fragment is not attached, since the views and
            // getActivity-based calls are used below.
            if (isAdded()) {
                //更新头部地址
                //加载地址
                locationHeadInfo = HeadInfoManager.getHeadInfo();
                // Saves the head info that the city picker or dialogCut has already changed in
                // memory.
                HeadInfoManager.updateSavedHeadInfo();
                // With no head info the placeholder text is shown. Otherwise the region name is
                // preferred, and the city name is used only when the region is empty.
                if (locationHeadInfo != null)
                    tvLocation.setText(TextUtils.isEmpty(locationHeadInfo.getRegionName()) ? locationHeadInfo.getCityName() : locationHeadInfo.getRegionName());
                else
                    tvLocation.setText("暂无定位");
                // This is the same reset onRefresh performs: page 1, the no-more flag cleared, old
                // rows dropped and the adapter notified at once so it never draws rows from a list
                // that was just emptied.
                pageNum = 1;
                isRefresh = true;
                refreshLayout.resetNoMoreData();
                arrayList.clear();
                if (courseAdapter != null) {
                    courseAdapter.notifyDataSetChanged();
                }
                //刷新热点数据和课程列表数据
                initHot();
                initCourse();
            }
        } else if (eventCenter.getEventCode() == Constants.EVENT_CUT) {
            // Only the course list reloads here; the banner and hot list keep their data.
            pageNum = 1;
            isRefresh = true;
            refreshLayout.resetNoMoreData();
            arrayList.clear();
            if (courseAdapter != null) {
                courseAdapter.notifyDataSetChanged();
            }
            initCourse();
        } else if (eventCenter.getEventCode() == Constants.EVENT_HOME_TEACHERICON) {
            UserProfile nowUserProfile = IdentityManager.getNowUserProfile();
            // Rebuilds the grid for the selected identity. The guest flag is read from the parent
            // field for parents and from the teacher field otherwise, the same rule getModuleTheme
            // uses.
            refreshFunctionList(nowUserProfile.getSelectClientType(), nowUserProfile.getSelectClientType() == IdentityType.PARENT ? nowUserProfile.getIsParentGuster() : nowUserProfile.isTeacherGuster());
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // With a network, the four loads and the identity sync run behind a loading view. Without
        // one, the base class shows a network-error view whose tap retries the four loads, but
        // only if a connection now exists; that retry path does not sync identity. In both cases
        // the location label is filled and the permission check starts.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null)
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        //广告数据
                        initBanner();
                        //广告位数据
                        initAdvert();
                        //初始化 热门数据
                        initHot();
                        //初始化教师精选列表
                        initCourse();

                        //拉取并同步身份信息
                        IdentityManager.syncIdentityInfoByNowIdentity(bindToLifecycle());
                    }
                }, 0);
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        //广告数据
                        initBanner();
                        //广告位数据
                        initAdvert();
                        //初始化 热门数据
                        initHot();
                        //初始化教师精选列表
                        initCourse();
                    }
                }
            });
        }
        //加载地址
        locationHeadInfo = HeadInfoManager.getHeadInfo();
        // An empty city name means no location has been chosen or saved yet. When a region name is
        // present it is shown in place of the city.
        if (!TextUtils.isEmpty(locationHeadInfo.getCityName())) {
            tvLocation.setText(TextUtils.isEmpty(locationHeadInfo.getRegionName()) ? locationHeadInfo.getCityName() : locationHeadInfo.getRegionName());
        } else {
            tvLocation.setText("暂无定位");
        }
        checkPermiss();
    }

    @Override
    protected void onUserVisible() {
        // Later visibility refreshes only the community dot; the lists keep their data.
        getCommunityActionDot();
    }

    @Override
    protected void onUserInvisible() {

    }

    public void initBanner() {
        // Loads the home banners. For the current client, the theme's first bannerlist entry is
        // put at the front and isBannerTheme, isBannerColor and bannerColor are set. The carousel
        // then receives the image URLs. In theme mode the toolbar goes transparent and
        // bgBannerTheme shows the theme entry's image or colour. Otherwise the toolbar, header and
        // status bar follow the selected page's colour. Clicks are routed by link URL and
        // linkType.
        FindService.getBanner(bindToLife(), "" + BannerType.HOMEBANNER, new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(String code, String message, final List<BannerEntity> bannerEntity) {
                // Ends the pull animation as soon as banners arrive; the hot and course callbacks
                // end it too. Errors are ignored.
                refreshLayout.finishRefresh();
                if (IdentityManager.isTeacherClient()) {
                    // With no theme stored, or no teacher theme, isBannerTheme keeps its earlier
                    // value, so a theme result from an earlier load still applies.
                    if (themeEntity != null && themeEntity.getTeacherTheme() != null) {
                        List<ThemeEntity.TeacherThemeBean.BannerlistBean> bannerlist = themeEntity.getTeacherTheme().getBannerlist();
                        if (bannerlist != null) {
                            if (bannerlist.size() > 0) {
                                BannerEntity bannerEntity1 = new BannerEntity();
                                bannerEntity1.setImgUrl(bannerlist.get(0).getImgUrl());
                                bannerEntity1.setBackgroundColor(bannerlist.get(0).getBgColor());
                                bannerEntity1.setBackgroundUrl(bannerlist.get(0).getBgImgUrl());
                                bannerEntity1.setLinkType(bannerlist.get(0).getLinkType());
                                bannerEntity1.setLinkUrl(bannerlist.get(0).getLinkUrl());
                                // Inserted at index 0 of the server list itself, so the carousel,
                                // the page listener and the click handler all count the theme
                                // entry first. For example, server banner 0 becomes position 1.
                                bannerEntity.add(0, bannerEntity1);
                                isBannerTheme = true;
                                // An empty bgImgUrl makes this a colour theme: the colour is kept
                                // for the status bar and the refresh header takes it. With an
                                // image, the status bar falls back to white.
                                if (TextUtils.isEmpty(bannerlist.get(0).getBgImgUrl())) {
                                    isBannerColor = true;
                                    bannerColor = bannerlist.get(0).getBgColor();
                                    headClass.setBackgroundColor(Color.parseColor(bannerlist.get(0).getBgColor()));
                                } else {
                                    isBannerColor = false;
                                    bannerColor = "#ffffff";
                                }
                            } else {
                                isBannerTheme = false;
                            }
                        } else {
                            isBannerTheme = false;
                        }
                    }
                } else {
                    // The student branch mirrors the teacher branch, using the student theme's
                    // bannerlist.
                    if (themeEntity != null && themeEntity.getStudentTheme() != null) {
                        List<ThemeEntity.StudentThemeBean.BannerlistBeanX> bannerlist = themeEntity.getStudentTheme().getBannerlist();
                        if (bannerlist != null) {
                            if (bannerlist.size() > 0) {
                                BannerEntity bannerEntity1 = new BannerEntity();
                                bannerEntity1.setImgUrl(bannerlist.get(0).getImgUrl());
                                bannerEntity1.setBackgroundColor(bannerlist.get(0).getBgColor());
                                bannerEntity1.setBackgroundUrl(bannerlist.get(0).getBgImgUrl());
                                bannerEntity1.setLinkType(bannerlist.get(0).getLinkType());
                                bannerEntity1.setLinkUrl(bannerlist.get(0).getLinkUrl());
                                bannerEntity.add(0, bannerEntity1);
                                isBannerTheme = true;
                                if (TextUtils.isEmpty(bannerlist.get(0).getBgImgUrl())) {
                                    isBannerColor = true;
                                    bannerColor = bannerlist.get(0).getBgColor();
                                    headClass.setBackgroundColor(Color.parseColor(bannerlist.get(0).getBgColor()));
                                } else {
                                    isBannerColor = false;
                                    bannerColor = "#ffffff";
                                }
                            } else {
                                isBannerTheme = false;
                            }
                        } else {
                            isBannerTheme = false;
                        }
                    }
                }

                // The "" + prefix turns a null URL into the text "null" rather than a null
                // element.
                List<String> imagesList = new ArrayList<String>();
                for (int i = 0; i < bannerEntity.size(); i++) {
                    imagesList.add("" + bannerEntity.get(i).getImgUrl());
                }

                // Height can only be set after layout, once the measured width is known. The
                // listener removes itself so it runs once. Example: 690 px wide gives 690 / 345 *
                // 140 = 280 px high.
                banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float width = banner.getMeasuredWidth();
                        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                        float height = width / 345 * 140;
                        layoutParams.height = (int) height;
                        banner.setLayoutParams(layoutParams);
                    }
                });
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(imagesList);
                banner.setIndicatorGravity(BannerConfig.CENTER);
                banner.start();

                //无banner数据时不做后续操作
                if (bannerEntity.size() == 0) {
                    return;
                }
                if (isBannerTheme) {
                    // Here bannerEntity.get(0) is the theme entry only when one was inserted on
                    // this call. If isBannerTheme stayed true from an earlier load, it is the
                    // first server banner.
                    bgTool.setBackgroundColor(Color.parseColor("#00000000"));
                    bgRelativeLayoutTool.setBackgroundColor(Color.parseColor("#00000000"));
                    StatusBarUtil.setStatusBarBannerColor(getActivity(), bannerColor);
                    if (!TextUtils.isEmpty(bannerEntity.get(0).getBackgroundUrl())) {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(bannerEntity.get(0).getBackgroundUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                        bgBannerTheme.setBackground(bitmapDrawable);
                                    }
                                });
                    } else
                        bgBannerTheme.setBackgroundColor(Color.parseColor(bannerEntity.get(0).getBackgroundColor()));

                } else {
                    //设置颜色
                    initColor();
                    cutThemeTool();
                    //设置第一张banner颜色
                    if (!TextUtils.isEmpty(bannerEntity.get(0).getBackgroundColor())) {
                        bgTool.setBackgroundColor(Color.parseColor(bannerEntity.get(0).getBackgroundColor()));
                        headClass.setBackgroundColor(Color.parseColor(bannerEntity.get(0).getBackgroundColor()));
                        bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(bannerEntity.get(0).getBackgroundColor()));
                        StatusBarUtil.setStatusBarBannerColor(getActivity(), bannerEntity.get(0).getBackgroundColor());
                        currentColor = bannerEntity.get(0).getBackgroundColor();
                    }

                    //banner颜色监听
                    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            if (isBannerTheme)
                                return;
                            // currentColor updates even while the banner is uncovered, so the
                            // right colour appears once the user scrolls back up; meanwhile the
                            // bars stay white.
                            if (isBannerChangeColor && !TextUtils.isEmpty(bannerEntity.get(i).getBackgroundColor())) {
                                if (banner == null)
                                    return;
                                currentColor = bannerEntity.get(i).getBackgroundColor();
                                String colorStr = CoverUtil.isCover(banner) ? currentColor : "#ffffff";
                                bgTool.setBackgroundColor(Color.parseColor(colorStr));
                                headClass.setBackgroundColor(Color.parseColor(colorStr));
                                bgRelativeLayoutTool.setBackgroundColor(Color.parseColor(colorStr));
                                StatusBarUtil.setStatusBarBannerColor(getActivity(), colorStr);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                }

                // Routing order: an empty link does nothing. A link containing the hard-coded
                // marker text opens ShopWebActivity whatever its type. linkType 0 goes through
                // ARouter, either as course detail with the banner's resource id and course type
                // or as a router URI. Any other type opens the link in BaseWebActivity with the
                // bottom bar hidden.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        int type = bannerEntity.get(position).getLinkType();
                        if (TextUtils.isEmpty(bannerEntity.get(position).getLinkUrl()))
                            return;

                        if (bannerEntity.get(position).getLinkUrl().contains("feitian")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", bannerEntity.get(position).getLinkUrl());
                            readyGo(ShopWebActivity.class, bundle);
                            return;
                        }

                        if (type == 0) {
                            if (bannerEntity.get(position).getLinkUrl().contains("course/detail")) {
                                ARouter.getInstance().build("/course/detail")
                                        .withString("id", "" + bannerEntity.get(position).getResourceId())
                                        .withInt("currentType", bannerEntity.get(position).getCourseType())
                                        .navigation();
                            } else {
                                Uri linkUri = Uri.parse(bannerEntity.get(position).getLinkUrl());
                                ARouter.getInstance().build(linkUri).navigation();
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                            bundle.putString("BUNDLE_KEY_URL", bannerEntity.get(position).getLinkUrl());
                            readyGo(BaseWebActivity.class, bundle);
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    private void initAdvert() {
        // Only the first advert is used, shown as an animated image; an empty result or an error
        // hides it. On tap, bannerType 1 opens the advert's link in the web activity. Any other
        // type passes the whole entity as address to one of two pages chosen by resourceId 120 or
        // 121, and other ids do nothing.
        FindService.getBanner(bindToLife(), "" + BannerType.HOMEADVERTBANNER, new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<BannerEntity> bannerEntity) {
                if (bannerEntity.size() > 0) {
                    ivGif.setVisibility(View.VISIBLE);
                    GlideUtils.loadGif(mContext, bannerEntity.get(0).getImgUrl(), ivGif);
                    ivGif.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bannerEntity.get(0).getBannerType() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                                bundle.putString("BUNDLE_KEY_URL", bannerEntity.get(0).getLinkUrl());
                                readyGo(BaseWebActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("address", bannerEntity.get(0));
                                if (bannerEntity.get(0).getResourceId() == 120) {
                                    readyGo(CheckWebActivity.class, bundle);
                                } else if (bannerEntity.get(0).getResourceId() == 121) {
                                    readyGo(CheckErrorActivity.class, bundle);
                                }
                            }
                        }
                    });
                } else
                    ivGif.setVisibility(View.GONE);
            }

            @Override
            public void onError(String code, String message) {
                ivGif.setVisibility(View.GONE);
            }
        });
    }

    public void refreshFunctionList(int clientType, boolean isGuster) {
        // Cleared first, so each early return below leaves the grid list empty, and none of those
        // returns notifies the adapter.
        functions.clear();
        if (themeEntity == null)
            return;
        // Parents read the student theme and every other client type reads the teacher theme.
        // Icons are sorted by sort, gaps in the slot numbers are padded, the list is sorted again,
        // and each icon is mapped by resourceId to an entry. The theme's own list is sorted and
        // padded in place, so a later call sees no gaps left to fill and produces the same order.
        if (clientType == IdentityType.PARENT) {
            if (themeEntity.getStudentTheme() == null)
                return;
            List<StudentThemeBean.IconlistBeanX> iconlist = themeEntity.getStudentTheme().getIconlist();
            if (iconlist.size() == 0)
                return;
            List<StudentThemeBean.IconlistBeanX> iconList2 = new ArrayList<>();
            iconList2.clear();
            //sort升序排列方法对数据进行排序

            Collections.sort(iconlist, new Comparator<StudentThemeBean.IconlistBeanX>() {
                @Override
                public int compare(StudentThemeBean.IconlistBeanX o1, StudentThemeBean.IconlistBeanX o2) {
                    if (o1.getSort() > o2.getSort())
                        return 1;
                    return -1;
                }
            });

            // Becomes true when any icon uses slot 1 to 4. Then every gap from 1 up to the highest
            // slot is padded. Otherwise only gaps above 4 are padded, so the real icons start the
            // first row. Example: slots 2, 5, 7 add 1, 3, 4 and 6; slots 5, 7 add only 6.
            boolean isNotAdd = false;
            for (int i = 0; i < iconlist.size(); i++) {
                if (iconlist.get(i).getSort() == 1 || iconlist.get(i).getSort() == 2 || iconlist.get(i).getSort() == 3 || iconlist.get(i).getSort() == 4) {
                    isNotAdd = true;
                }
            }

            //补足
            int maxNum = iconlist.get(iconlist.size() - 1).getSort();
            for (int i = 1; i <= maxNum; i++) {
                // Ends true only when no icon has slot i; padded entries added during earlier
                // passes count as present.
                boolean isExist = true;
                for (int j = 0; j < iconlist.size(); j++) {
                    if (iconlist.get(j).getSort() == i) {
                        isExist = false;
                    }
                }
                if (isExist) {
                    if (isNotAdd) {
                        // Placeholder with slot i and resourceId "0". It passes through the
                        // mapping loop like a real icon and takes up a cell.
                        iconlist.add(new StudentThemeBean.IconlistBeanX(i, "0"));
                    } else {
                        if (i > 4)
                            iconlist.add(new StudentThemeBean.IconlistBeanX(i, "0"));
                    }
                }
            }

            // The second sort moves the placeholders, appended at the end, into their slot
            // positions; the grid shows entries in list order.
            Collections.sort(iconlist, new Comparator<StudentThemeBean.IconlistBeanX>() {
                @Override
                public int compare(StudentThemeBean.IconlistBeanX o1, StudentThemeBean.IconlistBeanX o2) {
                    if (o1.getSort() > o2.getSort())
                        return 1;
                    return -1;
                }
            });

            // Each resourceId is matched against the ThemeType ids in order, and only the first
            // match counts. An icon that matches nothing becomes an entry with null name, image
            // and colour and an empty action, so its cell stays and later icons keep their slots.
            for (StudentThemeBean.IconlistBeanX iconlistBeanX : iconlist) {
                if (iconlistBeanX.getResourceId().equals(ThemeType.STUDY_FENXI)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> {
                        // The child is read at tap time, so later child changes apply. With no
                        // selected child the tap does nothing.
                        Child child = IdentityManager.getNowSelectedChildInfo();
                        if (child != null)
                            ScoreBillPresent.getSchoolStatus(bindToLifecycle(), String.valueOf(child.getOwnerSchoolId()), new NewAPIObserver<Integer>() {
                                @Override
                                public void onSuccess(String code, String message, Integer entity) {
                                    // A school status of 1 opens the score page. Any other value
                                    // shows a dialog whose button opens the invite-code entry for
                                    // this client type. Errors are ignored.
                                    if (entity == 1)
                                        ARouter.getInstance().build("/function/scorebill").navigation();
                                    else
                                        IdentityDialog.getUnSchoolDialog(mContext, view -> ARouter.getInstance().build("/identity/input_invite_code").withInt("type", clientType).navigation()).show();
                                }

                                @Override
                                public void onError(String code, String message) {

                                }
                            });
                    }));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.CLASS_SCHEDULE)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> {
                        readyGo(CourseWebActivity.class);
                    }));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.COUNT_MOUTH)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> readyGo(CountWebActivity.class)));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.CLASS_GROUP)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), true, true, view -> {
                        // Opens the selected child's group conversation when one exists; otherwise
                        // the identity dialog helper is used.
                        if (ConversationFactory.getSelectedChildGroupConversation() == null) {
                            IdentityDialog.getClassGroupIdentityDialog(mContext, v -> {
                            });
                        } else {
                            IMManager.startGroupConversation(mContext, ConversationFactory.getSelectedChildGroupConversation());
                        }
                    }));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.CLASS_COMMUNITY)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), true, true, view -> readyGo(CommunityListActivity.class)));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.SCHOOL_HOME)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> readyGo(SchoolHomeActivity.class)));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.WORK_HOME)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), true, view -> readyGo(WorkHomeActivity.class)));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.TRAVEL_HOME)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> readyGo(TravelWebActivity.class)));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.ERROR_HOME)) {
                    // Entries built with a route string have no listener, so the grid's click
                    // handler navigates to that route through ARouter.
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), "/error/home", true, true));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.BRAND_HOME))
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), "/brand/list", true, true));
                else if (iconlistBeanX.getResourceId().equals(ThemeType.SHOPPING_HOME))
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> {
                        readyGo(ActivitiesHomeOrderListActivity.class);
                    }));
                else if (iconlistBeanX.getResourceId().equals(ThemeType.SHOPPING_HOME_NEW))
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> readyGo(ActivitiesOrSellerActivity.class)));
                else if (iconlistBeanX.getResourceId().equals(ThemeType.SELLER_HOME))
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> {
                        readyGo(ShoppingReactActivity.class);
                    }));

                else if (iconlistBeanX.getResourceId().equals(ThemeType.PHONE_HOME))
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), true, view -> readyGo(PhoneWebActivity.class)));
                else if (iconlistBeanX.getResourceId().equals(ThemeType.TEACHER_HOME_ONE) || iconlistBeanX.getResourceId().equals(ThemeType.TEACHER_HOME_TWO))
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("courseType", 1);
                        readyGo(TeacherCourseActivity.class, bundle);
                    }));
                else if (iconlistBeanX.getResourceId().equals(ThemeType.MANGER_HOME)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> readyGo(CheckWebActivity.class)));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.ERROR_MANGER_HOME)) {
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> readyGo(CheckErrorActivity.class)));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.TEACHER_CHECK_HOME)) {
                    // When ISTEACHER is 0 nothing is added, so every later entry moves one cell
                    // earlier.
                    if (ISTEACHER != 0)
                        functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> readyGo(CheckTeacherHomeWebActivity.class)));
                } else if (iconlistBeanX.getResourceId().equals(ThemeType.EXAM_REPORT_HOME)) {
                    // The host depends on the build flavour: the pro flavour uses the production
                    // host and any other uses the test host. The report path is appended on tap.
                    String url = "pro".equals(BuildConfig.FLAVOR) ? "https://m.campus-app.example" : "https://m.campus-app-test.example";
                    functions.add(new FunctionEntity(iconlistBeanX.getSubName(), iconlistBeanX.getImgUrl(), iconlistBeanX.getFontColor(), false, view -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("monthReportUrl", url + "/xueqingfenxi/parentsitu");
                        readyGo(NotificationLearnDetailWebActivity.class, bundle);
                    }));
                } else functions.add(new FunctionEntity(null, null, null, false, view -> {

                }));
            }
        } else {
            if (themeEntity.getTeacherTheme() == null)
                return;
            List<TeacherThemeBean.IconlistBean> iconlist = themeEntity.getTeacherTheme().getIconlist();
            List<TeacherThemeBean.IconlistBean> iconList2 = new ArrayList<>();
            iconList2.clear();
            if (iconlist.size() == 0)
                return;
            //sort升序排列方法对数据进行排序
            Collections.sort(iconlist, new Comparator<TeacherThemeBean.IconlistBean>() {
                @Override
                public int compare(TeacherThemeBean.IconlistBean o1, TeacherThemeBean.IconlistBean o2) {
                    if (o1.getSort() > o2.getSort())
                        return 1;
                    return -1;
                }
            });

            // Same rule as isNotAdd in the parent branch: any icon in slot 1 to 4 turns on padding
            // for every gap.
            boolean isHave = false;

            for (int i = 0; i < iconlist.size(); i++) {
                //是否存在1至4的卡位
                if (iconlist.get(i).getSort() == 1 || iconlist.get(i).getSort() == 2 || iconlist.get(i).getSort() == 3 || iconlist.get(i).getSort() == 4) {
                    isHave = true;
                }
            }

            //遍历查找卡位个数，存在则不做操作，不存在则补足默认0的iconlist
            int maxNum = iconlist.get(iconlist.size() - 1).getSort();
            for (int i = 1; i <= maxNum; i++) {
                boolean isExist = true;
                for (int j = 0; j < iconlist.size(); j++) {
                    if (iconlist.get(j).getSort() == i) {
                        isExist = false;
                    }
                }
                if (isExist) {
                    if (isHave) {
                        iconlist.add(new TeacherThemeBean.IconlistBean(i, "0"));
                    } else {
                        if (i > 4)
                            iconlist.add(new TeacherThemeBean.IconlistBean(i, "0"));
                    }
                }
            }

            Collections.sort(iconlist, new Comparator<TeacherThemeBean.IconlistBean>() {
                @Override
                public int compare(TeacherThemeBean.IconlistBean o1, TeacherThemeBean.IconlistBean o2) {
                    if (o1.getSort() > o2.getSort())
                        return 1;
                    return -1;
                }
            });

            // Differences from the parent mapping: community uses a route, class group opens the
            // group list with groupType 1, and the score entry opens directly when no teacher info
            // exists. SHOPPING_HOME_NEW and EXAM_REPORT_HOME have no case and fall to the empty
            // entry.
            for (TeacherThemeBean.IconlistBean iconlistBean : iconlist) {
                if (iconlistBean.getResourceId().equals(ThemeType.STUDY_FENXI)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> {
                        Teacher teacher = IdentityManager.getTeacherInfo();
                        if (teacher != null)
                            ScoreBillPresent.getSchoolStatus(bindToLifecycle(), String.valueOf(teacher.getOwnerSchoolId()), new NewAPIObserver<Integer>() {
                                @Override
                                public void onSuccess(String code, String message, Integer entity) {
                                    if (entity == 1)
                                        ARouter.getInstance().build("/function/scorebill").navigation();
                                    else
                                        IdentityDialog.getUnSchoolDialog(mContext, view -> ARouter.getInstance().build("/identity/input_invite_code").withInt("type", clientType).navigation()).show();
                                }

                                @Override
                                public void onError(String code, String message) {

                                }
                            });
                        else {
                            ARouter.getInstance().build("/function/scorebill").navigation();
                        }
                    }));
                } else if (iconlistBean.getResourceId().equals(ThemeType.CLASS_SCHEDULE)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> {
                        readyGo(CourseWebActivity.class);
                    }));
                } else if (iconlistBean.getResourceId().equals(ThemeType.COUNT_MOUTH)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> readyGo(CountWebActivity.class)));
                } else if (iconlistBean.getResourceId().equals(ThemeType.CLASS_COMMUNITY)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), "/community/home", true, true));
                } else if (iconlistBean.getResourceId().equals(ThemeType.CLASS_GROUP)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), true, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("groupType", 1);
                            ARouter.getInstance().build("/im/classgroup/list").with(bundle).navigation();
                        }
                    }));
                } else if (iconlistBean.getResourceId().equals(ThemeType.SCHOOL_HOME)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> readyGo(SchoolHomeActivity.class)));
                } else if (iconlistBean.getResourceId().equals(ThemeType.WORK_HOME)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), true, view -> readyGo(WorkHomeActivity.class)));
                } else if (iconlistBean.getResourceId().equals(ThemeType.TRAVEL_HOME)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> readyGo(TravelWebActivity.class)));
                } else if (iconlistBean.getResourceId().equals(ThemeType.ERROR_HOME)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), "/error/home", true, true));
                } else if (iconlistBean.getResourceId().equals(ThemeType.BRAND_HOME))
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), "/brand/list", true, true));
                else if (iconlistBean.getResourceId().equals(ThemeType.SHOPPING_HOME))
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> {
                        readyGo(ActivitiesHomeOrderListActivity.class);
                    }));
                else if (iconlistBean.getResourceId().equals(ThemeType.SELLER_HOME))
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> readyGo(ShoppingReactActivity.class)));
                else if (iconlistBean.getResourceId().equals(ThemeType.PHONE_HOME))
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), true, view -> readyGo(PhoneWebActivity.class)));
                else if (iconlistBean.getResourceId().equals(ThemeType.TEACHER_HOME_ONE) || iconlistBean.getResourceId().equals(ThemeType.TEACHER_HOME_TWO))
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("courseType", 1);
                        readyGo(TeacherCourseActivity.class, bundle);
                    }));
                else if (iconlistBean.getResourceId().equals(ThemeType.MANGER_HOME)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> readyGo(CheckWebActivity.class)));
                } else if (iconlistBean.getResourceId().equals(ThemeType.ERROR_MANGER_HOME)) {
                    functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> readyGo(CheckErrorActivity.class)));
                } else if (iconlistBean.getResourceId().equals(ThemeType.TEACHER_CHECK_HOME)) {
                    if (ISTEACHER != 0)
                        functions.add(new FunctionEntity(iconlistBean.getSubName(), iconlistBean.getImgUrl(), iconlistBean.getFontColor(), false, view -> readyGo(CheckTeacherHomeWebActivity.class)));
                } else functions.add(new FunctionEntity(null, null, null, false, view -> {

                }));
            }
        }
        //绑定入口数据并获取班级圈未读数
        bindIconListData(clientType, isGuster);
        // Refetches the dot count so the adapter just built shows it. The grid is rebuilt only
        // when a theme with a non-empty icon list for this client exists.
        getCommunityActionDot();
    }

    private void bindIconListData(int clientType, boolean isGuster) {
        // Four columns. When slots 1 to 4 are padded, slot n sits at index n - 1; for example slot
        // 6 is at index 5, which is row 2, column 2. Without padding, the lowest real slot starts
        // row 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        funRecyclerView.setLayoutManager(layoutManager);
        // A new adapter over functions is built on every call instead of notifying the old one.
        // Each cell shows the entry's icon and name, an unread dot for two named entries, and
        // handles taps.
        functionCommonAdapter = new CommonAdapter<FunctionEntity>(mContext, R.layout.item_function, functions) {
            @Override
            protected void convert(ViewHolder holder, FunctionEntity functionEntity, int position) {
                ImageView view = holder.getView(R.id.iv_icon);
                Glide.with(mContext).load(functionEntity.getIconRes()).into(view);
                TextView textView = holder.getView(R.id.tv_function_name);
                if (!TextUtils.isEmpty(functionEntity.getName())) {
                    textView.setText(functionEntity.getName());
                    // The font colour is parsed only for named entries, so placeholders with a
                    // null colour never reach parseColor.
                    textView.setTextColor(Color.parseColor(functionEntity.getFontColor()));
                } else
                    textView.setText("");

                ImageView imageView = holder.getView(R.id.iv_dot);
                // The dot is keyed on the display name, not on resourceId, so renaming these
                // entries in the theme hides their dots. Other action entries keep whatever dot
                // visibility the recycled view last had.
                if (functionEntity.isAction()) {
                    if ("班级圈".equals(functionEntity.getName())) {
                        if (communityActionNum > 0)
                            imageView.setVisibility(View.VISIBLE);
                        else
                            imageView.setVisibility(View.GONE);
                    }
                    if ("班级群".equals(functionEntity.getName())) {
                        imageView.setVisibility(classGroupUnReadMessageCount > 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }

                holder.getConvertView().setOnClickListener(v -> {
                    // isGuster is captured from the call, so a change of guest status takes effect
                    // only after another bindIconListData. Guests get a join dialog worded for
                    // teacher or parent clients.
                    if (functionEntity.isForbidenGuster() && isGuster) {
                        String msg;
                        String endTitle;
                        if (IdentityManager.isTeacherClient()) {
                            msg = "该功能需要您成为老师后才能使用哦!";
                            endTitle = "加入老师";
                        } else {
                            msg = "该功能需要您加入班级后才能使用哦!";
                            endTitle = "加入班级";
                        }
                        IdentityDialog.getTipsDialog(mContext, msg, endTitle, R.mipmap.ic_identity, view1 -> {
                            ARouter.getInstance().build("/identity/input_invite_code").withInt("type", clientType).navigation();
                        }).show();
                    } else {
                        if (functionEntity.getOnClickListener() != null) {
                            functionEntity.getOnClickListener().onClick(v);
                        } else {
                            String aRouterUrl = functionEntity.getUrl();
                            if (!TextUtils.isEmpty(aRouterUrl))
                                ARouter.getInstance().build(aRouterUrl).navigation();
                        }
                    }
                });
            }
        };
        funRecyclerView.setAdapter(functionCommonAdapter);
    }

    /**
     * 热门数据
     */
    private void initHot() {
        // 布局类型的处理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The layout manager and a new adapter are set on every load, so each load replaces the
        // whole strip; hot items are not paged.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecycler.setLayoutManager(linearLayoutManager);
        FindService.getHomehot(bindToLife(), new NewAPIObserver<HomeHotEntity>() {

            @Override
            public void onSuccess(String code, String message, HomeHotEntity entity) {
                // Decides how loading ends: the refresh layout's animations after a pull,
                // load-more or reset, and the base loading view on the first load. isRefresh is
                // never set back to false.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                final List<HomeHotEntity.ListBean> mData = entity.getList();
                hotRecycler.setAdapter(new CommonAdapter<HomeHotEntity.ListBean>(mContext, R.layout.home_item_hot, mData) {
                    @Override
                    protected void convert(ViewHolder holder, final HomeHotEntity.ListBean hotEntity, int position) {
                        ImageView view = holder.getView(R.id.item_icon);
                        List<String> list = hotEntity.getPicList();
                        holder.setText(R.id.tv_title, hotEntity.getTitle());
                        if (null != list && list.size() != 0) {
                            // Items with no picture keep whatever image the recycled view last
                            // showed.
                            GlideUtils.loadRoundBanner(getActivity(), list.get(0), view, 7);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", "" + hotEntity.getId());
                                readyGo(NewsDetailActivity.class, bundle);
                            }
                        });
                    }
                });

            }

            @Override
            public void onError(String code, String message) {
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
     * Backing list of the course adapter, grown page by page. Every reset clears it and notifies
     * the adapter before page 1 is requested again.
     */
    private List<HomeCourseEntity.ListBean> arrayList = new ArrayList<>();

    public void initCourse() {
        // Requests page pageNum; the other arguments are fixed. Each page is appended, the adapter
        // is created on the first success and notified after that, and an empty page switches
        // load-more off.
        FindService.getTeacherCourse(bindToLife(), pageNum, "1", "", "", 1, new NewAPIObserver<HomeCourseEntity>() {
            @Override
            public void onSuccess(String code, String message, HomeCourseEntity entity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the list as having no more data. resetNoMoreData re-enables
                // loading on refresh, event EVENT_LOCATION or event EVENT_CUT.
                if (entity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Page 1 replaces the old rows only because every reset clears arrayList before
                // the request.
                arrayList.addAll(entity.getList());

                if (courseAdapter == null) {
                    courseAdapter = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.item_course_home, arrayList) {
                        @Override
                        protected void convert(final ViewHolder holder, final HomeCourseEntity.ListBean item, final int position) {
                            ImageView view = holder.getView(R.id.item_icon);

                            ImageView imageView = holder.getView(R.id.iv_image);

                            TextView tv_play = holder.getView(R.id.tv_play);

                            TextView tvLine = holder.getView(R.id.tv_line);

                            tvLine.setText("" + doubleTrans(item.getLinePrice()));

                            // Strikes through the line price. It is hidden for free courses.
                            tvLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                            tvLine.setVisibility(item.getIsFree() == 1 ? View.GONE : View.VISIBLE);

                            GlideUtils.loadRoundBanner(getActivity(), item.getImg(), view, 7);

                            holder.setText(R.id.tv_title, item.getTitle());
                            holder.setText(R.id.tv_info, item.getLabel());

                            TextView textView = holder.getView(R.id.tv_free);

                            // Label priority: free first, then already bought, then the price.
                            if (item.getIsFree() == 1) {
                                textView.setText("免费");
                            } else if (item.getIsOrdered() == 1) {
                                textView.setText("已购买");
                            } else {
                                textView.setText("¥" + doubleTrans(item.getPrice()));
                            }
                            // courseType 1 shows showCount with the read icon; every other type
                            // shows playNum with the play icon.
                            tv_play.setText(BigDecimalUtil.getPlayNum(item.getCourseType() == 1 ? item.getShowCount() : item.getPlayNum()));
                            imageView.setImageResource(item.getCourseType() == 1 ? R.mipmap.brand_course_read : R.mipmap.brand_course_play);

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ARouter.getInstance().build("/course/detail")
                                            .withString("id", "" + item.getId())
                                            .withInt("currentType", item.getCourseType())
                                            .navigation();
                                    if (item.getCourseType() == 1) {
                                        // Adds one to showCount and redraws only this row, so the
                                        // count changes without a reload. position is the one
                                        // captured when the row was bound.
                                        arrayList.get(position).setShowCount(item.getShowCount() + 1);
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
            public void onError(String code, String message) {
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

    public void changeSlideAndToolbar(int clientType, boolean isGuster) {
        // Redraws the profile header for a client type and guest flag. Listeners are cleared and
        // the school label hidden first, so each branch adds only what it needs. Guests see an
        // empty avatar and a prompt that opens the invite-code entry, with type 2 for parents and
        // 3 otherwise. Members see the selected child or teacher, and taps open their info page.
        boolean isStudent = clientType == IdentityType.PARENT;
        //先移除监听
        tvName.setOnClickListener(null);
        ivIcon.setOnClickListener(null);
        tvSchool.setVisibility(View.INVISIBLE);
        if (isStudent) {
            if (isGuster) {
                GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), "", ivIcon);
                tvName.setText("添加孩子至班级");
                tvName.setOnClickListener(view -> {
                    ARouter.getInstance().build("/identity/input_invite_code").withInt("type", 2).navigation();
                });
            } else {
                Child child = IdentityManager.getNowSelectedChildInfo();
                if (child != null) {
                    ivIcon.setOnClickListener(view -> {
                        // The child is read again on tap, so the info page gets the current
                        // selection.
                        Child child1 = IdentityManager.getNowSelectedChildInfo();
                        ARouter.getInstance().build("/identity/childinfo").withParcelable("getNowSelectedChildInfo", child1).navigation();
                    });
                    GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), child.getIcon(), ivIcon);
                    tvName.setText(child.getName());
                    tvSchool.setText(child.getGradeName() + child.getClassName());
                    tvName.setOnClickListener(view -> {
                        Child child1 = IdentityManager.getNowSelectedChildInfo();
                        ARouter.getInstance().build("/identity/childinfo").withParcelable("getNowSelectedChildInfo", child1).navigation();
                    });
                }
                // Shown even when no child is selected, keeping whatever text it had before.
                tvSchool.setVisibility(View.VISIBLE);
            }
        } else {
            if (isGuster) {
                GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), "", ivIcon);
                tvName.setText("添加学校");
                tvName.setOnClickListener(view -> ARouter.getInstance().build("/identity/input_invite_code").withInt("type", 3).navigation());
            } else {
                Teacher teacher = IdentityManager.getTeacherInfo();
                if (teacher != null) {
                    GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), teacher.getIcon(), ivIcon);
                    tvName.setText(teacher.getName());
                    tvSchool.setText(teacher.getSchoolName());
                    tvSchool.setVisibility(View.VISIBLE);
                    tvName.setOnClickListener(view -> ARouter.getInstance().build("/identity/personinfo").withBoolean("showTeacherInfo", true).navigation());
                    ivIcon.setOnClickListener(view -> ARouter.getInstance().build("/identity/personinfo").withBoolean("showTeacherInfo", true).navigation());
                }
            }
        }
    }

    private void getCommunityActionDot() {
        // Guests skip the request and get a count of 0. Everyone else gets the count for the
        // current identity, class and child. In both cases the grid redraws so the dot matches.
        // Errors keep the old count.
        if (!IdentityManager.isCurrentIdentityGuster()) {
            FindService.getCommunityActionDot(bindToLife(), IdentityUtil.getNowIdentity(), IdentityUtil.getNowChildClassId(), IdentityUtil.getNowChildId(), new NewAPIObserver<CommunityActionEntity>() {
                @Override
                public void onSuccess(String code, String message, CommunityActionEntity entity) {
                    communityActionNum = entity.getResult();
                    if (functionCommonAdapter != null)
                        functionCommonAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String code, String message) {

                }
            });
        } else {
            communityActionNum = 0;
            if (functionCommonAdapter != null)
                functionCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageUnReadCountChanged(int UnReadType, int unReadCount, int groupType) {
        // Only type 2 or groupType 0 changes the count, and groupType 0 clears it whatever
        // unReadCount is. Examples: (2, 5, 1) sets 5; (1, 5, 0) sets 0; (1, 5, 1) is ignored.
        if (UnReadType == 2 || groupType == 0) {
            if (groupType == 0) {
                classGroupUnReadMessageCount = 0;
            } else {
                classGroupUnReadMessageCount = unReadCount;
            }
            if (functionCommonAdapter != null)
                functionCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Carousel image loader. It centre-crops and loads each path through GlideUtils with the same
     * 7 the list rows pass. path is cast to String, which matches the string list initBanner hands
     * over.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadBanner(getActivity(), (String) path, imageView, 7);
            TLog.i("displayImage", (String) path);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Only the course list is paged. The raised page number is lowered again by initCourse if
        // that page fails.
        isRefresh = true;
        pageNum++;
        initCourse();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Full refresh: checks location again, syncs identity, resets and reloads the course list,
        // reloads banner, advert and hot data, then the dot and the theme, whose callback rebuilds
        // the grid.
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
        getModuleTheme();
    }

    public void scrollTop() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * 子女选择变更事件
     *
     * @param child 当前选择的子女
     */
    public void childSelectedChaned(Child child) {
        // Updates only the avatar, name and class text. The tap listeners set by
        // changeSlideAndToolbar read the child on tap, so they need no update.
        GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), child.getIcon(), ivIcon);
        tvName.setText(child.getName());
        tvSchool.setText(child.getGradeName() + child.getClassName());
    }

    /**
     * 老师信息修改更新个人信息
     *
     * @param teacher
     */
    public void teacherInfoChanged(Teacher teacher) {
        UserProfile userProfile = IdentityManager.getNowUserProfile();
        // Ignored unless the selected client is a teacher, so a parent's header is never
        // overwritten.
        if (userProfile.getSelectClientType() == IdentityType.TEACHER) {
            GlideUtils.loadPersonInfo(getActivity().getApplicationContext(), teacher.getIcon(), ivIcon);
            tvName.setText(teacher.getName());
            tvSchool.setText(teacher.getSchoolName());
            tvSchool.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 背景色
     */
    public void setCurrentColor(boolean isBanner, int type) {
        // In theme mode only the status bar changes: type 0 uses bannerColor, 1 and 2 white, and 3
        // a fixed blue; other types and isBanner are ignored. Outside theme mode, isBanner true
        // paints toolbar and status bar, while false applies types 1 to 3 as above and type 0 does
        // nothing.
        if (isBannerTheme) {
            switch (type) {
                case 0:
                    StatusBarUtil.setStatusBarBannerColor(getActivity(), bannerColor);
                    break;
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
            return;
        } else {
            // Outside theme mode this flag decides whether banner page changes recolour the
            // toolbar.
            isBannerChangeColor = isBanner;
            boolean isCover = CoverUtil.isCover(banner);

            if (isBanner) {
                // Example: a covered banner with currentColor "#ff8800" paints that colour; an
                // uncovered one paints the fixed grey.
                String color = isCover ? currentColor : "#cecece";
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
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝权限
        String[] perm = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};
        // Checks all three permissions again whatever the request code. If any is still missing, a
        // dialog offers the app's settings page.
        if (!EasyPermissions.hasPermissions(mContext, perm)) {
            dialogPermiss();
        }
    }

    /**
     * 打开GPS
     */
    private void dialogGPS() {
        //存在本地城市信息则说明用户选择过切换地址就不再进行提示
        if (locationHeadInfo != null && !TextUtils.isEmpty(locationHeadInfo.getCityName())) {
            return;
        }
        com.pelrolio.library.widgets.Dialog.showHomeSelectDialog(mContext, "打开手机“定位服务”,请允许确认您的位置。", new com.pelrolio.library.widgets.Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                //跳转到手机原生设置页面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Only opens the system location settings; nothing waits for a result, and
                // location starts on the next checkPermiss.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 主要触发对于权限需求情况
     */
    private void dialogPermiss() {
        com.pelrolio.library.widgets.Dialog.showHomeSelectDialog(mContext, "要允许Me·校园获取此设备的位置信息吗?", new com.pelrolio.library.widgets.Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's details page in system settings, addressed by a package: URI.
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
     * 定位地址变更提示框
     */
    private void dialogCut(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName) {
        //LOCATION为1时不提示
        if (com.telnevan.meschool.base.Constants.LOCATION == 1)
            return;
        // Built only once. Later calls replace the message and the confirm action, which captures
        // the new location arguments, and the cancel button only dismisses.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.DialogStyle);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.point)).setText(mContext.getResources().getString(R.string.pointMessage));
            ((TextView) view.findViewById(R.id.confirm)).setText("切换");
            // ok is hidden, so cancel and confirm are the only visible buttons.
            view.findViewById(R.id.ok).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.ok).setOnClickListener(v -> dialog.dismiss());
            //设置 Dialog 按比例显示在屏幕中
            Window window = dialog.getWindow();
            WindowManager.LayoutParams mParams;
            mParams = window.getAttributes();
            // Width is 8/10 of getScreenWidth in portrait or of getScreenHeight in landscape. The
            // division comes first, so 1080 px gives 1080 / 10 * 8 = 864.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)//横屏
                mParams.width = com.pelrolio.library.widgets.Dialog.getScreenHeight(mContext) / 10 * 8;//设置宽度占屏幕的 8/10
            else//竖屏
                mParams.width = com.pelrolio.library.widgets.Dialog.getScreenWidth(mContext) / 10 * 8;//设置宽度占屏幕的 8/10
            window.setAttributes(mParams);
        }
        ((TextView) dialog.findViewById(R.id.toast)).setText("目前您在“" + cityName + "”,即将浏览" + cityName + "地区的内容");
        // Confirm adopts the located province, city and ids with an empty region, then posts
        // EVENT_LOCATION, whose handler saves head info and reloads lists.
        dialog.findViewById(R.id.confirm).setOnClickListener(v -> {
            dialog.dismiss();
            tvLocation.setText(cityName);
            HeadInfoManager.getHeadInfo().setProvinceNo(provinceNo).setProvinceName(provinceName).setCityNo(cityNo).setCityName(cityName).setRegionNo("").setRegionName("");
            EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_LOCATION));
        });
        dialog.show();
    }

    /**
     * 检测定位权限
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void checkPermiss() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};
        // With all three permissions and GPS on, location starts, and with GPS off the GPS prompt
        // shows. Missing permissions are requested, and a full grant calls this method again.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (GpsUtils.isGpsEnabled()) {
                initLocation();
            } else {
                dialogGPS();
            }
        } else {
            // 申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), RC_LOCATION_PERM, perms);
        }
    }

    /**
     * 开始定位并保存定位结果
     */
    private void initLocation() {
        // Each result saves coordinates and place names to preferences. With no city yet in head
        // info, the result is adopted and saved at once, region included. Otherwise a different
        // city number opens dialogCut, and the same number changes nothing. On failure, the
        // no-location page opens for result code 2, but only when no city number is known.
        new LocationUtil().initLocation(getActivity().getApplication(), mLocationClient, new LocationUtil.LocationCallBack() {
            @Override
            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                PreferencesUtil.putPreferences("longitude", String.valueOf(longitude), AppApplication.getApplication());
                PreferencesUtil.putPreferences("latitude", String.valueOf(latitude), AppApplication.getApplication());
                PreferencesUtil.putPreferences("province", provinceName, AppApplication.getApplication());
                PreferencesUtil.putPreferences("city", cityName, AppApplication.getApplication());
                PreferencesUtil.putPreferences("district", regionName, AppApplication.getApplication());
                if (TextUtils.isEmpty(locationHeadInfo.getCityName())) {//尚无城市信息时直接使用定位结果
                    tvLocation.setText(TextUtils.isEmpty(regionName) ? cityName : regionName);
                    HeadInfoManager.getHeadInfo().setProvinceNo(provinceNo).setProvinceName(provinceName).setCityNo(cityNo).setCityName(cityName).setRegionNo(regionNo).setRegionName(regionName);
                    HeadInfoManager.updateSavedHeadInfo();
                } else {
                    // Compares city numbers, not names; a mismatch offers to switch to the located
                    // city.
                    if (!cityNo.equals(locationHeadInfo.getCityNo())) {
                        dialogCut(provinceNo, provinceName, cityNo, cityName, regionNo, regionName);
                    }
                }
            }

            @Override
            public void failCallBack() {
                if (TextUtils.isEmpty(locationHeadInfo.getCityNo())) {
                    readyGoForResult(NoLocationActivity.class, 2);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from initLocation's failure path. The city picker opens whatever
        // resultCode that page returned.
        if (requestCode == 2)
            CityPicker.getInstance()
                    .setFragmentManager(getSupportFragmentManager())
                    .enableAnimation(true)
                    .setOnPickListener(new OnPickListener() {
                        @Override
                        public void onPick(int position, City city) {
                            if (city != null) {
                                // Same mapping as the manual city choice: ids are looked up by
                                // name, the region is cleared, and event EVENT_LOCATION triggers
                                // the reload.
                                Map mapLocation = JsonUtil.getResultMapByCityName(mContext, city.getName());
                                HeadInfoManager.getHeadInfo()
                                        .setProvinceNo(String.valueOf(mapLocation.get("provinceId")))
                                        .setProvinceName(String.valueOf(mapLocation.get("provinceName")))
                                        .setCityNo(String.valueOf(mapLocation.get("cityId")))
                                        .setCityName(city.getName())
                                        .setRegionNo("")
                                        .setRegionName("");
                                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_LOCATION));
                            }
                        }

                        @Override
                        public void onLocate() {

                        }
                    })
                    .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions so it can call onPermissionsGranted or
        // onPermissionsDenied and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void getModuleTheme() {
        // Replaces themeEntity with the server theme and rebuilds the grid for the current
        // identity. It is not written to preferences here, and initBanner uses it only on its next
        // run. Errors keep the old theme.
        FindService.getTheme(new NewAPIObserver<ThemeEntity>() {
            @Override
            public void onSuccess(String code, String message, ThemeEntity entity) {
                HomeFragmentThemeNew.this.themeEntity = entity;
                UserProfile userProfile = IdentityManager.getNowUserProfile();
                refreshFunctionList(userProfile.getSelectClientType(), userProfile.getSelectClientType() == IdentityType.PARENT ? userProfile.getIsParentGuster() : userProfile.isTeacherGuster());
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }
}
