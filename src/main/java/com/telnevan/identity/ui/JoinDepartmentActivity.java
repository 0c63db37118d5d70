/*
 * Lets the user walk an organization tree to pick a department, then returns the pick to the
 * caller. JoinDepartMentPresent owns the data: it is built from the schoolId extra and supplies a
 * breadcrumb list and a children list, which the two adapters display. This activity registers as
 * its observer and refreshes both lists in onDepartMentListUpdate. Tapping a child calls
 * updateDepartMentTitleAndDetailList with true, tapping an earlier breadcrumb calls it with false,
 * and the join button returns the presenter's selected department with RESULT_OK.
 */
package com.telnevan.identity.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.identity.present.JoinDepartMentPresent;
import com.telnevan.identity.ui.decoration.RightIconDecoration;
import com.telnevan.identity.ui.decoration.TopAndBootomMarginItemDecoration;
import com.telnevan.qrapi.been.DepartMent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 加入认证的部门
 */
@Route(path = "/identity/join_department")
public class JoinDepartmentActivity extends BaseActivity implements JoinDepartMentPresent.DepartMentListObserver {
    @BindView(R2.id.rv_department_title)
    RecyclerView rvDepartmentTitle;

    @BindView(R2.id.rv_department_detail)
    RecyclerView rvDepartmentDetail;


    JoinDepartMentPresent joinDepartMentPresent;
    private CommonAdapter<DepartMent> departMentDetailCommonAdapter;
    private CommonAdapter<DepartMent> departMentTitleCommonAdapter;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // schoolId is taken from getIntent() rather than the extras argument. The presenter is
        // built here because initViewsAndEvents and both adapters use it.
        String schoolId = getIntent().getStringExtra("schoolId");
        joinDepartMentPresent = new JoinDepartMentPresent();
        joinDepartMentPresent.initOrganization(this, bindToLifecycle(), schoolId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_join_department;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registered so presenter changes reach onDepartMentListUpdate; both adapters below are
        // built from the presenter's lists.
        joinDepartMentPresent.setDepartMentListObserver(this);
        setTitle("选择部门");
        // The back arrow is replaced by a cancel text that only finishes, so no result is set and
        // the caller sees RESULT_CANCELED.
        leftBtn.setVisibility(View.GONE);
        leftText.setText("取消");
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener((v) -> {
            finish();
        });

        initDepartTitleRv();
        initDepartDetailRv();
    }

    @Override
    public void onDepartMentListUpdate() {
        // Both adapters are only told to rebind from the lists they were given at setup.
        departMentDetailCommonAdapter.notifyDataSetChanged();
        departMentTitleCommonAdapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.bt_join)
    void onJoinDepartmentBtnClick() {
        // With no selection, a toast is shown and the page stays open. With one, the department
        // goes back as a Parcelable under "department" with RESULT_OK.
        if (joinDepartMentPresent.getSelectedDepartMent() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("department", joinDepartMentPresent.getSelectedDepartMent());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.errorToast(this, "没有选中要加入的部门");
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Converts dp to pixels, rounding to the nearest: at density 2.0, 15dp gives (int)(30 + 0.5) =
     * 30; at 1.5 it gives (int)(22.5 + 0.5) = 23.
     */
    protected int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initDepartTitleRv() {
        // Horizontal breadcrumb row; the right-arrow drawable is set as the divider decoration
        // only when it loads.
        rvDepartmentTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RightIconDecoration itemDecoration = new RightIconDecoration(this, LinearLayoutManager.HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_right);
        if (drawable != null) itemDecoration.setDrawable(drawable);
        rvDepartmentTitle.addItemDecoration(itemDecoration);
        departMentTitleCommonAdapter = new CommonAdapter<DepartMent>(this, R.layout.identity_adapter_department_title_list, joinDepartMentPresent.getDepartMentTitleList()) {
            @Override
            protected void convert(ViewHolder holder, DepartMent departMent, int position) {
                holder.setText(R.id.tv_department_title, departMent.getOrgName());
                // The last breadcrumb gets its own color and its listener is cleared, since
                // recycled holders may still carry one from an earlier bind. Each earlier
                // breadcrumb calls the presenter with false.
                if (getItemCount() == position + 1) {
                    holder.setTextColor(R.id.tv_department_title, Color.parseColor("#b1b1b1"));
                    holder.getConvertView().setOnClickListener(null);
                } else {
                    holder.setTextColor(R.id.tv_department_title, Color.parseColor("#06b1ff"));
                    holder.getConvertView().setOnClickListener((v) -> {
                        joinDepartMentPresent.updateDepartMentTitleAndDetailList(departMent, false);
                    });
                }
            }
        };
        rvDepartmentTitle.setAdapter(departMentTitleCommonAdapter);
    }

    private void initDepartDetailRv() {
        rvDepartmentDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Vertical children list, spaced by a 15dp margin decoration.
        TopAndBootomMarginItemDecoration itemDecoration = new TopAndBootomMarginItemDecoration(this, LinearLayoutManager.VERTICAL, dp2px(15));
        rvDepartmentDetail.addItemDecoration(itemDecoration);
        departMentDetailCommonAdapter = new CommonAdapter<DepartMent>(
                mContext, R.layout.identity_adapter_department_detail_list, joinDepartMentPresent.getDepartMentList()) {
            @Override
            protected void convert(ViewHolder holder, DepartMent departMent, int position) {
                // The listener is set again on every bind because holders are recycled; a tap
                // passes this row's department with true.
                holder.getConvertView().setOnClickListener((v) -> {
                    joinDepartMentPresent.updateDepartMentTitleAndDetailList(departMent, true);
                });
                holder.setText(R.id.tv_department_name, departMent.getOrgName());
            }
        };
        rvDepartmentDetail.setAdapter(departMentDetailCommonAdapter);
    }
}
