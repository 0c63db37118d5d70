/*
 * Shows the detail page for one offline activity, chosen by activityId. Setup builds the three
 * tabs, the list adapters, the banner and the web view, and only then requests the detail and the
 * first page of comments. The detail response fills the title, banner, address, sub-activity list,
 * web page and phone list, and it is kept in detail for sharing, calling and map navigation.
 * Scrolling moves the selected tab, a tab tap scrolls to its section, and pull-to-refresh and
 * load-more page through comments using pageNum. Calling, sharing and map navigation ask for
 * permissions through EasyPermissions, and its callbacks resume the action by request code.
 */
package com.telnevan.teachercourse.activity;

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
import com.blankj.utilcode.constant.TimeConstants;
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
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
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
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.adapter.ClassAdapter;
import com.telnevan.teachercourse.adapter.EvaluateAdapter;
import com.telnevan.teachercourse.adapter.OnItemClickListener;
import com.telnevan.teachercourse.entity.TabEntity;
import com.telnevan.teachercourse.presenter.CourseService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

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
 * 线下课程详情
 */
@Route(path = "/offline/course/detail")
public class TeacherCourseOfflineDetailActivity extends BaseShareActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.stl)
    CommonTabLayout stl;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tool)
    View tool;
    @BindView(R.id.navi)
    View navi;
    @BindView(R.id.nsv)
    NestedScrollView nsv;

    /**
     * Tab order matters: indices 0, 1 and 2 are the commodity, detail and evaluate sections, which
     * both the scroll listener and onTabSelect rely on.
     */
    private List<CustomTabEntity> titles = new ArrayList<>();

    private ClassAdapter adapter;
    /**
     * The adapter is given this same list instance, so refreshUI changes it in place and notifies
     * the adapter instead of assigning a new list.
     */
    private List<SubOrdinaryActivities> subActivities = new ArrayList<>();

    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.htv)
    HtmlTextView htv;
    @BindView(R.id.view_commodity)
    View viewCommodity;
    @BindView(R.id.view_detail)
    View viewDetail;
    @BindView(R.id.view_evaluate)
    View viewEvaluate;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Set once during setup by measuring viewCommodity with unconstrained specs, before the detail
     * data arrives.
     */
    private int commodityHeight;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;

    private EvaluateAdapter evaluateAdaper;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Registers MyLocationListener, which writes each received fix into sLat and sLng.
     */
    private LocationClient mLocationClient;

    /**
     * Null until the first successful detail response. share returns early while it is null, and
     * goBaidu and goGaode read the destination from it.
     */
    private ActivityDetail detail;

    private String activityName;
    /**
     * Collects comments across pages and is cleared only on pull-to-refresh, so every load-more
     * appends to it.
     */
    private List<Comments.Comment> commentList = new ArrayList<>();

    private double sLat;
    private double sLng;

    /**
     * One-based comment page. Load-more increments it before the request, refresh resets it to 1,
     * and a failed request on a later page steps it back.
     */
    private int pageNum = 1;
    /**
     * Used both as the request page size and as the threshold for detecting the last page.
     */
    private static int pageSize = 20;

    private List<String> phones = new ArrayList<>();
    /**
     * Stays null until a detail response supplies at least one phone number. Until then
     * contactOnclick does nothing.
     */
    private String[] items;


    public static final String GD_PACKAGE_NAME = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    /**
     * goMap matches the chosen text against these entries, so index 0 leads to goBaidu and index 1
     * to goGaode.
     */
    private String[] mapItems = new String[]{"使用百度地图", "使用高德地图"};//地图

    /**
     * Set from the "id" extra both by the generated ARouter injector and by getBundleExtras.
     */
    @Autowired
    public int activityId;

    private static final int RC_CAMERA_PERM = 123;//外部存储权限
    public static final int REQUEST_CALL_PHONE = 100;//申请拨打电话权限权限
    private static final int RC_LOCATION_PERM = 135;//位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // A missing "id" extra leaves activityId as 0, since Bundle.getInt defaults to 0.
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar.setVisibility(View.GONE);
        titles.add(new TabEntity("商品", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("详情", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("评价", R.mipmap.ic_add, R.mipmap.ic_add));
        // The cast succeeds because titles is created as an ArrayList.
        stl.setTabData((ArrayList<CustomTabEntity>) titles);

        rvEvaluate.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ClassAdapter(mContext, R.layout.item_commodity);
        rvCourse.setLayoutManager(new LinearLayoutManager(this));
        rvCourse.setAdapter(adapter);
        // Binds the adapter to subActivities itself, which refreshUI later fills.
        adapter.setData(subActivities);
        NineGridView.setImageLoader(new PicassoImageLoader());

        // The detail and evaluate sections are measured too, but their heights are not kept.
        commodityHeight = getMeasureHeight(viewCommodity);
        getMeasureHeight(viewDetail);
        getMeasureHeight(viewEvaluate);

        mLocationClient = new LocationClient(this);
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);

        initBanner();

        initListener();

        initWeb();

        // Both requests run last because their callbacks write into the adapter, banner, web view
        // and refresh layout set up above.
        getDetail();

        getComments();

    }

    private void initListener() {
        // Past 100 px of scroll the compact navi bar replaces the tool bar. For example, scrollY
        // 150 shows navi, and 80 shows tool again.
        nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 100) {
                tool.setVisibility(View.GONE);
                navi.setVisibility(View.VISIBLE);
            } else {
                tool.setVisibility(View.VISIBLE);
                navi.setVisibility(View.GONE);
            }
            Rect rectCommodity = new Rect();
            nsv.getHitRect(rectCommodity);
            // The tab changes only once the commodity section is out of view. Tab 1 is picked
            // while the detail section is still visible, otherwise tab 2. While the commodity
            // section shows, the current tab is left alone.
            if (!viewCommodity.getLocalVisibleRect(rectCommodity)) {
                if (viewDetail.getLocalVisibleRect(rectCommodity)) {
                    stl.setCurrentTab(1);
                } else {
                    stl.setCurrentTab(2);
                }
            }

        });
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    // Tab 0 jumps to the very top. The other tabs smooth-scroll to their section's
                    // current top offset.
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
                // Both spans are measured in seconds against now. A negative end span is treated
                // as expired, and otherwise a positive start span is treated as not yet started.
                long time = TimeUtils.getTimeSpanByNow(subActivities.get(position).getStartTime(), TimeConstants.SEC);
                long time1 = TimeUtils.getTimeSpanByNow(subActivities.get(position).getEndTime(), TimeConstants.SEC);

                if (time1 < 0) {
                    ToastUtils.showToast(mContext, "活动已失效");
                } else {
                    if (time > 0) {
                        ToastUtils.showToast(mContext, "活动未开始");
                    } else {
                        // Only items with a positive max single stock open the order screen. Any
                        // other in-window item ignores the click.
                        if (subActivities.get(position).getMaxSingleStock() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("subActivityId", subActivities.get(position).getId());//商品ID
                            bundle.putString("activityName", activityName);//标题
                            bundle.putString("title", subActivities.get(position).getTitle());//商品名称
                            bundle.putString("remarks", subActivities.get(position).getRemarks());
                            bundle.putInt("remainingStock", subActivities.get(position).getRemainingStock());
                            bundle.putInt("singletonLimit", subActivities.get(position).getSingletonLimit());//上限
                            bundle.putInt("limit", subActivities.get(position).getMaxSingleStock());
                            bundle.putString("reason", subActivities.get(position).getStockUpReason());
                            bundle.putInt("goodsId", subActivities.get(position).getActivityId());
                            // When getIsFree returns 0 the present price is passed, and any other
                            // value passes 0 under the same "price" key.
                            if (subActivities.get(position).getIsFree() == 0) {
                                bundle.putFloat("price", subActivities.get(position).getPresentPrice());
                            } else {
                                bundle.putInt("price", 0);
                            }
                            // The start and end go through the same two conversions and are joined
                            // with "至" into one range string.
                            bundle.putString(
                                    "time",
                                    com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(subActivities.get(position).getStartTime()))
                                            + "至"
                                            +
                                            com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(subActivities.get(position).getEndTime())));
                            readyGo(TeacherCoursePlaceOrderActivity.class, bundle);
                        }

                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // Refresh restarts at page 1 with an empty list and clears the no-more-data flag so
            // load-more works again.
            pageNum = 1;
            commentList.clear();
            refreshLayout1.resetNoMoreData();
            getComments();

        });
        refreshLayout.setOnLoadmoreListener(refreshLayout12 -> {
            // The page is advanced before the request. onError in getComments undoes this so the
            // next load-more asks for the same page.
            pageNum++;
            getComments();
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_back_c})
    void backOnClick() {
        finish();
    }

    @OnClick({R.id.iv_share, R.id.iv_share_c})
    void shareOnClick() {
        share();
    }


    @OnClick(R.id.tv_address)
    void naviOnClick() {
        initLocation();
    }

    @OnClick(R.id.tv_sign)
    void signOnclick() {


    }

    @OnClick(R.id.tv_contact)
    void contactOnclick() {
        // Acts only after the detail response has produced at least one number in items.
        if (items != null) {
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                callPhone();
            } else {
                // If the permission is granted later, onPermissionsGranted with REQUEST_CALL_PHONE
                // opens the call list.
                EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限",
                        REQUEST_CALL_PHONE, perms);
            }

        }

    }

    @OnClick(R.id.ll_sign)
    void signLayoutOnclick() {
        nsv.smoothScrollTo(0, rvCourse.getTop());
    }


    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * 测量控件高度
     *
     * @param view
     * @return
     */
    public int getMeasureHeight(View view) {
        // With UNSPECIFIED specs the size argument is ignored. The view reports its unconstrained
        // natural height, which can differ from its height after layout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        return height;
    }

    private void initBanner() {
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideUtils.loadBanner(getApplicationContext(), model, itemView);

            }
        });
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void share() {
        // Does nothing until the detail has loaded.
        if (null == detail) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Sharing needs both storage permissions. Without them they are asked for, and sharing
        // goes on once both are granted.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            String shareUrl = detail.getActivityShareUrl();
            String title = detail.getTitle();
            String id = String.valueOf(detail.getId());
            String content = deleteHtml(detail.getDetails());
            // The share icon is the first image of the activity, if it has any.
            String icon = detail.getImgList() != null && !detail.getImgList().isEmpty() ? detail.getImgList().get(0) : null;

            // Each option passes the same six values to a different share method. Text matching no
            // branch shares nothing.
            Dialog.ShowWQBDialog(mContext, new Dialog.DialogItemClickListener() {
                @Override
                public void confirm(String selectedItem) {
                    if ("QQ".equals(selectedItem)) {
                        shareQQ(title
                                , shareUrl
                                , "3"
                                , id
                                , content
                                , icon);
                    } else if ("微信".equals(selectedItem)) {
                        shareWei(title
                                , shareUrl
                                , "3"
                                , id
                                , content
                                , icon);
                    } else if ("微博".equals(selectedItem)) {
                        shareWB(title
                                , shareUrl
                                , "3"
                                , id
                                , content
                                , icon);
                    } else if ("朋友圈".equals(selectedItem)) {
                        shareFriends(title
                                , shareUrl
                                , "3"
                                , id
                                , content
                                , icon);
                    } else if ("空间".equals(selectedItem)) {
                        shareSpace(title
                                , shareUrl
                                , "3"
                                , id
                                , content
                                , icon);
                    }
                }
            });
        } else {


            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_read),
                    RC_CAMERA_PERM, perms);
        }
    }

    /**
     * 获取课程详情
     */
    private void getDetail() {
        // The loading indicator is hidden on both success and error.
        showLoading("", false);
        Map<String, Object> maps = new HashMap<>();
        maps.put("activityId", activityId);
        if (IdentityManager.isTeacherClient()) {
            maps.put("isTeacher", 1);
        } else {
            maps.put("isTeacher", 0);
        }
        maps.put("userId", APIManager.getUserId());
        CourseService.getActivitiesDetailOffline(bindToLifecycle(), maps, new NewAPIObserver<ActivityDetail>() {
            @Override
            public void onSuccess(String code, String msg, ActivityDetail data) {
                hideLoading();
                // A null payload only hides the loading indicator. detail stays as it was, so
                // sharing and map actions keep their earlier state.
                if (data != null) {
                    detail = data;
                    refreshUI(data);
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
     * 获取评价列表
     */
    private void getComments() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("resourceId", activityId);
        // userFlag is sent only for teacher or parent clients and is left out for any other
        // client.
        if (IdentityManager.isTeacherClient()) {
            maps.put("userFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            maps.put("userFlag", 1);
        }
        maps.put("type", 4);
        maps.put("pageNum", pageNum);
        maps.put("pageSize", pageSize);
        CourseService.getComments(bindToLifecycle(), maps, new NewAPIObserver<Comments>() {
            @Override
            public void onSuccess(String code, String msg, Comments data) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // A page shorter than pageSize, or no data at all, ends paging. For example, 7
                // results with a pageSize of 20 mark no more data.
                if (data == null || data.getList().size() < pageSize) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (data != null) {
                    commentList.addAll(data.getList());
                }
                // The count is the number of comments loaded so far. After two full pages it reads
                // 40.
                tvEvaluateNum.setText("评价(" + commentList.size() + ")");
                evaluateAdaper = new EvaluateAdapter(mContext, R.layout.item_evaluate);
                // Each successful page builds a new adapter over the whole commentList and
                // replaces the previous one, so all rows are bound again.
                CommonAdapter<Comments.Comment> commentCommonAdapter = new CommonAdapter<Comments.Comment>(mContext, R.layout.item_evaluate, commentList) {
                    @Override
                    protected void convert(ViewHolder holder, Comments.Comment comment, int position) {
                        GlideUtils.loadPersonInfo(getApplicationContext(), comment.getIcon(), holder.getView(R.id.iv_icon));
                        holder.setText(R.id.tv_name, comment.getUserName());
                        holder.setText(R.id.tv_time, comment.getCreateTime());

                        NineGridView ngv = holder.getView(R.id.nineGridView);
                        if (!TextUtils.isEmpty(comment.getContent())) {
                            ReadMoreTextView textView = holder.getView(R.id.rtv);
                            textView.setTrimCollapsedText("...展开");
                            textView.setTrimExpandedText("收起");
                            textView.setText(comment.getContent());
                        } else {
                            // Rows are recycled, so an empty comment clears the text view instead
                            // of keeping an earlier comment's text.
                            holder.setText(R.id.rtv, "");
                        }
                        // The URLs are comma-separated, and each one serves as both thumbnail and
                        // full image. For example, "a.jpg,b.jpg" gives two grid images. A blank
                        // value hides the grid.
                        if (!TextUtils.isEmpty(comment.getCommentImgUrls())) {
                            ngv.setVisibility(View.VISIBLE);
                            List arrays = Arrays.asList(comment.getCommentImgUrls().split(","));
                            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                            for (int i = 0; i < arrays.size(); i++) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl((String) arrays.get(i));
                                info.setBigImageUrl((String) arrays.get(i));
                                imageInfo.add(info);
                            }
                            ngv.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                        } else {
                            ngv.setVisibility(View.GONE);
                        }
                    }

                };
                rvEvaluate.setAdapter(commentCommonAdapter);

            }

            @Override
            public void onError(String code, String msg) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Undoing the increment means the next load-more retries the failed page. Page 1
                // is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    private void refreshUI(ActivityDetail data) {
        activityName = data.getTitle();
        banner.setData(data.getImgList(), null);
        tvTitle.setText(data.getTitle());

        // A refund type of 0 or 1 sets one of two labels. Any other value leaves the text
        // unchanged.
        if (data.getRefundType() == 0) {
            tvStatus.setText("不可退");
        } else if (data.getRefundType() == 1) {
            tvStatus.setText("限时退");
        }
        // Five address parts are joined directly, with no separators.
        tvAddress.setText("地址:" + data.getHostProvinceName() + data.getHostCityName() + data.getHostRegionName() + data.getHostStreetAddress() + data.getHostDetailedAddress());

        // Refills the list shared with the adapter and then notifies it.
        subActivities.clear();
        subActivities.addAll(data.getSubOrdinaryActivities());
        adapter.setActivityName(activityName);
        adapter.notifyDataSetChanged();
        webView.loadUrl(data.getActivityDetailUrl());

        // The mobile number is added before the fixed line, which sets the order in the call
        // dialog.
        if (!TextUtils.isEmpty(data.getPhoneNumber())) {
            phones.add(data.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(data.getFixedTelephoneNumber())) {
            phones.add(data.getFixedTelephoneNumber());

        }
        // items is rebuilt only when phones is non-empty. Otherwise it keeps its previous value.
        if (phones.size() > 0) {
            items = new String[phones.size()];
            phones.toArray(items);
        }
    }

    /**
     * Coarse location permission comes first. A grant made later reaches goMap through
     * onPermissionsGranted with RC_LOCATION_PERM.
     */
    private void initLocation() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            goMap();
        } else {


            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_read),
                    RC_LOCATION_PERM, perms);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns methods annotated with @AfterPermissionGranted for that
        // code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // RC_CAMERA_PERM needs no branch here because share is rerun through its annotation.
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhone();
        } else if (requestCode == RC_LOCATION_PERM) {
            goMap();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial offers the settings dialog. An ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(this, "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用程序权限", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's name opens this app's own details screen in
                // system settings.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Keeps the latest latitude and longitude from the location client in sLat and sLng.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            sLat = location.getLatitude();
            sLng = location.getLongitude();

        }
    }

    private void initWeb() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // This client replaces the plain WebViewClient set above, so it is the one in effect.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    /**
     * 拨打电话
     */
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // The chosen number goes straight to PhoneUtils.call. The CALL_PHONE check is done by the
        // callers, contactOnclick and onPermissionsGranted.
        Dialog.showListDialog(mContext, null, items, selectedItem -> PhoneUtils.call(selectedItem));
    }

    /**
     * 地图
     */
    @SuppressLint("MissingPermission")
    private void goMap() {
        Dialog.showListDialog(mContext, null, mapItems, selectedItem -> {
            if (selectedItem.equals(mapItems[0])) {
                goBaidu();
            } else if (selectedItem.equals(mapItems[1])) {
                goGaode();
            }
        });
    }

    /**
     * 百度地图
     */
    private void goBaidu() {
        boolean b = isInstallApp(BAIDU_PACKAGE_NAME);
        if (b) {
            try {
                // The destination uses the detail's coordinates. Its name is the street plus
                // detailed address, URI-encoded so separators inside it cannot break the query.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + detail.getLat() + "," + detail.getLng() + "|name:" + Uri.encode(detail.getHostStreetAddress() + detail.getHostDetailedAddress()) +         //终点
                        "&mode=driving&" +          //导航路线方式
                        "region=" +
                        "&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {//未安装

            com.blankj.utilcode.util.ToastUtils.showLong("请先安装百度地图");
        }
    }

    /**
     * 高德地图
     */
    private void goGaode() {
        boolean b = isInstallApp(GD_PACKAGE_NAME);
        if (b) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Setting the package makes the route URI open in the app named by GD_PACKAGE_NAME and
            // not in some other handler.
            intent.setPackage(GD_PACKAGE_NAME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + getString(R.string.app_name)
                    + "&sname=我的位置&dlat=" + detail.getLat() + "&dlon=" + detail.getLng() +
                    "&dname=" + Uri.encode(detail.getHostStreetAddress() + detail.getHostDetailedAddress()) + "&dev=0&m=0&t=1"));
            startActivity(intent);
        } else {
            com.blankj.utilcode.util.ToastUtils.showLong("请先安装高德地图");
        }
    }


    /**
     * A null or blank name returns false. Otherwise the app counts as installed when a launch
     * intent can be resolved for it.
     */
    public static boolean isInstallApp(String packName) {
        if (isSpace(packName)) return false;
        return IntentUtils.getLaunchAppIntent(packName) != null;
    }

    /**
     * Returns true for null or for a string made only of whitespace, zero length included. For
     * example, "  " is blank and " a" is not.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads nine-grid images with Glide, using centre-crop, a shared placeholder and error
     * drawable, full disk caching and no animation.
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
            // Returns no cached bitmap for any URL.
            return null;
        }
    }
}
