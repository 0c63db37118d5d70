/*
 * Shows one offline course, picked by the "id" extra, in a single scroll page with a header image,
 * an introduction, a purchase bar and a paged comment list. Loading runs in a fixed order:
 * initViewsAndEvents builds the views, getDetail fetches the course and fills the bar and header,
 * and only then does getComment load the first comment page. Two tab layouts, one inside the
 * scroll content and one pinned at the top, mirror each other and scroll between the content and
 * comment sections. Posting a comment adds it to the list locally, and sharing first needs storage
 * permissions.
 */
package com.telnevan.teachercourse.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.CommentType;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.CoverUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.NoEndDividerItemDecoration;
import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.errortopic.base.BaseShareActivity;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.CommentEntity;
import com.telnevan.qrapi.been.CourseCommentListEntity;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.SerializeUtils;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.R2;
import com.telnevan.teachercourse.entity.TabEntity;
import com.telnevan.teachercourse.presenter.CourseService;
import com.telnevan.teachercourse.utils.CourseTimeUtils;
import com.telnevan.teachercourse.widget.CustomRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OfflineJobDetailActivity extends BaseShareActivity {
    /**
     * Used both as the target of the loading and error overlays and as the view whose post starts
     * all setup.
     */
    @BindView(R2.id.bg_relative_layout)
    CustomRelativeLayout bgRelativeLayout;
    /**
     * Holds the comment rows; its adapter is created only when the first comment response arrives.
     */
    @BindView(R2.id.common_recycler_view)
    RecyclerView commenRecyclerView;
    /**
     * Its text also stands for the sale state: toSell compares it against the exact literals that
     * initCommonDetail writes, so those strings must stay the same in both places.
     */
    @BindView(R2.id.tv_common_price_hint)
    TextView tvCommonPriceHint;
    @BindView(R2.id.ll_common_text)
    LinearLayout llCommonText;
    @BindView(R2.id.ll_common_reply)
    LinearLayout llCommonReply;
    @BindView(R2.id.ll_common_sell)
    LinearLayout llCommonSell;
    @BindView(R2.id.ll_common_price_hint)
    LinearLayout llCommonPriceHint;
    /**
     * Original price, drawn with strike-through when the purchase text block is visible.
     */
    @BindView(R2.id.ll_common_line_price)
    TextView llCommonLinePrice;
    @BindView(R2.id.ll_common_price)
    TextView llCommonPrice;

    /**
     * Input read by toComment and cleared after a successful post.
     */
    @BindView(R2.id.common_edit_text)
    EditText commonEditText;

    /**
     * Used only for load-more paging of comments; there is no pull-to-refresh handler here.
     */
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created once in getComment around commentList; later pages and new comments only call
     * notifyDataSetChanged.
     */
    private CommonAdapter commentAdapter;

    private TextView tvText;
    private TextView tvPhone;
    private int TYPE_IMAGE = 1;
    /**
     * Taken from the "id" extra and sent with every detail, comment and share request.
     */
    private String courseId;
    private ImageView imageHead;
    /**
     * One-based comment page number; it goes up before a load-more request and back down if that
     * request fails.
     */
    private int commentPageNum = 1;
    /**
     * False only for the first comment load, so responses hide the full-screen loading; load-more
     * sets it to true and nothing shown resets it.
     */
    private boolean isLoad = false;
    private String courseWareId;

    private RelativeLayout llImage;
    private RecyclerViewScrollview imageScrollview;
    /**
     * Null until getDetail succeeds; share and toSell read it directly.
     */
    private CourseDetailEntity currentCourseEntity;
    private RelativeLayout imageRlMenu;
    private TextView imageTvTitle;
    private CommonTabLayout imageTlBottom;
    private LinearLayout llImageContent;
    private LinearLayout llImageComment;
    private LinearLayout llImageMenu;

    private CommonTabLayout imageTopTlBottom;

    private List<CourseDetailEntity.CoursewareListBean> videoList = new ArrayList<>();
    /**
     * Backing list shared with commentAdapter: fetched pages are appended and a posted comment is
     * inserted at index 0.
     */
    private List<CourseCommentListEntity.ListBean> commentList = new ArrayList<>();
    /**
     * Tab order matters: index 0 scrolls to the content section and index 1 to the comments, whose
     * title is later rewritten with the count.
     */
    private String[] imageTitles = {"课程内容", "评价"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private LinearLayout llVideoExchange;
    /**
     * Server comment total, raised by one for each comment posted locally, so the tab title can
     * update without a refetch.
     */
    private int totalNum;

    /**
     * Request code shared by the permission request in share and the savePermiss handler.
     */
    private static final int RC_CAMERA_PERM = 123;

    /**
     * Sharing needs both storage permissions; without them it only asks for them and returns, so
     * nothing is shared on this call.
     */
    void share() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            final String title = currentCourseEntity.getTitle();
            final String icon = currentCourseEntity.getImg();
            final String shareUr = currentCourseEntity.getTextShareUrl();
            // The share text is the course's rich text passed through the inherited deleteHtml.
            final String content = deleteHtml(currentCourseEntity.getTeleText());
            // The chosen dialog label picks the share method by exact string match; each branch
            // passes the same title, link, "2", courseId, text and image, and an unmatched label
            // does nothing.
            Dialog.ShowWQBDialog(mContext, new Dialog.DialogItemClickListener() {
                @Override
                public void confirm(String item) {
                    if ("QQ".equals(item)) {
                        shareQQ(title, shareUr, "2", courseId, content, icon);
                    } else if ("微信".equals(item)) {
                        shareWei(title, shareUr, "2", courseId, content, icon);

                    } else if ("微博".equals(item)) {
                        shareWB(title, shareUr, "2", courseId, content, icon);
                    } else if ("朋友圈".equals(item)) {
                        shareFriends(title, shareUr, "2", courseId, content, icon);
                    } else if ("空间".equals(item)) {
                        shareSpace(title, shareUr, "2", courseId, content, icon);
                    }
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read),
                    RC_CAMERA_PERM, perms);
        }
    }


    /**
     * Checks run in order: login, then the sale-state label, then stock. Only a stock of exactly 0
     * is refused, so any other value, negative ones included, goes on to TeacherPayActivity with
     * the course parcel and "offlinejob_type" set to "1".
     */
    @OnClick(R2.id.ll_common_sell)
    void toSell() {
        if (TextUtils.isEmpty(APIManager.getUserId())) {
            ToastUtils.errorToast(mContext, "请登录");
            return;
        }
        // The state comes from the label text, not from a fresh time check, so it reflects the
        // moment initCommonDetail last ran.
        String saleStatus = tvCommonPriceHint.getText().toString();
        if (saleStatus.equals("暂未开售 敬请期待")) {
            return;
        }
        if (saleStatus.equals("已结束")) {
            return;
        }

        // A course whose label says it is on sale and whose stock is 0 shows the out-of-stock
        // toast; every other stock value proceeds.
        if (currentCourseEntity.getStock() == 0) {
            ToastUtils.errorToast(mContext, "库存不足");
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("currentCourseEntity", currentCourseEntity);
            bundle.putString("offlinejob_type", "1");
            readyGo(TeacherPayActivity.class, bundle);
        }
    }

    /**
     * After the login check, the keyboard is hidden and the input is checked with isEmpty, which
     * looks only at length, so text made only of spaces is still posted.
     */
    @OnClick(R2.id.tv_comment)
    void toComment() {
        if (TextUtils.isEmpty(APIManager.getUserId())) {
            ToastUtils.errorToast(mContext, "请登录");
            return;
        }
        hideInputMethod();
        String commentContent = commonEditText.getText().toString();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.errorToast(mContext, "你还没有输入内容");
        } else {
            // The loading shown here is ended by hideLoading in both callbacks of postComment.
            showLoading("", false);
            postComment(commentContent);
        }
    }

    /**
     * Goes through the overridden finish, so the back button can open the home route instead of
     * closing.
     */
    @OnClick(R2.id.top_back)
    void toFinish() {
        finish();
    }

    /**
     * With null extras, courseId stays null and is sent as such to every request.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            courseId = extras.getString("id");
        }
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_offline_job_detail;
    }


    @Override
    protected View getLoadingTargetView() {
        return bgRelativeLayout;
    }

    /**
     * Event-bus registration is off for this screen, which matches the empty onEventComming body.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made transparent right after the base class sets up the window.
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // All setup is posted to the message queue with zero delay, so it runs after the current
        // pass; if the bound layout is null, no setup and no request happen.
        if (bgRelativeLayout != null) {
            bgRelativeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The order is required: views must be found before initUI and setListener use
                    // them, and loading is shown before getDetail so its callbacks can hide it.
                    initId();
                    initUI();
                    setListener();
                    showLoading("", true);
                    getDetail();
                }
            }, 0);
        }
    }


    /**
     * 初始化ID
     */
    private void initId() {
        initImageId();
    }

    private void initImageId() {
        // The toolbar starts hidden; the scroll listener and scrollToViewTop show it again once
        // imageRlMenu is covered by CoverUtil's check.
        mToolbar.setVisibility(View.GONE);
        llImage = (RelativeLayout) findViewById(R.id.ll_image);
        imageScrollview = (RecyclerViewScrollview) findViewById(R.id.imageScrollView);
        imageHead = (ImageView) findViewById(R.id.image_head);
        imageRlMenu = (RelativeLayout) findViewById(R.id.image_rl_menu);
        imageTvTitle = (TextView) findViewById(R.id.image_tv_title);
        imageTlBottom = (CommonTabLayout) findViewById(R.id.image_tl_bottom);
        llImageContent = (LinearLayout) findViewById(R.id.image_ll_content);
        llImageComment = (LinearLayout) findViewById(R.id.image_ll_comment);

        llImageMenu = (LinearLayout) findViewById(R.id.ll_image_menu);

        imageTopTlBottom = (CommonTabLayout) findViewById(R.id.image_top_tl_bottom);


        llVideoExchange = (LinearLayout) findViewById(R.id.ll_exchange);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvComment = (TextView) findViewById(R.id.tv_comment);

        tvText = (TextView) findViewById(R.id.tv_text);
        tvPhone = (TextView) findViewById(R.id.tv_phone);

        // The inherited setTextPaint is applied to the section titles here, and to the tab titles
        // in initUI.
        setTextPaint(imageTvTitle);
        setTextPaint(tvContent);
        setTextPaint(tvComment);
    }


    /**
     * Registers load-more paging, scroll-driven tab syncing and the two mirrored tab-select
     * handlers.
     */
    private void setListener() {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // isLoad is set before the request so getComment's callbacks finish the footer
                // instead of the full-screen loading.
                isLoad = true;
                commentPageNum++;
                getComment();
            }
        });


        // On every scroll it recomputes toolbar and top-tab visibility, then resets the scroll
        // view's top margin to 0, undoing any offset left by scrollToViewTop.
        imageScrollview.setOnScrollListener(new RecyclerViewScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                mToolbar.setVisibility(CoverUtil.isCover(imageRlMenu) ? View.GONE : View.VISIBLE);
                imageTopTlBottom.setVisibility(CoverUtil.isCover(imageRlMenu) ? View.GONE : View.VISIBLE);
                setImageScrollviewTop(0);

                // At scroll position 0 the content tab is forced. Otherwise both sections are
                // tested in turn, so when both report covered the comment tab wins because it is
                // set last.
                if (scrollY == 0) {
                    imageTlBottom.setCurrentTab(0);
                    imageTopTlBottom.setCurrentTab(0);
                } else {
                    if (CoverUtil.isCover(llImageContent)) {
                        imageTlBottom.setCurrentTab(0);
                        imageTopTlBottom.setCurrentTab(0);
                    }
                    if (CoverUtil.isCover(llImageComment)) {
                        imageTlBottom.setCurrentTab(1);
                        imageTopTlBottom.setCurrentTab(1);
                    }
                }
            }
        });
        // Selecting a tab on either layout sets the same index on the other one, then scrolls the
        // matching section to the top.
        imageTlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                imageTopTlBottom.setCurrentTab(position);
                switch (position) {
                    case 0:
                        scrollToViewTop(llImageContent);
                        break;
                    case 1:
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
                switch (position) {
                    case 0:
                        scrollToViewTop(llImageContent);
                        break;
                    case 1:
                        scrollToViewTop(llImageComment);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Both tab layouts share one list of two entities built from imageTitles; getComment relies on
     * title view 1 existing once this has run.
     */
    private void initUI() {

        for (int i = 0; i < imageTitles.length; i++) {
            mTabEntities.add(new TabEntity(imageTitles[i], R.drawable.course_shape_line, 0));
        }
        imageTlBottom.setTabData(mTabEntities);
        imageTopTlBottom.setTabData(mTabEntities);

        // Styles each tab title on both layouts, one index per entity.
        for (int i = 0; i < mTabEntities.size(); i++) {
            setTextPaint(imageTlBottom.getTitleView(i));
            setTextPaint(imageTopTlBottom.getTitleView(i));
        }

        //初始化评论
        commenRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Divider between comment rows, using the NoEndDividerItemDecoration widget.
        NoEndDividerItemDecoration noEndDividerItemDecoration = new NoEndDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        noEndDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_line_color_home));
        commenRecyclerView.addItemDecoration(noEndDividerItemDecoration);

    }

    /**
     * Takes each open activity's simple class name from its toString text, between the last "."
     * and "@"; for example "a.b.TeacherCourseDetailActivity@1f" gives
     * "TeacherCourseDetailActivity".
     */
    @Override
    public void finish() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        int count = 0;
        for (int i = 0; i < activityList.size(); i++) {
            String a = activityList.get(i).toString();
            String s = a.substring(a.lastIndexOf(".") + 1, a.indexOf("@"));
            if (s.equals("TeacherCourseDetailActivity")) {
                count++;
                // When a second TeacherCourseDetailActivity is found, it routes to "/home/index"
                // and returns without finishing this activity.
                if (count == 2) {
                    //跳转首页
                    ARouter.getInstance().build("/home/index").navigation();
                    return;
                }
            }
        }
        super.finish();

    }

    /**
     * 使scrollview指向某个控件滚动
     */
    private void scrollToViewTop(View view) {
        // Scrolls so the section's top edge sits at the top, then updates the toolbar and pinned
        // tabs from the new position.
        imageScrollview.scrollTo(0, view.getTop());
        mToolbar.setVisibility(CoverUtil.isCover(imageRlMenu) ? View.GONE : View.VISIBLE);
        imageTopTlBottom.setVisibility(CoverUtil.isCover(imageRlMenu) ? View.GONE : View.VISIBLE);
        // The one-shot layout listener removes itself first and then pushes the scroll view down
        // by the menu's measured height, so the target section is not hidden under the pinned
        // menu.
        llImageMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llImageMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setImageScrollviewTop(llImageMenu.getHeight());
            }
        });
    }


    /**
     * Replaces the scroll view's layout params each time with match-parent size and the given top
     * margin; 0 restores the full-height position.
     */
    private void setImageScrollviewTop(int top) {
        SmartRefreshLayout.LayoutParams params1 = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, top, 0, 0);
        imageScrollview.setLayoutParams(params1);
    }


    //加载课程评论
    private void getComment() {
        // The first page and load-more share this call; isLoad decides whether the footer or the
        // full-screen loading is finished.
        CourseService.getCourseComment(bindToLife(), commentPageNum, CommentType.OFFLINE_TYPE, courseId, new NewAPIObserver<CourseCommentListEntity>() {
            @Override
            public void onSuccess(String code, String error, CourseCommentListEntity courseCommentListEntity) {
                if (isLoad) {
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }

                List<CourseCommentListEntity.ListBean> list = courseCommentListEntity.getList();
                // An empty but non-null page marks the list as finished; a null list neither
                // appends rows nor marks the end.
                if (list != null && list.size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if (list != null) {
                    commentList.addAll(list);
                }
                totalNum = courseCommentListEntity.getTotal();


                // The count goes through totalNum, so a total of 1200 shows as "评价(999+)" while 42
                // shows as "评价(42)".
                imageTlBottom.getTitleView(1).setText("评价(" + totalNum(courseCommentListEntity.getTotal()) + ")");
                imageTopTlBottom.getTitleView(1).setText("评价(" + totalNum(courseCommentListEntity.getTotal()) + ")");
                if (commentAdapter == null) {
                    commentAdapter = new CommonAdapter<CourseCommentListEntity.ListBean>(mContext, R.layout.course_item_comment, commentList) {
                        @Override
                        protected void convert(ViewHolder holder, CourseCommentListEntity.ListBean listBean, int position) {
                            RoundImageView roundImageView = holder.getView(R.id.icon);
                            GlideUtils.loadCommnuity(getApplicationContext(), listBean.getIcon(), roundImageView);
                            holder.setText(R.id.tv_name, listBean.getUserName());
                            holder.setText(R.id.tv_content, listBean.getContent());
                            holder.setText(R.id.tv_time, listBean.getCreateTime());
                        }
                    };
                    commenRecyclerView.setAdapter(commentAdapter);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (isLoad) {
                    commentPageNum--;
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                    OfflineJobDetailActivity.this.showError(error);
                }
            }
        });
    }

    //课程详情
    private void getDetail() {
        // The entity is stored before the views are filled, and comments are requested only after
        // that, so the loading shown at start stays until the first comment response or an error.
        CourseService.getSmallDetail(bindToLife(), courseId, new NewAPIObserver<CourseDetailEntity>() {
            @Override
            public void onSuccess(String code, String error, CourseDetailEntity courseDetailEntity) {

                currentCourseEntity = courseDetailEntity;

                initCommonDetail(courseDetailEntity);
                initImageDetail(courseDetailEntity);
                getComment();
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                OfflineJobDetailActivity.this.showError(error);
            }
        });
    }


    /**
     * Adds a retry handler to the base error view that shows loading again and restarts from
     * getDetail.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        toggleShowError(true, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getDetail();
            }
        });
    }

    /**
     * Free courses show the reply block only. Paid courses show it only when already ordered,
     * otherwise the price block. The sale window is checked only for paid courses, even when they
     * are ordered.
     */
    private void initCommonDetail(CourseDetailEntity courseDetailEntity) {
        if (courseDetailEntity.getIsFree() == 1) {
            llCommonText.setVisibility(View.GONE);
            llCommonReply.setVisibility(View.VISIBLE);
        } else {
            llCommonReply.setVisibility(courseDetailEntity.getIsOrdered() == 1 ? View.VISIBLE : View.GONE);
            llCommonText.setVisibility(courseDetailEntity.getIsOrdered() == 1 ? View.GONE : View.VISIBLE);

            // A missing start or end time counts as not yet on sale and hides the price hint.
            if (TextUtils.isEmpty(courseDetailEntity.getSellStartTime()) || TextUtils.isEmpty(courseDetailEntity.getSellEndTime())) {
                tvCommonPriceHint.setText("暂未开售 敬请期待");
                llCommonPriceHint.setVisibility(View.GONE);
                llVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange_all));
            } else {
                long timeStamp = CourseTimeUtils.getDateToStamp(courseDetailEntity.getSellStartTime());
                long timeStamp1 = CourseTimeUtils.getDateToStamp(courseDetailEntity.getSellEndTime());
                // The window is inclusive at both ends: with a 10:00 start and a 12:00 end, 12:00
                // exactly still shows the time-limited offer, while 12:00:01 gives "已结束" and 09:59
                // gives the not-yet-on-sale text.
                if (System.currentTimeMillis() >= timeStamp && System.currentTimeMillis() <= timeStamp1) {
                    tvCommonPriceHint.setText("限时特惠：");
                    llCommonPriceHint.setVisibility(View.VISIBLE);
                } else {
                    llCommonPriceHint.setVisibility(View.GONE);
                    if (System.currentTimeMillis() > timeStamp1) {
                        tvCommonPriceHint.setText("已结束");
                    } else {
                        tvCommonPriceHint.setText("暂未开售 敬请期待");
                    }
                    // Every not-on-sale case switches the exchange area to the same full
                    // background.
                    llVideoExchange.setBackground(getResources().getDrawable(R.drawable.shape_course_exchange_all));
                }
            }
        }
        // Prices are filled only when the price block ended up visible, so free and ordered
        // courses leave the price fields untouched.
        if (llCommonText.getVisibility() == View.VISIBLE) {
            // setFlags replaces all of the paint's flags with strike-through rather than adding
            // it.
            llCommonLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            llCommonLinePrice.setText("原价:" + doubleTrans(courseDetailEntity.getLinePrice()));
            llCommonPrice.setText(doubleTrans(courseDetailEntity.getPrice()) + "");
        }
    }

    /**
     * Fills the header: contact phone, introduction, title in both the page and the activity
     * title, and the banner image.
     */
    private void initImageDetail(CourseDetailEntity courseDetailEntity) {
        tvPhone.setText("预留活动电话:" + courseDetailEntity.getContactPhone());
        tvText.setText(courseDetailEntity.getIntroduce());
        imageTvTitle.setText(courseDetailEntity.getTitle());
        setTitle(courseDetailEntity.getTitle());
        GlideUtils.loadBanner(getApplicationContext(), courseDetailEntity.getImg(), imageHead, 0);
    }


    /**
     * 发布评论
     */
    private void postComment(final String content) {
        // On success the comment is not refetched: a local row is built from the cached login
        // info, keeping no icon or name if that info is null, and "刚刚" is used as its time. The
        // row is placed first, and the count and both tab titles go up by one.
        CourseService.postComment(bindToLife(), content, CommentType.COURSE_TYPE, courseId, new NewAPIObserver<CommentEntity>() {
            @Override
            public void onSuccess(String code, String error, CommentEntity o) {
                hideLoading();
                commonEditText.setText("");
                CourseCommentListEntity.ListBean newComment = new CourseCommentListEntity.ListBean();
                LoginResult.DataBean userInfoEntity = SerializeUtils.getInfoEntity(mContext);
                if (userInfoEntity != null) {
                    newComment.setIcon(userInfoEntity.getIcon());
                    newComment.setUserName(userInfoEntity.getUserName());
                }
                newComment.setCreateTime("刚刚");
                newComment.setContent(content);
                commentList.add(0, newComment);

                commentAdapter.notifyDataSetChanged();

                totalNum++;
                imageTlBottom.getTitleView(1).setText("评价(" + totalNum(totalNum) + ")");
                imageTopTlBottom.getTitleView(1).setText("评价(" + totalNum(totalNum) + ")");
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                ToastUtils.errorToast(mContext, error);
            }
        });
    }


    /**
     * Splits the list into groups of three keyed 1, 2, 3 and so on, with the last group holding
     * the rest. For 7 items this gives key 1 for items 0 to 2, key 2 for items 3 to 5 and key 3
     * for item 6. An empty list returns an empty map, and each group is a subList view of the
     * input.
     */
    public Map addGroupList(List<CourseDetailEntity.CoursewareListBean> coursewareList) {
        int i = 0;
        int j = 1;
        int k = 3;
        int size = coursewareList.size();
        Map map = new HashMap<>();
        while (i < coursewareList.size()) {
            if (i + 3 > size) {//最后一组不足3个时，取剩余的长度
                k = size - i;
            }
            List<CourseDetailEntity.CoursewareListBean> stringList = coursewareList.subList(i, i + k);

            map.put(j, stringList);
            i = i + k;
            j = j + 1;
        }
        return map;
    }

    /**
     * Numbers up to 999 are shown as they are, and anything larger is shown as "999+", so 999
     * gives "999" and 1000 gives "999+".
     */
    private String totalNum(int num) {
        String adapterNum = "";
        if (num > 999) {
            adapterNum = "999+";
        } else {
            adapterNum = num + "";
        }
        return adapterNum;
    }

    /**
     * Marked to run again after permission code RC_CAMERA_PERM is granted; it only checks write
     * permission and asks for it when missing.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void savePermiss(Bitmap bitmap) {
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "我们需要访问您的存储卡", RC_CAMERA_PERM,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


}
