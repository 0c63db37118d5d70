/*
 * Shows the sub-activities passed in through the launching Bundle as a RecyclerView list and sends
 * the chosen one on to ActivitiesPlaceOrderActivity. getBundleExtras fills the subActivities list
 * and activityName, and initViewsAndEvents builds a CommonAdapter over that same list object. A
 * row can open the order screen in two ways, through its sign button or by a tap on the whole
 * item. Both paths build a Bundle with the same keys from that row's entry and the stored
 * activityName.
 */
package com.telnevan.actionorderform.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;
import com.telnevan.qrapi.been.SubOrdinaryActivities;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 活动子列表
 */
public class ActivitiesListActivity extends BaseActivity {
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    /**
     * Read from the "activityName" extra and forwarded unchanged to every order screen opened from
     * here; it stays null if the extra is absent.
     */
    String activityName;
    private CommonAdapter adapter;
    /**
     * The adapter is built over this list object, so getBundleExtras refills it in place with
     * clear and addAll instead of assigning a new list.
     */
    private List<SubOrdinaryActivities> subActivities = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            subActivities.clear();
            // The "list" extra must hold a serializable collection of SubOrdinaryActivities. A
            // missing key gives null, which addAll rejects with a NullPointerException. The cast
            // is unchecked, so an element of the wrong type fails only when a row reads it.
            subActivities.addAll((Collection<? extends SubOrdinaryActivities>) extras.getSerializable("list"));
            activityName = extras.getString("activityName");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_list;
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

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("选择分类");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Each entry is bound into the item_commodity layout. Inside convert, the parameter named
        // subActivities is the single row entry and hides the list field, so in convert and in the
        // button lambda it always means that one item.
        adapter = new CommonAdapter<SubOrdinaryActivities>(mContext, R.layout.item_commodity, subActivities) {
            @Override
            protected void convert(ViewHolder holder, SubOrdinaryActivities subActivities, int position) {
                holder.setText(R.id.tv_title, subActivities.getTitle());
                // Non-free entries (getIsFree() is 0) show the present price, free ones the layout's "免费".
                if (subActivities.getIsFree() == 0)
                    holder.setText(R.id.tv_present_price, "" + subActivities.getPresentPrice());
                else
                    holder.setText(R.id.tv_present_price, "免费");
                // The original price is always shown, built with "" + value; for example 19.9f
                // gives "19.9" and 20f gives "20.0".
                holder.setText(R.id.tv_old_price, "" + subActivities.getOriginalPrice());
                ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
                holder.setText(R.id.tv_remark, subActivities.getRemarks());
                // The lambda captures the entry bound at this moment. When a recycled holder is
                // bound again, a new listener replaces this one, so a click always refers to the
                // row now shown.
                holder.setOnClickListener(R.id.btn_sign, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("subActivityId", subActivities.getId());
                    bundle.putString("activityName", activityName);
                    bundle.putString("title", subActivities.getTitle());
                    bundle.putString("remarks", subActivities.getRemarks());
                    bundle.putInt("remainingStock", subActivities.getRemainingStock());
                    bundle.putInt("singletonLimit", subActivities.getSingletonLimit());
                    // The receiver reads getMaxSingleStock under "limit" and getSingletonLimit
                    // under "singletonLimit"; the key names are the contract with
                    // ActivitiesPlaceOrderActivity.
                    bundle.putInt("limit", subActivities.getMaxSingleStock());
                    bundle.putString("reason", subActivities.getStockUpReason());
                    // "goodsId" carries the parent activity id, while the row's own id travels as
                    // "subActivityId".
                    bundle.putInt("goodsId", subActivities.getActivityId());
                    if (subActivities.getIsFree() == 0) {
                        bundle.putFloat("price", subActivities.getPresentPrice());
                    } else {
                        bundle.putFloat("price", 0);
                    }
                    // Builds "start至end", passing each time first through convertDateSceond and
                    // then through convertTimeDay of the library's TimeUtils, not the imported
                    // blankj TimeUtils.
                    bundle.putString("time", com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(subActivities.getStartTime())) + "至" + com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(subActivities.getEndTime())));
                    readyGo(ActivitiesPlaceOrderActivity.class, bundle);
                });
            }
        };
        // A whole-row tap finds its entry by adapter position in the list field, which is not
        // hidden here. Since the adapter shows this list unchanged, position matches the list
        // index.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String nowString = TimeUtils.getNowString();
                long timeSpanByNow = TimeUtils.getTimeSpanByNow(nowString, 1);
                Bundle bundle = new Bundle();
                bundle.putInt("subActivityId", subActivities.get(position).getId());
                bundle.putString("activityName", activityName);
                bundle.putString("title", subActivities.get(position).getTitle());
                bundle.putString("remarks", subActivities.get(position).getRemarks());
                bundle.putInt("remainingStock", subActivities.get(position).getRemainingStock());
                bundle.putInt("singletonLimit", subActivities.get(position).getSingletonLimit());
                bundle.putInt("limit", subActivities.get(position).getMaxSingleStock());
                bundle.putString("reason", subActivities.get(position).getStockUpReason());
                bundle.putInt("goodsId", subActivities.get(position).getActivityId());
                // As in convert, only entries whose getIsFree() is 0 carry their present price;
                // the others send 0.
                if (subActivities.get(position).getIsFree() == 0) {
                    bundle.putFloat("price", subActivities.get(position).getPresentPrice());
                } else {
                    bundle.putInt("price", 0);
                }

                bundle.putString("time", com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(subActivities.get(position).getStartTime())) + "至" + com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(subActivities.get(position).getEndTime())));
                readyGo(ActivitiesPlaceOrderActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // The adapter is attached only after its click listener is set.
        rvList.setAdapter(adapter);
    }
}
