/*
 * Shows one brand's courses in a two-column grid, split into two tabs. The chosen tab is kept in
 * TYPE_COURSE (1 or 2) and sent with each getTeacherCourse request. Tab switches, pull-to-refresh
 * and load-more all go through getListCourse and share pageNum, isRefresh and one row list. Each
 * caller clears that list itself before asking for page 1, while each response only appends to it.
 * The row binder reads TYPE_COURSE when it draws a row, so the current tab decides which fields,
 * images, prices and click targets every row uses.
 */
package com.telnevan.brand.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.BigDecimalUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.brand.R;
import com.telnevan.brand.R2;
import com.telnevan.brand.present.BrandService;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BrandCourseFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.tv_online)
    TextView tvOnline;
    @BindView(R2.id.tv_ondown)
    TextView tvOndown;
    @BindView(R2.id.null_data)
    RelativeLayout nullData;

    private CommonAdapter courseAdapter;
    /**
     * 1 selects the first tab and 2 selects the second; this code sets no other value.
     */
    private int TYPE_COURSE = 1;
    private int pageNum = 1;
    /**
     * Refresh and load-more set it to true, and tab switches and the error retry clear it. It
     * decides whether a result ends the pull animations or hides the loading view.
     */
    private boolean isRefresh = false;
    private String brandId;
    private List<HomeCourseEntity.ListBean> arrayList = new ArrayList<>();

    public static BrandCourseFragment getInstance(String name,String brandId) {
        BrandCourseFragment fragment = new BrandCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", brandId);
        fragment.setArguments(bundle);
        fragment.setName(name);
        return fragment;
    }

    /**
     * Selecting a tab disables clicks on its own view and enables them on the other, so tapping
     * the active tab does nothing.
     */
    @OnClick(R2.id.tv_online)
    void online() {
        tvOnline.setClickable(false);
        tvOndown.setClickable(true);
        // The list is emptied and the adapter is told before the request, so the old tab's rows
        // vanish at once and the page-1 response appends to an empty list.
        arrayList.clear();
        if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
        TYPE_COURSE = 1;
        isRefresh = false;
        pageNum = 1;
        tvOnline.setBackground(getResources().getDrawable(R.drawable.brand_shape_select));
        tvOndown.setBackground(getResources().getDrawable(R.drawable.brand_shape_normal));
        tvOnline.setTextColor(Color.WHITE);
        tvOndown.setTextColor(Color.parseColor("#999999"));
        showLoading("", false);
        getListCourse();
    }
    @OnClick(R2.id.tv_ondown)
    void ondown() {
        tvOnline.setClickable(true);
        tvOndown.setClickable(false);
        // Does the same as online for the second tab: the same reset, with TYPE_COURSE set to 2
        // and the highlight swapped.
        arrayList.clear();
        if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
        TYPE_COURSE = 2;
        isRefresh = false;
        pageNum = 1;
        tvOnline.setBackground(getResources().getDrawable(R.drawable.brand_shape_normal));
        tvOndown.setBackground(getResources().getDrawable(R.drawable.brand_shape_select));
        tvOnline.setTextColor(Color.parseColor("#999999"));
        tvOndown.setTextColor(Color.WHITE);
        showLoading("", false);
        getListCourse();
    }

    @Override
    protected void onFirstUserVisible() {
        brandId = getArguments().getString("id");
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // The zero-delay post runs the first load on a later pass of the main thread's
                // message queue rather than inside this callback.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getListCourse();
                    }
                }, 0);
            }
        } else {
            // The retry tap loads only when the connection is back, and it leaves isRefresh false
            // so that a success hides the loading view.
            toggleNetworkError(true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getListCourse();
                    }
                }
            });
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.brand_fragment_course;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // Lays out two columns, filled row by row from top to bottom.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isRefresh = true;
        // No earlier page is saved here; if the request fails, onError steps pageNum back by one.
        pageNum++;
        getListCourse();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        pageNum = 1;
        // Clearing before the request matters because responses only append; without it, page 1
        // would land after the old rows.
        arrayList.clear();
        if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
        getListCourse();
    }

    @SuppressLint("SetTextI18n")
    private void getListCourse() {
        // The request is tied to the fragment's lifecycle through bindToLife. brandId comes from
        // onFirstUserVisible and TYPE_COURSE from the selected tab, while BrandService defines
        // what the other literals mean.
        BrandService.getTeacherCourse(bindToLife(),pageNum,"","",getIsTeacher(),"4",brandId,TYPE_COURSE,"", new NewAPIObserver<HomeCourseEntity>() {
            @Override public void onSuccess(String code, String msg, HomeCourseEntity homeCourseEntity) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // A page-1 response clears any earlier no-more-data state so that load-more is
                // offered again.
                if (pageNum == 1) refreshLayout.resetNoMoreData();
                if (homeCourseEntity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }

                arrayList.addAll(homeCourseEntity.getList());
                // The empty-state view shows only while the whole accumulated list is empty, not
                // when only the latest page is.
                nullData.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
                // Built once around arrayList on the first success; later responses only notify
                // it.
                if (courseAdapter == null) {
                    courseAdapter = new CommonAdapter<HomeCourseEntity.ListBean>(mContext, R.layout.brand_item_course, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, HomeCourseEntity.ListBean homeCourseEntity, int position) {
                            ImageView icon = holder.getView(R.id.item_icon);
                            ImageView iv_image = holder.getView(R.id.iv_image);
                            TextView play = holder.getView(R.id.tv_play);
                            TextView textView = holder.getView(R.id.tv_info);
                            LinearLayout ll_num = holder.getView(R.id.ll_num);
                            // The count row and the label text are shown only on the first tab.
                            ll_num.setVisibility(TYPE_COURSE == 1? View.VISIBLE:View.GONE);
                            textView.setVisibility(TYPE_COURSE == 1? View.VISIBLE:View.GONE);
                            if (!TextUtils.isEmpty(homeCourseEntity.getLabel())){
                                textView.setText(homeCourseEntity.getLabel());
                            } else {
                                textView.setText("");
                            }
                            // The first tab draws the img field. The second draws the first entry
                            // of imgList and leaves the view untouched when that list is null or
                            // empty.
                            if (TYPE_COURSE == 1) {
                                GlideUtils.loadRoundBanner(mContext, homeCourseEntity.getImg(), icon, 7);
                            } else {
                                if (homeCourseEntity.getImgList() != null && !homeCourseEntity.getImgList().isEmpty()) {
                                    GlideUtils.loadRoundBanner(mContext, homeCourseEntity.getImgList().get(0), icon, 7);
                                }
                            }
                            holder.setText(R.id.tv_title, homeCourseEntity.getTitle());
                            TextView free = holder.getView(R.id.tv_free);
                            // Paid rows show a purchased label when isOrdered is 1, and otherwise
                            // a ¥ price. Tab 1 uses the price field and tab 2 uses presentPrice,
                            // so a price of 9.9 shows as ¥9.9.
                            if (homeCourseEntity.getIsFree() == 1){
                                free.setText("免费");
                            }else {
                                free.setText(TYPE_COURSE == 1 ? (homeCourseEntity.getIsOrdered() == 1? "已购买":"¥"+homeCourseEntity.getPrice()) : (homeCourseEntity.getIsOrdered() == 1? "已购买":"¥"+homeCourseEntity.getPresentPrice()));
                            }
                            // A courseType of 1 shows showCount with one icon, and any other type
                            // shows playNum with another; BigDecimalUtil.getPlayNum formats both.
                            play.setText(BigDecimalUtil.getPlayNum(homeCourseEntity.getCourseType() == 1? homeCourseEntity.getShowCount(): homeCourseEntity.getPlayNum()));
                            iv_image.setImageResource(homeCourseEntity.getCourseType() == 1? R.mipmap.brand_course_read:R.mipmap.brand_course_play);
                            holder.itemView.setOnClickListener(new OnClickListener() {
                                @Override public void onClick(View v) {
                                    // On tab 1 the course detail screen opens, and the row's shown
                                    // count goes up by one only in the local list. For example,
                                    // showCount 41 becomes 42, and only that row is redrawn.
                                    if (TYPE_COURSE == 1) {
                                        ARouter.getInstance().build("/course/detail")
                                                .withString("id", "" + homeCourseEntity.getId())
                                                .withInt("currentType", homeCourseEntity.getCourseType())
                                                .navigation();
                                        if(homeCourseEntity.getCourseType() == 1){
                                            arrayList.get(position).setShowCount(homeCourseEntity.getShowCount()+1);
                                            courseAdapter.notifyItemChanged(position);
                                        }else {
                                            arrayList.get(position).setPlayNum(homeCourseEntity.getPlayNum()+1);
                                            courseAdapter.notifyItemChanged(position);
                                        }
                                    } else {
                                        // On tab 2 the activity detail screen opens for this id
                                        // with type 4, and no count changes.
                                        ARouter.getInstance().build("/activities/detailNew")
                                                .withInt("id", homeCourseEntity.getId())
                                                .withInt("type",4)
                                                .navigation();
                                    }
                                }
                            });
                        }
                    };
                    recyclerview.setAdapter(courseAdapter);
                } else {
                    courseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isRefresh) {
                    // A failed load-more steps back, for example from 4 to 3, so the next pull
                    // asks for 4 again. Page 1 never goes below 1, and rows already shown stay.
                    if (pageNum > 1) pageNum--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    // A failed first load, tab switch or retry shows the error view instead.
                    hideLoading();
                    showError(message);
                }
            }
        });

    }


    /**
     * Tapping the error view starts over at page 1 as a first load, with the loading view shown.
     */
    @Override public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new OnClickListener() {
            @Override public void onClick(View view) {
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getListCourse();
            }
        });
    }

    /**
     * Teacher clients send "1", and all others send an empty string.
     */
    private String getIsTeacher(){
        return (IdentityManager.isTeacherClient())?"1":"";
    }
}
