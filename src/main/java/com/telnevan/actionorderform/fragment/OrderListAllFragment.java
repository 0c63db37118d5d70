/*
 * Shows the orders of type 4 for the current uuid as a paged list with pull-to-refresh and
 * load-more, and sends taps to the pay, evaluate, detail or QR screens by order status. Becoming
 * visible, pulling to refresh, the refresh event and cancelling an order all restart at page 1 and
 * end in getOrder. getOrder appends each reply to list and redraws the adapter. isRefresh chooses
 * how a reply ends the busy state: false hides the loading overlay, true finishes the refresh
 * layout's spinners. requestSeq lets only the newest request's reply change the list.
 */
package com.telnevan.actionorderform.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.actionorderform.activity.ActivitiesEvaluateActivity;
import com.telnevan.actionorderform.activity.ActivitiesGoPayActivity;
import com.telnevan.actionorderform.activity.ActivitiesOrderDetailActivity;
import com.telnevan.actionorderform.activity.ActivitiesOrderDetailClosedActivity;
import com.telnevan.actionorderform.presenter.ActivityPresenter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Order;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAllFragment extends BaseFragment {
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<Order> list=new ArrayList<>();
    /**
     * When false, a reply hides the full loading overlay and may show the error view. When true,
     * it only finishes the refresh and load-more spinners. Load-more and the refresh event set it
     * to true.
     */
    private boolean isRefresh=false;
    // Counts the order requests, so that only the reply to the latest one fills the list.
    private int requestSeq = 0;
    /**
     * The 1-based page requested next. It is static, so every instance of this fragment shares it.
     * Load-more raises it, and a failed load-more or refresh lowers it again.
     */
    private static int pageNum = 1;
    /**
     * Built over list itself, so any change to list must be followed by notifyDataSetChanged to
     * reach the screen.
     */
    private CommonAdapter adapter;


    public static OrderListAllFragment getInstance() {
        OrderListAllFragment sf = new OrderListAllFragment();
        return sf;
    }



    @Override
    protected void onFirstUserVisible() {
        // The list is cleared and the no-more-data state reset before the request, so page 1
        // starts from an empty list with load-more enabled again.
        pageNum = 1;
        list.clear();
        refreshLayout.resetNoMoreData();
        isRefresh=false;
        showLoading("",true);
        getOrder();
    }

    @Override
    protected void onUserVisible() {
        pageNum = 1;
        isRefresh=false;
        list.clear();
        refreshLayout.resetNoMoreData();
        showLoading("",true);
        getOrder();
    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        initRv();
        initListener();
    }

    private void initListener() {
        // The list is cleared and redrawn at once, so old rows vanish while page 1 loads.
        // resetNoMoreData re-enables load-more after an earlier short page ended it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            isRefresh=true;
            list.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.resetNoMoreData();
            getOrder();
        });
        // The list is kept and the next page is appended. isRefresh is true so the reply finishes
        // the load-more spinner instead of the overlay.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNum++;
            isRefresh=true;
            getOrder();
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new CommonAdapter<Order>(mContext,R.layout.item_order,list) {
            @Override
            protected void convert(ViewHolder holder, Order order,int i) {
                // Sets the status label for codes 1 to 11. Codes 8 and 10 get the same label.
                switch (order.getStatus()){
                    case 1:
                        holder.setText(R.id.tv_status,"待付款");
                        break;
                    case 2:
                        holder.setText(R.id.tv_status,"待使用");
                        break;
                    case 3:
                        holder.setText(R.id.tv_status,"待评价");
                        break;
                    case 4:
                        holder.setText(R.id.tv_status,"已评价");
                        break;
                    case 5:
                        holder.setText(R.id.tv_status,"已过期");
                        break;
                    case 6:
                        holder.setText(R.id.tv_status,"已关闭");
                        break;
                    case 7:
                        holder.setText(R.id.tv_status,"待退款");
                        break;
                    case 8:
                        holder.setText(R.id.tv_status,"退款成功");
                        break;
                    case 9:
                        holder.setText(R.id.tv_status,"退款中");
                        break;
                    case 10:
                        holder.setText(R.id.tv_status,"退款成功");
                        break;
                    case 11:
                        holder.setText(R.id.tv_status,"退款失败");
                        break;
                }
                holder.setText(R.id.tv_time,order.getCreateTime());
                Glide.with(mContext)
                        .load(order.getBusinessSubactivities().getActivityImg())
                        .into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name,order.getTitle());
                holder.setText(R.id.tv_content,order.getBusinessSubactivities().getRemarks());
                holder.setText(R.id.tv_num,"数量:"+order.getNum());
                holder.setText(R.id.tv_price,"总价: ¥"+order.getTotalPrice());
                // Each branch sets all six controls explicitly, because row holders are recycled
                // and would otherwise keep the visibility of the order they showed before.
                if(order.getStatus()==1){
                    // Shows the overtime-closure value as the number of minutes left to pay.
                    holder.setText(R.id.tv_pay_notice,"请在"+order.getOvertimeClosureTime()+"分钟内完成支付");
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_pay).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
                }else if(order.getStatus()==2){
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
                }else if(order.getStatus()==3){
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.tv_pay_notice).setVisibility(View.GONE);
                    holder.getView(R.id.btn_pay).setVisibility(View.GONE);
                    holder.getView(R.id.btn_cancel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_qr_code).setVisibility(View.GONE);
                    holder.getView(R.id.tv_check_qr).setVisibility(View.GONE);
                    holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
                }
                // Listeners are set again on every bind, so each button acts on the order now
                // shown in that row.
                holder.setOnClickListener(R.id.btn_pay, view -> {
                    Bundle bundle=new Bundle();
                    bundle.putInt("orderId",order.getId());
                    bundle.putString("orderNum",order.getOrderNum());
                    bundle.putString("activityName",order.getGoodsName());
                    bundle.putString("title",order.getTitle());
                    bundle.putString("remarks",order.getBusinessSubactivities().getRemarks());
                    bundle.putInt("num",order.getNum());
                    bundle.putDouble("price",order.getPrice());
                    bundle.putDouble("totalPrice",order.getTotalPrice());
                    bundle.putString("url",order.getBusinessSubactivities().getActivityImg());
                    // Builds the activity period by converting the start and end times to day text
                    // and joining them with a range separator.
                    bundle.putString("time",com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(order.getStartTime()))+"至"+ com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(order.getEndTime())));
                    readyGo(ActivitiesGoPayActivity.class,bundle);
                });
                holder.setOnClickListener(R.id.btn_cancel, view -> {
                    cancelOrder(order.getId());
                });
                holder.setOnClickListener(R.id.btn_evaluate, view -> {
                    Bundle bundle=new Bundle();
                    bundle.putInt("orderId",order.getId());
                    bundle.putString("title",order.getTitle());
                    bundle.putString("remarks",order.getBusinessSubactivities().getRemarks());
                    bundle.putInt("num",order.getNum());
                    bundle.putString("url",order.getBusinessSubactivities().getActivityImg());
                    readyGo(ActivitiesEvaluateActivity.class,bundle);
                });
                holder.setOnClickListener(R.id.iv_qr_code, view -> {
                    // Shows the order's QR code in a dialog. Both dialog callbacks do nothing.
                    Dialog.ShowQRDialog(mContext,order.getQrCode(), new Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                });
            }
        };
        // A tap on a row opens a screen chosen by status. Status 1 opens the pay screen with the
        // full order data. Status 6 opens the closed-order detail. Every other status, 3 included,
        // opens the detail screen with flag 1.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle=new Bundle();
                bundle.putInt("orderId",list.get(position).getId());
                bundle.putInt("status",list.get(position).getStatus());
                if(list.get(position).getStatus()==1){
                    bundle.putString("orderNum",list.get(position).getOrderNum());
                    bundle.putString("activityName",list.get(position).getGoodsName());
                    bundle.putString("title",list.get(position).getTitle());
                    bundle.putString("remarks",list.get(position).getBusinessSubactivities().getRemarks());
                    bundle.putInt("num",list.get(position).getNum());
                    bundle.putDouble("price",list.get(position).getPrice());
                    bundle.putDouble("totalPrice",list.get(position).getTotalPrice());
                    bundle.putString("url",list.get(position).getBusinessSubactivities().getActivityImg());
                    bundle.putString("time",com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(list.get(position).getStartTime()))+"至"+ com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(list.get(position).getEndTime())));
                    readyGo(ActivitiesGoPayActivity.class,bundle);
                }else if(list.get(position).getStatus()==3){
                    bundle.putInt("flag",1);
                    readyGo(ActivitiesOrderDetailActivity.class,bundle);
                }else if(list.get(position).getStatus()==6){

                    // Closed orders carry only orderId and status.
                    readyGo(ActivitiesOrderDetailClosedActivity.class,bundle);
                }else {
                    bundle.putInt("flag",1);
                    readyGo(ActivitiesOrderDetailActivity.class,bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_list.setAdapter(adapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers this fragment for bus events, which is needed for onEventComming to be called.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if(eventCenter!=null){
            // Only event code EVENT_ORDER_LIST_REFRESH is handled. It triggers the refresh
            // listener, which reloads from page 1.
            if(eventCenter.getEventCode()==Constants.EVENT_ORDER_LIST_REFRESH){
                isRefresh=true;
                refreshLayout.autoRefresh();
            }
        }
    }

    private void getOrder() {
        // Marks this request as the newest. A reply whose seq no longer equals requestSeq belongs
        // to an older request and is dropped.
        final int seq = ++requestSeq;
        Map<String,Object> map=new HashMap<>();
        map.put("uuid",APIManager.getUUID());
        map.put("pageSize","20");
        map.put("pageNum",pageNum);
        // pageFlag is 2 for the teacher client and 1 for the parent client, and it is left out
        // when neither applies.
        if(IdentityManager.isTeacherClient()){
            map.put("pageFlag",2);
        }else if(IdentityManager.isParentClient()){
            map.put("pageFlag",1);
        }
        map.put("orderType", 4);
        ActivityPresenter.getOrders(bindToLifecycle(), map, new NewAPIObserver<OrderList>() {
            @Override
            public void onSuccess(String code, String message, OrderList object) {
                // A stale reply only stops the load-more spinner, so neither the list nor the
                // loading state of the newer request changes.
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                if(isRefresh) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }else {
                    hideLoading();
                }
                // A page shorter than the requested size of 20 is the last one. For example, 13
                // orders on page 2 end load-more. A null reply ends it too, and the || stops
                // getList being called on null.
                if(object==null||object.getList().size()<Integer.decode("20")){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                if(object!=null){
                    // Rows are appended, so page 1 relies on the callers having cleared list
                    // beforehand.
                    list.addAll(object.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                if (seq != requestSeq) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                if(isRefresh){
                    // Undoes the load-more step so the same page is asked for again. For example,
                    // page 3 fails, pageNum goes back to 2, and the next load-more asks for 3
                    // again.
                    if(pageNum>1){
                        pageNum--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }else {
                    // A failed first load replaces the content with the error view, whose retry
                    // starts again from page 1.
                    hideLoading();
                    showError(message);
                }
            }
        });
    }

    /**
     * Asks the server to cancel one order under a blocking loading overlay. On success,
     * autoRefresh reloads the list from page 1 so the row shows its new status.
     */
    final void cancelOrder(int orderId){
        showLoading("",false);
        Map<String,Object> map=new HashMap<>();
        map.put("orderId",orderId);
        ActivityPresenter.cancelOrder(bindToLifecycle(), map, new NewAPIObserver<String>() {
            @Override
            public void onSuccess(String code, String message, String object) {
                hideLoading();
                ToastUtils.successToast(mContext,"订单已取消");
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The retry action reloads page 1 with the full overlay. isRefresh is false, so a second
        // failure shows this error view again.
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh=false;
                pageNum=1;
                showLoading("",true);
                getOrder();
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
    }


}
