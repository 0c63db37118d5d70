/*
 * Loads one offline order from the server and fills the detail layout from the result.
 * initViewsAndEvents shows a blocking loader and starts getDetail. The observer hides the loader
 * on either outcome, then either paints the views through showDetail or shows the server's message
 * as an error. The order id read in getBundleExtras is the only state, and it is sent as
 * "orderId".
 */
package com.telnevan.teachercourse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.qrapi.been.OfflineOrderEatailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.CourseService;

import java.util.HashMap;
import java.util.Map;

/**
 * One after-school care order, opened from its row in OfflineJobOrderActivity with the order's
 * "id": picture, name, number, total, time, state and the evaluation once there is one.
 */
public class OfflineJobOrderDetailActivity extends BaseActivity {

    private int id;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt yields 0 when the key is missing, so the request then asks for order 0.
        id = extras.getInt("id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_offline_job_order_detail;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("订单详情");
        showLoading("", false);
        getDetail();
    }

    private void getDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", id);
        CourseService.getOfflineOrderDetail(bindToLife(), params, new NewAPIObserver<OfflineOrderEatailEntity>() {
            @Override
            public void onSuccess(String code, String message, OfflineOrderEatailEntity data) {
                // hideLoading runs first in both branches, so the loader does not stay up after a
                // reply of either kind.
                hideLoading();
                showDetail(data);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showError(message);
            }
        });
    }

    private void showDetail(OfflineOrderEatailEntity data) {
        // Each view is looked up by id on every call and nothing is cached, so the layout must
        // contain all of these ids.
        Glide.with(mContext).load(data.getImg()).into((ImageView) findViewById(R.id.iv_icon));
        ((TextView) findViewById(R.id.tv_name)).setText(data.getGoodsName());
        ((TextView) findViewById(R.id.tv_num)).setText("数量:" + data.getNum());
        ((TextView) findViewById(R.id.tv_price)).setText("总价: ¥" + data.getTotalPrice());
        ((TextView) findViewById(R.id.tv_time)).setText("下单时间:" + data.getCreateTime());
        TextView tvStatus = findViewById(R.id.tv_status);
        // Only statuses 3 and 4 get a label. Status 2, for example, hides the row entirely, and
        // once it is hidden nothing in this class shows it again.
        if (data.getStatus() == 3) {
            tvStatus.setText("订单状态:待评价");
        } else if (data.getStatus() == 4) {
            tvStatus.setText("订单状态:已评价");
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // The comment block stays as the layout leaves it unless a non-empty comment arrives.
        // TextUtils.isEmpty treats null and an empty string alike.
        if (!TextUtils.isEmpty(data.getComment())) {
            findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_content)).setText(data.getComment());
        }
    }
}
