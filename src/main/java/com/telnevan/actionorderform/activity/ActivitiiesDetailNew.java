/*
 * Shows one activity's detail page. It reads an activity id and type, requests the detail and the
 * first page of comments, and fills a banner, prices, address, sign-up button, embedded web page,
 * a short comment list and a related-activity list. A successful getDetail stores its result in
 * detail, which the countdown, sharing, liking and map navigation read afterwards; share and
 * loveCollect return early while it is null. The tab strip and scroll view follow each other:
 * scrolling selects the tab of the visible section, and selecting a tab scrolls to its section.
 * The comment and recommendation tabs are added only when their data arrives, and calls, sharing
 * and navigation first check a runtime permission through EasyPermissions.
 */
package com.telnevan.actionorderform.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.CollectType;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.LocationUtil;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.RatingBar;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.entity.TabEntity;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.actionorderform.util.BaiduDistanceUtil;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.errortopic.base.BaseShareActivity;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.ActivitiesLoveEntity;
import com.telnevan.qrapi.been.ActivityDetail;
import com.telnevan.qrapi.been.Comments;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 活动详情(新UI)
 */
@Route(path = "/activities/detailNew")
public class ActivitiiesDetailNew extends BaseShareActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * ButterKnife binds these views by id from the layout returned by getContentViewLayoutID.
     */
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    /**
     * Shows the overall score; refreshUI sets it only when the detail has a non-empty commentStar.
     */
    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Lists at most three comments, filled by getComments.
     */
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.htv)
    HtmlTextView htv;
    /**
     * Lists related activities from the detail; each row opens another instance of this page.
     */
    @BindView(R.id.childRecyclerView)
    RecyclerView childRecyclerView;
    /**
     * Tab strip backed by titles. Its current tab follows the scroll position, and selecting a tab
     * scrolls the page.
     */
    @BindView(R.id.stl)
    CommonTabLayout stl;
    /**
     * Detail web page, configured by initWeb before refreshUI loads its URL.
     */
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    /**
     * Sign-up button. refreshUI sets its enabled state, and refreshTime resets it every second
     * while a countdown runs.
     */
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    /**
     * The four section views are anchors: their getTop is the scroll target for a tab, and their
     * visibility picks the current tab while scrolling.
     */
    @BindView(R.id.view_commodity)
    View viewCommodity;
    @BindView(R.id.view_detail)
    View viewDetail;
    @BindView(R.id.view_evaluate)
    View viewEvaluate;
    @BindView(R.id.view_recommend)
    View viewRecommend;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Placeholder that onCreate sizes to the action bar height.
     */
    @BindView(R.id.view_tool)
    View viewTool;
    /**
     * Top bar shown while the page is scrolled 100 px or less; navi replaces it beyond that.
     */
    @BindView(R.id.tool)
    View tool;
    /**
     * Loading indicator target returned by getLoadingTargetView.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.navi)
    View navi;
    @BindView(R.id.view_navi)
    View viewNavi;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.tv_love_bottom)
    TextView tvLoveBottom;


    /**
     * Filled by ARouter injection from the "id" extra and again by getBundleExtras. It is sent as
     * activityId for the detail and as resourceId for comments.
     */
    @Autowired
    public int activityId;
    /**
     * Sent unchanged as the comment request's type.
     */
    @Autowired
    public int type;

    /**
     * Created by refreshTime only for time-limited activities; onDestroy cancels it when present.
     */
    private Timer timer;

    /**
     * Stays null until getDetail succeeds with a non-null body. loveCollect later changes its
     * collection flag and count in place.
     */
    private ActivityDetail detail;

    private String activityName;

    /**
     * Starts with two tabs at indices 0 and 1. refreshTab inserts the comment tab at index 2 and
     * appends the recommendation tab, so later tabs are found by title through tabIndex, never by
     * fixed position.
     */
    private List<CustomTabEntity> titles = new ArrayList<>();   //标题
    /**
     * Holds at most three comments per response; it is the adapter's backing list.
     */
    private List<Comments.Comment> commentList = new ArrayList<>();
    /**
     * Contact numbers collected by refreshUI and copied into items. items stays null when the
     * detail has no number, so contactOnclick does nothing.
     */
    private List<String> phones = new ArrayList<>();
    private String[] items;

    //定位
    private LocationClient mLocationClient;
    // 当前位置
    private double sLng;
    /**
     * sLng and sLat stay 0 until the location callback runs; refreshUI treats 0 as no known
     * position.
     */
    private double sLat;

    private static final int RC_CAMERA_PERM = 123;
    /**
     * Request code for coarse location; goMap runs again once it is granted.
     */
    private static final int RC_LOCATION_PERM = 135;

    /**
     * Never changed here, so only the first page of 20 comments is requested.
     */
    private static int pageNum = 1;
    private static int pageSize = 20;

    @OnClick({R.id.iv_back_white, R.id.ib_back})
    void backOnClick() {
        finish();
    }

    @OnClick({R.id.iv_share_white, R.id.ib_share})
    void shareOnClick() {
        share();
    }

    @OnClick(R.id.ll_love)
    void clickLove() {
        loveCollect();
    }

    /**
     * Opens the sign-up page with the loaded detail serialized and a fixed type of 2.
     */
    @OnClick(R.id.ll_sign)
    void clickSign() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        bundle.putInt("type", 2);
        readyGo(ActivitiesSignActivity.class, bundle);
    }

    /**
     * Does nothing until refreshUI has built items. With CALL_PHONE granted it shows the number
     * list; otherwise it asks with REQUEST_CALL_PHONE, which onPermissionsGranted maps back to
     * callPhone.
     */
    @OnClick(R.id.ll_contact)
    void contactOnclick() {
        if (items != null) {
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                callPhone();
            } else {
                EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, perms);
            }
        }
    }

    /**
     * Opens the full comment list with the whole detail object.
     */
    @OnClick(R.id.tv_all_comment)
    void clickAllComment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        readyGo(ActivitiesCommentActivity.class, bundle);
    }

    /**
     * Location permission is checked before the map chooser appears.
     */
    @OnClick(R.id.rl_address)
    void naviOnClick() {
        initLocation();
    }

    /**
     * Overwrites id and type from the extras Bundle. Bundle.getInt returns 0 for a missing key, so
     * an absent "id" sets activityId to 0.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            activityId = extras.getInt("id");
            type = extras.getInt("type");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activitiies_detail_new;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class shows its loading state over the refresh layout.
        return refreshLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        // 占位视图高度与标题栏一致
        LinearLayout.LayoutParams toolParams = (LinearLayout.LayoutParams) viewTool.getLayoutParams();
        toolParams.height = BarUtils.getActionBarHeight();
        viewTool.setLayoutParams(toolParams);
        LinearLayout.LayoutParams naviParams = (LinearLayout.LayoutParams) viewNavi.getLayoutParams();
        naviParams.height = BarUtils.getActionBarHeight();
        viewNavi.setLayoutParams(naviParams);
    }

    @Override
    protected void initViewsAndEvents() {
        // Hides the base toolbar, since this page draws its own tool and navi bars.
        mToolbar.setVisibility(View.GONE);
        // Stores the id as a string under the "reques_id" preference key; for example, 42 is
        // stored as "42".
        SharePreferencesUtil.putPreferences("reques_id", activityId + "", mContext);
        // Tabs 0 and 1 are fixed; the scroll and tab listeners rely on these two positions.
        titles.add(new TabEntity("商品", R.mipmap.ic_add, R.mipmap.ic_add));
        titles.add(new TabEntity("详情", R.mipmap.ic_add, R.mipmap.ic_add));
        // The cast holds because titles is created as an ArrayList.
        stl.setTabData((ArrayList<CustomTabEntity>) titles);

        rvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        childRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // initLatLng needs this client, so it is created first.
        mLocationClient = new LocationClient(ActivitiiesDetailNew.this);
        initLatLng();
        // Sets a static loader for every NineGridView before comment rows show images.
        NineGridView.setImageLoader(new PicassoImageLoader());
        initBanner();
        initListener();
        initWeb();
        // The detail and comment requests run concurrently and may return in either order.
        // refreshTab still ends with [商品, 详情, 评价, 推荐]: comments first gives [商品, 详情, 评价] and then
        // appends 推荐; detail first gives [商品, 详情, 推荐] and then inserts 评价 at 2.
        getDetail();
        getComments();

    }

    /**
     * Links the scroll view and the tab strip in both directions.
     */
    private void initListener() {
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 100 px of scroll, the overlay tool bar is swapped for the navi bar, and
                // swapped back at 100 or less.
                if (scrollY > 100) {
                    tool.setVisibility(View.GONE);
                    navi.setVisibility(View.VISIBLE);
                } else {
                    tool.setVisibility(View.VISIBLE);
                    navi.setVisibility(View.GONE);
                }

                // Each getLocalVisibleRect call overwrites the rect with that view's on-screen
                // part and returns whether any of it shows. Sections are tested from the top, and
                // the first visible one wins.
                Rect rectCommodity = new Rect();
                nsv.getHitRect(rectCommodity);
                if (viewCommodity.getLocalVisibleRect(rectCommodity)) {
                    stl.setCurrentTab(0);
                } else if (viewDetail.getLocalVisibleRect(rectCommodity)) {
                    stl.setCurrentTab(1);
                } else if (tabIndex("评价") >= 0 && viewEvaluate.getLocalVisibleRect(rectCommodity)) {
                    stl.setCurrentTab(tabIndex("评价"));
                } else {
                    // With no earlier section visible, the last tab is chosen: 推荐 when present,
                    // else 评价 or 详情.
                    stl.setCurrentTab(titles.size() - 1);
                }
            }
        });

        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0 and 1 are fixed. Later tabs are matched by title because their
                // positions depend on which data arrived, and the -1 from a missing title never
                // equals a real position.
                if (position == 0) {
                    nsv.fullScroll(View.FOCUS_UP);
                } else if (position == 1) {
                    nsv.smoothScrollTo(0, viewDetail.getTop());
                } else if (position == tabIndex("评价")) {
                    nsv.smoothScrollTo(0, viewEvaluate.getTop());
                } else if (position == tabIndex("推荐")) {
                    nsv.smoothScrollTo(0, viewRecommend.getTop());
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab only logs it.
                LogUtils.dTag("tag", position + "position");
            }
        });
    }

    /**
     * Banner items are image URL strings, loaded through GlideUtils.
     */
    private void initBanner() {
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideUtils.loadBanner(getApplicationContext(), model, itemView);
            }
        });
    }

    /**
     * Returns until detail is loaded. Without both storage permissions it asks with
     * RC_CAMERA_PERM, and the annotation makes EasyPermissions call this method again on grant.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void share() {
        if (detail == null) return;
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            String shareUrl = detail.getActivityShareUrl();
            String title = detail.getTitle();
            String id = String.valueOf(detail.getId());
            String content = deleteHtml(detail.getDetails());
            // The first image is the share icon; a null or empty list gives null.
            String icon = detail.getImgList() != null && !detail.getImgList().isEmpty() ? detail.getImgList().get(0) : null;
            Dialog.ShowWQBDialog(mContext, new Dialog.DialogItemClickListener() {
                @Override
                public void confirm(String str) {
                    // The dialog returns the chosen channel's label. Each branch passes the same
                    // "3" and fields, and an unmatched label does nothing.
                    if ("QQ".equals(str)) {
                        shareQQ(title, shareUrl, "3", id, content, icon);
                    } else if ("微信".equals(str)) {
                        shareWei(title, shareUrl, "3", id, content, icon);
                    } else if ("微博".equals(str)) {
                        shareWB(title, shareUrl, "3", id, content, icon);
                    } else if ("朋友圈".equals(str)) {
                        shareFriends(title, shareUrl, "3", id, content, icon);
                    } else if ("空间".equals(str)) {
                        shareSpace(title, shareUrl, "3", id, content, icon);
                    }
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read), RC_CAMERA_PERM, perms);
        }
    }

    /**
     * Sends isTeacher 1 for the teacher client, else 0, and userFlag 1 for the parent client, else
     * 2. For example, a teacher client that is not a parent client sends isTeacher 1 and userFlag
     * 2.
     */
    private void getDetail() {
        showLoading("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        if (IdentityManager.isTeacherClient()) {
            map.put("isTeacher", 1);
        } else {
            map.put("isTeacher", 0);
        }
        map.put("userFlag", IdentityManager.isParentClient() ? 1 : 2);
        map.put("userId", APIManager.getUserId());
        ActivityPresenter.getActivitiesDetailNew(bindToLifecycle(), map, new NewAPIObserver<ActivityDetail>() {
            @Override
            public void onSuccess(String code, String message, ActivityDetail activityDetail) {
                hideLoading();
                // A null body only hides the loader and leaves detail null, so the actions that
                // check it stay inert.
                if (activityDetail == null) {
                    return;
                }
                detail = activityDetail;

                refreshUI(activityDetail);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // On failure the server message is shown and detail keeps its previous value.
                ToastUtils.errorToast(mContext, message);
            }
        });

    }

    /**
     * 获取评论
     */
    private void getComments() {
        // Unlike getDetail, userFlag here is 2 for teachers and 1 for parents, and it is omitted
        // when neither client applies.
        Map<String, Object> map = new HashMap<>();
        map.put("resourceId", activityId);
        if (IdentityManager.isTeacherClient()) {
            map.put("userFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("userFlag", 1);
        }
        map.put("type", type);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("commentType", "");

        ActivityPresenter.getComments(bindToLifecycle(), map, new NewAPIObserver<Comments>() {
            @Override
            public void onSuccess(String code, String message, Comments comments) {
                List<Comments.Comment> rows = comments.getList();
                // The comment section stays hidden for an empty list, and its tab is added only
                // when at least one row exists.
                viewEvaluate.setVisibility(rows.size() == 0 ? View.GONE : View.VISIBLE);

                if (rows.size() != 0) {
                    refreshTab(3);
                }

                // Keeps at most the first three rows; for example, 7 rows add rows 0 to 2.
                if (rows.size() > 3) {
                    commentList.addAll(rows.subList(0, 3));
                } else {
                    commentList.addAll(rows);
                }
                // Each response builds a new adapter over the shared commentList.
                rvEvaluate.setAdapter(new CommonAdapter<Comments.Comment>(mContext, R.layout.item_evaluate_new, commentList) {
                    @Override
                    protected void convert(ViewHolder holder, Comments.Comment comment, int position) {
                        // When isAnonymous is "1", an empty URL is passed for the avatar and a
                        // fixed name replaces the user name.
                        GlideUtils.loadPersonInfo(
                                getApplicationContext(),
                                comment.getIsAnonymous().equals("1") ? "" : comment.getIcon(),
                                (ImageView) holder.getView(R.id.iv_icon));
                        holder.setText(R.id.tv_name,
                                comment.getIsAnonymous().equals("1") ? "匿名用户" :
                                        comment.getUserName());
                        holder.setText(R.id.tv_time, comment.getCreateTime());
                        NineGridView nineGridView = holder.getView(R.id.nineGridView);
                        LinearLayout llReply = holder.getView(R.id.ll_reply);
                        // commentStar is parsed as a float; a non-numeric value throws
                        // NumberFormatException while the row binds.
                        float star = Float.parseFloat(comment.getCommentStar());
                        RatingBar ratingBarItem = holder.getView(R.id.ratingbar);
                        ratingBarItem.setClickable(false);//禁止点击
                        ratingBarItem.setStar(star);
                        // The reply row appears only when a reply exists.
                        if (TextUtils.isEmpty(comment.getReplyContent())) {
                            llReply.setVisibility(View.GONE);
                        } else {
                            llReply.setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_reply, comment.getReplyContent());
                        }
                        if (!TextUtils.isEmpty(comment.getContent())) {
                            ReadMoreTextView readMoreTextView = holder.getView(R.id.rtv);
                            readMoreTextView.setTrimCollapsedText("...展开");
                            readMoreTextView.setTrimExpandedText("收起");
                            readMoreTextView.setText(comment.getContent());
                        }

                        // Image URLs arrive comma-separated, and each one serves as both thumbnail
                        // and full image; "a.jpg,b.jpg" becomes two ImageInfo entries.
                        if (!TextUtils.isEmpty(comment.getCommentImgUrls())) {
                            nineGridView.setVisibility(View.VISIBLE);
                            List<String> imgUrls = Arrays.asList(comment.getCommentImgUrls().split(","));
                            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                            for (int i = 0; i < imgUrls.size(); i++) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(imgUrls.get(i));
                                info.setBigImageUrl(imgUrls.get(i));
                                imageInfo.add(info);
                            }
                            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
                            nineGridView.setAdapter(adapter);
                        }

                    }
                });
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    /**
     * Case 3 inserts the comment tab at index 2, and case 4 appends the recommendation tab. Any
     * other value only re-applies the current tab data.
     */
    private void refreshTab(int pos) {
        switch (pos) {
            case 3:
                titles.add(2, new TabEntity("评价", R.mipmap.ic_add, R.mipmap.ic_add));
                break;
            case 4:
                titles.add(new TabEntity("推荐", R.mipmap.ic_add, R.mipmap.ic_add));
                break;
            default:
                break;
        }
        stl.setTabData((ArrayList<CustomTabEntity>) titles);
    }

    /**
     * Linear search by tab title. It returns the first matching index, or -1 when the title is
     * absent.
     */
    private int tabIndex(String title) {
        for (int i = 0; i < titles.size(); i++) {
            if (title.equals(titles.get(i).getTabTitle())) return i;
        }
        return -1;
    }

    /**
     * Fills every detail section from the response. It runs once per successful getDetail.
     */
    private void refreshUI(ActivityDetail activityDetail) {

        activityName = activityDetail.getTitle();
        //轮播图
        banner.setData(activityDetail.getImgList(), null);
        // A single image turns autoplay off; two or more turn it on.
        if (activityDetail.getImgList().size() == 1) {
            banner.setAutoPlayAble(false);
        } else {
            banner.setAutoPlayAble(true);
        }
        //标题
        tvTitle.setText(activityDetail.getTitle());
        //价格
        if ((activityDetail.getLowestPrice() == 0) && (activityDetail.getHigestPrice() == 0)) {
            // Both prices at 0 show the free label; otherwise "low - high" is built from
            // doubleTrans of each price.
            tvPrice.setText("免费");
        } else {
            tvPrice.setText(doubleTrans(activityDetail.getLowestPrice()) + " - " +
                    doubleTrans(activityDetail.getHigestPrice()));
        }
        //原价
        tvPriceOld.setText("原价" + "¥" + doubleTrans(activityDetail.getOriginalPrice()));
        // Replaces the paint flags with strike-through plus anti-aliasing.
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //已有人喜爱
        int live = activityDetail.getShowCount();
        // The count comes from showCount; loveCollect later adjusts it by one.
        tvLove.setText("已有" + live + "人喜爱");

        //地址
        tvAddress.setText(activityDetail.getHostProvinceName() + activityDetail.getHostCityName() +
                activityDetail.getHostRegionName() + activityDetail.getHostStreetAddress() + activityDetail.getHostDetailedAddress());
        //距离
        if (sLat != 0 && sLng != 0) {
            // Distance is computed here only when a position arrived before the detail; the
            // location callback covers the opposite order. The destination is passed first, then
            // the current position.
            double distance = BaiduDistanceUtil.getDistance(detail.getLng(), detail.getLat(),
                    sLng, sLat);
            tvDistance.setText(distance + "km");
        }
        // Label "1" shows the countdown row and starts refreshTime. Any other non-empty label
        // hides it, and an empty label leaves the layout default.
        if (!TextUtils.isEmpty(activityDetail.getActivityLabel())) {
            if (activityDetail.getActivityLabel().equals("1")) {//限时抢名额
                rlTime.setVisibility(View.VISIBLE);
                //剩余时间倒计时
                refreshTime(activityDetail.getEnterEndTime(), activityDetail.getEnterStartTime());
            } else {
                rlTime.setVisibility(View.GONE);
            }
        }
        //总评分
        if (!TextUtils.isEmpty(detail.getCommentStar())) {
            // Parsing follows the same float rule as the comment rows, and the parsed value is
            // also shown as text.
            tvSatisfaction.setText(detail.getSatisfaction());
            float start = Float.parseFloat(detail.getCommentStar());
            ratingBar.setStar(start);
            tvScore.setText(start + "");
        }

        // getTimeSpanByNow returns the given time minus now in seconds, so a positive
        // enterStartNum means sign-up has not opened yet.
        long enterStartNum = TimeUtils.getTimeSpanByNow(activityDetail.getEnterStartTime(), 1000);
        long enterEndNum = TimeUtils.getTimeSpanByNow(activityDetail.getEnterEndTime(), 1000);
        // Without a max ticket end time, sign-up is open between enter start and enter end. With
        // one, the ticket end replaces enter end as the closing bound; for example, with start
        // passed, enter end passed and ticket end tomorrow, the button is enabled.
        if (TextUtils.isEmpty(activityDetail.getMaxTicketEndTime())) {
            if (enterStartNum > 0) {
                llSign.setBackgroundResource(R.drawable.shape_activities_bt_no);
                llSign.setEnabled(false);
                tvSign.setText("未到报名时间");
            } else if (enterEndNum < 0) {
                llSign.setBackgroundResource(R.drawable.shape_activities_bt_no);
                llSign.setEnabled(false);
                tvSign.setText("已结束");
            } else {
                llSign.setBackgroundResource(R.drawable.shape_activities_bt_yes);
                llSign.setEnabled(true);
                tvSign.setText("立即报名");
            }
        } else {
            long ticketEnterEndNum = TimeUtils.getTimeSpanByNow(activityDetail.getMaxTicketEndTime(), 1000);
            if (enterStartNum > 0) {
                llSign.setBackgroundResource(R.drawable.shape_activities_bt_no);
                llSign.setEnabled(false);
                tvSign.setText("未到报名时间");
            } else if (ticketEnterEndNum < 0) {
                llSign.setBackgroundResource(R.drawable.shape_activities_bt_no);
                llSign.setEnabled(false);
                tvSign.setText("已结束");
            } else {
                llSign.setBackgroundResource(R.drawable.shape_activities_bt_yes);
                llSign.setEnabled(true);
                tvSign.setText("立即报名");
            }
        }

        // An isCollection of 1 marks the activity as already liked.
        ivLove.setImageResource(activityDetail.getIsCollection() == 1
                ? R.mipmap.activities_love_select_icon : R.mipmap.activities_love_normal_icon);
        tvLoveBottom.setText(activityDetail.getIsCollection() == 1 ? "已喜爱" : "喜爱");
        //详情
        webView.loadUrl(activityDetail.getActivityDetailUrl());
        // Text in the detail page is scaled to 90 percent.
        webView.getSettings().setTextZoom(90);
        //联系方式
        if (!TextUtils.isEmpty(activityDetail.getPhoneNumber())) {
            // The mobile number is added first, then the landline, and only non-empty ones are
            // kept.
            phones.add(activityDetail.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(activityDetail.getFixedTelephoneNumber())) {
            phones.add(activityDetail.getFixedTelephoneNumber());
        }
        if (phones.size() > 0) {
            // items is created only when at least one number exists.
            items = new String[phones.size()];
            phones.toArray(items);
        }

        // Each related row shows its cover, price, title and like count. Clicking it reopens this
        // page with that row's id and type 2.
        childRecyclerView.setAdapter(new CommonAdapter<ActivityDetail.RelationActivityList>(mContext, R.layout.item_activities_child, activityDetail.getRelationActivityList()) {
            @Override
            protected void convert(ViewHolder holder, final ActivityDetail.RelationActivityList relationActivityList, int position) {
                ImageView icon = holder.getView(R.id.icon);
                TextView tvRmb = holder.getView(R.id.tv_rmb);
                TextView tvItemPrice = holder.getView(R.id.tv_price);
                TextView tvQi = holder.getView(R.id.tv_qi);
                if (!TextUtils.isEmpty(relationActivityList.getCoverImg())) {
                    // The cover loads only when its URL is non-empty.
                    GlideUtils.loadRoundBanner(mContext, relationActivityList.getCoverImg(), icon, 7);
                }
                // Both prices at 0 hide the currency and suffix views and show the free label;
                // otherwise only the lowest price is shown.
                if ((relationActivityList.getLowestPrice() == 0) && (relationActivityList.getHigestPrice() == 0)) {
                    tvRmb.setVisibility(View.GONE);
                    tvQi.setVisibility(View.GONE);
                    tvItemPrice.setText("免费");
                } else {
                    tvRmb.setVisibility(View.VISIBLE);
                    tvQi.setVisibility(View.VISIBLE);
                    tvItemPrice.setText(doubleTrans(relationActivityList.getLowestPrice()));
                }

                holder.setText(R.id.tv_title, relationActivityList.getTitle());
                int live = relationActivityList.getShowCount();
                holder.setText(R.id.tv_live, live + "人喜爱");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", relationActivityList.getId());
                        bundle.putInt("type", 2);
                        readyGo(ActivitiiesDetailNew.class, bundle);
                    }
                });
            }
        });

        // A null or empty related list hides the recommendation section; otherwise the
        // recommendation tab is appended.
        if (activityDetail.getRelationActivityList() == null || activityDetail.getRelationActivityList().size() == 0) {
            viewRecommend.setVisibility(View.GONE);
        } else {
            viewRecommend.setVisibility(View.VISIBLE);
            refreshTab(4);
        }

    }

    /**
     * Nothing is scheduled when either time is empty. The task runs at once and then every 1000 ms
     * on the Timer thread, computes millisecond spans there, and applies them on the UI thread.
     */
    private void refreshTime(final String enterEndTime, final String enterStartime) {
        if (TextUtils.isEmpty(enterEndTime) || TextUtils.isEmpty(enterStartime)) return;

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final long timeSpanByNow = TimeUtils.getTimeSpanByNow(enterEndTime, 1);
                final long startSpanByNow = TimeUtils.getTimeSpanByNow(enterStartime, 1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeSpanByNow > 0) {
                            // The countdown text changes only while the end time is still ahead;
                            // after that it keeps its last value.
                            String time = formatDuring(timeSpanByNow);
                            if (tvTime != null) {
                                tvTime.setText(time);
                            }
                        }
                        // Sign-up is enabled when the start has passed, the enter end has not, and
                        // either there is no ticket end or it has not passed.
                        if (startSpanByNow <= 0 && timeSpanByNow >= 0
                                && (TextUtils.isEmpty(detail.getMaxTicketEndTime())
                                || TimeUtils.getTimeSpanByNow(detail.getMaxTicketEndTime(), 1) >= 0)) {
                            if (llSign != null) {
                                llSign.setBackgroundResource(R.drawable.shape_activities_bt_yes);
                                llSign.setEnabled(true);
                            }
                        } else {
                            if (llSign != null) {
                                llSign.setBackgroundResource(R.drawable.shape_activities_bt_no);
                                llSign.setEnabled(false);
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }


    /**
     * Request code for CALL_PHONE, matched in onPermissionsGranted.
     */
    public static final int REQUEST_CALL_PHONE = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the call request is handled here; share and goMap rerun through their annotations.
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhone();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限被永久拒绝时，弹窗引导用户去设置界面打开相应权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog appears for any request code once a permission is permanently
            // denied.
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(ActivitiiesDetailNew.this, "权限请求", "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用程序设置界面修改应用程序权限", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's system settings page; cancel does nothing.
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
        // JavaScript is on, and on API 21 and above mixed HTTP content is blocked; the setter does
        // not exist before 21.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // This client replaces the plain one set above. Its SSL error method defers to the default
        // handling, which cancels the load.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    /**
     * Shows the numbers in items and dials the chosen one directly. Callers check CALL_PHONE
     * first.
     */
    @SuppressLint("MissingPermission")
    private void callPhone() {
        Dialog.showListDialog(mContext, null, items, (item) -> {
            PhoneUtils.call(item);
        });
    }

    /**
     * True only for a non-blank package name that has a launch intent.
     */
    public static boolean isInstallApp(String pkg) {
        return !isSpace(pkg) && IntentUtils.getLaunchAppIntent(pkg) != null;
    }

    /**
     * Returns true for null, "" or only whitespace characters.
     */
    private static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits milliseconds into days, hours and minutes; for example, 90,061,000 ms gives 1 day, 1
     * hour, 1 minute. The products such as 86,400,000 fit in an int.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return "距离优惠截止" + days + "天" + hours + "小时" + minutes + "分";
    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        // No custom transition is applied when this page opens or closes.
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks; the timer is null when no countdown started.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Labels for the map chooser; goMap compares the picked label against these entries by
     * equality.
     */
    private String[] mapItems = {"使用百度地图", "使用高德地图"};
    public static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";// 百度地图的包名
    public static final String GD_PACKAGE_NAME = "com.autonavi.minimap";// 高德地图包名

    /**
     * 喜爱收藏
     */
    private void loveCollect() {

        // The same request likes or unlikes the activity. On success the local flag flips and the
        // count moves by one without re-fetching, then the id and new count are posted on EventBus
        // under EVENT_ACTIVITIES.
        if (detail == null) return;
        showLoading("", false);
        ActivityPresenter.postCollect(bindToLife(), detail.getId() + "", CollectType.ACTIVITY_TYPE, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String message, BaseResult baseResult) {
                hideLoading();
                if (detail.getIsCollection() == 1) {
                    detail.setIsCollection(0);
                    ivLove.setImageResource(R.mipmap.activities_love_normal_icon);
                    int live = detail.getShowCount() - 1;
                    detail.setShowCount(live);
                    tvLoveBottom.setText("喜爱");
                } else {
                    detail.setIsCollection(1);
                    ivLove.setImageResource(R.mipmap.activities_love_select_icon);
                    detail.setShowCount(detail.getShowCount() + 1);
                    tvLoveBottom.setText("已喜爱");
                }
                tvLove.setText("已有" + detail.getShowCount() + "人喜爱");
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_ACTIVITIES, new ActivitiesLoveEntity(detail.getId(), detail.getShowCount())));
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /**
     * 初始化位置
     */
    private void initLocation() {
        // With coarse location granted, it refreshes the position and shows the map chooser at
        // once. Otherwise it asks with RC_LOCATION_PERM, and only goMap is rerun on grant.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            initLatLng();
            goMap();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "我们需要访问你的位置", RC_LOCATION_PERM, perms);
        }
    }

    /**
     * Opens the app that matches the picked label; another label does nothing.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    @SuppressLint("MissingPermission")
    private void goMap() {
        Dialog.showListDialog(mContext, null, mapItems, (item) -> {
            if (item.equals(mapItems[0])) {
                goBaidu();
            } else if (item.equals(mapItems[1])) {
                goGaode();
            }
        });
    }

    /**
     * 使用百度地图
     */
    private void goBaidu() {
        // Builds an intent URI with destination lat,lng, the URI-encoded street and detailed
        // address as name, and driving mode. A malformed URI is only printed, and a missing app
        // shows a toast.
        if (isInstallApp(BAIDU_PACKAGE_NAME)) {
            try {
                Intent intent = Intent.getIntent(
                        "intent://map/direction?destination=latlng:" + detail.getLat() + "," + detail.getLng() +
                                "|name:" + Uri.encode(detail.getHostStreetAddress() + detail.getHostDetailedAddress()) +
                                "&mode=driving&region=&src=#Intent;" +
                                "scheme=bdapp;package=com.baidu.BaiduMap;end"
                );
                startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            com.blankj.utilcode.util.ToastUtils.showLong("请先安装百度地图");
        }
    }

    /**
     * 使用高德地图
     */
    private void goGaode() {
        if (isInstallApp(GD_PACKAGE_NAME)) {
            // Builds a route URI with the app name as source, the current position as start name,
            // and destination lat, lon and encoded name. Uri.encode keeps characters such as & in
            // the address from breaking the query.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri
                    .parse("androidamap://route?" + "sourceApplication="
                            + getString(R.string.app_name) + "&sname=我的位置"
                            + "&dlat=" + detail.getLat()
                            + "&dlon=" + detail.getLng()
                            + "&dname=" + Uri.encode(detail.getHostStreetAddress() + detail.getHostDetailedAddress()) + "&dev=0&m=0&t=1"));
            startActivity(intent); // 启动调用
        } else {
            com.blankj.utilcode.util.ToastUtils.showLong("请先安装高德地图");
        }
    }


    /**
     * Stores the position and, when detail is loaded, refreshes the distance text. A failure
     * leaves sLng and sLat at 0, so refreshUI skips the distance.
     */
    private void initLatLng() {
        new LocationUtil().initLocation(mContext, mLocationClient, new LocationUtil.LocationCallBack() {
            @Override
            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName,
                                 String regionNo, String regionName, String address,
                                 double longitude, double latitude) {
                sLng = longitude;
                sLat = latitude;
                if (detail != null) {
                    double distance = BaiduDistanceUtil.getDistance(detail.getLng(), detail.getLat(),
                            sLng, sLat);
                    tvDistance.setText(distance + "km");
                }
            }

            @Override
            public void failCallBack() {

            }
        });

    }

    /**
     * Loads nine-grid images with Glide: placeholder and error use the same drawable, all disk
     * caching, center crop, no animation. getCacheImage always returns null.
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
            return null;
        }

    }
}
