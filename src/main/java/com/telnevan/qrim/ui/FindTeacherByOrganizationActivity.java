/*
 * Shows a school's organization as a drill-down contact list. It has three lists: a horizontal
 * breadcrumb of departments, a vertical list of child departments, and the members of the current
 * department. The presenter is created in getBundleExtras, and initViewsAndEvents dereferences it,
 * so getBundleExtras must run first. Each adapter wraps a list owned by the presenter, so the
 * presenter changes that data and the observer callbacks only tell the adapters to redraw. Member
 * rows can place a call (behind the CALL_PHONE permission), open a private chat or open a profile,
 * and the add-member button routes to an invite screen.
 */
package com.telnevan.qrim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PhoneUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.adapter.EmptyCommonAdapter;
import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrapi.been.DepartMent;
import com.telnevan.qrim.R;
import com.telnevan.qrim.present.FindTeacherByOrganizationPresent;
import com.telnevan.qrim.ui.decoration.RightIconDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/im/contacts/filter_by_organization")
public class FindTeacherByOrganizationActivity extends BaseActivity implements FindTeacherByOrganizationPresent.DepartMentListObserver, EasyPermissions.PermissionCallbacks {

    public static final int REQUEST_CALL_PHONE = 100;
    @BindView(R.id.rv_department_title)
    RecyclerView rvDepartmentTitle;
    @BindView(R.id.rv_department_detail)
    RecyclerView rvDepartmentDetail;
    @BindView(R.id.rv_membe_list)
    RecyclerView rvUserInfoList;
    FindTeacherByOrganizationPresent findTeacherByOrganizationPresent;

    private CommonAdapter<DepartMent> departMentTitleCommonAdapter;
    private CommonAdapter<DepartMent> departMentDetailCommonAdapter;
    private CommonAdapter<Contacts.UserInfoBean> memberCommonAdapter;
    /**
     * Keeps the tapped number while the permission prompt is open, so callPhone can dial it after
     * a grant; it stays null until a phone icon with a number is tapped.
     */
    String needCallPhoneNumber = null;
    private String schoolId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read from the activity's intent rather than the extras argument; it is null if the
        // caller sent no "schoolId".
        schoolId = getIntent().getStringExtra("schoolId");
        findTeacherByOrganizationPresent = new FindTeacherByOrganizationPresent(this);
        // Starts loading the organization for this school; results reach the adapters through the
        // observer registered in initViewsAndEvents.
        findTeacherByOrganizationPresent.initOrganization(this, bindToLifecycle(), schoolId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_im_join_department;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        findTeacherByOrganizationPresent.setDepartMentListObserver(this);
        findTeacherByOrganizationPresent.setLifecycleProvider(bindToLifecycle());
        setTitle("通讯录");
        initDepartTitleRv();
        initDepartDetailRv();
        initMemberRv();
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

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * A move to another department changes both the breadcrumb and the child list, so both
     * adapters are refreshed together.
     */
    @Override
    public void onDepartMentListUpdate() {
        departMentDetailCommonAdapter.notifyDataSetChanged();
        departMentTitleCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Called when the presenter has replaced the member data for the current department.
     */
    @Override
    public void onParentListUpdate() {
        memberCommonAdapter.notifyDataSetChanged();
    }

    /**
     * dp转px
     */
    protected int dp2px(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 3dp gives
        // 4.5 + 0.5 = 5.0, so 5px.
        float f = getResources().getDisplayMetrics().density;

        return (int) (dp * f + 0.5f);
    }

    private void initDepartTitleRv() {
        rvDepartmentTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RightIconDecoration rightIconDecoration = new RightIconDecoration(this, LinearLayoutManager.HORIZONTAL);
        // The drawable is set only when it resolves, so a null never reaches setDrawable.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.im_icon_right);
        if (null != drawable) {
            rightIconDecoration.setDrawable(drawable);
        }

        rvDepartmentTitle.addItemDecoration(rightIconDecoration);

        departMentTitleCommonAdapter = new CommonAdapter<DepartMent>(this, R.layout.im_adapter_im_department_title_list,
                findTeacherByOrganizationPresent.getDepartMentTitleList()) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, DepartMent departMent, int position) {
                holder.setText(R.id.tv_department_title, departMent.getOrgName());
                // The last crumb is the department being shown, so it is greyed and made inert.
                // Clearing the listener matters because views are recycled and a holder that last
                // showed an earlier crumb would keep its old listener. For three crumbs, position
                // 2 is grey and positions 0 and 1 are blue and clickable.
                if (getItemCount() == position + 1) {
                    holder.setTextColor(R.id.tv_department_title, Color.parseColor("#b1b1b1"));
                    holder.getConvertView().setOnClickListener(null);
                } else {
                    holder.setTextColor(R.id.tv_department_title, Color.parseColor("#06b1ff"));
                    holder.getConvertView().setOnClickListener(v -> {
                        // Passes false where detail rows pass true; the presenter decides how that
                        // flag changes the title and detail lists.
                        findTeacherByOrganizationPresent.updateDepartMentTitleAndDetailList(departMent, false);
                    });
                }

            }
        };
        rvDepartmentTitle.setAdapter(departMentTitleCommonAdapter);
    }

    private void initDepartDetailRv() {
        rvDepartmentDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDepartmentDetail.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        departMentDetailCommonAdapter = new EmptyCommonAdapter<DepartMent>(mContext, R.layout.im_adapter_im_department_detail_list,
                findTeacherByOrganizationPresent.getDepartMentList()) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, DepartMent departMent, int position) {
                // The listener is rebound on every bind so a recycled row always opens the
                // department it currently shows.
                holder.getConvertView().setOnClickListener(v -> {
                    findTeacherByOrganizationPresent.updateDepartMentTitleAndDetailList(departMent, true);
                });
                holder.setText(R.id.tv_department_name, departMent.getOrgName());
            }
        };
        rvDepartmentDetail.setAdapter(departMentDetailCommonAdapter);
    }

    private void initMemberRv() {
        rvUserInfoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvUserInfoList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        memberCommonAdapter = new EmptyCommonAdapter<Contacts.UserInfoBean>(this, R.layout.im_item_teacher_list,
                findTeacherByOrganizationPresent.getUserInfoBeanList()) {
            @Override
            @SuppressLint("MissingPermission")
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Contacts.UserInfoBean userInfoBean, int position) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                GlideUtils.loadPersonInfo(FindTeacherByOrganizationActivity.this.getApplicationContext(),
                        userInfoBean.getIcon(), ivIcon);
                holder.setText(R.id.tv_name, userInfoBean.getName());

                // TextUtils.isEmpty treats both null and "" as no number. Both branches set a
                // listener, so a recycled row never keeps a previous member's dialing action.
                if (!TextUtils.isEmpty(userInfoBean.getPhone())) {
                    holder.setOnClickListener(R.id.iv_phone, v -> {
                        // Stored before the permission check so that, if a prompt is needed,
                        // callPhone still knows which number to dial once the grant arrives.
                        needCallPhoneNumber = userInfoBean.getPhone();
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                            PhoneUtils.call(userInfoBean.getPhone());
                        } else {
                            // The answer comes back through onRequestPermissionsResult; on a grant
                            // EasyPermissions runs callPhone, and on a refusal it calls
                            // onPermissionsDenied.
                            EasyPermissions.requestPermissions(FindTeacherByOrganizationActivity.this, "APP需要拨打电话的权限",
                                    REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
                        }
                    });
                } else {
                    holder.setOnClickListener(R.id.iv_phone, v -> {
                        ToastUtils.errorToast(mContext, "号码为空无法拨打");
                    });
                }
                holder.setOnClickListener(R.id.iv_message, v -> {
                    // The chat target is the member's uuid, while the profile below is opened with
                    // the separate id field.
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE,
                            String.valueOf(userInfoBean.getUuid()), userInfoBean.getName());
                });
                holder.setOnClickListener(R.id.iv_icon, v -> {
                    ARouter.getInstance().build("/im/userinfo")
                            .withString("userId", String.valueOf(userInfoBean.getId()))
                            .navigation();
                });
                holder.setText(R.id.tv_job, userInfoBean.getJob());
            }
        };
        rvUserInfoList.setAdapter(memberCommonAdapter);
    }

    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // EasyPermissions can run this method with no number stored yet, so it dials only when a
        // phone icon has set one.
        if (null != needCallPhoneNumber) {
            PhoneUtils.call(needCallPhoneNumber);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which dispatches to the callbacks below and
        // to the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because a grant is already handled by callPhone.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    /**
     * Offers to leave for settings after a permanent refusal, since the system will no longer show
     * the prompt; cancel just closes the dialog.
     */
    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog),
                getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Points the settings screen at this app's own package details page, where
                        // the user can enable the permission.
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    @OnClick(R.id.cl_add_member)
    public void onAddMemberBtnClick() {
        Bundle extras = new Bundle();
        extras.putString("schoolId", String.valueOf(schoolId));
        extras.putInt("inviteToClassOrSchoolType", 4);
        // organizationId is sent only when a department is selected and its name is not "首页". If
        // the selection is null or has that name, the invite screen receives only schoolId and the
        // type value.
        if (null != findTeacherByOrganizationPresent.getSelectedDepartMent()) {
            if (!"首页".equals(findTeacherByOrganizationPresent.getSelectedDepartMent().getOrgName())) {
                extras.putString("organizationId", findTeacherByOrganizationPresent.getSelectedDepartMent().getId());
            }
        }
        ARouter.getInstance().build("/im/invite/selecttype")
                .with(extras)
                .navigation();
    }
}
