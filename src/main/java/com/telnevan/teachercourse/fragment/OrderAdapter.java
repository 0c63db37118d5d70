/*
 * Binds each Order to a row of the order list: it fills status text, creation time, image, name,
 * description, quantity, total and code, shows at most one of four action areas depending on the
 * status, and wires the row's buttons. The buttons either route to other screens through ARouter
 * with a Bundle built from the order, or call back into the owning OrderFragment. That fragment
 * performs cancel and delete, starts the evaluation screen and owns the list that row positions
 * index into.
 */
package com.telnevan.teachercourse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.pelrolio.library.utils.TimeUtils;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.qrapi.been.Order;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.activity.OrderReplyActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class OrderAdapter extends EmptyCommonAdapter<Order> {

    /**
     * Owning fragment; the click handlers use it to cancel or delete orders, to read its list and
     * to start the evaluation screen.
     */
    final OrderFragment orderFragment;

    /**
     * datas is passed straight to the base adapter; OrderFragment supplies its own order list
     * here.
     */
    OrderAdapter(OrderFragment orderFragment, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.orderFragment = orderFragment;
    }

    @Override
    protected void convert(ViewHolder holder, Order order, int position) {
        // Status codes 1 to 11 each map to a fixed label, with 8 and 10 sharing the same label;
        // any other code sets no status text here.
        switch (order.getStatus()) {
            case 1:
                holder.setText(R.id.tv_status, "待付款");
                break;
            case 2:
                holder.setText(R.id.tv_status, "待使用");
                break;
            case 3:
                holder.setText(R.id.tv_status, "待评价");
                break;
            case 4:
                holder.setText(R.id.tv_status, "已评价");
                break;
            case 5:
                holder.setText(R.id.tv_status, "已过期");
                break;
            case 6:
                holder.setText(R.id.tv_status, "已关闭");
                break;
            case 7:
                holder.setText(R.id.tv_status, "待退款");
                break;
            case 8:
                holder.setText(R.id.tv_status, "退款成功");
                break;
            case 9:
                holder.setText(R.id.tv_status, "退款中");
                break;
            case 10:
                holder.setText(R.id.tv_status, "退款成功");
                break;
            case 11:
                holder.setText(R.id.tv_status, "退款失败");
                break;
            default:
                break;
        }
        // The creation time is shown exactly as the order returns it, with no date formatting.
        holder.setText(R.id.tv_time, order.getCreateTime());
        // The image comes from the ticket when the order has one, otherwise from the sub-activity;
        // the same ticket-first choice is used for remarks below and for the pay bundle.
        Glide.with(mContext).load(order.getBsBusinessActivityTicket() != null
                ? order.getBsBusinessActivityTicket().getActivityImg()
                : order.getBusinessSubactivities().getActivityImg()).into((ImageView) holder.getView(R.id.iv_icon));
        // Order type 1 shows the title as the name and the ticket or sub-activity remarks as
        // content; every other type shows the goods name, with the title as content.
        if (order.getOrderType() == 1) {
            holder.setText(R.id.tv_name, order.getTitle());
            holder.setText(R.id.tv_content, order.getBsBusinessActivityTicket() != null
                    ? order.getBsBusinessActivityTicket().getRemarks()
                    : order.getBusinessSubactivities().getRemarks());
        } else {
            holder.setText(R.id.tv_name, order.getGoodsName());
            holder.setText(R.id.tv_content, order.getTitle());
        }
        // Quantity, total and code are appended to fixed prefixes, so a total of 12.5 reads as the
        // price prefix followed by 12.5.
        holder.setText(R.id.tv_num, "数量:" + order.getNum());
        holder.setText(R.id.tv_price, "总价: ¥" + order.getTotalPrice());
        holder.setText(R.id.tv_no_use, "待核销码:" + order.getQrCodeNum());

        // Every branch sets all four action views, because a recycled holder may still carry the
        // visibility chosen for the order it showed before. Only status 1 also fills the payment
        // notice with the order's overtime-closure minutes.
        if (order.getStatus() == 1) {
            holder.setText(R.id.tv_pay_notice, "请在" + order.getOvertimeClosureTime() + "分钟内完成支付");
            holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
            holder.getView(R.id.ll_close).setVisibility(View.GONE);
            holder.getView(R.id.ll_no_pay).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_no_use).setVisibility(View.GONE);
        } else if (order.getStatus() == 2) {
            holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
            holder.getView(R.id.ll_close).setVisibility(View.GONE);
            holder.getView(R.id.ll_no_pay).setVisibility(View.GONE);
            holder.getView(R.id.ll_no_use).setVisibility(View.VISIBLE);
        } else if (order.getStatus() == 3) {
            holder.getView(R.id.ll_close).setVisibility(View.GONE);
            holder.getView(R.id.btn_evaluate).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_no_pay).setVisibility(View.GONE);
            holder.getView(R.id.ll_no_use).setVisibility(View.GONE);
        } else if (order.getStatus() == 6) {
            // A closed order (status 6) shows its close area only when its order type is 4.
            if (order.getOrderType() == 4) {
                holder.getView(R.id.ll_close).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_close).setVisibility(View.GONE);
            }
            holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
            holder.getView(R.id.ll_no_pay).setVisibility(View.GONE);
            holder.getView(R.id.ll_no_use).setVisibility(View.GONE);
        } else {
            // Statuses other than 1, 2, 3 and 6 show no action area at all.
            holder.getView(R.id.btn_evaluate).setVisibility(View.GONE);
            holder.getView(R.id.ll_close).setVisibility(View.GONE);
            holder.getView(R.id.ll_no_pay).setVisibility(View.GONE);
            holder.getView(R.id.ll_no_use).setVisibility(View.GONE);
        }

        // The ticket's expiry range is used when a ticket is present and its end time is set,
        // otherwise the order's start and end.
        holder.setOnClickListener(R.id.btn_pay, view -> {
            String time;
            if (order.getBsBusinessActivityTicket() == null
                    || TextUtils.isEmpty(order.getBsBusinessActivityTicket().getExpireEndTime())) {
                // Each end of the range goes through the same two TimeUtils conversions, and the
                // two results are joined with 至.
                time = TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getStartTime()))
                        + "至"
                        + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getEndTime()));
            } else {
                time = TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getBsBusinessActivityTicket().getExpireStartTime()))
                        + "至"
                        + TimeUtils.convertTimeDay(TimeUtils.convertDateSceond(order.getBsBusinessActivityTicket().getExpireEndTime()));
            }
            // The pay screen receives order id, number, goods name, title, remarks, quantity, unit
            // and total price, image URL and the time range built above.
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", order.getId());
            bundle.putString("orderNum", order.getOrderNum());
            bundle.putString("activityName", order.getGoodsName());
            bundle.putString("title", order.getTitle());
            bundle.putString("remarks", order.getBsBusinessActivityTicket() != null
                    ? order.getBsBusinessActivityTicket().getRemarks()
                    : order.getBusinessSubactivities().getRemarks());
            bundle.putInt("num", order.getNum());
            bundle.putDouble("price", order.getPrice());
            bundle.putDouble("totalPrice", order.getTotalPrice());
            bundle.putString("url", order.getBsBusinessActivityTicket() != null
                    ? order.getBsBusinessActivityTicket().getActivityImg()
                    : order.getBusinessSubactivities().getActivityImg());
            bundle.putString("time", time);
            ARouter.getInstance().build("/orderform/pay").with(bundle).navigation();
        });

        // Cancel hands only the order id to the fragment, which reloads the whole list once the
        // server confirms.
        holder.setOnClickListener(R.id.btn_cancel, view -> orderFragment.cancelOrder(order.getId()));
        // Delete passes the adapter position captured when this row was bound; the fragment
        // removes that index from its list after the server confirms.
        holder.setOnClickListener(R.id.tv_delete, view -> orderFragment.deleteOrder(order.getId(), position));

        // Buying again opens the detail route for the order's goods id with type 2, not a screen
        // for the order itself.
        holder.setOnClickListener(R.id.tv_again_pay, view ->
                ARouter.getInstance().build("/activities/detailNew")
                        .withInt("id", order.getGoodsId())
                        .withInt("type", 2)
                        .navigation());

        holder.setOnClickListener(R.id.btn_evaluate, view -> {
            // Title, order id and activity id are read from the fragment's list at the bound
            // position, while remarks come from the order bound to this row.
            Order o = orderFragment.list.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("title", o.getTitle());
            bundle.putString("remarks", order.getBsBusinessActivityTicket() != null
                    ? order.getBsBusinessActivityTicket().getRemarks()
                    : order.getBusinessSubactivities().getRemarks());
            bundle.putInt("orderId", o.getId());
            bundle.putInt("activityId", o.getActivityId());
            orderFragment.readyGo(OrderReplyActivity.class, bundle);
        });

    }

}
