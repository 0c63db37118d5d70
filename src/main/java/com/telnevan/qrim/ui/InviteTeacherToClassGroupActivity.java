/*
 * Lists a school's teachers so the user can invite them to the class named by the extras.
 * initViewsAndEvents sets up the search box and calls queryTeacherList, which fetches the teachers
 * and marks those whose id is in existTeacherIds. The results fill schoolMemberList, the full set,
 * and willShowMemberList, the keyword-filtered set that the RecyclerView shows. Each search-text
 * change re-filters the full set into willShowMemberList and refreshes the list. A successful
 * invite flips the member's joined flag and redraws the list, and onDestroy disposes both pending
 * Rx subscriptions.
 */
package com.telnevan.qrim.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.NameUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.SchoolMember;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.widget.NotShowLastIndexItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送老师邀请到班级书页面
 */
@Route(path = "/im/invite/inviteteachertoclass")
public class InviteTeacherToClassGroupActivity extends BaseActivity {

    @BindView(R2.id.rv_school_member_list)
    RecyclerView rvSchoolMemberList;

    @BindView(R2.id.searchview)
    SearchView mSearchView;

    private String className;
    private String schoolId;
    private String classId;

    // 学校所有的老师
    List<SchoolMember> schoolMemberList = new ArrayList<>();
    //实际显示的老师,这里用于搜索和将不显示的老师过滤
    List<SchoolMember> willShowMemberList = new ArrayList<>();
    // 已经加入班级的老师
    List<String> existTeacherIds = null;

    private CommonAdapter<SchoolMember> adapter;


    @Override
    protected void getBundleExtras(Bundle extras) {
        // className becomes the screen title, schoolId scopes the teacher query and classId is the
        // target of each invite.
        className = extras.getString("className");
        schoolId = extras.getString("schoolId");
        classId = extras.getString("classId");

        // Stays null when the caller passes no list, and then queryTeacherList skips the
        // joined-teacher marking.
        existTeacherIds = extras.getStringArrayList("existTeacherIds");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_invite_teacher_to_class;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(className);

        //此段代码解决搜索是弹出键盘的问题
        mSearchView.post(() -> mSearchView.clearFocus());
        //展开SearchView
        mSearchView.onActionViewExpanded();
        //设置搜索框默认不收起为图标
        mSearchView.setIconifiedByDefault(false);
        //设置查询时监听
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //查询输入完毕后调用
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterSchoolMemberByKeyWord(query);
                // Returning false leaves the SearchView's default handling of the submit in place;
                // the listener only filters.
                return false;
            }

            //查询字符改变时调用
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters the list already loaded on the client, so typing makes
                // no new server request.
                filterSchoolMemberByKeyWord(newText);
                return false;
            }
        });

        queryTeacherList();
    }

    //查询全校老师
    private void queryTeacherList() {
        // The server query also carries the search box text, which is empty on first load, and
        // schoolId.
        IMPresent.queryTeachersByKeyWord(bindToLifecycle(), ParameterMap.get()
                .put("keyWord", mSearchView.getQuery().toString())
                .put("schoolId", schoolId).build(), new NewAPIObserver<List<SchoolMember>>() {
            @Override
            public void onSuccess(String code, String msg, List<SchoolMember> response) {
                // Both lists are cleared before either branch refills them, so a repeated query
                // never duplicates rows.
                willShowMemberList.clear();
                schoolMemberList.clear();
                // Marking is only needed when there are known members; for example, a member whose
                // getId() is 42 matches the string "42" in existTeacherIds and gets haveExist set.
                if (response != null && existTeacherIds != null && existTeacherIds.size() != 0) {
                    // 标注已加入班级的老师
                    filterExistMemberDisposable = Observable.fromIterable(response)
                            .map(member -> {
                                for (String id : existTeacherIds) {
                                    if (String.valueOf(member.getId()).equals(id)) {
                                        member.setHaveExist(true);
                                    }
                                }
                                return member;
                            }).compose(APIManager.io_main()).toList().subscribe((schoolMembers, throwable) -> {
                                Log.d("test", "" + schoolMembers.size());
                                schoolMemberList.addAll(schoolMembers);
                                willShowMemberList.addAll(schoolMembers);
                                refreshRv();
                                // The current search text is re-applied so that the visible list
                                // matches what is typed, not the whole school.
                                filterSchoolMemberByKeyWord(mSearchView.getQuery().toString());
                            });

                } else if (response != null) {
                    schoolMemberList.addAll(response);
                    willShowMemberList.addAll(response);
                    refreshRv();
                    filterSchoolMemberByKeyWord(mSearchView.getQuery().toString());
                } else {
                    refreshRv();
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }


    /**
     * Held so that onDestroy can dispose a marking pass that is still pending.
     */
    Disposable filterExistMemberDisposable;

    //刷新界面
    final void refreshRv() {
        // The layout manager, divider and adapter are created only on the first call, and later
        // calls only notify the adapter.
        if (adapter == null) {
            rvSchoolMemberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvSchoolMemberList.addItemDecoration(new NotShowLastIndexItemDecoration(this, LinearLayoutManager.VERTICAL));
            // The adapter is given willShowMemberList itself, so the code always changes that list
            // in place with clear and addAll rather than assigning a new list.
            adapter = new CommonAdapter<SchoolMember>(this, R.layout.im_item_school_member_list,
                    willShowMemberList) {
                @Override
                protected void convert(ViewHolder holder, SchoolMember s, int position) {
                    holder.setText(R.id.tv_name, NameUtils.getRealShowName(s.getName(), s.getUserName()));
                    holder.setText(R.id.tv_job, s.getJob());
                    GlideUtils.loadPersonInfo(getApplicationContext(), s.getIcon(), holder.getView(R.id.iv_icon));
                    // Tapping the avatar opens the user info route with the member's id as a
                    // string.
                    holder.setOnClickListener(R.id.iv_icon, v -> {
                        ARouter.getInstance().build("/im/userinfo")
                                .withString("userId", String.valueOf(s.getId()))
                                .navigation();
                    });
                    TextView ivJoin = holder.getView(R.id.iv_join);
                    // Both branches set visibility on the invite button and the joined label,
                    // because a recycled row may still show the state of another member.
                    if (!s.isHaveExist()) {
                        ivJoin.setVisibility(View.VISIBLE);
                        ivJoin.setOnClickListener(v -> {
                            inviteSchoolMemberToClass(s);
                        });
                        holder.setVisible(R.id.tv_have_join, false);
                    } else {
                        ivJoin.setVisibility(View.GONE);
                        holder.setVisible(R.id.tv_have_join, true);
                    }
                }
            };
            rvSchoolMemberList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //邀请老师加入当前班级
    final void inviteSchoolMemberToClass(SchoolMember member) {
        // Invites by phone number rather than id, with userType 3 and the current classId.
        IMPresent.inviteToClassBook(bindToLifecycle(), ParameterMap.get()
                .put("phone", member.getPhone())
                .put("classId", classId)
                .put("userType", 3)
                .build(), new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String msg, BaseResult response) {
                ToastUtils.successToast(mContext, "邀请发送成功");
                // The loop matches by phone and stops at the first hit. willShowMemberList holds
                // the same member objects, so the flag set here also shows in the filtered rows
                // when refreshRv runs.
                for (SchoolMember schoolMember : schoolMemberList) {
                    if (member.getPhone().equals(schoolMember.getPhone())) {
                        schoolMember.setHaveExist(true);
                        refreshRv();
                        break;
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /**
     * Holds the latest filter pass, so that a new keyword can cancel the previous one.
     */
    private Disposable filterDisposable;

    private void filterSchoolMemberByKeyWord(String keyWord) {
        // Disposing the previous pass means only the latest keyword writes to willShowMemberList;
        // for example, typing "Wa" then "Wan" quickly drops the "Wa" result.
        if (filterDisposable != null && !filterDisposable.isDisposed()) {
            filterDisposable.dispose();
        }
        // The filter works on a copy of schoolMemberList, so that a later reload cannot change the
        // list while it is being iterated. An empty keyword passes every member; otherwise it must
        // occur, case-sensitively, in the name, user name or phone, and empty fields are skipped.
        filterDisposable = Observable.fromIterable(new ArrayList<>(schoolMemberList))
                .filter(schoolMember -> TextUtils.isEmpty(keyWord) || (!TextUtils.isEmpty(schoolMember.getName()) &&
                        schoolMember.getName().contains(keyWord)) || (!TextUtils.isEmpty(schoolMember.getUserName()) &&
                        schoolMember.getUserName().contains(keyWord)) ||
                        (!TextUtils.isEmpty(schoolMember.getPhone()) && schoolMember.getPhone().contains(keyWord)))
                .compose(APIManager.io_main())
                .toList().subscribe((schoolMembers, throwable) -> {
                    // Replaces the visible set in place, so the adapter keeps the same list
                    // object.
                    willShowMemberList.clear();
                    willShowMemberList.addAll(schoolMembers);
                    refreshRv();
                });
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
    protected boolean toggleOverridePendingTransition() {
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

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are disposed before super.onDestroy, so that no callback touches the
        // views after the activity is torn down.
        if (filterDisposable != null && !filterDisposable.isDisposed()) {
            filterDisposable.dispose();
        }
        if (filterExistMemberDisposable != null && !filterExistMemberDisposable.isDisposed()) {
            filterExistMemberDisposable.dispose();
        }
        super.onDestroy();
    }
}
