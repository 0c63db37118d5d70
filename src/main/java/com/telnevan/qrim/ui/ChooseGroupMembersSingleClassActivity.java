/*
 * Loads one class's members and lets the user tick them. initViewsAndEvents builds one adapter
 * over tecList and one over stuList and hands both the same selected list. getMembers then fills
 * those lists in place from the server and notifies the adapters, and confirm reads the tick state
 * back out of the lists.
 */
package com.telnevan.qrim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.R;
import com.telnevan.qrim.adapter.MemberListSingleClassAdapter;
import com.telnevan.qrim.present.IMPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks group members from one class ("title", "classId"): its teachers and parents, where the
 * members in "selected" show as chosen. "确定" returns the members picked here as "tecSec" and
 * "stuSec".
 */
public class ChooseGroupMembersSingleClassActivity extends BaseActivity {

    private MemberListSingleClassAdapter tecAdapter;
    private MemberListSingleClassAdapter stuAdapter;
    private final List<MembersList.VOC> tecList = new ArrayList<>();
    private final List<MembersList.VOC> stuList = new ArrayList<>();
    /**
     * Replaced by the "selected" extra when present; both adapters share this one list.
     */
    private List<MembersList.VOC> selected = new ArrayList<>();
    private String title;
    /**
     * Stays 0 when the "classId" extra is missing, since getLong defaults to 0.
     */
    private long classId;

    @Override
    @SuppressWarnings("unchecked")
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
        classId = extras.getLong("classId");
        if (extras.getSerializable("selected") != null) {
            selected = (List<MembersList.VOC>) extras.getSerializable("selected");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_choose_group_members_single_class;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading indicator shown by getMembers covers this view.
        return findViewById(R.id.layout);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(title);
        // rightText belongs to the common toolbar requested by needCommonToolbar returning true.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
        rightText.setOnClickListener(v -> confirm());
        RecyclerView rvTec = findViewById(R.id.rv_tec);
        RecyclerView rvStu = findViewById(R.id.rv_stu);
        rvTec.setLayoutManager(new LinearLayoutManager(this));
        rvStu.setLayoutManager(new LinearLayoutManager(this));
        tecAdapter = new MemberListSingleClassAdapter(this, R.layout.im_item_member_list, tecList);
        stuAdapter = new MemberListSingleClassAdapter(this, R.layout.im_item_member_list, stuList);
        tecAdapter.setSelected(selected);
        stuAdapter.setSelected(selected);
        rvTec.setAdapter(tecAdapter);
        rvStu.setAdapter(stuAdapter);
        getMembers();
    }

    private void getMembers() {
        showLoading("", false);
        // bindToLifecycle ties the request to this activity, so no result is delivered after it is
        // destroyed.
        IMPresent.queryTeachersAndParentsByClassId(bindToLifecycle(), classId, new NewAPIObserver<MembersList>() {
            @Override
            public void onSuccess(String code, String msg, MembersList response) {
                hideLoading();
                // Both lists are cleared before refilling, so a second load replaces rather than
                // appends.
                tecList.clear();
                stuList.clear();
                tecList.addAll(response.getTeacherVOS());
                // Parents show the child's name and relation.
                for (MembersList.VOC voc : response.getParentVOS()) {
                    // The flag is set before notifyDataSetChanged, so the rows drawn next already
                    // carry it.
                    voc.setFlag(1);
                }
                stuList.addAll(response.getParentVOS());
                tecAdapter.notifyDataSetChanged();
                stuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    private void confirm() {
        Intent data = new Intent();
        // Only entries of tecList and stuList are checked, each list into its own extra. Entries
        // of "selected" that are not in this class's lists are not part of the result.
        data.putExtra("tecSec", picked(tecList));
        data.putExtra("stuSec", picked(stuList));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Keeps list order. An empty list or one with none ticked gives an empty list, never null, so
     * both extras are always present.
     */
    private static ArrayList<MembersList.VOC> picked(List<MembersList.VOC> list) {
        ArrayList<MembersList.VOC> picked = new ArrayList<>();
        for (MembersList.VOC voc : list) {
            if (voc.isSelected()) {
                picked.add(voc);
            }
        }
        return picked;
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
}
