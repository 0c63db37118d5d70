/*
 * Shows the teachers of one school, loaded through IMPresent.queryTeachersByPhoneOrName for
 * ownerSchoolId, and lets the user call, message or open the profile of each teacher. Text typed
 * in the search box is pushed into a PublishSubject, debounced and sent as the search key, and
 * each non-null result replaces the presenter's list, which is also the adapter's backing list. A
 * call tap stores the number first, then either dials or asks for CALL_PHONE through
 * EasyPermissions, whose result reaches callPhone or onPermissionsDenied.
 */
package com.telnevan.qrim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.R;
import com.telnevan.qrim.present.FindTeacherByOrganizationPresent;
import com.telnevan.qrim.present.IMPresent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.subjects.PublishSubject;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/im/contacts/school")
public class SchoolContactsActivity extends BaseActivity implements TextWatcher, EasyPermissions.PermissionCallbacks {
    public static final int REQUEST_CALL_PHONE = 100;

    /**
     * Number of the last tapped teacher, kept so callPhone can dial it after the permission dialog
     * returns; it is overwritten on each tap and never cleared.
     */
    String needCallPhoneNumber = null;

    /**
     * Owns the teacher list that the adapter displays, so the list is changed in place here rather
     * than replaced.
     */
    private FindTeacherByOrganizationPresent joinDepartMentPresent;
    @BindView(R.id.cl_search_by_organization)
    ConstraintLayout clSearchByOrganization;
    @BindView(R.id.rv_teacher)
    RecyclerView rvUserInfoList;
    @BindView(R.id.cl_add_member)
    ConstraintLayout clAddMember;
    @BindView(R.id.et_quicksearch)
    EditText etQuicksearch;

    /**
     * Carries every search box change to the debounced query set up in initViewsAndEvents.
     */
    private PublishSubject<String> searchByKeyWordPublish;

    private CommonAdapter<Contacts.UserInfoBean> memberCommonAdapter;

    private String ownerSchoolId;
    private String schoolName;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing extras give null here; a null schoolName only skips setTitle in
        // initViewsAndEvents.
        ownerSchoolId = extras.getString("ownerSchoolId");
        schoolName = extras.getString("schoolName");
        // Created here because the success callback of refreshDataFromServer reads this
        // presenter's list, so it must exist before the first response.
        joinDepartMentPresent = new FindTeacherByOrganizationPresent(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_contacts_school;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading view covers the RecyclerView's parent, so the list area is hidden while the
        // first query runs.
        return (View) rvUserInfoList.getParent();
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initViewsAndEvents() {
        if (null != schoolName) {
            setTitle(schoolName);
        }
        etQuicksearch.addTextChangedListener(this);

        searchByKeyWordPublish = PublishSubject.create();
        // Only the last text within a one-second pause is queried: typing "a", then "ab" half a
        // second later, sends just "ab" one second after the second key. Empty text is dropped, so
        // clearing the box keeps the last results. debounce runs on RxJava's computation
        // scheduler, so this subscriber is called off the main thread.
        searchByKeyWordPublish.debounce(1, TimeUnit.SECONDS)
                .filter((s) -> !TextUtils.isEmpty(s))
                .subscribe(s -> SchoolContactsActivity.this.refreshDataFromServer(s));

        // The first load uses an empty key directly, skipping the subject whose filter would drop
        // it.
        showLoading("", true);
        refreshDataFromServer("");

    }

    private void refreshDataFromServer(String searchKey) {
        // The call is bound to this activity's lifecycle and limited to ownerSchoolId, with
        // searchKey matched against phone or name.
        IMPresent.queryTeachersByPhoneOrName(this.bindToLifecycle(), searchKey, ownerSchoolId, new NewAPIObserver<List<Contacts.UserInfoBean>>() {
            @Override
            public void onSuccess(String code, String msg, List<Contacts.UserInfoBean> userInfoBeans) {
                hideLoading();
                // A null result leaves the current list and adapter untouched; an empty list
                // clears the rows.
                if (null != userInfoBeans) {
                    // Cleared and refilled rather than reassigned, because the adapter keeps a
                    // reference to this same list instance.
                    joinDepartMentPresent.getUserInfoBeanList().clear();
                    joinDepartMentPresent.getUserInfoBeanList().addAll(userInfoBeans);
                    initMemberRv();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Both outcomes hide the loading view, so a failed first load does not leave it
                // showing.
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    @OnClick(R.id.cl_add_member)
    public void onAddMemberBtnClick() {
        // Opens the invite type screen for this school, passing the fixed type value the route
        // expects.
        ARouter.getInstance().build("/im/invite/selecttype")
                .withString("schoolId", String.valueOf(ownerSchoolId))
                .withInt("inviteToClassOrSchoolType", 4)
                .navigation();
    }

    @OnClick(R.id.cl_search_by_organization)
    public void onSearchContactsByOrganizationBtnClick() {
        ARouter.getInstance().build("/im/contacts/filter_by_organization")
                .withString("schoolId", String.valueOf(ownerSchoolId))
                .navigation();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke is pushed; the debounce in initViewsAndEvents decides which one becomes
        // a query.
        searchByKeyWordPublish.onNext(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The first call sets up layout manager, divider and adapter; later calls only notify, so the
     * divider decoration is never added twice.
     */
    private void initMemberRv() {
        if (memberCommonAdapter == null) {
            rvUserInfoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvUserInfoList.addItemDecoration(new DividerItemDecoration(SchoolContactsActivity.this, DividerItemDecoration.VERTICAL));
            // The adapter reads the presenter's list directly, which is why refreshDataFromServer
            // edits that list in place.
            memberCommonAdapter = new EmptyCommonAdapter<Contacts.UserInfoBean>(this, R.layout.im_item_teacher_list, joinDepartMentPresent.getUserInfoBeanList()) {
                @SuppressLint("MissingPermission")
                @Override
                protected void convert(ViewHolder holder, Contacts.UserInfoBean teacherUserInfoBean, int position) {
                    ImageView view = holder.getView(R.id.iv_icon);
                    GlideUtils.loadPersonInfo(getApplicationContext(), teacherUserInfoBean.getIcon(), view);
                    holder.setText(R.id.tv_name, teacherUserInfoBean.getName());
                    // A teacher without a phone number gets a click handler that only shows an
                    // error toast.
                    if (!TextUtils.isEmpty(teacherUserInfoBean.getPhone())) {
                        holder.setOnClickListener(R.id.iv_phone, clickedView -> {
                            // Stored before the permission check so callPhone can dial the same
                            // number once the grant arrives.
                            needCallPhoneNumber = teacherUserInfoBean.getPhone();
                            if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
                                PhoneUtils.call(teacherUserInfoBean.getPhone());
                            } else {
                                EasyPermissions.requestPermissions(SchoolContactsActivity.this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
                            }
                        });
                    } else {
                        holder.setOnClickListener(R.id.iv_phone, clickedView -> {
                            ToastUtils.errorToast(mContext, "号码为空无法拨打");
                        });
                    }
                    holder.setOnClickListener(R.id.iv_message, clickedView -> {
                        // A chat is opened with the teacher's uuid as the private conversation
                        // target, while the profile screen below uses the id field.
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, String.valueOf(teacherUserInfoBean.getUuid()), teacherUserInfoBean.getName());
                    });
                    holder.setOnClickListener(R.id.iv_icon, clickedView -> {
                        ARouter.getInstance().build("/im/userinfo").withString("userId", String.valueOf(teacherUserInfoBean.getId())).navigation();
                    });
                    holder.setText(R.id.tv_job, teacherUserInfoBean.getJob());
                }
            };
            rvUserInfoList.setAdapter(memberCommonAdapter);
        } else {
            memberCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EasyPermissions calls this when REQUEST_CALL_PHONE is granted; the null check covers a grant
     * that arrives with no number stored.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    @SuppressLint("MissingPermission")
    private void callPhone() {
        if (needCallPhoneNumber != null) {
            PhoneUtils.call(needCallPhoneNumber);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /**
         * 注意这里，只需添加这一句即可
         * EasyPermissions.onRequestPermissionsResult中会回调 onPermissionsGranted()或onPermissionsDenied()
         */
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing, and
        // the next call tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's own details page in system settings so the user can enable the
                // phone permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // No transition mode is supplied, matching the false returned by
        // toggleOverridePendingTransition.
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
