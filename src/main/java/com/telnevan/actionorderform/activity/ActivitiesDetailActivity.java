/*
 * Shows one activity: banner images, title, refund rule, address, bookable sub-activities, an HTML
 * detail page in a WebView and a paged list of comments. After the views are bound,
 * initViewsAndEvents sets up tabs, lists, listeners and the WebView, then sends the detail request
 * and the first comments request together. The detail response fills the field detail, the list
 * subActivities that the course adapter shares, and the phone numbers; sharing, navigation and
 * calling read that state later. Scroll position and the three tabs follow each other, and the
 * phone, location and storage actions go through EasyPermissions, whose request codes come back to
 * onPermissionsGranted or to the annotated share method.
 */
package com.telnevan.actionorderform.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MyLocationData;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.adapter.ClassAdapter;
import com.telnevan.actionorderform.adapter.EvaluateAdapter;
import com.telnevan.actionorderform.adapter.OnItemClickListener;
import com.telnevan.actionorderform.entity.TabEntity;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.errortopic.base.BaseShareActivity;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.ActivityDetail;
import com.telnevan.qrapi.been.Comments;
import com.telnevan.qrapi.been.SubOrdinaryActivities;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @描述 活动类型-活动详情
 */
@Route(path = "/activities/detail")
public class ActivitiesDetailActivity extends BaseShareActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the storage permissions that share() needs; the name does not match what it
     * guards.
     */
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_LOCATION_PERM = 135;
    /**
     * Comment page to fetch next, 1-based; the refresh listener resets it to 1 and load-more
     * raises it.
     */
    private int pageNum = 1;
    /**
     * Page size; a page with fewer comments than this marks the end of the list.
     */
    private static int pageSize = 20;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.stl)
    CommonTabLayout stl;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.view_commodity)
    View viewCommodity;
    @BindView(R.id.view_detail)
    View viewDetail;
    @BindView(R.id.view_evaluate)
    View viewEvaluate;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.htv)
    HtmlTextView htv;
    @BindView(R.id.tool)
    View tool;
    @BindView(R.id.navi)
    View navi;
    @BindView(R.id.web)
    WebView webView;
    /**
     * Set from the intent extra "id", both by the ARouter injector and by getBundleExtras; sent as
     * activityId or resourceId in both requests.
     */
    @Autowired
    public int activityId;
    /**
     * Tab order here fixes the positions used by the scroll and tab listeners: 0 goods, 1 details,
     * 2 reviews.
     */
    private List<CustomTabEntity> titles = new ArrayList<>();
    private ClassAdapter adapter;
    /**
     * Natural height of the goods section, measured once in initViewsAndEvents.
     */
    private int commodityHeight;//商品视图的高度
    private ActivityDetail detail;//详情
    /**
     * Same list instance the course adapter holds, so refreshUI refills it in place rather than
     * replacing it.
     */
    private List<SubOrdinaryActivities> subActivities = new ArrayList<>();//类别
    private String activityName;
    private List<Comments.Comment> commentList = new ArrayList<>();
    private EvaluateAdapter evaluateAdaper;
    // 连接联系电话所需常量
    public static final int REQUEST_CALL_PHONE = 100;
    /**
     * Phone numbers for the call dialog; stays null until refreshUI finds at least one number, and
     * while null the contact button does nothing.
     */
    private String[] items;
    private List<String> phones = new ArrayList<>();
    private LocationClient mLocationClient;
    //位置信息
    private double sLat, sLng;
    /**
     * Labels shown by goMap; the chosen label is compared to these exact strings, so changing one
     * here changes the match as well.
     */
    private String[] mapItems = {"使用百度地图", "使用高德地图"};
    public final static String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";//百度地图APP的包名
    public final static String GD_PACKAGE_NAME = "com.autonavi.minimap";//高德地图APP的包名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras) {//获取传参
            // Only a non-null bundle overwrites activityId; otherwise the value set by the ARouter
            // injector stays.
            activityId = extras.getInt("id");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_detail;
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
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base class supplies a common toolbar, but the page hides it and uses its own tool
        // and navi bars, which the scroll listener switches.
        mToolbar.setVisibility(View.GONE);
        // Stores the activity id as a string under the key "reques_id" for other screens to read.
        SharePreferencesUtil.putPreferences("reques_id", "" + activityId, mContext);
        titles.add(new TabEntity("商品", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("详情", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("评价", R.mipmap.ic_add, R.mipmap.ic_add));
        // The cast works because titles was created as an ArrayList.
        stl.setTabData((ArrayList<CustomTabEntity>) titles);
        setTextPaint(tvEvaluateNum);
        setTextPaint(tvTitle);
        rvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist before initListener, which attaches the item click listener to
        // it.
        adapter = new ClassAdapter(mContext, R.layout.item_commodity);
        rvCourse.setLayoutManager(new LinearLayoutManager(this));
        rvCourse.setAdapter(adapter);
        adapter.setData(subActivities);
        // Static setting, so every NineGridView in the review list loads images through
        // PicassoImageLoader.
        NineGridView.setImageLoader(new PicassoImageLoader());
        // Only the goods height is kept; the two calls below measure the other sections and drop
        // the result.
        commodityHeight = getMeasureHeight(viewCommodity);
        getMeasureHeight(viewDetail);
        getMeasureHeight(viewEvaluate);
        // 声明LocationClient类
        mLocationClient = new LocationClient(this);
        MyLocationListener myListener = new MyLocationListener();
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        initBanner();
        initListener();
        initWeb();
        // Detail and comments are requested together and can finish in either order; the comment
        // callbacks do not need detail.
        getDetail();//获取详情
        getComments();
    }

    private void initListener() {
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 100 px of scroll the top tool bar gives way to the navi bar; scrolling back
                // to 100 or less restores it.
                if (scrollY > 100) {
                    tool.setVisibility(View.GONE);
                    navi.setVisibility(View.VISIBLE);
                } else {
                    tool.setVisibility(View.VISIBLE);
                    navi.setVisibility(View.GONE);
                }
                // getLocalVisibleRect writes the view's visible part into this rect and returns
                // false once none of the view is on screen.
                Rect scrollBounds = new Rect();
                nsv.getHitRect(scrollBounds);
                // While any of the goods section shows, the current tab is left alone; after that
                // it is details if that section still shows, otherwise reviews.
                if (!viewCommodity.getLocalVisibleRect(scrollBounds)) {
                    if (viewDetail.getLocalVisibleRect(scrollBounds)) {
                        stl.setCurrentTab(1);
                    } else {
                        stl.setCurrentTab(2);
                    }
                }
            }
        });
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    // Tab 0 jumps to the very top, while tabs 1 and 2 animate to the top edge of
                    // their section.
                    nsv.fullScroll(View.FOCUS_UP);
                } else if (position == 1) {
                    nsv.smoothScrollTo(0, viewDetail.getTop());
                } else if (position == 2) {
                    nsv.smoothScrollTo(0, viewEvaluate.getTop());
                }
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.dTag("tag", position + "position");
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Seconds from now to each time string; start above 0 means the sub-activity has
                // not begun, end below 0 means it is over. Example: an end time one hour ago gives
                // about -3600, so "expired" is shown.
                long start = TimeUtils.getTimeSpanByNow(subActivities.get(position).getStartTime(), 1000);//开始时间
                long end = TimeUtils.getTimeSpanByNow(subActivities.get(position).getEndTime(), 1000);//结束时间
                if (end < 0) {
                    ToastUtils.showToast(mContext, "活动已失效");
                } else if (start > 0) {
                    ToastUtils.showToast(mContext, "活动未开始");
                } else {
                    // With a maximum single stock of 0 or less the tap does nothing and no message
                    // is shown.
                    if (subActivities.get(position).getMaxSingleStock() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("subActivityId", subActivities.get(position).getId());
                        bundle.putString("activityName", activityName);
                        bundle.putString("title", subActivities.get(position).getTitle());
                        bundle.putString("remarks", subActivities.get(position).getRemarks());
                        bundle.putInt("remainingStock", subActivities.get(position).getRemainingStock());
                        bundle.putInt("singletonLimit", subActivities.get(position).getSingletonLimit());//单次购买上限
                        bundle.putInt("limit", subActivities.get(position).getMaxSingleStock());
                        bundle.putString("reason", subActivities.get(position).getStockUpReason());
                        bundle.putInt("goodsId", subActivities.get(position).getActivityId());//商品id
                        // getIsFree 0 sends the present price; any other value sends 0 as the
                        // price.
                        if (subActivities.get(position).getIsFree() == 0) {//非免费，使用现价
                            bundle.putFloat("price", subActivities.get(position).getPresentPrice());
                        } else {//免费
                            bundle.putInt("price", 0);
                        }
                        // Both times go through convertDateSceond and then convertTimeDay and are
                        // joined with "至", giving a "start至end" range for the order page.
                        String time = com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(subActivities.get(position).getStartTime())) + "至" + com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(subActivities.get(position).getEndTime()));
                        bundle.putString("time", time);
                        readyGo(ActivitiesPlaceOrderActivity.class, bundle);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh starts again at page 1 with an empty list, and resetNoMoreData lets
            // load-more work again after an earlier end of list.
            pageNum = 1;
            commentList.clear();
            refreshLayout.resetNoMoreData();
            getComments();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout1 -> {
            // The page number rises before the request; onError lowers it again so the same page
            // is retried next time.
            pageNum++;
            getComments();
        });
    }

    @OnClick({R.id.iv_back_white, R.id.back})
    void backOnClick() {
        finish();
    }

    @OnClick({R.id.iv_share_white, R.id.iv_share})
    void shareOnClick() {
        share();
    }

    @OnClick(R.id.tv_sign)
    void signOnclick() {
        Bundle bundle = new Bundle();
        // The list is passed as a whole; the cast works because subActivities is an ArrayList.
        bundle.putSerializable("list", (Serializable) subActivities);
        bundle.putString("activityName", activityName);
        readyGo(ActivitiesListActivity.class, bundle);
    }

    @OnClick(R.id.tv_address)
    void naviOnClick() {
        initLocation();
    }

    @OnClick(R.id.contact)
    void contactOnclick() {
        if (null != items) {
            // Call permission goes through EasyPermissions; when it is granted later,
            // REQUEST_CALL_PHONE leads onPermissionsGranted to callPhone.
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // 已经打开权限
                callPhone();
            } else {
                // 没有打开相关权限、申请权限
                EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, perms);
            }
        }
    }

    @OnClick(R.id.sign_layout)
    void signLayoutOnclick() {
        nsv.smoothScrollTo(0, rvCourse.getTop());
    }

    //对View手动测量，然后返回高度
    public int getMeasureHeight(View view) {
        // UNSPECIFIED lets the view report its full natural height, whatever the parent allows;
        // the view need not be laid out yet.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private void initBanner() {
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String t, int position) {
                GlideUtils.loadBanner(getApplicationContext(), t, itemView);
            }
        });
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void share() {
        // Nothing happens until the detail has loaded, since every share field comes from it.
        if (null == detail) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without storage permission the request below uses RC_CAMERA_PERM, and
        // @AfterPermissionGranted runs share() again once it is granted; onPermissionsGranted does
        // not handle that code.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            final String shareUrl = detail.getActivityShareUrl();
            final String title = detail.getTitle();
            final String id = String.valueOf(detail.getId());
            final String content = deleteHtml(detail.getDetails());
            // The first banner image is the share icon; with no images the icon is null.
            final String icon = detail.getImgList() != null && !detail.getImgList().isEmpty() ? detail.getImgList().get(0) : null;
            Dialog.ShowWQBDialog(mContext, new Dialog.DialogItemClickListener() {
                @Override
                public void confirm(String name) {
                    // Each dialog label picks one share channel; all channels get the same fields
                    // and the constant "3".
                    if ("QQ".equals(name)) {
                        shareQQ(title, shareUrl, "3", id, content, icon);
                    } else if ("微信".equals(name)) {
                        shareWei(title, shareUrl, "3", id, content, icon);
                    } else if ("微博".equals(name)) {
                        shareWB(title, shareUrl, "3", id, content, icon);
                    } else if ("朋友圈".equals(name)) {
                        shareFriends(title, shareUrl, "3", id, content, icon);
                    } else if ("空间".equals(name)) {
                        shareSpace(title, shareUrl, "3", id, content, icon);
                    }
                }
            });
        } else {
            // 没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read), RC_CAMERA_PERM, perms);
        }
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        showLoading("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        // isTeacher is 1 on the teacher client and 0 everywhere else.
        if (IdentityManager.isTeacherClient()) {
            map.put("isTeacher", 1);
        } else {
            map.put("isTeacher", 0);
        }
        map.put("userId", APIManager.getUserId());
        ActivityPresenter.getActivitiesDetail(bindToLifecycle(), map, new NewAPIObserver<ActivityDetail>() {
            @Override
            public void onSuccess(String code, String msg, ActivityDetail entity) {
                // The loading view is hidden on both success and error; a null entity leaves
                // detail null, which turns share() into a no-op.
                hideLoading();
                if (null != entity) {
                    detail = entity;
                    refreshUI(entity);
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getComments() {
        Map<String, Object> map = new HashMap<>();
        map.put("resourceId", activityId);
        // userFlag is 2 for the teacher client and 1 for the parent client; any other client sends
        // no userFlag.
        if (IdentityManager.isTeacherClient()) {
            map.put("userFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("userFlag", 1);
        }
        map.put("type", 2);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        ActivityPresenter.getComments(bindToLifecycle(), map, new NewAPIObserver<Comments>() {
            @Override
            public void onSuccess(String code, String msg, Comments entity) {
                // Both indicators are finished here, since this callback serves both refresh and
                // load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // A missing response or a short page ends paging. Example: with pageSize 20, a
                // page of 12 comments turns off further load-more.
                if (null == entity || entity.getList().size() < pageSize) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (null == entity) {
                    return;
                }
                commentList.addAll(entity.getList());
                // The count shows the comments loaded so far, not a server total.
                tvEvaluateNum.setText("评价(" + commentList.size() + ")");
                evaluateAdaper = new EvaluateAdapter(mContext, R.layout.item_evaluate);
                // A new adapter over the whole commentList is set on each page, so every loaded
                // comment is bound again.
                rvEvaluate.setAdapter(new CommonAdapter<Comments.Comment>(mContext, R.layout.item_evaluate, commentList) {
                    @Override
                    protected void convert(ViewHolder holder, Comments.Comment item, int position) {
                        //加载头像
                        GlideUtils.loadPersonInfo(getApplicationContext(), item.getIcon(), (ImageView) holder.getView(R.id.iv_icon));
                        //姓名
                        holder.setText(R.id.tv_name, item.getUserName());
                        //时间
                        holder.setText(R.id.tv_time, item.getCreateTime());
                        NineGridView nineGridView = holder.getView(R.id.nineGridView);//展示图片
                        //内容
                        if (!TextUtils.isEmpty(item.getContent())) {
                            ReadMoreTextView readMoreTextView = holder.getView(R.id.rtv);
                            readMoreTextView.setTrimCollapsedText("...展开");
                            readMoreTextView.setTrimExpandedText("收起");
                            readMoreTextView.setText(item.getContent());
                        } else {
                            holder.setText(R.id.rtv, "");
                        }
                        //图片
                        if (!TextUtils.isEmpty(item.getCommentImgUrls())) {
                            nineGridView.setVisibility(View.VISIBLE);
                            // Image URLs come as one comma-separated string; each piece serves as
                            // both thumbnail and full image. Example: "a.jpg,b.jpg" gives two
                            // ImageInfo entries.
                            String[] picArray = item.getCommentImgUrls().split(",");
                            final List<String> resources = Arrays.asList(picArray);
                            List<ImageInfo> imageInfo = new ArrayList<>();
                            for (int i = 0; i < resources.size(); i++) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(resources.get(i));
                                info.setBigImageUrl(resources.get(i));
                                imageInfo.add(info);
                            }
                            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                        } else {
                            // The grid is hidden when there are no images, so a reused row does
                            // not show an older comment's pictures.
                            nineGridView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Undoes the increment from load-more, but never below page 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    //刷新UI
    private void refreshUI(ActivityDetail detail) {
        activityName = detail.getTitle();
        banner.setData(detail.getImgList(), null);
        tvTitle.setText(detail.getTitle());
        // Refund type 0 means non-refundable and 1 means time-limited refund; any other value
        // leaves the status text unchanged.
        if (0 == detail.getRefundType()) {
            tvStatus.setText("不可退");
        } else if (1 == detail.getRefundType()) {
            tvStatus.setText("限时退");
        }
        // The five address parts are joined with no separator after the "地址:" prefix.
        tvAddress.setText("地址:" + detail.getHostProvinceName()
                + detail.getHostCityName()
                + detail.getHostRegionName()
                + detail.getHostStreetAddress()
                + detail.getHostDetailedAddress());
        // Clearing and refilling keeps the list the adapter holds, so notifyDataSetChanged shows
        // the new items.
        subActivities.clear();
        subActivities.addAll(detail.getSubOrdinaryActivities());
        adapter.setActivityName(activityName);
        adapter.notifyDataSetChanged();
        webView.loadUrl(detail.getActivityDetailUrl());
        // Mobile and fixed numbers are each added only when not empty; the array for the call
        // dialog is built only when at least one is present.
        if (!TextUtils.isEmpty(detail.getPhoneNumber())) {
            phones.add(detail.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(detail.getFixedTelephoneNumber())) {
            phones.add(detail.getFixedTelephoneNumber());
        }
        if (phones.size() > 0) {
            items = new String[phones.size()];
            phones.toArray(items);
        }
    }

    /**
     * 获取地图
     */
    private void initLocation() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // With location permission the map chooser opens at once; if not, the request goes out
        // with RC_LOCATION_PERM and onPermissionsGranted opens the chooser after a grant.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // 已经打开相关权限
            goMap();
        } else {
            // 没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read), RC_LOCATION_PERM, perms);
        }
    }

    /**
     * 实现百度定位SDK提供的抽象方法，这里会返回定位结果
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            sLat = location.getLatitude();//存起来
            sLng = location.getLongitude();//存起来
        }
    }

    /**
     * Loads review images with Glide, with a placeholder and error drawable, full disk caching,
     * center crop and no animation.
     */
    public class PicassoImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            RequestOptions options = new RequestOptions()
                    .placeholder(com.telnevan.community.R.drawable.community_default_color)
                    .error(com.telnevan.community.R.drawable.community_default_color)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate();
            Glide.with(context).load(url).apply(options).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // No cached bitmap is ever offered, so the grid always goes through onDisplayImage.
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the call and location codes are handled here; the storage code for sharing is
        // handled by the annotation on share().
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhone();
        } else if (requestCode == RC_LOCATION_PERM) {
            goMap();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing; only a permanent "don't ask again" denial offers the
        // settings dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(this, "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用程序权限", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's system details page, where the user can grant the permission by
                // hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void initWeb() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is on so the detail page can run its scripts, and network images are not
        // blocked.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, so older devices keep their default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // This client replaces the plain WebViewClient set above; any SSL error cancels the load
        // of that page.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    // 打电话
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // The selected entry is a phone number and is dialed straight away; callers check
        // CALL_PHONE first, hence the lint suppression.
        Dialog.showListDialog(mContext, null, items, name -> PhoneUtils.call(name));
    }

    @SuppressLint("MissingPermission")
    private void goMap() {
        Dialog.showListDialog(mContext, null, mapItems, name -> {
            // Compares the tapped label with the two entries; any other value does nothing.
            if (name.equals(mapItems[0])) {
                goBaidu();
            } else if (name.equals(mapItems[1])) {
                goGaode();
            }
        });
    }

    private void goBaidu() {
        if (isInstallApp(BAIDU_PACKAGE_NAME)) {
            try {
                StringBuilder loc = new StringBuilder();
                loc.append("intent://map/direction?");
                loc.append("destination=latlng:").append(detail.getLat()).append(",")
                        .append(detail.getLng()).append("|name:")
                        .append(Uri.encode(detail.getHostStreetAddress() + detail.getHostDetailedAddress()));
                loc.append("&mode=driving&region=&src=#Intent;scheme=bdapp;package=")
                        .append(BAIDU_PACKAGE_NAME).append(";end");
                // Intent.getIntent parses that URI string; a malformed string raises
                // URISyntaxException, which is only printed, so nothing opens.
                Intent it = Intent.getIntent(loc.toString());
                startActivity(it);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // Without a launchable map app the user only sees a toast.
            com.blankj.utilcode.util.ToastUtils.showLong("请先安装百度地图");
        }
    }

    private void goGaode() {
        if (isInstallApp(GD_PACKAGE_NAME)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(GD_PACKAGE_NAME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            //起点，终点
            StringBuilder stringBuilder = new StringBuilder();
            // Route request for the Amap app with the start named as "my location" and the encoded
            // host address as the destination; the fixed dev, m and t values are passed on
            // unchanged.
            stringBuilder.append("androidamap://route?");
            stringBuilder.append("sourceApplication=").append(getString(R.string.app_name));
            stringBuilder.append("&sname=我的位置");
            stringBuilder.append("&dlat=").append(detail.getLat());
            stringBuilder.append("&dlon=").append(detail.getLng());
            stringBuilder.append("&dname=").append(Uri.encode(detail.getHostStreetAddress() + detail.getHostDetailedAddress()));
            stringBuilder.append("&dev=0");
            stringBuilder.append("&m=0");
            stringBuilder.append("&t=1");
            intent.setData(Uri.parse(stringBuilder.toString()));
            startActivity(intent);
        } else {
            com.blankj.utilcode.util.ToastUtils.showLong("请先安装高德地图");
        }
    }

    public static boolean isInstallApp(String pkgName) {
        // Counts an app as installed only when the name has text and a launch intent exists for
        // that package.
        return !isSpace(pkgName) && IntentUtils.getLaunchAppIntent(pkgName) != null;
    }

    private static boolean isSpace(final String s) {
        // Null, empty and all-whitespace strings count as blank.
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

}
