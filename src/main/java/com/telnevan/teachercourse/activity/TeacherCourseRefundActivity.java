/*
 * Shows an order's coupon codes and lets the user request refunds for some of them.
 * initViewsAndEvents sets up a disabled submit text, the reason spinner and the list. getDetail
 * then loads the order by orderId, and refreshUI fills the header and replaces list. Ticking a
 * checkbox flips the row's isChecked and moves refundNum, which enables or disables submit.
 * applyRefund joins the ticked usable codes and sends them with the chosen reason. On success it
 * opens the course list, posts a refresh event and closes this page.
 */
package com.telnevan.teachercourse.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.presenter.CourseService;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeacherCourseRefundActivity extends BaseActivity {

	@BindView(R.id.spinner)
	AwesomeSpinner spinner;

	@BindView(R.id.iv_icon)
	ImageView ivIcon;

	@BindView(R.id.rv)
	RecyclerView rv;

	@BindView(R.id.tv_name)
	TextView tvName;//标题

	@BindView(R.id.tv_content)
	TextView tvContent;//副标题

	@BindView(R.id.tv_num)
	TextView tvNum;//数量

	@BindView(R.id.tv_price)
	TextView tvPrice;//总计

	private CommonAdapter adapter;
	/**
	 * Rows shown by adapter. The adapter reads this same instance.
	 */
	private List<OrderDetails.QrCodeVOList>list=new ArrayList<>();
	private int orderId;
	/**
	 * Reason text picked in the spinner. It stays null until the user chooses one, and applyRefund
	 * refuses to submit while it is empty.
	 */
	private String refundReason;
	/**
	 * Count of ticked checkboxes, kept by the checkbox listener. Submit is enabled only while it
	 * is above 0.
	 */
	private int refundNum=0;
	/**
	 * Fixed reason choices offered by the spinner.
	 */
	List<String> categories = new ArrayList<>();

	@Override
	protected void getBundleExtras(Bundle bundle) {
		if(bundle==null){
			return;
		}
		// Without this extra, orderId stays 0 and the detail request is sent for 0.
		orderId=bundle.getInt("orderId");
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_activities_refund;
	}

	@Override
	protected boolean needCommonToolbar() {
		return true;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected View getLoadingTargetView() {
		return findViewById(R.id.root);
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
	protected void initViewsAndEvents() {
		setTitle("退款");
		rightText.setVisibility(View.VISIBLE);
		rightText.setPadding(40,5,40,5);
		rightText.setText("提交");
		rightText.setTextSize(14);
		rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
		rightText.setTextColor(Color.parseColor("#333333"));
		// Submit starts disabled and grey. The checkbox listener switches it on once a code is
		// ticked.
		rightText.setEnabled(false);
		spinner.setSpinnerHint("请选择退款原因");
		categories.add("计划有变");
		categories.add("后悔不想要了");
		categories.add("买错了");
		categories.add("其他原因");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);
		spinner.setAdapter(dataAdapter);

		initRv();
		initListener();
		// initRv runs before getDetail so the adapter exists when refreshUI notifies it.
		getDetail();
	}

	private void initListener() {
		rightText.setOnClickListener(view -> applyRefund());

		spinner.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
			@Override
			public void onItemSelected(int i, String s) {
				// The selected string itself is stored, e.g. 买错了, and later sent as refundReason.
				refundReason=s;
			}
		});
	}

	private void initRv() {
		adapter=new CommonAdapter<OrderDetails.QrCodeVOList>(mContext,R.layout.item_refund,list) {
			@Override
			protected void convert(ViewHolder holder, OrderDetails.QrCodeVOList qrCodeVOList,int position) {
				TextView text=holder.getView(R.id.text);
				text.setText(qrCodeVOList.getCode());
				// Strike-through is cleared first because holders are reused. Otherwise a row
				// bound after a refundStatus 2 row would keep the line.
				text.getPaint().setFlags(text.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				// refundStatus 1 and 2 grey the code, 2 also strikes it through, and 3 shows it in
				// dark text.
				if(qrCodeVOList.getRefundStatus()==1){
					text.setTextColor(Color.parseColor("#999999"));
				}else if(qrCodeVOList.getRefundStatus()==2){
					text.setTextColor(Color.parseColor("#999999"));
					text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				}else if(qrCodeVOList.getRefundStatus()==3){
					text.setTextColor(Color.parseColor("#333333"));
				}

				CheckBox checkbox=holder.getView(R.id.checkbox);
				// A row can be ticked only when status is 1 and refundStatus is not 3.
				if(qrCodeVOList.getStatus()==1&&qrCodeVOList.getRefundStatus()!=3){
					checkbox.setVisibility(View.VISIBLE);
				}else{
					checkbox.setVisibility(View.GONE);
				}

				// The listener is detached before setChecked restores the row state. This keeps a
				// rebound recycled holder from firing the old listener and shifting refundNum.
				checkbox.setOnCheckedChangeListener(null);
				checkbox.setChecked(qrCodeVOList.getIsChecked()==1);
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						if(b){
							refundNum=refundNum+1;
							// The tick is written back into the row so it survives scrolling and
							// can be read by applyRefund.
							list.get(position).setIsChecked(1);
						}else{
							refundNum=refundNum-1;
							list.get(position).setIsChecked(0);
						}

						if(refundNum>0){
							rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_true));
							rightText.setTextColor(Color.parseColor("#ffffff"));
							rightText.setEnabled(true);
						}else{
							rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
							rightText.setTextColor(Color.parseColor("#333333"));
							rightText.setEnabled(false);
						}
					}
				});
			}
		};
		rv.setLayoutManager(new LinearLayoutManager(mContext));
		rv.setAdapter(adapter);
	}

	private void getDetail() {
		showLoading("", false);
		Map map = new HashMap();
		map.put("orderId", orderId);
		CourseService.getOrdersDetail(bindToLifecycle(), map, new NewAPIObserver<OrderDetails>() {
			@Override
			public void onSuccess(String code, String message, OrderDetails orderDetails) {
				hideLoading();
				// A null body only hides the loading view, leaving the page unfilled.
				if (orderDetails != null) {
					refreshUI(orderDetails);
				}
			}

			@Override
			public void onError(String code, String message) {
				hideLoading();
				ToastUtils.errorToast(mContext, message);
			}
		});
	}

	private void applyRefund() {
		StringBuffer codes=new StringBuffer();
		// Only rows with status 1 that are ticked are collected, each followed by a comma.
		for(int i=0;i<list.size();i++){
			if(list.get(i).getStatus()==1&&list.get(i).getIsChecked()==1){
				codes.append(list.get(i).getCode()+",");
			}
		}
		// Codes are checked before the reason, so when neither is chosen only the code message
		// appears.
		if(TextUtils.isEmpty(codes)){
			ToastUtils.errorToast(mContext,"请选择券码");
			return;
		}
		if(TextUtils.isEmpty(refundReason)){
			ToastUtils.errorToast(mContext,"请选择退款原因");
			return;
		}
		// The trailing comma is dropped, e.g. "A1,B2," becomes "A1,B2".
		String code=codes.toString().substring(0,codes.length()-1);
		showLoading("", false);
		Map<String, String> map = new HashMap();
		map.put("codes", code);
		map.put("refundReason", refundReason);
		CourseService.applyRefund(bindToLifecycle(), map, new NewAPIObserver<String>() {
			@Override
			public void onSuccess(String s, String s1, String s2) {
				hideLoading();
				Bundle bundle=new Bundle();
				bundle.putInt("type",2);
				// Opens the course list with type 2, broadcasts event EVENT_ORDER_LIST_REFRESH on the default
				// EventBus, and then closes this page.
				readyGo(TeacherCourseListActivity.class,bundle);
				EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_ORDER_LIST_REFRESH));
				finish();
			}

			@Override
			public void onError(String code, String message) {
				hideLoading();
				ToastUtils.errorToast(mContext, message);
			}
		});
	}

	private void refreshUI(OrderDetails orderDetails) {
		Glide.with(mContext).load(orderDetails.getBusinessSubactivities().getActivityImg()).into(ivIcon);
		tvName.setText(orderDetails.getTitle());
		tvContent.setText(orderDetails.getRemarks());
		tvNum.setText("数量:" + orderDetails.getNum());
		tvPrice.setText("¥" + orderDetails.getTotalPrice());

		// The same list object is cleared and refilled, so the adapter built in initRv shows the
		// new rows after notifyDataSetChanged.
		list.clear();
		list.addAll(orderDetails.getQrCodeVOList());
		adapter.notifyDataSetChanged();
	}
}
