/*
 * Binds one row per sub-activity: a thickened title, the present price or a free label, a
 * struck-through original price that free items hide, remarks, and a sign button tinted by stock.
 * Tapping the button checks login, then the activity's time window, then stock. Only when all
 * three pass does it open ActivitiesPlaceOrderActivity with the row's details in a Bundle.
 * activityName is shared by every row and read at click time, so setActivityName must be called
 * before the user taps.
 */
package com.telnevan.actionorderform.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.activity.ActivitiesPlaceOrderActivity;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.SubOrdinaryActivities;

import java.util.Locale;

public class ClassAdapter extends SimpleRecyclerViewAdapterParent<SubOrdinaryActivities> {


    private String activityName;

    public ClassAdapter(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void bindData(int position, SimpleRecyclerViewHolder holder, final SubOrdinaryActivities data) {
        //设置标题
        holder.setText(R.id.tv_title,data.getTitle());
        TextView tvTitle = holder.get(R.id.tv_title);
        TextPaint tvTitlePaint = tvTitle.getPaint();
        // FILL_AND_STROKE with a 0.5 px stroke draws each glyph slightly heavier, a fake bold.
        tvTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        tvTitlePaint.setStrokeWidth(0.5f);

        //设置现价，isFree为0时才显示
        if(data.getIsFree()==0){
            holder.setText(R.id.tv_present_price,doubleTrans(data.getPresentPrice())+"");
        }else{
            // Every isFree value other than 0 shows the free label here.
            holder.setText(R.id.tv_present_price,"免费");
        }


        //设置原价
        holder.setText(R.id.tv_old_price,doubleTrans(data.getOriginalPrice())+"元");
        TextView tvOldPrice = holder.get(R.id.tv_old_price);
        // Only isFree == 1 hides the old price, while the free label above appears for any nonzero
        // value.
        tvOldPrice.setVisibility(data.getIsFree() == 1 ? View.GONE : View.VISIBLE);
        // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.tv_remark,data.getRemarks());


        Button btnSign = holder.get(R.id.btn_sign);
        // A zero maximum stock only grays the button; any other stock gives a recycled row the
        // layout's blue back. The click handler still runs and does nothing at the stock check.
        if(data.getMaxSingleStock()==0){
            btnSign.setBackgroundResource(R.drawable.bg_sign_gray);
        }else{
            btnSign.setBackgroundResource(R.drawable.shape_activities_blue);
        }

        // The handler captures this row's data, and each bind installs a new one, so recycled rows
        // act on their current item.
        holder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断，未登录的情况下
                if (TextUtils.isEmpty(APIManager.getUserId())) {
                    ToastUtils.errorToast(mContext,"请登录");
                    return;
                }

                // getTimeSpanByNow returns the time minus now in seconds. A start 10 seconds ahead
                // gives startT = 10, which blocks with the not-started toast, and an end already
                // past gives a negative endT.
                long startT = TimeUtils.getTimeSpanByNow(data.getStartTime(), TimeConstants.SEC);
                long endT = TimeUtils.getTimeSpanByNow(data.getEndTime(), TimeConstants.SEC);

                // Expiry is checked before the start, so an ended activity always reports expired.
                if(endT<0){
                    ToastUtils.showToast(mContext,"活动已失效");
                    return;
                }else if(startT>0){
                    ToastUtils.showToast(mContext,"活动未开始");
                    return;
                }else if(data.getMaxSingleStock()>0){
                    Intent intent = new Intent(mContext, ActivitiesPlaceOrderActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putInt("subActivityId",data.getId());
                    bundle.putString("activityName",activityName);
                    bundle.putString("title",data.getTitle());
                    bundle.putString("remarks",data.getRemarks());
                    bundle.putInt("remainingStock",data.getRemainingStock());
                    bundle.putInt("singletonLimit",data.getSingletonLimit());
                    bundle.putInt("limit",data.getMaxSingleStock());
                    bundle.putString("reason",data.getStockUpReason());
                    bundle.putInt("goodsId",data.getActivityId());
                    // The price key holds a float for paid items but an int 0 for free ones, so
                    // its type depends on isFree.
                    if(data.getIsFree()==0){
                        bundle.putFloat("price",data.getPresentPrice());
                    }else{
                        bundle.putInt("price",0);
                    }
                    String startTime = com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(data.getStartTime()));
                    String endTime = com.pelrolio.library.utils.TimeUtils.convertTimeDay(com.pelrolio.library.utils.TimeUtils.convertDateSceond(data.getEndTime()));
                    // Joins the two formatted dates with 至 into one range string.
                    String timeStr =startTime+"至"+endTime;
                    bundle.putString("time",timeStr);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        },R.id.btn_sign);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Formats a price without a trailing .0. The value is rounded to six decimals, so float 0.1f,
     * widened to 0.10000000149, becomes 0.1; 12.0 becomes "12"; and 12.5 stays "12.5".
     */
    public String doubleTrans(double num) {
        // Locale.US forces a dot decimal separator, which Double.parseDouble requires.
        double round = Double.parseDouble(String.format(Locale.US, "%.6f",num));
        // Math.round equals the value only for whole numbers, which are then printed through a
        // long cast.
        if (Math.round(round) - round == 0) {
            return String.valueOf((long) round);
        }
        return String.valueOf(round);
    }
}
