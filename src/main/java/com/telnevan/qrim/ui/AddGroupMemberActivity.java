/*
 * Screen for adding members to an existing group. It loads the group's candidate teachers and
 * parents for groupId and the teacher's class list. It shows these as collapsible teacher and
 * student lists, a name search list, and a class grid that opens a per-class chooser. Selection
 * lives on each member's selected flag, and getSelectedMember rebuilds memberSelected from tecList
 * and stuList after every change. That list drives the horizontal selected strip and the state of
 * the confirm button. Confirming sends the selected uuids with targetId to the join request, then
 * sends one group notification per added name and closes.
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
import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.R2;
import com.telnevan.qrim.adapter.AddMemberListAdapter;
import com.telnevan.qrim.adapter.ClassListAdapter;
import com.telnevan.qrim.adapter.MemberListSingleChooseAdapter;
import com.telnevan.qrim.adapter.MemberSelectedAdapter;
import com.telnevan.qrim.adapter.OnItemClickListener;
import com.telnevan.qrim.present.IMPresent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddGroupMemberActivity extends BaseActivity {
    private static final String TAG = "AddGroupMemberActivity";
    /**
     * Request code for the per-class chooser; onActivityResult handles only results carrying this
     * code.
     */
    private static final int request = 20000;

    @BindView(R2.id.rv_selected)
    RecyclerView rv_selected;
    @BindView(R2.id.rv_tec)
    RecyclerView rv_tec;
    @BindView(R2.id.rv_stu)
    RecyclerView rv_stu;
    @BindView(R2.id.rv_search_members)
    RecyclerView rv_search_members;
    @BindView(R2.id.rv_class_list)
    RecyclerView rv_class_list;
    @BindView(R2.id.cl_all_members)
    ConstraintLayout cl_all_members;
    @BindView(R2.id.cl_select_class)
    LinearLayout cl_select_class;
    @BindView(R2.id.edt_search)
    EditText edt_search;
    /**
     * Rebuilt by clearing and refilling in place, never reassigned, because selectedAdapter and
     * the class chooser bundle are handed this same list.
     */
    private List<MembersList.VOC> memberSelected = new ArrayList<>();//被选中的条目
    /**
     * Filled only from the class chooser result and used only to mark matching entries in tecList
     * and stuList as selected.
     */
    private List<MembersList.VOC> memberSelectedTec = new ArrayList<>();//通过班级选中的老师条目
    private List<MembersList.VOC> memberSelectedStu = new ArrayList<>();//通过班级选中的学生条目

    private MemberSelectedAdapter selectedAdapter;
    private AddMemberListAdapter tecAdapter;
    private AddMemberListAdapter stuAdapter;
    private MemberListSingleChooseAdapter searchAdapter;
    private ClassListAdapter adapter;

    /**
     * The adapters receive these lists at construction, so the lists are mutated in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<TeacherClass> classList = new ArrayList<>();
    private List<MembersList.VOC> tecList = new ArrayList<>();
    private List<MembersList.VOC> stuList = new ArrayList<>();
    private List<MembersList.VOC> searchList = new ArrayList<>();

    /**
     * 1 means the list is expanded and 0 collapsed; the arrow click handlers toggle between the
     * two values.
     */
    private int tecFlag = 1;
    private int stuFlag = 1;
    /**
     * groupId is sent with the member query, while targetId is sent as the group id of the join
     * request and of the notifications.
     */
    private Long groupId;
    private String targetId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is absent, so a missing groupId becomes 0, not
        // null.
        groupId = extras.getLong("groupId");
        targetId = extras.getString("targetId");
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
    protected void initViewsAndEvents() {
        setTitle("选择联系人");
        // The confirm button starts disabled with the neutral style; getSelectedMember enables it
        // once at least one member is selected.
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(40, 5, 40, 5);
        rightText.setText("确定");
        rightText.setTextSize(14);
        rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_normal));
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setEnabled(false);
        // Adapters must exist before the two requests start, because their success callbacks call
        // notifyDataSetChanged on them.
        initRecyclerView();
        initListener();
        getMembers();
        getTeacherClass();
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_selected.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        rv_tec.setLayoutManager(linearLayoutManager2);
        rv_stu.setLayoutManager(linearLayoutManager3);
        rv_search_members.setLayoutManager(linearLayoutManager4);
        // Classes are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_class_list.setLayoutManager(layoutManager);
        selectedAdapter = new MemberSelectedAdapter(this, R.layout.im_item_selected_member);
        selectedAdapter.setData(memberSelected);
        rv_selected.setAdapter(selectedAdapter);
        tecAdapter = new AddMemberListAdapter(this, R.layout.im_item_member_list, tecList);
        stuAdapter = new AddMemberListAdapter(this, R.layout.im_item_member_list, stuList);
        searchAdapter = new MemberListSingleChooseAdapter(this, R.layout.im_item_member_list, searchList);
        rv_tec.setAdapter(tecAdapter);
        rv_stu.setAdapter(stuAdapter);
        rv_search_members.setAdapter(searchAdapter);
        tecAdapter.setOnMemberChangeListener(new AddMemberListAdapter.OnMemberChangeListener() {
            @Override
            public void onMemberChanged() {
                getSelectedMember();
            }
        });
        stuAdapter.setOnMemberChangeListener(new AddMemberListAdapter.OnMemberChangeListener() {
            @Override
            public void onMemberChanged() {
                getSelectedMember();
            }
        });
        searchAdapter.setOnMemberChangeListener(new MemberListSingleChooseAdapter.OnSingleMemberChangeListener() {
            @Override
            public void onMemberChanged() {
                // Picking a search hit returns to the full member view and refreshes both lists so
                // the new check mark appears there too.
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
                //跳转到班级成员选择界面
                Bundle bundle = new Bundle();
                // The chooser title is the class name followed directly by the grade name, with no
                // separator.
                bundle.putString("title", classList.get(position).getClassName() + classList.get(position).getGradeName());
                bundle.putLong("classId", classList.get(position).getId());
                // The current selection is passed so the chooser can see what is already picked;
                // memberSelected is an ArrayList, so the Serializable cast holds.
                bundle.putSerializable("selected", (Serializable) memberSelected);
                readyGoForResult(ChooseGroupMembersSingleClassActivity.class, request, bundle);
            }
        });
    }

    @OnClick(R2.id.img_tec_arrow)
    public void onTecArrowClick() {
        if (tecFlag == 1) {
            rv_tec.setVisibility(View.GONE);
            tecFlag = 0;
        } else {
            rv_tec.setVisibility(View.VISIBLE);
            tecFlag = 1;
        }

    }

    @OnClick(R2.id.img_stu_arrow)
    public void onStuArrowClick() {
        if (stuFlag == 1) {
            rv_stu.setVisibility(View.GONE);
            stuFlag = 0;
        } else {
            rv_stu.setVisibility(View.VISIBLE);
            stuFlag = 1;
        }
    }

    @OnClick(R2.id.tv_remain)
    public void remainOnclick() {
        // Clearing focus makes the focus listener hide the class grid and show the full member
        // lists again.
        KeyboardUtils.hideSoftInput(this);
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
        // The class grid, the full member lists and the search results share one area; each branch
        // here and in afterTextChanged leaves exactly one of them visible.
        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cl_select_class.setVisibility(View.VISIBLE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.GONE);
                } else {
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
                // Non-empty text shows the search results; empty text shows the class grid
                // instead.
                if (s.length() != 0) {
                    cl_select_class.setVisibility(View.GONE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.VISIBLE);
                    getSearchMembers(edt_search.getText().toString().trim());
                } else if (s.length() == 0) {
                    cl_select_class.setVisibility(View.VISIBLE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.GONE);
                    // Searching for "" still runs: String.contains("") is true for every name, so
                    // searchList is refilled with all members while hidden.
                    getSearchMembers(edt_search.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.layout);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Returns true when the touch lies outside v's on-window rectangle; the bounds are strict, so
     * a touch exactly on an edge counts as outside. For example, with left 100 and width 200 only
     * x in (100, 300) counts as inside. A null view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Teachers are collected before students, each in list order, so the selected strip shows them
     * in that order.
     */
    private void getSelectedMember() {

        Iterator<MembersList.VOC> tecTterator = tecList.iterator();
        Iterator<MembersList.VOC> stuTterator = stuList.iterator();
        memberSelected.clear();
        while (tecTterator.hasNext()) {
            MembersList.VOC voc = tecTterator.next();
            if (voc.isSelected()) {
                memberSelected.add(voc);
            }
        }
        while (stuTterator.hasNext()) {
            MembersList.VOC voc = stuTterator.next();
            if (voc.isSelected()) {
                memberSelected.add(voc);
            }
        }
        selectedAdapter.notifyDataSetChanged();
        // For example, one selected member enables the button and applies the confirm style with
        // white text; zero members restores the disabled neutral style.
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
     * Case-sensitive substring match on the member name across both lists, teachers first.
     */
    private void getSearchMembers(String str) {
        Iterator<MembersList.VOC> tecTterator = tecList.iterator();
        Iterator<MembersList.VOC> stuTterator = stuList.iterator();
        searchList.clear();
        while (tecTterator.hasNext()) {
            MembersList.VOC voc = tecTterator.next();
            if (voc.getName().contains(str)) {
                searchList.add(voc);
            }
        }
        while (stuTterator.hasNext()) {
            MembersList.VOC voc = stuTterator.next();
            if (voc.getName().contains(str)) {
                searchList.add(voc);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    private void getMembers() {
        Map map = new HashMap();
        map.put("groupId", groupId);
        IMPresent.getClassMemberByTeacherID(bindToLifecycle(), map, new NewAPIObserver<MembersList>() {
            @Override
            public void onSuccess(String code, String msg, MembersList data) {
                tecList.clear();
                stuList.clear();
                // The teacher list from the response is copied into tecList, then the signed-in
                // teacher is removed by uuid so they cannot invite themselves.
                tecList.addAll(data.getTeacherVOS());
                //移除此老师本人
                ListIterator listIterator = tecList.listIterator();
                while (listIterator.hasNext()) {
                    MembersList.VOC voc = (MembersList.VOC) listIterator.next();
                    if (voc.getUuid().equals(IdentityManager.getTeacherInfo().getUuid())) {
                        // Removal goes through the list iterator; removing through the list itself
                        // while iterating would throw ConcurrentModificationException.
                        listIterator.remove();
                    }
                }
                List<MembersList.VOC> listParent = data.getParentVOS();
                for (MembersList.VOC child : listParent) {
                    // Each parent entry gets flag 1 before it joins stuList; teacher entries keep
                    // the flag the response gave them.
                    child.setFlag(1);
                }
                stuList.addAll(listParent);
                tecAdapter.notifyDataSetChanged();
                stuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    private void getTeacherClass() {
        IMPresent.getTeacherClass(bindToLifecycle(), new NewAPIObserver<List<TeacherClass>>() {
            @Override
            public void onSuccess(String code, String msg, List<TeacherClass> data) {
                classList.clear();
                classList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    /*邀请选中的成员入群*/
    private void createGroup() {
        showLoading("", false);
        Map<String, String> map = new HashMap();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < memberSelected.size(); i++) {
            sb.append(memberSelected.get(i).getUuid() + ",");
        }
        // Builds the member string by appending "uuid," for each member and then dropping the
        // final comma; for example, uuids a and b give "a,b".
        map.put("groupMembers", sb.toString().substring(0, sb.length() - 1));
        // The request's groupId key carries targetId, a string, rather than the numeric groupId
        // used for loading members.
        map.put("groupId", targetId);
        IMPresent.joinGroup(bindToLifecycle(), map, new NewAPIObserver<Object>() {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                hideLoading();
                ToastUtils.successToast(mContext, msg);
                // Other screens learn of the change through this event before this screen
                // finishes.
                EventBus.getDefault().post(new EventCenter<>(4106));
                // One notification is sent per added member, identified by display name.
                for (int i = 0; i < memberSelected.size(); i++) {
                    IMManager.sendGroupNotificationMessage(memberSelected.get(i).getName(), targetId);
                }
                finish();

            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.errorToast(mContext, msg);
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the class chooser is applied; cancelled or other results
        // leave the selection unchanged.
        if (resultCode == RESULT_OK && requestCode == request) {
            memberSelectedTec.clear();
            memberSelectedStu.clear();
            // The chooser returns its picked teachers under "tecSec" and its picked students under
            // "stuSec".
            memberSelectedTec.addAll((Collection) data.getSerializableExtra("tecSec"));
            memberSelectedStu.addAll((Collection) data.getSerializableExtra("stuSec"));
            // The chooser's picks only mark entries as selected; members picked earlier stay
            // selected even if unchecked in the chooser.
            getSelectedFromClass(tecList, memberSelectedTec);
            getSelectedFromClass(stuList, memberSelectedStu);
            getSelectedMember();
        }
    }

    /**
     * Matching relies on VOC.equals through contains and indexOf, so the first equal entry in
     * target gets the flag. Source entries that are not in target are ignored.
     */
    private void getSelectedFromClass(List<MembersList.VOC> target, List<MembersList.VOC> source) {
        Iterator<MembersList.VOC> sourceTterator = source.iterator();
        while (sourceTterator.hasNext()) {
            MembersList.VOC voc = sourceTterator.next();
            if (target.contains(voc)) {
                target.get(target.indexOf(voc)).setSelected(true);
            }
        }
    }
}
