/*
 * Shows the confirmation screen after an offline course payment. The title and order number from
 * the launch extras fill the toolbar, the status line and the number line once the views are
 * bound. Both exits open TeacherCourseListActivity with type 2. The toolbar back button also hides
 * the keyboard and closes this screen, while the check button leaves this screen on the back
 * stack. No event bus, network callback or custom transition is used.
 */
package com.telnevan.teachercourse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.teachercourse.R;

public class TeacherCourseOfflinePaySuccessActivity extends BaseActivity {
    private String title;
    private int orderId;
    private String orderNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras the fields keep their defaults: null strings and an orderId of 0.
        if (null != extras) {
            title = extras.getString("title");
            orderId = extras.getInt("orderId");
            orderNum = extras.getString("orderNum");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_pay_success;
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
    protected void initViewsAndEvents() {
        setTitle(title);
        tvStatus.setText(title);
        tvNum.setText("订单编号:" + orderNum);
        // leftBtn comes from the base toolbar and may be absent, so the back handler is attached
        // only when it exists.
        if (null != leftBtn) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",2);
                    readyGo(TeacherCourseListActivity.class, bundle);
                    hideInputMethod();
                    finish();
                }
            });
        }
    }

    /**
     * Unlike the back button, this opens the list without finishing, so pressing back from the
     * list returns here.
     */
    @OnClick(R.id.btn_check)
    void checkOnclik() {
        Bundle bundle = new Bundle();
        bundle.putInt("type",2);
        readyGo(TeacherCourseListActivity.class, bundle);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }
}
