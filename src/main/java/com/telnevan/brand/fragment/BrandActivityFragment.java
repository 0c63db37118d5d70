/*
 * Shows one brand's paged order list in a vertical RecyclerView and loads it from BrandService the
 * first time the page becomes visible. Pull-to-refresh and load-more both call getListOrder and
 * steer it through the shared fields pageNum, lastPageNum and isRefresh. pageNum picks the page,
 * lastPageNum lets a failed request roll pageNum back, and isRefresh decides whether a result ends
 * the pull animations or hides the full-page loading view. Rows accumulate in one list, and the
 * adapter built on the first successful response keeps showing that list.
 */
package com.telnevan.brand.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.brand.R;
import com.telnevan.brand.R2;
import com.telnevan.brand.present.BrandService;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.qrapi.been.OrderListEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BrandActivityFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private EmptyCommonAdapter adapter;
    /**
     * Becomes true once any refresh or load-more starts, and only the error-view retry sets it
     * back to false, so later results end the pull animations instead of hiding the loading view.
     */
    private boolean isRefresh = false;
    private String brandId;
    private int pageNum = 1;
    /**
     * Holds the page that was current before the latest refresh or load-more; onError puts it back
     * into pageNum when that request fails.
     */
    private int lastPageNum = 1;
    /**
     * Serves as the adapter's backing list, so it is changed in place and is never reassigned.
     */
    private List<OrderListEntity.ListBean> arrayList = new ArrayList<>();

    /**
     * The brand id travels in the arguments bundle under the key "id", which Android keeps across
     * fragment re-creation, and onFirstUserVisible reads it back from there.
     */
    public static BrandActivityFragment getInstance(String name, String brandId) {
        BrandActivityFragment fragment = new BrandActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", brandId);
        fragment.setArguments(bundle);
        fragment.setName(name);
        return fragment;
    }
    @Override
    protected void onFirstUserVisible() {
        // brandId stays null until this runs, and every order request passes it.
        brandId = getArguments().getString("id");
        if (NetUtils.isNetworkConnected(mContext)) {
            if (refreshLayout != null) {
                // Posting with zero delay moves the first load to a later pass of the main
                // thread's message queue instead of running it inside this callback.
                refreshLayout.postDelayed(new Runnable() {
                    @Override public void run() {
                        showLoading("", true);
                        getListOrder();
                    }
                }, 0);
            }
        } else {
            // Without a network the network-error view is shown. Tapping it retries only if the
            // connection is back, and that retry leaves isRefresh false, so a success hides the
            // loading view.
            toggleNetworkError(true, new OnClickListener() {
                @Override public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getListOrder();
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
        return R.layout.brand_fragment_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
    }

    private void getListOrder() {
        // Sends the teacher flag, the current page, an empty string, the brand id and "4".
        // BrandService defines what the literals mean. The request is released when the fragment
        // is destroyed, not when it pauses, so a pause does not leave a load unfinished.
        BrandService.getOrderList(bindUntilEvent(FragmentEvent.DESTROY),getIsTeacher(),pageNum,"",brandId,"4", new NewAPIObserver<OrderListEntity>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String code, String msg, OrderListEntity orderListEntity) {
                // A pull-driven request ends both the refresh and the load-more animation,
                // whichever one started it. A first load or a retry hides the loading view
                // instead.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                } else {
                    hideLoading();
                }
                // An empty page marks the end of the data, so the layout stops offering load-more
                // until onRefresh resets that state.
                if (orderListEntity.getList().size() == 0) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }


                // Pages accumulate in arrayList. A page-1 response clears it first, so
                // a refresh does not duplicate rows.
                if (pageNum == 1) {
                    arrayList.clear();
                }
                arrayList.addAll(orderListEntity.getList());
                // The adapter is built once, around arrayList, on the first success; later
                // responses only notify it that the list changed.
                if (adapter == null) {
                    adapter = new EmptyCommonAdapter<OrderListEntity.ListBean>(mContext,R.layout.brand_item_orderlist,arrayList) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        protected void convert(ViewHolder holder, OrderListEntity.ListBean listBean, int i) {
                            ImageView icon = holder.getView(R.id.icon);
                            TextView rmb = holder.getView(R.id.tv_rmb);
                            TextView price = holder.getView(R.id.tv_price);
                            // The first image, if any, is drawn with rounded corners. A row with
                            // no images clears the view so that a recycled row does not keep the
                            // previous picture.
                            if (listBean.getImgList().size() != 0) {
                                GlideUtils.loadRoundBanner(mContext, listBean.getImgList().get(0), icon,7);
                            } else {
                                icon.setImageDrawable(null);
                            }
                            // An isFree value of 1 hides the currency view and shows a fixed text
                            // in place of the amount; any other value shows presentPrice.
                            if (listBean.getIsFree() == 1){
                                rmb.setVisibility(View.GONE);
                                price.setText("免费");
                            }else {
                                rmb.setVisibility(View.VISIBLE);
                                price.setText(""+listBean.getPresentPrice());
                            }
                            String totalStock;
                            // Stock shows as its number only when it is present and at most 999.
                            // For example, 12 gives "12", while 1000 or a null stock both give
                            // "999+".
                            if(listBean.getTotalStock()!=null && listBean.getTotalStock()<=999){
                                totalStock = ""+listBean.getTotalStock();
                            }else{
                                totalStock = "999+";
                            }
                            holder.setText(R.id.tv_num, "剩余"+totalStock);
                            holder.setText(R.id.tv_title, listBean.getTitle());
                            holder.itemView.setOnClickListener(new OnClickListener() {
                                @Override public void onClick(View v1) {
                                    // A teacher client for which
                                    // checkIdentityIsGuster(IdentityType.TEACHER) holds gets a
                                    // prompt to join as teacher. The detail screen is not opened.
                                    if(IdentityManager.isTeacherClient() && IdentityManager.checkIdentityIsGuster(IdentityType.TEACHER)){
                                        // The dialog's button opens the invite-code screen with
                                        // type 3. The early return keeps the detail screen from
                                        // opening behind the dialog.
                                        IdentityDialog.getTipsDialog(mContext,"该功能需要你成为老师后才能使用哦","加入老师",R.mipmap.ic_identity,v -> {
                                            ARouter.getInstance().build("/identity/input_invite_code").withInt("type",3).navigation();
                                        }).show();
                                        return;
                                    }
                                    // Other users open the activity detail screen for this row's
                                    // id, with type 2.
                                    ARouter.getInstance().build("/activities/detailNew")
                                            .withInt("id", listBean.getId())
                                            .withInt("type",2)
                                            .navigation();
                                }
                            });
                        }
                    };
                    recyclerview.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(String code, String message) {
                // A failed pull restores the page it started from. A load-more from 3 to 4 that
                // fails returns to 3, and a failed refresh from page 3 also returns to 3. The rows
                // already shown stay, and a toast shows the message.
                if (isRefresh) {
                    pageNum = lastPageNum;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.errorToast(mContext, message);
                } else {
                    // A failed first load or retry replaces the content with the error view.
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    /**
     * Teacher clients send "1", and every other client sends an empty string.
     */
    private String getIsTeacher(){
        return (IdentityManager.isTeacherClient())?"1":"";
    }

    /**
     * Tapping the error view starts over from page 1 as a first load, with the full-page loading
     * view shown.
     */
    @Override public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new OnClickListener() {
            @Override public void onClick(View view) {
                isRefresh = false;
                pageNum = 1;
                showLoading("", true);
                getListOrder();
            }
        });
    }

    /**
     * Saves the current page before advancing, for example from 2 to 3, so that a failure can go
     * back to 2.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isRefresh = true;
        lastPageNum = pageNum;
        pageNum++;
        getListOrder();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 makes the response replace the list instead of extending it.
        isRefresh = true;
        lastPageNum = pageNum;
        pageNum = 1;
        // Clears any earlier no-more-data state so that load-more works again after the reload.
        refreshLayout.resetNoMoreData();
        getListOrder();
    }
}
