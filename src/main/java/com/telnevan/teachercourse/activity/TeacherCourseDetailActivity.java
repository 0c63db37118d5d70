/*
 * Shows one course's detail page in one of two layouts, chosen by the "currentType" extra: 1 gives
 * the courseware (text and image) layout, any other value the video layout with the Aliyun player.
 * On start the page asks for the course's distribution info, binds and sets up the views, then
 * loads the course detail; once that arrives it fills the layout-specific views, then the shared
 * buy, exchange and comment bar, and only then requests the first page of comments. Videos are
 * listed in groups of three taken from the courseware list, and playback moves through that list
 * by index. Each item is played by fetching temporary credentials and passing them to the player.
 * A background poller stops playback when a trial limit is reached. Most methods share the course
 * entity, the distribution entity and the playback index held in fields.
 */
package com.telnevan.teachercourse.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pelrolio.library.base.CollectType;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.CommentType;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.CoverUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.NoEndDividerItemDecoration;
import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.errortopic.base.BaseShareActivity;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.AliPlayEntity;
import com.telnevan.qrapi.been.CommentEntity;
import com.telnevan.qrapi.been.CourseCommentListEntity;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.been.DistGoodEntity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.SerializeUtils;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.entity.TabEntity;
import com.telnevan.teachercourse.presenter.CourseService;
import com.telnevan.teachercourse.utils.CourseTimeUtils;
import com.telnevan.teachercourse.widget.CustomRelativeLayout;
import com.telnevan.teachercourse.widget.TeacherDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/course/detail")
public class TeacherCourseDetailActivity extends BaseShareActivity implements AliyunVodPlayerView.OnPlayStateBtnClickListener, IAliyunVodPlayer.OnPreparedListener,
        IAliyunVodPlayer.OnFirstFrameStartListener,
        IAliyunVodPlayer.OnCompletionListener,
        TextView.OnEditorActionListener{
    /**
     * Layout selector read from the extras. TYPE_IMAGE (1) picks the courseware layout; the video
     * layout is used for every other value, including the default 0 when no extras were passed.
     */
    int currentType;
    //是课件还是视频
    int TYPE_VIDEO = 2;
    int TYPE_IMAGE = 1;
    //视频view
    private WebView videoWebview;
    private CommonTabLayout videoTlBottom;
    private CommonTabLayout imageTlBottom;
    private CommonTabLayout imageTopTlBottom;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    CourseDetailEntity currentCourseEntity;

    private ImageView imageCollect,ivCollect,videoCollect,imageIcon,imageHead,videoShare;
    ImageView ivEr;
    private TextView videoTvTitle,imageTvTitle,imageName,imageInfo;
    TextView videoTvShade;
    private Button btVideoExchange;
    private Button btVideoSalse;
    private LinearLayout llVideoExchange;
    /**
     * When non-empty, finish() opens the exchange page before closing this one.
     */
    private String isExchange;

    LinearLayout llEr;

    //课件内容
    private WebView imageWebView;
    private LinearLayout llImageShade,llImageContent,llImageComment,llImageTitle,llImageMenu;
    private RelativeLayout imageRlMenu;
    private View imageShade;

    //课件
    private RecyclerViewScrollview imageScrollview;
    private RecyclerViewScrollview videoScrollview;
    private CommonAdapter videoAdapter;
    private CommonAdapter imageVideoAdapter;
    private LinearLayout llVideoList, llVideoContent,llVideoComment,llLook,llVideo,llVideoReset,imagellMenu;
    //
    private RecyclerView videoCourseRecyclerView;
    private TextView tvVideoMore,tvVideoList,tvContent,tvVideoComment,tvVideoTitle;
    TextView tvErTitle,tvErDoc;
    //分享
    @BindView(R.id.bt_share) Button btShare;
    //是否销售商品
    private String sales;
    /**
     * Read from preferences as "is_sales" with "0" as the default; only "1" lets the sell and
     * share buttons show for a distribution course.
     */
    private String isSales;
    //下拉刷新
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_recyclerView) RecyclerView commenRecyclerView;
    private RelativeLayout llImage;
    //二维码
    Bitmap qrCodeWithLogo;
    private RelativeLayout rlVideoReset;
    //购买 兑换
    @BindView(R.id.ll_common_sell) LinearLayout llCommonSell;
    @BindView(R.id.ll_common_line_price) TextView llCommonLinePrice;
    @BindView(R.id.ll_common_price) TextView llCommonPrice;
    @BindView(R.id.ll_common_price_hint) LinearLayout llCommonPriceHint;
    @BindView(R.id.tv_common_hint) TextView llCommonHint;
    @BindView(R.id.ll_common_text) LinearLayout llCommonText;
    @BindView(R.id.ll_common_reply) LinearLayout llCommonReply;
    @BindView(R.id.editText) EditText commonEditText;
    @BindView(R.id.iv_reply) TextView tvReply;
    @BindView(R.id.tv_common_price_hint) TextView tvCommonPriceHint;
    @BindView(R.id.relativeLayout) CustomRelativeLayout bgRelativeLayout;
    /**
     * Request code shared by the storage permission request in share() and the annotated
     * savePermiss().
     */
    private static final int RC_CAMERA_PERM = 123;

    private CommonAdapter commentAdapter;

    /**
     * Course id from the "id" extra; each course request sends it, and it is stored in preferences
     * under "reques_id" on start.
     */
    private String courseId;
    /**
     * Comment total taken from the server, then raised by one locally after each successful post
     * so the tab title can update without a new request.
     */
    private int totalNum;
    /**
     * pageNum counts how many three-item groups of the courseware list are loaded into videoList.
     * commentPageNum is the comment page last requested; it goes up on load-more and back down
     * when that request fails.
     */
    private int pageNum = 1,commentPageNum = 1;
    /**
     * Becomes true on the first load-more and is never reset, so from then on comment and detail
     * callbacks finish the load-more footer instead of hiding the full-page loading view.
     */
    private boolean isLoad = false;
    /**
     * isFirstPlay limits the resume-position seek to the first frame ever shown. isTrySee is true
     * while the trial-ended shade is up, and it changes what the reset button does.
     */
    boolean isFirstPlay = true,cutVideo = false,isTrySee = false;
    /**
     * Id of the courseware item sent with each play record; getAliToken sets it as soon as a new
     * item is requested, before the credentials come back.
     */
    private String courseWareId;
    /**
     * Index of the playing item. Because videoList is always a prefix of the courseware list, this
     * same index works for both lists.
     */
    private int currentPlayPosition;
    /**
     * Distribution info for the course; it stays null until getDistGoods succeeds, and every
     * visibility check treats null the same as a non-distribution course.
     */
    private DistGoodEntity currentDistGoodEntity;
    //试看时长
    String lookTime;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With null extras all four fields keep their defaults, which selects the video layout.
        if (extras != null){
            courseId = extras.getString("id");
            currentType = extras.getInt("currentType");
            isExchange = extras.getString("isExchange");
            sales = extras.getString("sales_type");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        // This runs on currentType, so the extras must already have been read when the layout is
        // chosen.
        if (currentType == TYPE_IMAGE){
            return R.layout.course_image_detail;
        }else {
            return R.layout.course_video_datail;
        }

    }

    @Override
    protected View getLoadingTargetView() {
        return bgRelativeLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent and sets its window status flag so the content can draw
        // behind it.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setWindowStatus(this.getWindow(), true);
    }

    @Override
    protected void initViewsAndEvents() {
        // Stores the id of the course being viewed under a shared preference key.
        SharePreferencesUtil.putPreferences("reques_id","" + courseId,mContext);
        isSales = SharePreferencesUtil.getPreferences("is_sales", "0", mContext);
        // Initialises the player library on every page start, whichever layout is shown.
        AliVcMediaPlayer.init(getApplicationContext());
        if (bgRelativeLayout != null){
            // Posting with zero delay runs the setup after the current message, when the content
            // view and bound fields exist. The order matters: views must be looked up before
            // initUI and setListener use them, and the loading view is shown before the detail
            // request whose callback hides it. If the root view is missing, none of this setup
            // runs.
            bgRelativeLayout.postDelayed(() -> {
                getDistGoods();
                initId();
                initUI();
                setListener();
                showLoading("", true);
                getDetail();
            }, 0);
        }
    }

    private void initId() {
        // Looks up only the views that exist in the inflated layout; the fields for the other
        // layout stay null.
        if (currentType == TYPE_IMAGE){
            initImageId();
        }else {
            initVideoId();
        }
    }

    private void initImageId() {
        // The image layout draws its own header, so the base toolbar starts hidden and the scroll
        // listener toggles it later.
        mToolbar.setVisibility(View.GONE);
        llImage = (RelativeLayout) findViewById(R.id.ll_image);
        imageScrollview = (RecyclerViewScrollview) findViewById(R.id.imageScrollView);

        imageHead = (ImageView) findViewById(R.id.image_head);
        imageRlMenu = (RelativeLayout) findViewById(R.id.image_rl_menu);
        imageTvTitle = (TextView) findViewById(R.id.image_tv_title);
        imageCollect = (ImageView) findViewById(R.id.image_collect);
        imageTlBottom = (CommonTabLayout) findViewById(R.id.image_tl_bottom);
        llImageTitle = (LinearLayout) findViewById(R.id.image_ll_title);
        imageIcon = (ImageView) findViewById(R.id.image_icon);
        imageName = (TextView) findViewById(R.id.image_name);
        imageInfo = (TextView) findViewById(R.id.image_info);
        llImageContent = (LinearLayout) findViewById(R.id.image_ll_content);
        imageWebView = (WebView) findViewById(R.id.image_webView);
        llImageShade = (LinearLayout) findViewById(R.id.ll_image_shade);
        imageShade = findViewById(R.id.view_shade);
        llImageComment = (LinearLayout) findViewById(R.id.image_ll_comment);
        llImageMenu = (LinearLayout) findViewById(R.id.ll_image_menu);
        imageTopTlBottom = (CommonTabLayout) findViewById(R.id.image_top_tl_bottom);

        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        btVideoExchange = (Button) findViewById(R.id.bt_exchange);
        btVideoSalse = (Button) findViewById(R.id.bt_salse);
        llVideoExchange = (LinearLayout) findViewById(R.id.ll_exchange);
        TextView tvImageTitle = (TextView) findViewById(R.id.tv_teacher);
        TextView tvContext = (TextView) findViewById(R.id.tv_content);
        TextView tvImageComment = (TextView) findViewById(R.id.tv_comment);
        ImageView ivImageShare = (ImageView) findViewById(R.id.image_share);
        ImageView ivIvShare = (ImageView) findViewById(R.id.iv_share);
        imagellMenu = (LinearLayout) findViewById(R.id.ll_course_toolbar);
        imagellMenu.setVisibility(View.VISIBLE);

        //二维码
        llEr = (LinearLayout) findViewById(R.id.ll_erweima);
        ivEr = (ImageView) findViewById(R.id.ll_er_icon);
        tvErTitle = (TextView) findViewById(R.id.tv_er_title);
        tvErDoc = (TextView) findViewById(R.id.tv_er_doc);
        llLook = (LinearLayout) findViewById(R.id.ll_look);

        setTextPaint(imageTvTitle);
        setTextPaint(tvImageTitle);
        setTextPaint(tvContext);
        setTextPaint(tvImageComment);

        // The layout has two collect icons and two share icons, and each pair calls the same
        // action.
        imageCollect.setOnClickListener(v -> collect());
        ivCollect.setOnClickListener(v -> collect());
        ivImageShare.setOnClickListener(v -> share());
        ivIvShare.setOnClickListener(v -> share());
    }

    private void initVideoId() {
        llVideo = (LinearLayout) findViewById(R.id.ll_video);
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        videoTvTitle = (TextView) findViewById(R.id.video_tv_title);
        videoCollect = (ImageView) findViewById(R.id.video_collect);
        videoTlBottom = (CommonTabLayout) findViewById(R.id.video_tl_bottom);
        videoScrollview = (RecyclerViewScrollview) findViewById(R.id.videoScrollView);
        llVideoList = (LinearLayout) findViewById(R.id.video_ll_list);
        videoCourseRecyclerView = (RecyclerView) findViewById(R.id.course_recyclerView);
        tvVideoMore = (TextView) findViewById(R.id.video_more);
        llVideoContent = (LinearLayout) findViewById(R.id.video_ll_content);
        videoWebview = (WebView) findViewById(R.id.video_webView);
        llVideoComment = (LinearLayout) findViewById(R.id.video_ll_comment);
        videoShare = (ImageView) findViewById(R.id.video_share);
        videoTvShade = (TextView) findViewById(R.id.video_end_shade);
        rlVideoReset = (RelativeLayout) findViewById(R.id.rl_video_reset);
        llVideoReset = (LinearLayout) findViewById(R.id.ll_video_reset);
        tvVideoList = (TextView) findViewById(R.id.video_tv_list);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvVideoComment = (TextView) findViewById(R.id.video_tv_comment);
        tvVideoTitle = (TextView) findViewById(R.id.video_tv_title);
        btVideoExchange = (Button) findViewById(R.id.bt_exchange);
        btVideoSalse = (Button) findViewById(R.id.bt_salse);
        llVideoExchange = (LinearLayout) findViewById(R.id.ll_exchange);
         //二维码
        llEr = (LinearLayout) findViewById(R.id.ll_erweima);
        ivEr = (ImageView) findViewById(R.id.ll_er_icon);
        tvErTitle = (TextView) findViewById(R.id.tv_er_title);
        tvErDoc = (TextView) findViewById(R.id.tv_er_doc);
        llLook = (LinearLayout) findViewById(R.id.ll_look);

        // The player is set up here, once its view has been found.
        initVideoSet();

        setTextPaint(tvVideoList);
        setTextPaint(tvContent);
        setTextPaint(tvVideoComment);
        setTextPaint(tvVideoTitle);
        videoShare.setOnClickListener(v -> share());
        videoCollect.setOnClickListener(v -> collect());
        tvVideoMore.setOnClickListener(v -> videoMore());
        llVideoReset.setOnClickListener(v -> videoReset());

        // Returning true consumes every touch, so while the replay overlay is shown the player
        // under it cannot be touched.
        rlVideoReset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
    }

    private void initVideoSet() {
        // The player view is only found in the video layout.
        if (mAliyunVodPlayerView != null){
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.setKeepScreenOn(true);
            String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/me_download";
            // Caching is turned off, but the folder path, a one-hour limit and a 300 MB limit are
            // still passed.
            mAliyunVodPlayerView.setPlayingCache(false, downloadPath, 60 * 60 /*时长, s */, 300 /*大小，MB*/);
            //播放状态按钮点击时触发
            mAliyunVodPlayerView.setOnPlayStateBtnClickListener(this::onPlayBtnClick);
            //准备完成时触发
            mAliyunVodPlayerView.setOnPreparedListener(this::onPrepared);
            //图像开始显示，即开始播放时触发的事件
            mAliyunVodPlayerView.setOnFirstFrameStartListener(this::onFirstFrameStart);
            //播放结束时触发的事件
            mAliyunVodPlayerView.setOnCompletionListener(this::onCompletion);
            //打开日志
            mAliyunVodPlayerView.enableNativeLog();
        }
    }

    private void setListener() {
        //评论
        commonEditText.setOnEditorActionListener(this);

        // While the soft keyboard is open (height above 0), the send button takes the place of the
        // share button. When it closes, share shows again only under the same rule visAndGoneDist
        // applies: a distribution entity exists, its flag is not 0, and isSales is "1".
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0){
                    tvReply.setVisibility(View.VISIBLE);
                    btShare.setVisibility(View.GONE);
                }else {
                    tvReply.setVisibility(View.GONE);
                    if (currentDistGoodEntity == null){
                        btShare.setVisibility(View.GONE);
                    }else{
                        if (currentDistGoodEntity.getIsDistribution() == 0){
                            btShare.setVisibility(View.GONE);
                        }else {
                            btShare.setVisibility(isSales.equals("1") ? View.VISIBLE: View.GONE);
                        }
                    }
                }
            }
        });

        //评论分页
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances the page before the request; getComment's error path steps it back so
                // the same page is asked for again next time.
                isLoad = true;
                commentPageNum++;
                getComment();
            }
        });
        if (currentType == TYPE_IMAGE){
            imageScrollview.setOnScrollListener(new RecyclerViewScrollview.OnScrollListener() {
                @Override
                public void onScroll(int scrollY) {
                    // Any scroll closes the keyboard. The toolbar and top tab strip are shown only
                    // while CoverUtil.isCover does not report the menu row as covered. The top
                    // margin added by scrollToViewTop is reset to 0.
                    KeyboardUtils.hideSoftInput(TeacherCourseDetailActivity.this);
                    mToolbar.setVisibility(CoverUtil.isCover(imageRlMenu) ? View.GONE : View.VISIBLE);
                    imageTopTlBottom.setVisibility(CoverUtil.isCover(imageRlMenu) ? View.GONE : View.VISIBLE);
                    setImageScrollviewTop(0);

                    // At the very top the first tab is forced. Otherwise the three checks run in
                    // order and a later match overrides an earlier one, so when several sections
                    // pass, the comments tab wins over content, and content wins over title.
                    if (scrollY == 0) {
                        imageTlBottom.setCurrentTab(0);
                        imageTopTlBottom.setCurrentTab(0);
                    } else {
                        if (CoverUtil.isCover(llImageTitle)) {
                            //标题
                            imageTlBottom.setCurrentTab(0);
                            imageTopTlBottom.setCurrentTab(0);
                        }
                        if (CoverUtil.isCover(llImageContent)) {
                            imageTlBottom.setCurrentTab(1);
                            imageTopTlBottom.setCurrentTab(1);
                        }
                        if (CoverUtil.isCover(llImageComment)) {
                            imageTlBottom.setCurrentTab(2);
                            imageTopTlBottom.setCurrentTab(2);
                        }
                    }
                }
            });

            // The bottom and top tab strips mirror each other: choosing a tab in either one sets
            // the same tab on the other and scrolls to the matching section.
            imageTlBottom.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    imageTopTlBottom.setCurrentTab(position);
                    switch (position){
                        case 0:
                            scrollToViewTop(llImageTitle);
                            break;
                        case 1:
                            scrollToViewTop(llImageContent);
                            break;
                        case 2:
                            scrollToViewTop(llImageComment);
                            break;
                    }
                }
                @Override
                public void onTabReselect(int position) {
                }
            });

            imageTopTlBottom.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    imageTlBottom.setCurrentTab(position);
                    switch (position){
                        case 0:
                            scrollToViewTop(llImageTitle);
                            break;
                        case 1:
                            scrollToViewTop(llImageContent);
                            break;
                        case 2:
                            scrollToViewTop(llImageComment);
                            break;
                    }
                }
                @Override
                public void onTabReselect(int position) {
                }
            });
        }else {
            // Same tab syncing for the video layout, which has only the one bottom strip.
            videoScrollview.setOnScrollListener(new RecyclerViewScrollview.OnScrollListener() {
                @Override
                public void onScroll(int scrollY) {
                    KeyboardUtils.hideSoftInput(TeacherCourseDetailActivity.this);
                    if (scrollY == 0) {
                        videoTlBottom.setCurrentTab(0);
                    } else {
                        if (CoverUtil.isCover(llVideoList)) {
                            videoTlBottom.setCurrentTab(0);
                        }
                        if (CoverUtil.isCover(llVideoContent)) {
                            videoTlBottom.setCurrentTab(1);
                        }
                        if (CoverUtil.isCover(llVideoComment)) {
                            videoTlBottom.setCurrentTab(2);
                        }
                    }
                }
            });

            videoTlBottom.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switch (position){
                        case 0:
                            scrollToViewTop(llVideoList);
                            break;
                        case 1:
                            scrollToViewTop(llVideoContent);
                            break;
                        case 2:
                            scrollToViewTop(llVideoComment);
                            break;
                    }
                }
                @Override
                public void onTabReselect(int position) {
                }
            });
        }
    }

    private void initUI() {
        // Both title arrays have three entries, so the length of one sets the loop bound for
        // either layout. Tab index 2 is always the comments tab, whose title getComment and
        // postComment rewrite with the count.
        for (int i = 0; i < videoTitles.length; i++) {
            if (currentType == TYPE_VIDEO){
                mTabEntities.add(new TabEntity(videoTitles[i], R.drawable.course_shape_line, 0));
            }else {
                mTabEntities.add(new TabEntity(imageTitles[i], R.drawable.course_shape_line, 0));
            }
        }

        if (currentType == TYPE_VIDEO){
            //底部rb
            videoTlBottom.setTabData(mTabEntities);
            for (int i = 0; i < mTabEntities.size(); i++) {
                // Title views are styled once, after setTabData has created them.
                setTextPaint(videoTlBottom.getTitleView(i));
            }
            videoCourseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            videoCourseRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        }else {
            //底部rb
            imageTlBottom.setTabData(mTabEntities);
            imageTopTlBottom.setTabData(mTabEntities);
            for (int i = 0; i < mTabEntities.size(); i++) {
                setTextPaint(imageTlBottom.getTitleView(i));
                setTextPaint(imageTopTlBottom.getTitleView(i));
            }
        }
        // The comment list is used in both layouts and gets a divider that
        // NoEndDividerItemDecoration draws between items.
        commenRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        NoEndDividerItemDecoration divider = new NoEndDividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color_home));
        commenRecyclerView.addItemDecoration(divider);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is handled here without recreating the activity, so the player layout is
        // recomputed in place.
        updatePlayerViewMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePlayerViewMode();
        // Playback is not resumed while the trial-ended shade is showing, so coming back to the
        // page does not play past the trial limit. In the image layout the player is null, so the
        // shade check never runs.
        if (mAliyunVodPlayerView != null && (videoTvShade.getVisibility() != View.VISIBLE)) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAliyunVodPlayerView != null) {
            // The position must be read before the player is destroyed. The same whole-second
            // value goes both to the server and to the event. Clearing the field also lets the
            // polling thread see a null player.
            int time = mAliyunVodPlayerView.getCurrentPosition() / 1000;
            postPlayRecord(time);
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
            // Event EVENT_COURSE_PLAYED_POSITION carries the same seconds that were sent as the
            // play record.
            EventBus.getDefault().post(new EventCenter<Integer>(Constants.EVENT_COURSE_PLAYED_POSITION,time));
        }

        super.onDestroy();

    }

    @Override
    public void finish() {
        // Counts how many instances of this activity are in the stack, using each instance's
        // toString: the text between the last '.' and the '@' is taken as the simple class name,
        // for example "TeacherCourseDetailActivity" from "pkg.TeacherCourseDetailActivity@1a2b".
        // When a second instance is found, the home page is opened and the method returns without
        // calling super.finish(), so this instance is not finished by the call.
        List<Activity> activityList = ActivityUtils.getActivityList();
        int i = 0;
        for (int i1 = 0; i1 < activityList.size(); i1++) {
            String string = activityList.get(i1).toString();
            int begin = string.lastIndexOf(".") + 1;
            int end = string.indexOf("@");
            String substring = string.substring(begin, end);
            if (substring.equals("TeacherCourseDetailActivity")) {
                i++;
                if (i == 2) {
                    ARouter.getInstance().build("/home/index").navigation();
                    return;
                }
            }
        }
        // Otherwise, a page opened from the exchange flow sends the user back to the exchange
        // page, then closes.
        if (!TextUtils.isEmpty(isExchange)) {
            ARouter.getInstance().build("/home/exchange").navigation();
        }
        super.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (mAliyunVodPlayerView != null) {
            // The player sees the key first. In full screen any key switches back to portrait and
            // returns false, so the back key leaves full screen instead of closing the page. The
            // default handling only runs when the player reports that it handled the key.
            boolean handled = mAliyunVodPlayerView.onKeyDown(keyCode, event);
            if (mAliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                mAliyunVodPlayerView.changedToPortrait(true);
                return false;
            }
            if (!handled) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 当前页面显示出来时，刷新播放view的展示模式。
        updatePlayerViewMode();
    }

    /**
     * 如果对画面的显示模式要做调整，参考这个方法
     */
    private void updatePlayerViewMode() {
        // The courseware layout has no player, so there is nothing to resize.
        if (currentType == TYPE_IMAGE){
            return;
        }
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Landscape hides the bottom bars, so portrait runs initCommonDetail again to
                // restore them from the loaded course.
                if (currentCourseEntity != null){
                    initCommonDetail(currentCourseEntity);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // Sets a 16:9 frame from the screen width: a width of 1080 px gives (int)(1080 × 9
                // / 16) = 607 px of height.
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            else if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                // Landscape closes the keyboard, clears any unsent comment and hides both the
                // purchase bar and the comment bar.
                hideInputMethod();
                commonEditText.setText("");
                llCommonText.setVisibility(View.GONE);
                llCommonReply.setVisibility(View.GONE);
                // Fullscreen window and immersive flags are skipped on the devices isStrangePhone
                // lists; the player is still sized to fill the parent.
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    private void scrollToViewTop(View view){
        if (currentType == TYPE_VIDEO){
            // Scrolls so the section's top edge sits at the top of the scroll view.
            videoScrollview.scrollTo(0, view.getTop());
        }else {
            imageScrollview.scrollTo(0, view.getTop());
            mToolbar.setVisibility(CoverUtil.isCover(imageRlMenu) ? View.GONE : View.VISIBLE);
            imageTopTlBottom.setVisibility(CoverUtil.isCover(imageRlMenu) ? View.GONE : View.VISIBLE);

            // After the next layout pass, the scroll view is pushed down by the height of the
            // pinned menu, so the section is not drawn under it. The listener removes itself so
            // this runs only once per tap.
            llImageMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llImageMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    setImageScrollviewTop(llImageMenu.getHeight());
                }
            });
        }
    }

    private void setImageScrollviewTop(int top) {
        // Fresh match-parent params replace the old ones each time, so the top margin is the only
        // value carried over.
        SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, top, 0, 0);
        imageScrollview.setLayoutParams(layoutParams);
    }

    //分享课程
    void share() {
        // Sharing needs both storage permissions. If either is missing, a request is made and this
        // call does nothing more, so the user has to tap share again.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // This reads the loaded course, so it requires getDetail to have succeeded. Video
            // courses share the video page address with the introduction text; courseware courses
            // share the text page address with the body text. Both texts are passed through
            // deleteHtml.
            String title = currentCourseEntity.getTitle();
            String icon = currentCourseEntity.getImg();
            String shareUrl;
            String content;
            if (currentType == TYPE_VIDEO){
                shareUrl = currentCourseEntity.getVideoShareUrl();
                content = deleteHtml(currentCourseEntity.getIntroduce());
            }else {
                shareUrl = currentCourseEntity.getTextShareUrl();
                content = deleteHtml(currentCourseEntity.getTeleText());
            }
            Dialog.ShowWQBDialog(mContext, new Dialog.DialogItemClickListener() {
                @Override
                public void confirm(String type) {
                    if ("QQ".equals(type)){
                        shareQQ(title, shareUrl, "2", courseId, content, icon);
                    }else if ("微信".equals(type)){
                        shareWei(title, shareUrl, "2", courseId, content, icon);
                    }else if ("微博".equals(type)){
                        shareWB(title, shareUrl, "2", courseId, content, icon);
                    }else if ("朋友圈".equals(type)){
                        shareFriends(title, shareUrl, "2", courseId, content, icon);
                    }else if ("空间".equals(type)){
                        shareSpace(title, shareUrl, "2", courseId, content, icon);
                    }
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read), RC_CAMERA_PERM, perms);
        }
    }

    @OnClick(R.id.ll_video_reset) void watchVideo(){
        // After the trial shade, the button reloads the current item, clears the shade state, and
        // two seconds later starts a new trial-limit poller on a timer thread. In every other case
        // it only resumes a paused player.
        if (isTrySee){
            videoReset();
            videoTvShade.setVisibility(View.GONE);
            isTrySee = false;
            Timer timer = new Timer();
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    getCurrentSecond();
                }
            };
            timer.schedule(task, 2000L);
        }else {
            if(mAliyunVodPlayerView != null){
                if(mAliyunVodPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused){
                    mAliyunVodPlayerView.start();
                }
            }
        }
    }

    @OnClick(R.id.ll_common_sell) void toSell(){
        if (TextUtils.isEmpty(APIManager.getUserId())){
            ToastUtils.errorToast(mContext,"请登录");
            return;
        }
        // The hint text that initCommonDetail sets doubles as the sale state: "not yet on sale"
        // and "ended" make the tap do nothing, and only the limited-time text allows buying.
        String s = tvCommonPriceHint.getText().toString();
        if (s.equals("暂未开售 敬请期待") || s.equals("已结束")){

        }else {
            // Stock 0 blocks the purchase. Otherwise the whole course entity is passed as a
            // parcel, together with sales_type when one came in the extras.
            if (currentCourseEntity.getStock() == 0){
                ToastUtils.errorToast(mContext,"库存不足");
            }else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("currentCourseEntity", currentCourseEntity);
                if (!TextUtils.isEmpty(sales)){
                    bundle.putString("sales_type", sales);
                }
                readyGo(TeacherPayActivity.class, bundle);
            }
        }
    }

    @OnClick(R.id.iv_reply) void toComment(){
        if (TextUtils.isEmpty(APIManager.getUserId())){
            ToastUtils.errorToast(mContext,"请登录");
            return;
        }
        // The keyboard is hidden before the empty check, so it closes even when a toast follows.
        hideInputMethod();

        String content = commonEditText.getText().toString();
        if (TextUtils.isEmpty(content)){
            ToastUtils.errorToast(mContext,"你还没有输入内容");
        }else {
            showLoading("", false);
            postComment(content);
        }
    }
    @OnClick(R.id.bt_share) void toShare() {
        shareMoney();
    }

    void collect() {
        if (TextUtils.isEmpty(APIManager.getUserId())){
            ToastUtils.errorToast(mContext,"请登录");
            return;
        }
        showLoading("",false);
        // The server call toggles the collected state. On success the local flag is flipped
        // between 1 and 0 and the icons follow; the new state is not read back from the response.
        CourseService.postCollect(bindToLife(), courseId, CollectType.COURSE_TYPE, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String message, BaseResult entity) {
                hideLoading();
                if (currentType == TYPE_IMAGE){
                    if (currentCourseEntity.getIsCollection() == 1 ){
                        currentCourseEntity.setIsCollection(0);
                        ivCollect.setImageResource(R.mipmap.course_nocollect_icon);
                        imageCollect.setImageResource(R.mipmap.course_nocollect_icon);
                    }else {
                        currentCourseEntity.setIsCollection(1);
                        ivCollect.setImageResource(R.mipmap.course_iscollect_icon);
                        imageCollect.setImageResource(R.mipmap.course_iscollect_icon);
                    }
                }else {
                    if (currentCourseEntity.getIsCollection() == 1 ){
                        currentCourseEntity.setIsCollection(0);
                        videoCollect.setImageResource(R.mipmap.course_nocollect_icon);
                    }else {
                        currentCourseEntity.setIsCollection(1);
                        videoCollect.setImageResource(R.mipmap.course_iscollect_icon);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext,message);
            }
        });
    }

    void videoMore(){
        String more = tvVideoMore.getText().toString();
        // The groups are rebuilt from the full courseware list on every tap. The button label
        // "查看更多" (see more) means expand; any other label collapses.
        Map<Integer, List<CourseDetailEntity.CoursewareListBean>> integerListMap = addGroupList(currentCourseEntity.getCoursewareList());
        if (more.equals("查看更多")) {
            // Expanding appends the next group and flips the label to collapse once a group is
            // missing or short. With 7 items the groups are sizes 3, 3 and 1: the first tap adds 3
            // items, and the second adds 1 and flips the label. With 6 items the label only flips
            // on a third tap that finds no group, after pageNum has already moved past the end.
            pageNum = pageNum + 1;
            List<CourseDetailEntity.CoursewareListBean> coursewareListBeans = integerListMap.get(pageNum);
            if (coursewareListBeans == null){
                tvVideoMore.setText("收起");
                return;
            }
            if (coursewareListBeans.size() < 3){
                tvVideoMore.setText("收起");
            }
            videoList.addAll(coursewareListBeans);
            videoAdapter.notifyDataSetChanged();
        } else {
            // Collapsing always returns to the first three items.
            pageNum = 1;
            videoList.clear();
            List<CourseDetailEntity.CoursewareListBean> coursewareListBeans = integerListMap.get(pageNum);
            videoList.addAll(coursewareListBeans);

            videoAdapter.notifyDataSetChanged();
            tvVideoMore.setText("查看更多");
        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @OnClick(R.id.iv_finish) void toFinish() {
        // In full screen the finish button only returns to portrait; in the small player, and
        // always in the courseware layout, it closes the page.
        if (mAliyunVodPlayerView != null){
            if (mAliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Small){
                this.finish();
            }else {
                mAliyunVodPlayerView.changedToPortrait(true);
            }
        }else {
            this.finish();
        }
    }

    //获取评论接口
    final void getComment() {
        CourseService.getCourseComment(bindToLife(), commentPageNum, CommentType.COURSE_TYPE, courseId,new NewAPIObserver<CourseCommentListEntity>() {
            @Override
            public void onSuccess(String code, String message, CourseCommentListEntity entity) {
                // A load-more only closes the footer, while the first load hides the page loading
                // view. An empty page marks the list as having no more data. A null list adds
                // nothing.
                if (isLoad){
                    refreshLayout.finishLoadmore();
                }else {
                    hideLoading();
                }
                List<CourseCommentListEntity.ListBean> list = entity.getList();
                if (list != null && list.size() == 0){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (list != null) {
                    commentList.addAll(list);
                }
                // The tab title uses the server total, capped by totalNum(); for example 1500
                // shows as "999+".
                totalNum = entity.getTotal();
                if (currentType == TYPE_VIDEO){
                    videoTlBottom.getTitleView(2).setText("评价(" + totalNum(entity.getTotal()) + ")");
                }else {
                    imageTlBottom.getTitleView(2).setText("评价(" + totalNum(entity.getTotal()) + ")");
                    imageTopTlBottom.getTitleView(2).setText("评价(" + totalNum(entity.getTotal()) + ")");
                }
                    // The adapter is built on the first successful load and keeps commentList as
                    // its backing list, so later pages only need a change notification.
                    if (commentAdapter == null) {
                        commentAdapter = new CommonAdapter<CourseCommentListEntity.ListBean>
                                (mContext, R.layout.course_item_comment, commentList) {
                            @Override
                            protected void convert(ViewHolder holder, CourseCommentListEntity.ListBean entity, int position) {
                                RoundImageView iv = holder.getView(R.id.icon);
                                GlideUtils.loadCommnuity(getApplicationContext(), entity.getIcon(), iv);
                                holder.setText(R.id.tv_name, entity.getUserName());
                                holder.setText(R.id.tv_content, entity.getContent());
                                holder.setText(R.id.tv_time, entity.getCreateTime());
                            }
                        };
                        commenRecyclerView.setAdapter(commentAdapter);
                    } else {
                        commentAdapter.notifyDataSetChanged();
                    }

            }

            @Override
            public void onError(String code, String message) {
                // A failed load-more steps the page number back so the next attempt asks for the
                // same page. A failed first load shows the error view with a retry.
                if (isLoad){
                    commentPageNum--;
                    refreshLayout.finishLoadmore();
                }else {
                    hideLoading();
                    showError(message);
                }

            }
        });
    }

    //获取详情
    private void getDetail() {
        CourseService.getCourseDetail(bindToLife(), courseId, new NewAPIObserver<CourseDetailEntity>() {
            @Override
            public void onSuccess(String code, String message, CourseDetailEntity entity) {
                // Order matters here: the entity is stored first because the fill methods, and
                // everything later in the page, read currentCourseEntity. The shared bar comes
                // after the layout-specific fill, and comments are requested only once the detail
                // has arrived.
                hideLoading();
                currentCourseEntity = entity;
                if (currentType == TYPE_VIDEO){
                    initVideoDetail(entity);
                    //mAliyunVodPlayerView 会自动适配 播放器配置

                    TLog.i("mAliyunVodPlayerView","-------------------");
                }else {
                    initImageDetail(entity);
                }
                initCommonDetail(entity);
                getComment();
            }

            @Override
            public void onError(String code, String message) {
                if (isLoad){
                    refreshLayout.finishLoadmore();
                }else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // The retry shows loading and asks for the detail again; comments follow from that
        // request's success path.
        toggleShowError(true, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("",true);
                getDetail();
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Three section titles per layout, in the order of the sections: list or teacher, then
     * content, then comments.
     */
    private String[] videoTitles = {"课程列表", "课程简介", "评价"};
    private String[] imageTitles = {"讲师介绍", "课程内容", "评价"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * 点击播放状态按钮时触发
     */
    @Override
    public void onPlayBtnClick(IAliyunVodPlayer.PlayerState playerState) {
        // Each tap on the play or pause button sends the current position in whole seconds; 95 400
        // ms is sent as 95.
        long sec = mAliyunVodPlayerView.getCurrentPosition() / 1000;
        postPlayRecord(sec);

    }

    @Override
    public void onPrepared() {

    }

    //上传播放时间
    private void postPlayRecord(long sec){
       // Sends course id, item id and seconds. Both results are ignored, and unlike the other
       // requests it is not passed bindToLife().
       CourseService.postPlayRecord(courseId,courseWareId, sec, new NewAPIObserver<String>() {
           @Override
           public void onSuccess(String code, String message, String entity) {

           }

           @Override
           public void onError(String code, String message) {

           }
       });
    }

    //获取当前时间
    final void getCurrentSecond(){
        // Polls the player position on a new thread. It waits while the player or course is
        // missing, and keeps polling without stopping while lookTime is "-1", which onCompletion
        // sets for fully watchable items. Once the position in ms reaches lookTime converted to
        // seconds and multiplied by 1000 (a value that converts to 30 gives 30000 ms), trySee is
        // posted to the UI thread and the loop ends.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isStop = true;
                while (isStop){
                    if (mAliyunVodPlayerView == null || currentCourseEntity == null){
                        continue;
                    }
                    try {

                        if (Integer.valueOf(mAliyunVodPlayerView.getCurrentPosition()) != null){
                            TLog.i("mAliyunVodPlayerView",mAliyunVodPlayerView.getCurrentPosition() + "----" + CourseTimeUtils.getSecond(lookTime) + "---" + (CourseTimeUtils.getSecond(lookTime) * 1000));
                            int cuerentTime = mAliyunVodPlayerView.getCurrentPosition();
                            if (lookTime.equals("-1")){
                                continue;
                            }
                            if ((CourseTimeUtils.getSecond(lookTime) * 1000) <= cuerentTime){
                                TeacherCourseDetailActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        trySee();
                                    }
                                });
                                break;

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Items shown in the video list. It is always made of whole three-item groups taken from the
     * start of the courseware list, so index i here is index i there.
     */
    List<CourseDetailEntity.CoursewareListBean> videoList = new ArrayList<>();

    //重播
    private void videoReset() {
        // Replays the current index by fetching fresh credentials for it. With no course or an
        // empty list it does nothing.
        if (currentCourseEntity != null && currentCourseEntity.getCoursewareList().size() > 0) {
            cutVideo = true;
            showLoading("",false);
            getAliToken(currentPlayPosition,currentCourseEntity.getCoursewareList().get(currentPlayPosition).getId() + "",currentCourseEntity.getCoursewareList().get(currentPlayPosition).getVideoUrl());
        }

    }
    final void getAliToken(int index,String id,String vid){
        // The item id is recorded before the request, so a play record sent before the response
        // already carries the new id.
        courseWareId = id;
         CourseService.getAliPlay(bindToLife(), ParameterMap.get().build(), new NewAPIObserver<AliPlayEntity>() {
             @Override
             public void onSuccess(String code, String message, AliPlayEntity entity) {
                 hideLoading();
                 rlVideoReset.setVisibility(View.GONE);
                 // The index only moves once credentials arrive, so a failed request leaves the
                 // previous item as current. The access key, secret and security token from the
                 // response, together with the item's video id, make up the source given to the
                 // player.
                 currentPlayPosition = index;
                 AliyunVidSts mAliyunVidSts  = new AliyunVidSts();
                 mAliyunVidSts.setAcId(entity.getAccessKeyId());
                 mAliyunVidSts.setAkSceret(entity.getAccessKeySecret());
                 mAliyunVidSts.setSecurityToken(entity.getSecurityToken());
                 mAliyunVidSts.setVid(vid);

                 if (mAliyunVodPlayerView != null){
                     mAliyunVodPlayerView.setVidSts(mAliyunVidSts);
                 }
             }

             @Override
             public void onError(String code, String message) {
                 hideLoading();
                 ToastUtils.errorToast(mContext,message);
             }
         });
    }

    /**
     * 播放开始时触发
     */
    @Override
    public void onFirstFrameStart() {
        // Runs once per page. The saved position is a string of whole seconds parsed with
        // Integer.decode, so a leading 0 or 0x changes the radix.
        if (isFirstPlay){
            isFirstPlay = false;
            if (mAliyunVodPlayerView != null && !TextUtils.isEmpty(currentCourseEntity.getLastPlayTime())){
                // For a course that is not ordered and has a free time, a saved position at or
                // past the free part starts playback again from 0 instead of resuming. Otherwise a
                // saved "95" seeks to 95000 ms.
                if (currentCourseEntity.getIsOrdered() == 0){
                    if (!TextUtils.isEmpty(currentCourseEntity.getFreeTime())){
                        if (CourseTimeUtils.getSecond(currentCourseEntity.getFreeTime()) <= Integer.decode(currentCourseEntity.getLastPlayTime())){
                            mAliyunVodPlayerView.seekTo(0);
                            return;
                        }
                    }
                }
                int current = Integer.decode(currentCourseEntity.getLastPlayTime()) * 1000;
                mAliyunVodPlayerView.seekTo(current);
            }
        }
    }

    /**
     * 播放完毕时触发
     */
    @Override
    public void onCompletion() {

        // The finished position is recorded first. After the last item, full screen is left and
        // the replay overlay is shown.
        postPlayRecord(mAliyunVodPlayerView.getCurrentPosition() / 1000);
        if (currentPlayPosition == (currentCourseEntity.getCoursewareList().size() - 1)){
            if (mAliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full){
                mAliyunVodPlayerView.changedToPortrait(true);
            }
            rlVideoReset.setVisibility(View.VISIBLE);
        }else {
            currentPlayPosition = currentPlayPosition + 1;
            //下一集不在当前列表中时加载下一页
            // After a collapse back to page 1 the next item can be several pages on, so pages are
            // added until it is loaded.
            while (currentPlayPosition > (videoList.size() - 1)){
                pageNum = pageNum + 1;
                Map<Integer, List<CourseDetailEntity.CoursewareListBean>> integerListMap = addGroupList(currentCourseEntity.getCoursewareList());
                List<CourseDetailEntity.CoursewareListBean> coursewareListBeans = integerListMap.get(pageNum);
                if (coursewareListBeans == null){
                    tvVideoMore.setText("收起");
                }else {
                    if (coursewareListBeans.size() < 3){
                        tvVideoMore.setText("收起");
                    }
                }
                videoList.addAll(coursewareListBeans);
            }
            // An item with tryType 0 cannot be watched, so autoplay stops there without selecting
            // or loading it.
            if (videoList.get(currentPlayPosition).getTryType() == 0){
                return;
            }else {
                // Highlights only the new item, then picks its trial limit: tryType 1 uses the
                // item's trial time and tryType 2 uses "-1", meaning no limit. Other values keep
                // the previous lookTime.
                for (int i = 0; i < videoList.size(); i++) {
                    if (currentPlayPosition == i){
                        videoList.get(currentPlayPosition).setFlag(true);
                    }else {
                        videoList.get(i).setFlag(false);
                    }
                }
                videoAdapter.notifyDataSetChanged();//重新刷新数据，更新UI

                if (videoList.get(currentPlayPosition).getTryType() == 0){
                }else if(videoList.get(currentPlayPosition).getTryType() == 1){
                    lookTime = videoList.get(currentPlayPosition).getTryTime();
                }else if (videoList.get(currentPlayPosition).getTryType() == 2){
                    lookTime = "-1";
                }
                TLog.i("onCompletion","---" + currentPlayPosition + "--" + lookTime + "---" + videoList.get(currentPlayPosition).getTryType());
                cutVideo = true;

                showLoading("",false);
                // Credentials are fetched for the same index in the courseware list, which matches
                // videoList because of the prefix rule.
                getAliToken(currentPlayPosition,currentCourseEntity.getCoursewareList().get(currentPlayPosition).getId() + "",currentCourseEntity.getCoursewareList().get(currentPlayPosition).getVideoUrl());
            }

        }

    }

    private void trySee(){
        // Leaves full screen, shows the trial-ended shade and both stops and pauses the player.
        // The shade consumes every touch, so the player controls beneath it cannot be used until
        // watchVideo clears it.
        if (mAliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full){
            mAliyunVodPlayerView.changedToPortrait(true);
        }
        videoTvShade.setVisibility(View.VISIBLE);
        mAliyunVodPlayerView.onStop();
        mAliyunVodPlayerView.pause();

         isTrySee = true;

        videoTvShade.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
    }
    @AfterPermissionGranted(RC_CAMERA_PERM)
    final void savePermiss(Bitmap qrCodeWithLogo){
        String perms = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Only write permission is checked here, unlike share(), which needs read permission as
        // well.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Have permission, do the thing!
            saveBitmap(qrCodeWithLogo);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "我们需要访问您的存储卡",
                    RC_CAMERA_PERM, perms);
        }
    }

    public static Bitmap createQRCodeWithLogo(String url, int widthAndHeight, Bitmap logoBm) {
        try {
            // The logo takes a square of twice the margin, and the margin is a tenth of the side.
            // For a 500 px code: margin 50, the logo is scaled to 100×100, and the pixels with x
            // and y strictly between 200 and 300 (201 to 299) take logo pixels 1 to 99.
            int margin = (widthAndHeight / 10);

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码

            // Error correction level H keeps the code readable with part of it covered, which the
            // logo in the centre needs.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);   //设置二维码容错性
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            float sx = (float) (margin * 2) / logoBm.getWidth();
            float sy = (float) (margin * 2) / logoBm.getHeight();
            m.setScale(sx, sy);//设置缩放信息

            Bitmap bitmap = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(), m, false);

            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    //该位置用于存放图片信息
                    //记录图片每个像素信息
                    if (x > halfW - margin && x < halfW + margin && y > halfH - margin && y < halfH + margin) {
                        pixels[y * width + x] = bitmap.getPixel(x - halfW + margin, y - halfH + margin);
                    } else {
                        // Outside the logo square each module set in the matrix becomes opaque
                        // black and each unset module opaque white.
                        if (matrix.get(x, y)) {
                            pixels[y * widthAndHeight + x] = 0xff000000;
                        } else {
                            pixels[y * widthAndHeight + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap2 = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap2.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bitmap2;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // An encoding failure is only printed, and the caller gets null.
        return null;
    }

    private void saveBitmap(Bitmap bitmap){
        try {
            // Always writes to the same fixed file at the storage root, replacing any earlier
            // image, as a JPEG at quality 100.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/wxpicture.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast makes the new file show up in the gallery. Any failure
            // is printed and nothing else happens.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getDistGoods(){
        // Called before the views are bound, in the same posted task. A failure is ignored and the
        // buttons keep their current visibility.
        CourseService.getisDistGoods(bindToLife(), courseId, new NewAPIObserver<DistGoodEntity>() {
            @Override
            public void onSuccess(String code, String message, DistGoodEntity entity) {
                currentDistGoodEntity = entity;
                visAndGoneDist();
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }
    private void visAndGoneDist(){

        // The sell and share buttons show only for a distribution course, with a non-zero flag,
        // when isSales is "1".
        if (currentDistGoodEntity == null){
            btVideoSalse.setVisibility(View.GONE);
            btShare.setVisibility(View.GONE);
        }else{
            if (currentDistGoodEntity.getIsDistribution() == 0){
                btVideoSalse.setVisibility(View.GONE);
                btShare.setVisibility(View.GONE);
            }else {//是分销商品
                if (isSales.equals("1")){//可以出售
                    btVideoSalse.setVisibility(View.VISIBLE);
                    btShare.setVisibility(View.VISIBLE);
                }else {
                    btVideoSalse.setVisibility(View.GONE);
                    btShare.setVisibility(View.GONE);
                }
            }
        }
        // The exchange container gets the fully rounded background when neither the sell button
        // nor the exchange button is visible; otherwise it uses the right-rounded one.
        if (btVideoSalse.getVisibility() != View.VISIBLE && btVideoExchange.getVisibility() != View.VISIBLE){
            llVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange_all));
        }else {
            llVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange_right));
        }
    }
    final void initCommonDetail(CourseDetailEntity entity){
        // Video layout only: the trial hint row shows when at least one item has a tryType other
        // than 0.
        if (currentType == 2){
            boolean flag = false;
            List<CourseDetailEntity.CoursewareListBean> coursewareList = entity.getCoursewareList();
            for (int i = 0; i < coursewareList.size(); i++) {
                if (coursewareList.get(i).getTryType() != 0){
                    flag = true;
                    break;
                }
            }
            llLook.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        //是否可售是否兑换
        if (entity.getIsFree() == 1){
            llCommonText.setVisibility(View.GONE);
            llCommonReply.setVisibility(View.VISIBLE);
        }else {
            llCommonReply.setVisibility(entity.getIsOrdered() == 1 ? View.VISIBLE : View.GONE);
            llCommonText.setVisibility(entity.getIsOrdered() == 1 ? View.GONE : View.VISIBLE);

            // The sale window needs both times. Inside it the limited-time hint is shown and
            // exchange is offered when the course is redeemable. Past the end the hint says ended,
            // before the start it says not yet on sale, and missing times count as not yet on
            // sale. These hint texts are what toSell checks.
            if (!TextUtils.isEmpty(entity.getSellStartTime()) && !TextUtils.isEmpty(entity.getSellEndTime())){
                long dateToStamp = CourseTimeUtils.getDateToStamp(entity.getSellStartTime());
                long dateToStamp1 = CourseTimeUtils.getDateToStamp(entity.getSellEndTime());

                if (System.currentTimeMillis() >= dateToStamp && System.currentTimeMillis() <= dateToStamp1){
                    tvCommonPriceHint.setText("限时特惠：");
                    llCommonPriceHint.setVisibility(View.VISIBLE);

                    if (entity.getIsRedeem() == 1){
                        btVideoExchange.setVisibility(View.VISIBLE);
                        // The exchange button loses its rounded side only when a sell button will
                        // sit beside it: a distribution course whose isSales value is not "0".
                        if (currentDistGoodEntity == null){
                            btVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange));
                        }else {
                            if (currentDistGoodEntity.getIsDistribution() == 0){
                                btVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange));
                            }else {//是分销商品
                                if (isSales.equals("0")){
                                    btVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange));
                                }else {
                                    btVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange_noangle));
                                }
                            }
                        }
                    }else {
                        btVideoExchange.setVisibility(View.GONE);
                    }
                    visAndGoneDist();
                }else {
                    llCommonPriceHint.setVisibility(View.GONE);
                    if (System.currentTimeMillis() > dateToStamp1){
                        tvCommonPriceHint.setText("已结束");
                    }else {
                        tvCommonPriceHint.setText("暂未开售 敬请期待");
                    }
                    btVideoExchange.setVisibility(View.GONE);
                    btVideoSalse.setVisibility(View.GONE);
                    llVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange_all));
                }
            }else {
                tvCommonPriceHint.setText("暂未开售 敬请期待");
                llCommonPriceHint.setVisibility(View.GONE);
                btVideoExchange.setVisibility(View.GONE);
                btVideoSalse.setVisibility(View.GONE);
                llVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange_all));
            }
        }

        // Prices are filled only when the purchase bar is visible. The line price is struck
        // through and shown with an "original price" label.
        if (llCommonText.getVisibility() == View.VISIBLE){
            if (currentType == TYPE_IMAGE){
                llCommonHint.setText("部分免费试读");
            }else {
                if (!TextUtils.isEmpty(entity.getFreeTime())){

                }else {

                }
            }

            llCommonLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            llCommonLinePrice.setText("原价:" + doubleTrans(entity.getLinePrice()));
            llCommonPrice.setText(doubleTrans(entity.getPrice()) + "");

        }

        //兑换
        btVideoExchange.setOnClickListener(v -> {
            ARouter.getInstance().build("/home/exchange").withString("courseId",entity.getId() + "").withInt("courseType",currentType).navigation();
        });
        //销售
        btVideoSalse.setOnClickListener(v -> {
            shareMoney();
        });
    }

    private void shareMoney(){
        // Does nothing until distribution info has loaded. Earnings = price × proportion + fixed
        // amount; a price of 100 with proportion 0.1 and fixed amount 2 gives 12.
        if (currentDistGoodEntity != null){
            double preProportion = currentDistGoodEntity.getPreProportion();
            double preMoney = currentDistGoodEntity.getPreMoney();
            double price = currentCourseEntity.getPrice();
            double money  = (price * preProportion) + preMoney;
            String expect  = currentDistGoodEntity.getPreProportion() / 100.0 + "";
            String expectFinay = (currentDistGoodEntity.getPreMoney() + currentCourseEntity.getPrice() * preProportion) + "";
            String baseUrl = "";
            // The host is the production one when the API base address contains "online", and the
            // test one otherwise. Courseware courses (type 1) use the book detail path and all
            // others the video detail path; the user id is attached as the distributor. That
            // detail address is then wrapped in the poster address passed to the dialog.
            if (APIManager.getBaseUrl().contains("online")){
                baseUrl = "https://m.app.example";
            }else {
                baseUrl = "https://m.app-test.example";
            }
            String detailUrl = currentType == 1 ? (baseUrl + "/h5fxj/fenxiaobookdetail?id=" + courseId + "&distUser=" + APIManager.getUserId()) : (baseUrl +  "/h5fxj/fenxiaodetail?id=" + courseId + "&distUser=" + APIManager.getUserId());
            String imageUrl = baseUrl +  "/h5fxj/fenxiao?share=" + detailUrl;

            TeacherDialog.ShowUpdateVersionDialog(mContext, money, imageUrl,currentDistGoodEntity, new Dialog.DialogClickListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });
        }
    }
    final void initImageDetail(CourseDetailEntity entity) {
        ivCollect.setImageResource(entity.getIsCollection() == 1? R.mipmap.course_iscollect_icon : R.mipmap.course_nocollect_icon);
        imageCollect.setImageResource(entity.getIsCollection() == 1? R.mipmap.course_iscollect_icon : R.mipmap.course_nocollect_icon);
        imageTvTitle.setText(entity.getTitle());
        setTitle(entity.getTitle());
        GlideUtils.loadPersonInfo(getApplicationContext(), entity.getTeacherHead(), imageIcon);
        GlideUtils.loadBanner(getApplicationContext(), entity.getImg(), imageHead, 0);
        imageName.setText("讲师姓名：" + entity.getTeacherName());
        // The course body is rendered as HTML with no base address.
        imageWebView.loadDataWithBaseURL(null, entity.getTeleText(), "text/html", "UTF-8", null);
        imageInfo.setText(entity.getTeacherIntroduce());

        // The paywall shade is hidden for free courses, and for paid courses once they are
        // ordered.
        if (entity.getIsFree() == 1){
            llImageShade.setVisibility(View.GONE);
            imageShade.setVisibility(View.GONE);
        }else {
            llImageShade.setVisibility(entity.getIsOrdered() == 1 ? View.GONE : View.VISIBLE);
            imageShade.setVisibility(entity.getIsOrdered() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    private List<CourseCommentListEntity.ListBean> commentList = new ArrayList<>();
    long oldTime;

    final void initVideoDetail(CourseDetailEntity entity) {
        videoTvTitle.setText(entity.getTitle());
        videoCollect.setImageResource(entity.getIsCollection() == 1? R.mipmap.course_iscollect_icon : R.mipmap.course_nocollect_icon);
        videoWebview.loadDataWithBaseURL(null, entity.getIntroduce(), "text/html", "UTF-8", null);

        // Selects the item whose id equals the course's last item id, and loads enough groups to
        // show it. pageNum is (i + 1) / 3 rounded up, since rounding mode 0 is ROUND_UP: i = 2
        // gives 1, and i = 3 gives 1.33, which rounds up to 2. When no id matches, the first item
        // is selected and pageNum stays at its current value.
        if (entity.getCoursewareList() != null && entity.getCoursewareList().size() > 0) {
            boolean isHave = false;
            if (!TextUtils.isEmpty("" + entity.getCourseWareId()) || "" + entity.getCourseWareId() != null){
                for (int i = 0; i < entity.getCoursewareList().size(); i++) {
                    if (entity.getCourseWareId() == entity.getCoursewareList().get(i).getId()){
                        entity.getCoursewareList().get(i).setFlag(true);
                        isHave = true;
                        BigDecimal bd = new BigDecimal((i + 1) / 3f);
                        bd = bd.setScale(0, 0);
                        pageNum = Integer.decode(bd + "");
                        break;
                    }
                }
            }
            if (!isHave){
                entity.getCoursewareList().get(0).setFlag(true);
            }
        }
        Map<Integer, List<CourseDetailEntity.CoursewareListBean>> integerListMap = addGroupList(entity.getCoursewareList());
        // Loads groups 1 through pageNum into videoList, which keeps the prefix rule.
        for (int i = 0; i < pageNum; i++) {
            List<CourseDetailEntity.CoursewareListBean> coursewareListBeans = integerListMap.get(i + 1);
            videoList.addAll(coursewareListBeans);
        }

        // The "see more" button appears only when there are more than three items.
        tvVideoMore.setVisibility(entity.getCoursewareList().size() > 3 ? View.VISIBLE : View.GONE);
        getVideoList();
    }

    private void getVideoList() {
        // For an ordered course every item already shown becomes tryType 2, fully watchable. The
        // items are the same objects as in the course entity, so the change applies there too.
        if (currentCourseEntity.getIsOrdered() == 1){
            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).setTryType(2);
            }
        }
        videoAdapter = new CommonAdapter<CourseDetailEntity.CoursewareListBean>
                (mContext, R.layout.course_item_videos, videoList) {
            @Override
            protected void convert(ViewHolder holder, CourseDetailEntity.CoursewareListBean entity, int position) {
                holder.setText(R.id.tv_title, position+1 + "、" + entity.getTitle());
                holder.setText(R.id.tv_time, "播放时长 " + CourseTimeUtils.getTime(entity.getLength()));
                // Label and colour follow tryType: 0 gives no label and grey text, 1 gives "可试看"
                // (can preview), and 2 gives "可观看" (can watch) in the lighter colour. Selected
                // items get the highlighted background.
                if (entity.getTryType() == 0 || entity.getTryType() == 1){
                    holder.setText(R.id.tv_price,entity.getTryType() == 0 ? "" : "可试看");
                }else if (entity.getTryType() == 2){
                    holder.setText(R.id.tv_price,"可观看");
                }
                holder.setTextColorRes(R.id.tv_title,entity.getTryType() == 0 ? R.color.audio_text_smallinfo : R.color.audio_text_title);
                holder.setTextColorRes(R.id.tv_time,entity.getTryType() == 0 ? R.color.audio_text_smallinfo : R.color.audio_text_smallinfo);
                holder.setTextColorRes(R.id.tv_price,entity.getTryType() == 0 ? R.color.audio_text_smallinfo : entity.getTryType() == 2 ? R.color.course_text_light : R.color.audio_text_title);
                holder.setBackgroundRes(R.id.rl_item,entity.isFlag() ? R.color.beijing : R.color.white);

                CustomRelativeLayout rl = holder.getView(R.id.rl_item);
                rl.setOnClickListener(v -> {
                    // A tap always moves the highlight. Locked items (tryType 0) stop there, and
                    // the courseware layout also posts event 903 with the course id. Other items
                    // look up the video id at the same index in the courseware list and fetch
                    // credentials for it.
                    for (int i = 0; i < videoList.size(); i++) {
                        if (position == i){
                            videoList.get(position).setFlag(true);
                        }else {
                            videoList.get(i).setFlag(false);
                        }
                    }
                    notifyDataSetChanged();
                    if (entity.getTryType() == 0 || currentCourseEntity.getCoursewareList().size() < 1){
                        return;
                    }else if (currentType == TYPE_IMAGE){
                        EventBus.getDefault().post(new EventCenter<>(903,courseId));
                    }
                    String vid = currentCourseEntity.getCoursewareList().get(position).getVideoUrl();
                    cutVideo = true;
                    showLoading("",false);
                    getAliToken(position,entity.getId() + "",vid);
                });
            }
        };
        videoCourseRecyclerView.setAdapter(videoAdapter);
    }

    /**
     * 是否为不设置全屏标志的特殊机型
     */
    protected boolean isStrangePhone() {
        // Devices matched by their device id, two of them only together with their maker, for
        // which updatePlayerViewMode skips the fullscreen flags in landscape. Each check is
        // logged.
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE) || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("lfj1115 "," Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    private void postComment(String comment) {
        CourseService.postComment(bindToLife(), comment, CommentType.COURSE_TYPE, courseId, new NewAPIObserver<CommentEntity>() {

            @Override
            public void onSuccess(String code, String message, CommentEntity entity) {
                // On success the new comment is added at the top of the local list, using the
                // stored user's icon and name when available and "刚刚" (just now) as its time. The
                // count goes up by one, so no reload is needed.
                hideLoading();
                commonEditText.setText("");
                CourseCommentListEntity.ListBean listBean = new CourseCommentListEntity.ListBean();
                LoginResult.DataBean infoEntity = SerializeUtils.getInfoEntity(mContext);
                if (infoEntity != null){
                    listBean.setIcon(infoEntity.getIcon());
                    listBean.setUserName(infoEntity.getUserName());
                }
                listBean.setCreateTime("刚刚");
                listBean.setContent(comment);
                commentList.add(0,listBean);
                commentAdapter.notifyDataSetChanged();

                totalNum = totalNum + 1;
                if (currentType == TYPE_VIDEO){
                    videoTlBottom.getTitleView(2).setText("评价(" + totalNum(totalNum) + ")");
                }else {
                    imageTlBottom.getTitleView(2).setText("评价(" + totalNum(totalNum) + ")");
                    imageTopTlBottom.getTitleView(2).setText("评价(" + totalNum(totalNum) + ")");
                }

            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext,message);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's send action posts. The method returns true for every action, so the
        // default editor handling never runs. The empty check comes before the login check here,
        // the reverse of toComment.
        if(actionId == EditorInfo.IME_ACTION_SEND){
            String s = commonEditText.getText().toString();
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showToast(mContext, "你还没有输入内容~");
            } else {
                if (TextUtils.isEmpty(APIManager.getUserId())){
                    ToastUtils.errorToast(mContext, "请登录");
                    return true;
                }
                hideInputMethod();
                showLoading("", false);
                postComment(s);
            }
        }

        return true;
    }

    /**
     * Splits the list into groups of three keyed from 1, with the last group holding whatever is
     * left: 7 items give {1: items 0–2, 2: items 3–5, 3: item 6}. Each group is a subList view of
     * the list passed in. An empty list gives an empty map.
     */
    public Map<Integer, List<CourseDetailEntity.CoursewareListBean>> addGroupList(List<CourseDetailEntity.CoursewareListBean> countryList) {
        int pageSize = 3;
        int countrySize = countryList.size();
        Map<Integer, List<CourseDetailEntity.CoursewareListBean>> countryMap = new HashMap<Integer, List<CourseDetailEntity.CoursewareListBean>>();
        for (int i = 0, j = 1; i < countryList.size(); i = i + pageSize, j++) {
            if (i + pageSize > countrySize) {
                //作用为i+pageSize(最后一次沾不满一页时)为countrySize
                    pageSize = countrySize - i;
            }
            List<CourseDetailEntity.CoursewareListBean> newList = countryList.subList(i, i + pageSize);
            countryMap.put(j, newList);
        }

        return countryMap;
    }

    private String totalNum(int num) {
        // Caps the shown count at three digits: 999 prints as is, and 1000 or more prints "999+".
        if (num > 999){
            return "999+";
        }else {
            return "" + num;
        }
    }
}
