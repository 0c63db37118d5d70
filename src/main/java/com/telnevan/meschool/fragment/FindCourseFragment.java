/*
 * Shows a course-discovery page with an image banner and two two-column course grids: online
 * courses (type 1) and offline courses (type 2). Loading starts the first time the page becomes
 * visible, and retry, pull-to-refresh, load-more and EventCenter events restart it. Each of
 * getBanner, getOnlineCourse and getDownCourse sends one request for the current pageNum. The
 * request appends its results to a list field and then creates that list's adapter or notifies it.
 * The isRefresh flag is shared state that decides whether each callback ends the refresh-layout
 * animations or hides the full-page loading view. pageNum and the refresh layout's no-more-data
 * state are shared by both lists.
 */
package com.telnevan.meschool.fragment;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.BigDecimalUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.activity.TeacherCourseActivity;
import com.telnevan.meschool.entity.BannerType;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FindCourseFragment extends BaseFragment implements OnRefreshLoadmoreListener{

    @BindView(R.id.banner_content)
    BGABanner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.online_recyclerview)
    RecyclerView onlineRecyclerview;
    @BindView(R.id.down_recyclerview)
    RecyclerView downRecyclerview;
    /**
     * True when the layout's own refresh or load-more indicator is showing, so callbacks finish
     * those indicators; false when the page-level loading view from showLoading is in use, so
     * callbacks hide it and route errors to showError.
     */
    private boolean isRefresh = false;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tvOnline)
    TextView tvOnline;
    @BindView(R.id.tvDown)
    TextView tvtDown;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    /**
     * Each adapter is built lazily on the first successful response. It wraps its list object
     * directly, so later pages only need addAll followed by notifyDataSetChanged.
     */
    private CommonAdapter courseAdapterOnline;
    private CommonAdapter courseAdapterDown;
    private List<HomeCourseEntity.ListBean> arrayListOnline = new ArrayList();
    private List<HomeCourseEntity.ListBean> arrayListDown = new ArrayList();
    /**
     * Page index shared by both course requests. Refresh, retry and the EventCenter handlers reset
     * it to 1; load-more is the only thing that increments it.
     */
    public int pageNum = 1;

    @OnClick(R.id.ll_more_online)
    void toMoreOnline(){
        Bundle bundle = new Bundle();
        bundle.putInt("courseType", 1);
        readyGo(TeacherCourseActivity.class,bundle);
    }

    @OnClick(R.id.ll_more_down)
    void toMoreDown(){
        Bundle bundle = new Bundle();
        bundle.putInt("courseType", 2);
        readyGo(TeacherCourseActivity.class,bundle);
    }

    public static FindCourseFragment getInstance(int position, String name) {
        // The position goes into the fragment arguments so it is restored with the fragment; the
        // name is passed to setName from the base class.
        FindCourseFragment sf = new FindCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        sf.setArguments(bundle);
        sf.setName(name);
        return sf;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    @Override
    protected void onFirstUserVisible() {
        // With a connection, all three requests start together, and whichever course callback
        // finishes first hides the loading view. Without a connection, the network-error view's
        // retry reloads only if the device has since connected; otherwise the click does nothing.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout!=null){
                // A zero delay queues the work on the view's message loop instead of running it
                // inline in the visibility callback.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //显示加载框
                        showLoading("",true);
                        getBanner();
                        getOnlineCourse();
                        getDownCourse();
                    }
                },0);
            }
        }else{
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getBanner();
                        getOnlineCourse();
                        getDownCourse();
                    }
                }
            });
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find_course;
    }

    @Override
    protected void initViewsAndEvents() {
        // A GridLayoutManager can be attached to only one RecyclerView, so each list gets its own
        // two-column vertical manager.
        setTextPaint(tvOnline);
        setTextPaint(tvtDown);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext,2);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        onlineRecyclerview.setLayoutManager(linearLayoutManager);
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(mContext,2);
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        downRecyclerview.setLayoutManager(linearLayoutManager1);

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // On EVENT_LOCATION, both lists are emptied and re-requested from page 1, but only while
        // the fragment is attached. Because isRefresh is false, callbacks use the hide-loading and
        // showError path. On EVENT_CUT, only the online list is reloaded: isRefresh is true and
        // the no-more-data state is cleared, so load-more works again.
        if (eventCenter!=null){
            if (eventCenter.getEventCode() == Constants.EVENT_LOCATION){
                if (isAdded()){
                    isRefresh = false;
                    pageNum = 1;
                    // The lists are cleared and the adapters notified before the new requests, so
                    // the grids never show stale rows next to newly appended ones.
                    arrayListOnline.clear();
                    arrayListDown.clear();
                    if (courseAdapterOnline != null) {
                        courseAdapterOnline.notifyDataSetChanged();
                    }
                    if (courseAdapterDown != null) {
                        courseAdapterDown.notifyDataSetChanged();
                    }
                    getOnlineCourse();
                    getDownCourse();
                }
            }else if (eventCenter.getEventCode() == Constants.EVENT_CUT){
                isRefresh = true;
                pageNum = 1;
                arrayListOnline.clear();
                if (courseAdapterOnline != null) {
                    courseAdapterOnline.notifyDataSetChanged();
                }
                refreshLayout.resetNoMoreData();
                getOnlineCourse();
            }
        }
    }

    /**
     * banner标题
     */
    private void getBanner(){
        // A banner error is ignored, so the banner keeps whatever it showed before. A success
        // replaces the banner adapter, data and click delegate each time.
        FindService.getBanner(bindToLife(), BannerType.COURSEBANNER+"", new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onSuccess(String code, String message, List<BannerEntity> bannerEntity) {
                banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String item, int position) {
                        GlideUtils.loadBanner(mContext,item,itemView,7);
                    }

                });
                // The static ivBanner image shows only when the server returns no banners.
                ivBanner.setVisibility(bannerEntity.size() == 0?View.VISIBLE:View.GONE);
                // Image URLs are collected in the same order as bannerEntity, so the click
                // position below indexes the matching entry.
                List imageUrls = new ArrayList<>();
                for (int i = 0; i <bannerEntity.size() ; i++) {
                    imageUrls.add(bannerEntity.get(i).getImgUrl());
                }
                // 得到View树的观察者
                ViewTreeObserver viewTreeObserver = banner.getViewTreeObserver();
                // 设置事件监听器
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 移除事件监听器
                        banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float rate = 345;
                        float mImageBannerWidth = banner.getMeasuredWidth();
                        // Keeps a 345:140 width-to-height ratio. For example, a measured width of
                        // 690 gives 690 / 345 × 140 = 280 pixels of height, truncated to an int.
                        float mImageBannerHeight =  mImageBannerWidth / rate *  140;
                        mImageBannerHeight = (int) mImageBannerHeight;
                        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                        layoutParams.height = (int) mImageBannerHeight;
                        banner.setLayoutParams(layoutParams);
                    }
                });
                banner.setData(imageUrls,null);
                banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                        // Banners with an empty link do nothing. A linkType of 0 routes inside the
                        // app through ARouter; any other value opens the URL in BaseWebActivity.
                        int linkType = bannerEntity.get(position).getLinkType();
                        if (!TextUtils.isEmpty(bannerEntity.get(position).getLinkUrl())) {
                            //应用内跳转
                            if (linkType == 0) {
                                // Course-detail links use the entry's resourceId and courseType
                                // instead of the URL, and are skipped when courseType is null.
                                // Other in-app links are parsed into a Uri and handed to ARouter
                                // as a route.
                                if (bannerEntity.get(position).getLinkUrl().contains("course/detail")){
                                    if (bannerEntity.get(position).getCourseType()!=null){
                                        ARouter.getInstance().build("/course/detail")
                                                .withString("id",bannerEntity.get(position).getResourceId()+"")
                                                .withInt("currentType",bannerEntity.get(position).getCourseType()).navigation();
                                    }
                                }else{
                                    Uri url = Uri.parse(bannerEntity.get(position).getLinkUrl());
                                    ARouter.getInstance().build(url).navigation();
                                }
                                //应用外跳转
                            } else {
                                Bundle bundle = new Bundle();
                                // The web page opens with its bottom bar hidden.
                                bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                                bundle.putString("BUNDLE_KEY_URL", bannerEntity.get(position).getLinkUrl());
                                readyGo(BaseWebActivity.class,bundle);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 在线课程
     */
    private void getOnlineCourse(){
        // Requests the current pageNum of type-1 courses, passing empty strings for the three
        // filter arguments.
        FindService.getTeacherCourseFind(bindToLife(), pageNum, "", "", "", 1, new NewAPIObserver<HomeCourseEntity>() {
            @Override
            public void onError(String code, String message) {
                // If loading was started with showLoading, the error replaces the page with the
                // error view. During a pull or load-more, the indicators just stop and the list
                // keeps its rows.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                    showError(message);
                }
            }

            @Override
            public void onSuccess(String code, String message, HomeCourseEntity homeCourseEntity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks no more data for the whole refresh layout, shared by both
                // lists, until resetNoMoreData runs in onRefresh or on event EVENT_CUT.
                if (homeCourseEntity.getList().size() == 0){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                // Rows accumulate across pages. Only the refresh, retry and event paths clear the
                // list.
                arrayListOnline.addAll(homeCourseEntity.getList());
                if (courseAdapterOnline == null){
                    courseAdapterOnline = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.item_course_find, arrayListOnline) {
                        @Override
                        protected void convert(ViewHolder holder, HomeCourseEntity.ListBean homeCourseEntity, final int position) {
                            ImageView itemIcon = holder.getView(R.id.item_icon);
                            ImageView ivImage = holder.getView(R.id.iv_image);
                            TextView tvPlay = holder.getView(R.id.tv_play);
                            TextView tvLine = holder.getView(R.id.tv_line);
                            GlideUtils.loadRoundBanner(mContext,homeCourseEntity.getImg(),itemIcon,7);
                            // The strike-through original price is hidden for free courses.
                            tvLine.setVisibility(homeCourseEntity.getIsFree()==1?View.GONE:View.VISIBLE);
                            tvLine.setText(""+BaseFragment.doubleTrans(homeCourseEntity.getLinePrice()));
                            tvLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
                            holder.setText(R.id.tv_title,homeCourseEntity.getTitle());
                            holder.setText(R.id.tv_info,homeCourseEntity.getLabel());
                            TextView tvFree = holder.getView(R.id.tv_free);
                            // The price text is one of three states: free when isFree is 1,
                            // purchased when isOrdered is 1, otherwise the current price prefixed
                            // with ¥ and formatted by doubleTrans.
                            if (homeCourseEntity.getIsFree() == 1){
                                tvFree.setText("免费");
                            }else{
                                tvFree.setText(homeCourseEntity.getIsOrdered() == 1?"已购买":("¥"+BaseFragment.doubleTrans(homeCourseEntity.getPrice())));
                            }
                            // Type-1 courses show and count showCount, while other types use
                            // playNum. The marker icon switches on the same courseType test.
                            tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1?homeCourseEntity.getShowCount():homeCourseEntity.getPlayNum()));
                            ivImage.setImageResource(homeCourseEntity.getCourseType()==1?R.mipmap.brand_course_read:R.mipmap.brand_course_play);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // After navigating, the counter shown for this row is raised
                                    // by one in the backing list. The row is rebound, so the new
                                    // number appears without a reload. position is the value
                                    // captured when the row was last bound.
                                    ARouter.getInstance().build("/course/detail")
                                            .withString("id",homeCourseEntity.getId()+"")
                                            .withInt("currentType",homeCourseEntity.getCourseType()).navigation();
                                    if (homeCourseEntity.getCourseType() == 1){
                                        arrayListOnline.get(position).setShowCount(homeCourseEntity.getShowCount()+1);
                                        courseAdapterOnline.notifyItemChanged(position);
                                    }else{
                                        arrayListOnline.get(position).setPlayNum(homeCourseEntity.getPlayNum()+1);
                                        courseAdapterOnline.notifyItemChanged(position);
                                    }

                                }
                            });
                        }
                    };
                    onlineRecyclerview.setAdapter(courseAdapterOnline);
                }else{
                    courseAdapterOnline.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 线下课程
     */
    private void getDownCourse(){
        // Same flow as getOnlineCourse, for type-2 courses and the offline list. Load-more never
        // calls it, so this list only ever holds page 1.
        FindService.getTeacherCourseFind(bindToLife(), pageNum, "", "", "", 2, new NewAPIObserver<HomeCourseEntity>() {
            @Override
            public void onError(String code, String message) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                    showError(message);
                }
            }

            @Override
            public void onSuccess(String code, String message, HomeCourseEntity homeCourseEntity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // The no-more-data flag belongs to the shared refresh layout, so an empty offline
                // page also stops load-more for the online list.
                if (homeCourseEntity.getList().size() == 0){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                arrayListDown.addAll(homeCourseEntity.getList());
                if (courseAdapterDown == null){
                    courseAdapterDown = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.item_course_find, arrayListDown) {
                        @Override
                        protected void convert(ViewHolder holder, HomeCourseEntity.ListBean homeCourseEntity, int position) {
                            ImageView itemIcon = holder.getView(R.id.item_icon);
                            ImageView ivImage = holder.getView(R.id.iv_image);
                            TextView tvPlay = holder.getView(R.id.tv_play);
                            LinearLayout llNum = holder.getView(R.id.ll_num);
                            TextView tvLine = holder.getView(R.id.tv_line);
                            // Offline rows use originalPrice and presentPrice instead of linePrice
                            // and price. Their counter row ll_num is always hidden.
                            tvLine.setVisibility(homeCourseEntity.getIsFree()==1?View.GONE:View.VISIBLE);
                            tvLine.setText(""+BaseFragment.doubleTrans(homeCourseEntity.getOriginalPrice()));
                            tvLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
                            llNum.setVisibility(View.GONE);
                            // The cover is taken from the first entry of imgList. When the list is
                            // null or empty, no image is loaded into the recycled view.
                            if (homeCourseEntity.getImgList() != null && homeCourseEntity.getImgList().size() >0)
                            GlideUtils.loadRoundBanner(mContext,homeCourseEntity.getImgList().get(0),itemIcon,7);
                            holder.setText(R.id.tv_title,homeCourseEntity.getTitle());
                            TextView tvFree = holder.getView(R.id.tv_free);
                            if (homeCourseEntity.getIsFree() == 1){
                                tvFree.setText("免费");
                            }else{
                                tvFree.setText(homeCourseEntity.getIsOrdered() == 1?"已购买":("¥"+BaseFragment.doubleTrans(homeCourseEntity.getPresentPrice())));
                            }
                            tvPlay.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1?homeCourseEntity.getShowCount():homeCourseEntity.getPlayNum()));
                            ivImage.setImageResource(homeCourseEntity.getCourseType()==1?R.mipmap.brand_course_read:R.mipmap.brand_course_play);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Offline courses open a separate route, with the id passed as
                                    // an int rather than a string.
                                    ARouter.getInstance().build("/offline/course/detail").withInt("id",homeCourseEntity.getId()).navigation();
                                }
                            });
                        }
                    };
                    downRecyclerview.setAdapter(courseAdapterDown);
                }else{
                    courseAdapterDown.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                pageNum = 1;
                arrayListOnline.clear();
                arrayListDown.clear();
                showLoading("",true);
                getBanner();
                getOnlineCourse();
                getDownCourse();
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Only the online list is paged. The next page is appended to arrayListOnline, and the
        // callback finishes the load-more indicator.
        isRefresh = true;
        pageNum = pageNum+1;
        getOnlineCourse();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull clears both lists and resets no-more-data so load-more works again, then reloads
        // all three sources from page 1. With isRefresh true, callbacks stop the indicators
        // instead of touching the loading view.
        isRefresh = true;
        pageNum = 1;
        arrayListOnline.clear();
        arrayListDown.clear();
        if (courseAdapterOnline != null) {
            courseAdapterOnline.notifyDataSetChanged();
        }
        if (courseAdapterDown != null) {
            courseAdapterDown.notifyDataSetChanged();
        }
        refreshLayout.resetNoMoreData();
        getBanner();
        getOnlineCourse();
        getDownCourse();
    }
}
