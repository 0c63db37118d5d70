/*
 * Shows the outcome of a placed order, using the title and order number it receives as extras. The
 * toolbar back button and the check button both route to the order list with type 1, but only the
 * back button finishes this page.
 */
package com.telnevan.actionorderform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.actionorderform.R;
import com.telnevan.actionorderform.R2;

public class ActivitiesPaySuccessActivity extends BaseActivity {
	private String title;
	private int orderId;
	private String orderNum;
	@BindView(R2.id.tv_status)
	TextView tvStatus;
	@BindView(R2.id.tv_num)
	TextView tvNum;


	@Override
	protected void getBundleExtras(Bundle extras) {
		if (extras != null) {
			// The same title fills both the toolbar and the status text;
			// ActivitiesPayOrderActivity passes "下单成功".
			title = extras.getString("title");
			// getInt yields 0 when the key is absent.
			orderId = extras.getInt("orderId");
			orderNum = extras.getString("orderNum");
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_activities_pay_success;
	}

	@Override
	protected boolean needCommonToolbar() {
		return true;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitle(title);
		tvStatus.setText(title);

		// A missing order number is shown as the text "null" after the label.
		tvNum.setText("订单编号:" + orderNum);


		if (leftBtn != null) {
			leftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ARouter.getInstance().build("/teacherCourse/orderList").withInt("type", 1).navigation();
					hideInputMethod();
					finish();
				}
			});
		}
	}


	@OnClick(R2.id.btn_check)
	void checkOnclik() {
		Bundle bundle = new Bundle();
		// This navigates without finishing, so this page stays beneath the order list.
		ARouter.getInstance().build("/teacherCourse/orderList").withInt("type", 1).navigation();
	}


	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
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

}
