/*
 * Shows a group's locally stored members in two sections and dials a member's phone.
 * getBundleExtras keeps the group id, and initViewsAndEvents loads that group's members from
 * IMManager, sorts them into teachers and parents by their identify value and hands both sections
 * to GroupMemberAdapter. call keeps the number in needCallPhoneNumber before any permission
 * request. That lets callPhone, which EasyPermissions runs once the CALL_PHONE request is granted,
 * still know what to dial.
 */
package com.telnevan.qrim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.PhoneUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.adapter.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * All members of a group ("groupId" extra), stored locally, in two expandable sections: teachers
 * (identify 3 and 4) and parents. A row opens the member's profile, a private chat or a call.
 */
@Route(path = "/im/group/member")
public class GroupMemberActivity extends BaseActivity {

    public static final int REQUEST_CALL_PHONE = 100;

    private String groupId;
    /**
     * Number of the last call attempt, kept across the permission dialog; null until call receives
     * a non-empty number.
     */
    private String needCallPhoneNumber;

    @Override
    protected void getBundleExtras(Bundle extras) {
        groupId = extras.getString("groupId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_group_member;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("群成员");
        List<GroupMember> teachers = new ArrayList<>();
        List<GroupMember> parents = new ArrayList<>();
        for (GroupMember member : IMManager.getGroupMembersByGroupId(groupId)) {
            // Identify is compared as text, so only "3" and "4" count as teachers; any other
            // value, null included, goes to parents.
            if (String.valueOf(3).equals(member.getIdentify()) || String.valueOf(4).equals(member.getIdentify())) {
                teachers.add(member);
            } else {
                parents.add(member);
            }
        }
        ArrayList<GroupMemberAdapter.GroupMemberExpandableGroup> groups = new ArrayList<>();
        // Titles carry the count at build time, so 2 teachers give "老师(2)"; both sections are
        // added even when empty and then show "(0)".
        groups.add(new GroupMemberAdapter.GroupMemberExpandableGroup("老师(" + teachers.size() + ")", teachers));
        groups.add(new GroupMemberAdapter.GroupMemberExpandableGroup("家长(" + parents.size() + ")", parents));
        RecyclerView rvGroupMember = findViewById(R.id.rv_group_member);
        rvGroupMember.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this activity twice, once as its context and once as its third
        // argument.
        rvGroupMember.setAdapter(new GroupMemberAdapter(groups, this, this));
    }

    /**
     * Dials the number, asking for the phone permission first where it is not granted yet.
     */
    @SuppressLint("MissingPermission")
    public void call(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.errorToast(mContext, "号码为空无法拨打");
            return;
        }
        // Stored before the permission check so that callPhone can dial the same number after the
        // user grants access.
        needCallPhoneNumber = phone;
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE)) {
            PhoneUtils.call(phone);
        } else {
            EasyPermissions.requestPermissions(this, "APP需要拨打电话的权限", REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which on a grant for REQUEST_CALL_PHONE invokes
        // callPhone through its annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // Guards against a run when no number has been stored yet.
        if (needCallPhoneNumber != null) {
            PhoneUtils.call(needCallPhoneNumber);
        }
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
