/*
 * Lets a teacher pick members for a new group chat from two server-loaded lists: teachers without
 * the signed-in teacher's own entry, and parent entries shown as students. Selection state lives
 * on the VOC objects themselves, and the teacher, student and search lists hold the same
 * references, so ticking a member in any view marks it everywhere. getSelectedMember then rebuilds
 * memberSelected by scanning tecList and stuList. The search field switches between three panels:
 * the class grid while focused and empty, search results while it has text, and the full member
 * lists otherwise. Picking a class opens a per-class chooser whose result is merged back in
 * onActivityResult before the confirm button creates the group.
 */
package com.telnevan.qrim.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.been.CreateGroupEntity;
import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.adapter.ClassListAdapter;
import com.telnevan.qrim.adapter.MemberListAdapter;
import com.telnevan.qrim.adapter.MemberListSingleChooseAdapter;
import com.telnevan.qrim.adapter.MemberSelectedAdapter;
import com.telnevan.qrim.adapter.OnItemClickListener;
import com.telnevan.qrim.present.IMPresent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 选择群聊成员
 */
public class ChooseGroupMemberActivity extends BaseActivity {

    private static final String TAG = "ChooseGroupMemberActivity";

    @BindView(R2.id.rv_selected)
    RecyclerView rv_selected;

    @BindView(R2.id.edt_search)
    EditText edt_search;

    @BindView(R2.id.cl_select_class)
    LinearLayout cl_select_class;

    @BindView(R2.id.cl_all_members)
    ConstraintLayout cl_all_members;

    @BindView(R2.id.rv_class_list)
    RecyclerView rv_class_list;

    @BindView(R2.id.rv_tec)
    RecyclerView rv_tec;

    @BindView(R2.id.rv_stu)
    RecyclerView rv_stu;

    @BindView(R2.id.rv_search_members)
    RecyclerView rv_search_members;

    /**
     * Renders memberSelected as the horizontal strip of chosen members.
     */
    private MemberSelectedAdapter selectedAdapter;
    private MemberListAdapter tecAdapter;
    private MemberListAdapter stuAdapter;
    /**
     * Drives the search results; its change callback also sends the screen back to the full member
     * lists.
     */
    private MemberListSingleChooseAdapter searchAdapter;
    private ClassListAdapter adapter;

    /**
     * Cleared and refilled in place by getSelectedMember, never reassigned, so the reference
     * handed to selectedAdapter and to the per-class chooser stays current.
     */
    private List<MembersList.VOC> memberSelected = new ArrayList<>();    //被选中的成员
    /**
     * Scratch lists filled from the per-class chooser's result; they are only used to find
     * matching entries in tecList and stuList.
     */
    private List<MembersList.VOC> memberSelectedTec = new ArrayList<>();    //教师端被选中的成员
    private List<MembersList.VOC> memberSelectedStu = new ArrayList<>();    //学生端被选中的成员
    private List<TeacherClass> classList = new ArrayList<>();

    private List<MembersList.VOC> tecList = new ArrayList<>();
    private List<MembersList.VOC> stuList = new ArrayList<>();
    /**
     * Subset of tecList and stuList entries whose name contains the search text, teachers first.
     */
    private List<MembersList.VOC> searchList = new ArrayList<>();

    /**
     * 1 means the list is expanded and 0 means collapsed; both start expanded to match the initial
     * visibility.
     */
    private int tecFlag = 1;
    private int stuFlag = 1;
    /**
     * Request code checked in onActivityResult; the literal 10000 passed to readyGoForResult must
     * stay equal to it.
     */
    private static final int request = 10000;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_choose_group_member1;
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
    protected View getLoadingTargetView() {
        return findViewById(R.id.layout);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("选择群成员");
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(40, 5, 40, 5);
        rightText.setText("确定");
        rightText.setTextSize(14);
        rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_normal));
        rightText.setTextColor(Color.parseColor("#333333"));
        // The confirm button starts disabled and grey; getSelectedMember enables it once at least
        // one member is chosen.
        rightText.setEnabled(false);
        initRecyclerView();
        initListener();
        // The member and class requests run independently and each fills only its own list, so
        // they can finish in any order.
        getMembers();
        getTeacherClass();
    }

    private void initRecyclerView() {

        //已选成员列表的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The selected-member strip scrolls sideways, while the other lists scroll vertically.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_selected.setLayoutManager(layoutManager);

        //教师、学生及搜索结果列表的布局管理器
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);

        rv_tec.setLayoutManager(layoutManager1);
        rv_stu.setLayoutManager(layoutManager2);
        rv_search_members.setLayoutManager(layoutManager3);

        //设置班级列表布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_class_list.setLayoutManager(manager);

        selectedAdapter = new MemberSelectedAdapter(this, R.layout.im_item_selected_member);
        selectedAdapter.setData(memberSelected);
        rv_selected.setAdapter(selectedAdapter);
        // The adapters get the live lists; getMembers and getSearchMembers change them in place
        // and then notify.
        tecAdapter = new MemberListAdapter(this, R.layout.im_item_member_list, tecList);
        stuAdapter = new MemberListAdapter(this, R.layout.im_item_member_list, stuList);
        searchAdapter = new MemberListSingleChooseAdapter(this, R.layout.im_item_member_list, searchList);
        rv_tec.setAdapter(tecAdapter);
        rv_stu.setAdapter(stuAdapter);
        rv_search_members.setAdapter(searchAdapter);

        // Any tick in the teacher or student list recomputes the whole selection rather than
        // adding or removing one entry.
        tecAdapter.setOnMemberChangeListener(new MemberListAdapter.OnMemberChangeListener() {
            @Override
            public void onMemberChanged() {
                getSelectedMember();
            }
        });
        stuAdapter.setOnMemberChangeListener(new MemberListAdapter.OnMemberChangeListener() {
            @Override
            public void onMemberChanged() {
                getSelectedMember();
            }
        });
        // A pick in the search results changes the shared VOC object, so after recomputing the
        // selection the full lists are shown again and refreshed to show the new tick; the search
        // text itself is left as is.
        searchAdapter.setOnMemberChangeListener(new MemberListSingleChooseAdapter.OnSingleMemberChangeListener() {
            @Override
            public void onMemberChanged() {
                getSelectedMember();
                cl_select_class.setVisibility(View.GONE);
                cl_all_members.setVisibility(View.VISIBLE);
                rv_search_members.setVisibility(View.GONE);
                tecAdapter.notifyDataSetChanged();
                stuAdapter.notifyDataSetChanged();
            }
        });

        adapter = new ClassListAdapter(this, R.layout.im_item_class_list);
        adapter.setData(classList);
        rv_class_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The title joins class name and grade name with no separator.
                bundle.putString("title", classList.get(position).getClassName() + classList.get(position).getGradeName());
                bundle.putLong("classId", classList.get(position).getId());
                // The current selection is sent along so the per-class screen can start from it.
                bundle.putSerializable("selected", (Serializable) memberSelected);
                readyGoForResult(ChooseGroupMembersSingleClassActivity.class, 10000, bundle);
            }
        });

    }

    @OnClick(R2.id.cl_tec)
    public void onTecArrowClick() {
        // Each tap flips between hidden and shown, keeping tecFlag in step with the list's
        // visibility.
        if (tecFlag == 1) {
            rv_tec.setVisibility(View.GONE);
            tecFlag = 0;
        } else {
            rv_tec.setVisibility(View.VISIBLE);
            tecFlag = 1;
        }
    }

    @OnClick(R2.id.cl_stu)
    public void onStuArrowClick() {
        if (stuFlag == 1) {
            rv_stu.setVisibility(View.GONE);
            stuFlag = 0;
        } else {
            rv_stu.setVisibility(View.VISIBLE);
            stuFlag = 1;
        }
    }

    @OnClick(R2.id.layout_remain)
    public void remainOnclick() {
        // Hiding the keyboard and clearing focus makes the focus listener show the full lists; the
        // refresh shows ticks made while searching.
        KeyboardUtils.hideSoftInput(ChooseGroupMemberActivity.this);
        if (edt_search != null) {
            edt_search.clearFocus();
            tecAdapter.notifyDataSetChanged();
            stuAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });

        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone shows the class grid, and typing then replaces it with search
                // results via afterTextChanged.
                if (hasFocus) {     //展示班级布局
                    cl_select_class.setVisibility(View.VISIBLE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.GONE);
                } else {    //展示教师端和学生端
                    cl_select_class.setVisibility(View.GONE);
                    cl_all_members.setVisibility(View.VISIBLE);
                    rv_search_members.setVisibility(View.GONE);
                }
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This branch handles non-empty text, and the else-if below covers every remaining
                // case.
                if (s.length() != 0) {  //搜索结果布局
                    cl_select_class.setVisibility(View.GONE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.VISIBLE);
                    getSearchMembers(edt_search.getText().toString().trim());
                } else if (s.length() == 0) {   //班级布局
                    cl_select_class.setVisibility(View.VISIBLE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.GONE);
                    // With empty text the filter term is "", which String.contains matches for
                    // every name, so searchList is refilled with everyone while it stays hidden.
                    getSearchMembers(edt_search.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Returns true when the touch lies outside the view's window-relative bounds and false when it
     * is inside; a point exactly on an edge counts as outside, and a null view gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // For example, a 100x40 view at (10, 20) accepts x in 11..109 and y in 21..59 as
            // inside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击在视图范围内，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 未传入视图时不处理
        return false;
    }

    /**
     * 获取被选中的成员
     */
    private void getSelectedMember() {
        Iterator<MembersList.VOC> tecIterator = tecList.iterator();
        Iterator<MembersList.VOC> stuIterator = stuList.iterator();

        // The list is cleared first so deselected members drop out; teachers are added before
        // students, each in list order.
        memberSelected.clear();

        while (tecIterator.hasNext()) {
            MembersList.VOC voc_tec = tecIterator.next();
            if (voc_tec.isSelected()) {
                memberSelected.add(voc_tec);
            }
        }
        while (stuIterator.hasNext()) {
            MembersList.VOC voc_stu = stuIterator.next();
            if (voc_stu.isSelected()) {
                memberSelected.add(voc_stu);
            }
        }
        selectedAdapter.notifyDataSetChanged();

        // The else-if below is the only remaining case, so the button state always follows the
        // current count.
        if (memberSelected.size() > 0) {
            rightText.setEnabled(true);
            rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_confirm));
            rightText.setTextColor(Color.parseColor("#ffffff"));
        } else if (memberSelected.size() == 0) {
            rightText.setEnabled(false);
            rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_normal));
            rightText.setTextColor(Color.parseColor("#333333"));
        }

    }

    /**
     * Filters by a case-sensitive substring match on the name; the result keeps
     * teacher-then-student order and list order within each group.
     */
    private void getSearchMembers(String text) {

        Iterator<MembersList.VOC> tecIterator = tecList.iterator();
        Iterator<MembersList.VOC> stuIterator = stuList.iterator();

        searchList.clear();

        while (tecIterator.hasNext()) {
            MembersList.VOC voc_tec = tecIterator.next();
            if (voc_tec.getName().contains(text)) {
                searchList.add(voc_tec);
            }
        }
        while (stuIterator.hasNext()) {
            MembersList.VOC voc_stu = stuIterator.next();
            if (voc_stu.getName().contains(text)) {
                searchList.add(voc_stu);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }


    //当前老师创建、所属的所有班级的成员(不包括自己)
    private void getMembers() {
        // The loading view is hidden on both success and error.
        showLoading("", false);
        // The request sends an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        IMPresent.getClassMemberByTeacherID(bindToLifecycle(), map, new NewAPIObserver<MembersList>() {
            @Override
            public void onSuccess(String code, String msg, MembersList response) {

                hideLoading();

                tecList.clear();
                stuList.clear();
                // Both lists are replaced wholesale, so any earlier ticks on old entries are
                // dropped.
                tecList.addAll(response.getTeacherVOS());
                //去除自己
                ListIterator<MembersList.VOC> iterator = tecList.listIterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getUuid().equals(IdentityManager.getTeacherInfo().getUuid())) {
                        iterator.remove();
                    }
                }
                // Each parent entry gets flag 1 before being added to the student list.
                for (MembersList.VOC voc : response.getParentVOS()) {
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

    //当前老师创建、所属的所有班级
    private void getTeacherClass() {
        IMPresent.getTeacherClass(bindToLifecycle(), new NewAPIObserver<List<TeacherClass>>() {
            @Override
            public void onSuccess(String code, String msg, List<TeacherClass> response) {

                // The class grid is replaced wholesale, with no loading view shown for this
                // request.
                classList.clear();
                classList.addAll(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    private void createGroup() {
        showLoading("", false);
        Map<String, String> map = new HashMap<>();
        StringBuffer groupMember = new StringBuffer();
        StringBuffer groupName = new StringBuffer();
        // The creator's own uuid is placed first in the member string, since the member list never
        // contains it.
        if (IdentityManager.getTeacherInfo() != null) {
            groupMember.append(IdentityManager.getTeacherInfo().getUuid() + ",");
        }
        for (int i = 0; i < memberSelected.size(); i++) {
            groupMember.append(memberSelected.get(i).getUuid() + ",");
            // Only indices 0 to 19 contribute to the name, so at most 20 names are joined, while
            // every selected member's uuid is sent.
            if (i < 20) {   //取前20个显示群组名称
                groupName.append(memberSelected.get(i).getName() + ",");
            }
        }
        // Drops the trailing comma; with own uuid t1 and selected a1/Ann and b2/Bob this gives
        // "t1,a1,b2" and "Ann,Bob".
        String groupMembers = groupMember.toString().substring(0, groupMember.length() - 1);
        // At least one selected member is required for groupName to be non-empty here; the confirm
        // button is only enabled when memberSelected has an entry.
        String groupNames = groupName.toString().substring(0, groupName.length() - 1);
        map.put("groupMembers", groupMembers);
        map.put("groupName", groupNames);
        IMPresent.createGroup(bindToLifecycle(), map, new NewAPIObserver<CreateGroupEntity>() {
            @Override
            public void onSuccess(String code, String msg, CreateGroupEntity response) {
                hideLoading();
                ToastUtils.showToast(mContext, msg);
                // One notification is sent per selected member, carrying that member's name and
                // the new group id, before the screen closes.
                for (int i = 0; i < memberSelected.size(); i++) {
                    IMManager.sendGroupNotificationMessage(memberSelected.get(i).getName(), response.getGroupId());
                }
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for this screen's request code is merged; others are ignored.
        if (resultCode == RESULT_OK && requestCode == request) {
            memberSelectedTec.clear();
            memberSelectedStu.clear();
            // The per-class screen returns its teacher and student selections as serialized lists
            // under "tecSec" and "stuSec".
            memberSelectedTec.addAll((List<MembersList.VOC>) data.getSerializableExtra("tecSec"));
            memberSelectedStu.addAll((List<MembersList.VOC>) data.getSerializableExtra("stuSec"));
            getSelectedFromClass(tecList, memberSelectedTec);
            getSelectedFromClass(stuList, memberSelectedStu);
            // The ticks set above are turned into memberSelected and the confirm-button state.
            getSelectedMember();
        }
    }

    //将返回数据的结果保留
    private void getSelectedFromClass(List<MembersList.VOC> list, List<MembersList.VOC> listSelected) {
        // Matches entries with contains and indexOf, so equality follows VOC.equals; it only sets
        // ticks and never clears them, so members already chosen here stay chosen.
        Iterator<MembersList.VOC> SingleIterator = listSelected.iterator();
        while (SingleIterator.hasNext()) {
            MembersList.VOC voc = SingleIterator.next();
            if (list.contains(voc)) {
                int position = list.indexOf(voc);
                list.get(position).setSelected(true);
            }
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
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }
}
