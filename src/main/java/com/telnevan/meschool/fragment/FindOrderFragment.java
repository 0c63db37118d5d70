/*
 * Shows a paged list of activity orders under an image banner, with pull-to-refresh and load-more.
 * The first visible moment fetches both the banner and page one. Refresh, load-more, event-driven
 * reloads and error retries all end in getListOrder, which appends each page to arrayList, the
 * list the lazily created adapter reads from. isRefresh and pageNum are shared across these paths.
 * isRefresh decides whether a response closes the refresh and load-more indicators or the
 * full-screen loading view, and a failed load-more rolls pageNum back. Banner taps are routed by
 * link type to an ARouter route or a web page.
 */
package com.telnevan.meschool.fragment;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.BaseWebActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.actionorderform.activity.ActivitiesOrSellerActivity;
import com.telnevan.actionorderform.activity.ActivitiiesDetailNew;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.meschool.R;
import com.telnevan.meschool.entity.BannerType;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.ActivitiesLoveEntity;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.OrderListEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FindOrderFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.banner_content)
    BGABanner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    /**
     * True when the request came from pull-to-refresh or load-more, false for the first load, an
     * EVENT_LOCATION reload or an error-page retry. Both callbacks of getListOrder read it to pick
     * which indicator to close.
     */
    private boolean isRefresh = false;
    /**
     * One-based page number sent with each list request; raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Stays null until the first successful page arrives, so every notify call outside
     * getListOrder checks it first.
     */
    private CommonAdapter adapter;

    /**
     * Backing list handed to the adapter itself, so rows are changed in place here and then
     * announced with notify calls; pages are appended in the order they arrive.
     */
    private List<OrderListEntity.ListBean> arrayList = new ArrayList<>();

    /**
     * Stores position in the arguments under "position" and passes name to setName.
     */
    public static FindOrderFragment getInstance(int position, String name) {
        FindOrderFragment fragment = new FindOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        fragment.setName(name);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find_order;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected void onFirstUserVisible() {
        // With a network, the loading view and both requests are posted to run on a later turn of
        // the message loop rather than inside this callback. Without one, the network-error view
        // is shown, and its click reloads only once a connection exists.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getBanner();
                        getListOrder();
                    }
                }, 0);
            }

        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getBanner();
                        getListOrder();
                    }
                }
            });

        }
    }

    @OnClick(R.id.ll_more)
    void toMore() {
        readyGo(ActivitiesOrSellerActivity.class);
    }

    @Override
    protected void initViewsAndEvents() {
        setTextPaint(tvTitle);
        // The fragment itself receives both pull-down refresh and load-more callbacks.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onEventComming(EventCenter center) {
        if (center == null) {
            return;
        }
        // Event EVENT_LOCATION reloads from page one without the refresh spinner. isAdded() keeps
        // requests from starting while the fragment is not attached.
        if (center.getEventCode() == Constants.EVENT_LOCATION) {
            if (isAdded()) {
                isRefresh = false;
                pageNum = 1;
                arrayList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.resetNoMoreData();
                getListOrder();
            }
        } else if (center.getEventCode() == Constants.EVENT_ACTIVITIES) {
            // Event EVENT_ACTIVITIES copies the count into every row with the same id and redraws
            // only those positions.
            ActivitiesLoveEntity entity = (ActivitiesLoveEntity) center.getData();
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getId() == entity.getId()) {
                    arrayList.get(i).setShowCount(entity.getCount());
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    protected void onUserVisible() {

    }


    /**
     * Example: after page 1, this requests page 2; if that fails, onError sets pageNum back to 1,
     * so the next load-more asks for page 2 again.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum++;
        getListOrder();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is emptied and redrawn before the request so old rows don't linger.
        // resetNoMoreData re-enables load-more after an earlier empty page, and the banner is
        // fetched again along with page one.
        isRefresh = true;
        pageNum = 1;
        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.refreshLayout.resetNoMoreData();
        getBanner();
        getListOrder();
    }

    /**
     * Each success installs a new banner adapter and delegate over the latest list; on error the
     * banner is left as it was.
     */
    private void getBanner() {
        FindService.getBanner(bindToLife(), BannerType.ORDERBANNER + "", new NewAPIObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(String code, String message, List<BannerEntity> bannerEntity) {
                banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String data, int position) {
                        GlideUtils.loadBanner(mContext, data, itemView, 7);
                    }
                });
                // ivBanner is visible only when the server returns no banners and hidden
                // otherwise.
                ivBanner.setVisibility(bannerEntity.size()==0?View.VISIBLE:View.GONE);
                List<String> imgUrls = new ArrayList<>();
                // URLs are collected in the same order as bannerEntity, so a clicked position
                // indexes straight back into bannerEntity for its link data.
                for (int i = 0; i < bannerEntity.size(); i++) {
                    imgUrls.add(bannerEntity.get(i).getImgUrl());
                }
                banner.setData(imgUrls, null);
                banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                        // An empty link URL makes the click do nothing. With linkType 0, a URL
                        // containing "course/detail" opens the course route with resourceId and
                        // courseType, and any other URL is parsed as a route and given type 2. Any
                        // other linkType opens the URL in BaseWebActivity with the bottom bar
                        // hidden.
                        int linkType = bannerEntity.get(position).getLinkType();
                        if (TextUtils.isEmpty(bannerEntity.get(position).getLinkUrl())) {
                        } else {
                            if (linkType == 0) {
                                if (bannerEntity.get(position).getLinkUrl().contains("course/detail")) {
                                    ARouter.getInstance().build("/course/detail")
                                            .withString("id", "" + bannerEntity.get(position).getResourceId())
                                            .withInt("currentType", bannerEntity.get(position).getCourseType())
                                            .navigation();
                                } else {
                                    Uri uri = Uri.parse(bannerEntity.get(position).getLinkUrl());
                                    ARouter.getInstance().build(uri)
                                            .withInt("type", 2)
                                            .navigation();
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

            @Override
            public void onError(String code, String message) {

            }
        });

    }

    private void getListOrder() {
        // The observer is tied to DESTROY_VIEW, so a response arriving after the view is torn down
        // is dropped before it reaches the bound views.
        ActivityPresenter.getOrderListNew(bindUntilEvent(FragmentEvent.DESTROY_VIEW), "", getIsTeacher(), pageNum, "", new NewAPIObserver<OrderListEntity>() {
            @Override
            public void onSuccess(String code, String message, OrderListEntity entity) {
                // Refresh and load-more requests close the layout's indicators; all other loads
                // close the full-screen loading view shown before them.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page switches load-more off. Example: if page 3 returns 0 items,
                // nothing is appended and load-more stays off until onRefresh or an EVENT_LOCATION
                // reload calls resetNoMoreData.
                if (entity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                arrayList.addAll(entity.getList());
                // The adapter is built once over arrayList; later pages only need a full notify
                // because they were already added to that list.
                if (adapter == null) {
                    adapter = new CommonAdapter<OrderListEntity.ListBean>(mContext, R.layout.item_activities_new, arrayList) {
                        @Override
                        protected void convert(ViewHolder holder, OrderListEntity.ListBean listBean, int position) {
                            ImageView img = (ImageView) holder.getView(R.id.icon);

                            TextView rmb = holder.getView(R.id.tv_rmb);
                            TextView price = holder.getView(R.id.tv_price);
                            TextView qi = holder.getView(R.id.tv_qi);
                            TextView original = holder.getView(R.id.tv_original);
                            if (!TextUtils.isEmpty(listBean.getCoverImg())) {
                                GlideUtils.loadRoundBanner(getActivity(), listBean.getCoverImg(), img, 7);
                            }
                            // When both lowest and highest price are 0.0, the rmb and qi views are
                            // hidden and a fixed label replaces the price; otherwise the lowest
                            // price is shown through doubleTrans.
                            if (listBean.getLowestPrice() == 0.0 && listBean.getHigestPrice() == 0.0) {
                                rmb.setVisibility(View.GONE);
                                qi.setVisibility(View.GONE);
                                price.setText("免费");
                            } else {
                                rmb.setVisibility(View.VISIBLE);
                                qi.setVisibility(View.VISIBLE);
                                price.setText(doubleTrans(listBean.getLowestPrice()));
                            }
                            // The original-price view is filled only when doubleTrans returns
                            // non-empty text, and it is then drawn struck through and
                            // anti-aliased.
                            if (!TextUtils.isEmpty(doubleTrans(listBean.getOriginalPrice()))) {
                                original.setText("原价¥" + doubleTrans(listBean.getOriginalPrice()));
                                original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            }
                            holder.setText(R.id.tv_title, listBean.getTitle());
                            TimeUtils.millis2String(TimeUtils.string2Millis(listBean.getEnterStartTime()),
                                    new SimpleDateFormat("yyyy.MM.dd HH:mm"));
                            TimeUtils.millis2String(TimeUtils.string2Millis(listBean.getEnterEndTime()),
                                    new SimpleDateFormat("yyyy.MM.dd HH:mm"));
                            // showCount is the value that EVENT_ACTIVITIES overwrites in
                            // onEventComming, so the count redraws here after notifyItemChanged.
                            holder.setText(R.id.tv_live, listBean.getShowCount() + "人喜爱");
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // In the teacher client, when
                                    // checkIdentityIsGuster(IdentityType.TEACHER) holds, a dialog
                                    // offers invite-code entry and the detail page is not opened.
                                    if (IdentityManager.isTeacherClient() && IdentityManager.checkIdentityIsGuster(IdentityType.TEACHER)) {
                                        IdentityDialog.getTipsDialog(mContext,
                                                "该功能需要你成为老师后才能使用哦",
                                                "加入老师",
                                                R.mipmap.ic_identity,
                                                view -> ARouter.getInstance().build("/identity/input_invite_code")
                                                        .withInt("type", 3).navigation()).show();
                                        return;
                                    }
                                    // The detail page receives the row's id and a fixed type of 2.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", listBean.getId());
                                    bundle.putInt("type", 2);
                                    readyGo(ActivitiiesDetailNew.class, bundle);
                                }
                            });
                        }
                    };
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                // A failed refresh or load-more keeps the rows already shown and only toasts the
                // message. pageNum is lowered only above 1, so a failed refresh stays on page 1.
                // Other loads replace the content with the error page.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, message);
                    if (pageNum > 1) {
                        pageNum--;
                    }
                } else {
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    /**
     * The list request gets "1" in the teacher client and an empty string otherwise.
     */
    private String getIsTeacher() {
        if (IdentityManager.isTeacherClient()) {
            return "1";
        } else {
            return "";
        }
    }

    /**
     * The error page's retry sets isRefresh to false, so the next success hides the full-screen
     * loading view it shows. It also restarts from page 1 and reloads the banner.
     */
    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //错误页面可以重新请求
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getBanner();
                getListOrder();
            }
        });
    }

}
