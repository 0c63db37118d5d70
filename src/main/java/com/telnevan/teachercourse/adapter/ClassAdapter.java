/*
 * Binds sub-activity entries into rows: title, present price or "免费", struck-through original
 * price, remarks and a sign-up button. The button is drawn gray when the single-order stock limit
 * is 0. Tapping the button checks the activity's start and end times against now. When the
 * activity is open and the limit is positive, it opens TeacherCoursePlaceOrderActivity with the
 * entry's fields in a Bundle. The activityName from setActivityName goes into every such Bundle,
 * so set it before rows are tapped.
 */
package com.telnevan.teachercourse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.been.SubOrdinaryActivities;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.activity.TeacherCoursePlaceOrderActivity;

public class ClassAdapter extends SimpleRecyclerViewAdapterParent<SubOrdinaryActivities> {
    /**
     * One name shared by all rows, passed to the order screen.
     */
    private String activityName;

    public ClassAdapter(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(int position, SimpleRecyclerViewHolder holder, SubOrdinaryActivities data) {
        holder.setText(R.id.tv_title, data.getTitle());
        // getIsFree() == 0 marks a paid item, which shows its present price; a free one shows "免费".
        if (data.getIsFree() == 0) {
            holder.setText(R.id.tv_present_price, data.getPresentPrice() + "");
        } else {
            holder.setText(R.id.tv_present_price, "免费");
        }
        holder.setText(R.id.tv_old_price, data.getOriginalPrice() + "");
        ((TextView) holder.get(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.tv_remark, data.getRemarks());
        //0=无库存
        Button btnSign = holder.get(R.id.btn_sign);
        // On first bind, the button's own background is saved in a tag keyed by its id. A recycled
        // button grayed for a zero-stock row can then get that background back.
        if (btnSign.getTag(R.id.btn_sign) == null) {
            btnSign.setTag(R.id.btn_sign, btnSign.getBackground());
        }
        if (data.getMaxSingleStock() == 0) {
            btnSign.setBackgroundResource(R.drawable.bg_sign_gray);
        } else {
            // Restores the background saved above, undoing the gray from an earlier binding.
            btnSign.setBackgroundDrawable((Drawable) btnSign.getTag(R.id.btn_sign));
        }
        //报名
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getTimeSpanByNow gives the given time minus now in seconds. A start 60 s ahead
                // yields 60, so the activity has not started; an end already past yields a
                // negative value, so it has expired.
                long startTime = TimeUtils.getTimeSpanByNow(data.getStartTime(), TimeConstants.SEC);
                long endTime = TimeUtils.getTimeSpanByNow(data.getEndTime(), TimeConstants.SEC);
                // The expiry check runs before the not-started check, so an ended activity always
                // reports "活动已失效".
                if (endTime < 0) {
                    ToastUtils.showToast(mContext, "活动已失效");
                    return;
                }
                if (startTime > 0) {
                    ToastUtils.showToast(mContext, "活动未开始");
                    return;
                }
                // A zero stock limit makes the tap do nothing, with no toast; the gray button is
                // the only cue.
                if (data.getMaxSingleStock() > 0) {
                    Intent intent = new Intent(mContext, TeacherCoursePlaceOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("subActivityId", data.getId());
                    bundle.putString("activityName", activityName);
                    bundle.putString("title", data.getTitle());
                    bundle.putString("remarks", data.getRemarks());
                    bundle.putInt("remainingStock", data.getRemainingStock());
                    bundle.putInt("singletonLimit", data.getSingletonLimit());
                    bundle.putInt("limit", data.getMaxSingleStock());
                    bundle.putString("reason", data.getStockUpReason());
                    bundle.putInt("goodsId", data.getActivityId());
                    // Free entries carry a price of 0.
                    if (data.getIsFree() == 0)
                        bundle.putFloat("price", data.getPresentPrice());
                    else
                        bundle.putInt("price", 0);
                    // The start and end dates, each formatted by the library's day formatter,
                    // joined by "至".
                    bundle.putString("time", com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(data.getStartTime())) + "至" + com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(data.getEndTime())));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }, R.id.btn_sign);


    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
