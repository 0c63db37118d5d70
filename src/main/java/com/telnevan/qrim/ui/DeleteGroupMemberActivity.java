/*
 * Lets the user pick members of a group and remove them in one request. On start it loads the
 * group's joined teachers (minus the current teacher) into tecList and joined parents into
 * stuList, and the teacher's classes into a grid. Selection lives on the shared MembersList.VOC
 * objects themselves. The list, search and class-screen paths all set those flags and then call
 * getSelectedMember, which rebuilds memberSelected and enables rightText. Confirming the dialog
 * calls createGroup, which posts the chosen uuids to quitGroup and on success broadcasts an event,
 * sends a notification message and finishes.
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
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.base.BaseResult;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeleteGroupMemberActivity extends BaseActivity {

    private static final String TAG = DeleteGroupMemberActivity.class.getSimpleName();
    /**
     * Request code passed to readyGoForResult for the single-class screen; onActivityResult acts
     * only on results carrying this code.
     */
    private static final int request = 30000;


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
     * Current selection, teachers first then parents; refilled in place by getSelectedMember and
     * handed to selectedAdapter and to the class screen.
     */
    private List<MembersList.VOC> memberSelected = new ArrayList<>();
    /**
     * Hold only what the class screen returned; they are used just to find matching entries in
     * tecList and stuList to mark as selected.
     */
    private List<MembersList.VOC> memberSelectedTec = new ArrayList<>();
    private List<MembersList.VOC> memberSelectedStu = new ArrayList<>();
    private List<TeacherClass> classList = new ArrayList<>();

    /**
     * The list adapters are built on these exact list objects, so getMembers clears and refills
     * them rather than replacing them. searchList holds references to the same VOC objects, so a
     * pick in search results changes the entry in these lists too.
     */
    private List<MembersList.VOC> tecList = new ArrayList<>();
    private List<MembersList.VOC> stuList = new ArrayList<>();
    private List<MembersList.VOC> searchList = new ArrayList<>();


    private MemberSelectedAdapter selectedAdapter;
    private ClassListAdapter adapter;
    private MemberListAdapter tecAdapter;
    private MemberListAdapter stuAdapter;
    private MemberListSingleChooseAdapter searchAdapter;

    /**
     * 1 means the matching list is expanded and 0 collapsed; both start expanded to match the
     * views' initial state.
     */
    private int tecFlag = 1;
    private int stuFlag = 1;
    /**
     * Filled in createGroup and read later in the quitGroup success callback for the notification.
     */
    private String[] uuids;
    /**
     * groupId keys the member query, while targetId is sent as the group key for removal and for
     * the notification; a missing "groupId" extra yields 0 from getLong.
     */
    private Long groupId;
    private String targetId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        groupId = extras.getLong("groupId");
        targetId = extras.getString("targetId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_choose_group_member1;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.layout);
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
        setTitle("选择群成员");
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(40,5,40,5);
        rightText.setText("删除");
        rightText.setTextSize(14);
        rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_normal));
        rightText.setTextColor(Color.parseColor("#333333"));
        // Stays disabled until getSelectedMember finds at least one selected member, which
        // createGroup relies on.
        rightText.setEnabled(false);
        // Adapters must exist before the two loads start, because their callbacks call
        // notifyDataSetChanged on them.
        initRecyclerView();
        initListener();
        getMembers();
        getTeacherClass();
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_selected.setLayoutManager(layoutManager);

        LinearLayoutManager tecManager = new LinearLayoutManager(this);
        tecManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager stuManager = new LinearLayoutManager(this);
        stuManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager searchManager = new LinearLayoutManager(this);
        searchManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_tec.setLayoutManager(tecManager);
        rv_stu.setLayoutManager(stuManager);
        rv_search_members.setLayoutManager(searchManager);

        GridLayoutManager manager = new GridLayoutManager(this,3);
        rv_class_list.setLayoutManager(manager);

        selectedAdapter = new MemberSelectedAdapter(this,R.layout.im_item_selected_member);
        selectedAdapter.setData(memberSelected);
        rv_selected.setAdapter(selectedAdapter);

        tecAdapter = new MemberListAdapter(this,R.layout.im_item_member_list,tecList);
        stuAdapter = new MemberListAdapter(this,R.layout.im_item_member_list,stuList);
        searchAdapter = new MemberListSingleChooseAdapter(this,R.layout.im_item_member_list,searchList);
        rv_tec.setAdapter(tecAdapter);
        rv_stu.setAdapter(stuAdapter);
        rv_search_members.setAdapter(searchAdapter);

        // The teacher and parent adapters flip selection on their items and then call back;
        // recomputing from both lists keeps memberSelected and the button state current.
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
        // After a single pick from search results, the view returns to the full lists. Both
        // adapters are refreshed because the picked object also sits in tecList or stuList.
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

        adapter = new ClassListAdapter(this,R.layout.im_item_class_list);
        adapter.setData(classList);
        rv_class_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Class name and grade name are joined with no separator to form the next screen's
                // title.
                bundle.putString("title", classList.get(position).getClassName() + classList.get(position).getGradeName());
                bundle.putLong("classId",classList.get(position).getId());
                // The ArrayList is passed as a Serializable, so the next screen receives the
                // current picks.
                bundle.putSerializable("selected", (Serializable) memberSelected);
                readyGoForResult(ChooseGroupMembersSingleClassActivity.class,request,bundle);
            }
        });
    }

    @OnClick(R2.id.cl_tec)
    public void onTecArrowClick(){
        // Toggles the teacher list; tecFlag mirrors its visibility so the next tap reverses it.
        if (tecFlag == 1){
            rv_tec.setVisibility(View.GONE);
            tecFlag = 0;
        }else {
            rv_tec.setVisibility(View.VISIBLE);
            tecFlag = 1;
        }
    }

    @OnClick(R2.id.cl_stu)
    public void onStuArrowClick(){
        // Same toggle for the parent list, tracked by stuFlag.
        if (stuFlag == 1){
            rv_stu.setVisibility(View.GONE);
            stuFlag = 0;
        }else {
            rv_stu.setVisibility(View.VISIBLE);
            stuFlag = 1;
        }
    }

    @OnClick(R2.id.layout_remain)
    public void remainOnclick(){
        // Clearing focus fires the focus listener, which swaps back to the full member lists; the
        // adapters are refreshed so selections made meanwhile are drawn.
        KeyboardUtils.hideSoftInput(this);
        if (edt_search != null){
            edt_search.clearFocus();
            tecAdapter.notifyDataSetChanged();
            stuAdapter.notifyDataSetChanged();
        }
    }

    private void initListener(){
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] item = {"确定"};
                // Only the single confirm item triggers removal; dismissing the dialog does
                // nothing.
                Dialog.showListDialog(mContext, "确认要删除群员吗?", item, whichButton -> {
                    if (whichButton.equals("确定")){
                        createGroup();
                    }
                });
            }
        });
        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the box has focus the class picker shows; without focus the full lists
                // show. Search results stay hidden either way until text is typed.
                if (hasFocus){
                    cl_select_class.setVisibility(View.VISIBLE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.GONE);
                }else {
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
                // Any non-empty text shows only search results. Text of only spaces has a non-zero
                // length but trims to "", and every name contains "", so all members are listed.
                if (s.length() != 0){
                    cl_select_class.setVisibility(View.GONE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.VISIBLE);
                    getSearchMembers(edt_search.getText().toString().trim());
                }else if (s.length() == 0){
                    // Clearing the text goes back to the class picker. searchList is still rebuilt
                    // with "", so it ends up holding every member.
                    cl_select_class.setVisibility(View.VISIBLE);
                    cl_all_members.setVisibility(View.GONE);
                    rv_search_members.setVisibility(View.GONE);
                    getSearchMembers(edt_search.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Returns true only when the touch point lies strictly outside v's bounds in its window, and
     * false for a null v. For a view at (100,200) sized 300×50, a touch at (150,220) returns false
     * and one at (50,220) returns true. The event's coordinates must be in the same window space
     * as getLocationInWindow.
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
                //点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void getSelectedMember(){

        // Reads the flags straight from the member objects, so the selection is correct no matter
        // which path set them.
        Iterator<MembersList.VOC> tec = tecList.iterator();
        Iterator<MembersList.VOC> stu = stuList.iterator();

        memberSelected.clear();

        while (tec.hasNext()){
            MembersList.VOC t = tec.next();
            if (t.isSelected()){

                memberSelected.add(t);
            }
        }

        while (stu.hasNext()){
            MembersList.VOC s = stu.next();
            if (s.isSelected()){
                memberSelected.add(s);
            }
        }
        selectedAdapter.notifyDataSetChanged();
        // A non-empty selection enables the delete button and swaps in the confirm background; an
        // empty one restores the disabled look.
        if (memberSelected.size() > 0){
            rightText.setEnabled(true);
            rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_confirm));
        }else if (memberSelected.size() == 0){
            rightText.setEnabled(false);
            rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_normal));
        }
    }

    private void getSearchMembers(String name){
        // Case-sensitive substring match with String.contains over teachers, then parents; for
        // example "an" matches a name containing "an" but not one containing only "An".
        Iterator<MembersList.VOC> tec = tecList.iterator();
        Iterator<MembersList.VOC> stu = stuList.iterator();

        searchList.clear();

        while (tec.hasNext()){
            MembersList.VOC t = tec.next();
            if (t.getName().contains(name)){

                searchList.add(t);
            }
        }

        while (stu.hasNext()){
            MembersList.VOC s = stu.next();
            if (s.getName().contains(name)){
                searchList.add(s);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    private void getMembers(){
        Map<String,String> body = new HashMap<>();
        body.put("groupId",String.valueOf(groupId));
        IMPresent.getClassMemberByTeacherID(bindToLifecycle(), body, new NewAPIObserver<MembersList>() {
            @Override
            public void onSuccess(String errorCode, String errorMsg, MembersList data) {
                tecList.clear();
                stuList.clear();
                for (MembersList.VOC tec:data.getTeacherVOS()){
                    // If no teacher info is available, no teacher is added at all. Otherwise only
                    // joined teachers other than the current one are kept, so the user cannot pick
                    // themselves.
                    if (IdentityManager.getTeacherInfo() != null){
                        if (tec.getIsJoinedGroup() == 1 && !tec.getUuid().equals(IdentityManager.getTeacherInfo().getUuid())){
                            tecList.add(tec);
                        }
                    }
                }
                for (MembersList.VOC student:data.getParentVOS()){
                    if (student.getIsJoinedGroup() == 1){
                        // Each kept parent gets flag 1 before reaching stuAdapter.
                        student.setFlag(1);
                        stuList.add(student);
                    }
                }
                tecAdapter.notifyDataSetChanged();
                stuAdapter.notifyDataSetChanged();
            }

            // On error the lists keep their earlier contents, which are empty on the first load.
            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    private void getTeacherClass(){
        IMPresent.getTeacherClass(bindToLifecycle(), new NewAPIObserver<List<TeacherClass>>() {
            @Override
            public void onSuccess(String errorCode, String errorMsg, List<TeacherClass> data) {
                // Replaces the class grid's data in place, since the adapter was given classList
                // itself.
                classList.clear();
                classList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.errorToast(mContext, errorMsg);
            }
        });
    }

    /**
     * Precondition: memberSelected is non-empty, which the disabled rightText enforces. The
     * trailing comma is cut off with length-1, so an empty buffer would make substring fail.
     */
    final void createGroup() {
        showLoading("", false);
        Map<String, String> body = new HashMap<>();
        StringBuffer idBuffer = new StringBuffer();
        StringBuffer nameBuffer = new StringBuffer();
        uuids = new String[memberSelected.size()];
        for (int i = 0; i < memberSelected.size(); i++) {
            String id = memberSelected.get(i).getUuid();
            String name = memberSelected.get(i).getName();
            // For uuids "a" and "b" the buffer becomes "a,b," and the substring below yields
            // "a,b". Names are joined the same way for the notification.
            idBuffer.append(id + ",");
            nameBuffer.append(name + ",");
            uuids[i] = id;
        }
        body.put("groupMembers", idBuffer.toString().substring(0, idBuffer.length() - 1));
        body.put("groupId",targetId);
        // Removal is keyed by targetId, not by the numeric groupId used to load members.
        IMPresent.quitGroup(bindToLifecycle(), body, new NewAPIObserver<BaseResult>() {

            @Override
            public void onSuccess(String errorCode, String errorMsg, BaseResult s) {
                hideLoading();
                ToastUtils.successToast(mContext, errorMsg);
                // Posts event code 4106 to the default EventBus for other subscribers; this
                // activity does not register itself (isBindEventBusHere is false).
                EventBus.getDefault().post(new EventCenter<>(4106));
                // Sent only after the server accepts the removal, with the trimmed name list and
                // the uuids captured above.
                IMManager.sendGroupDeleteMemberNotificationMessage(nameBuffer.toString().substring(0,nameBuffer.length() - 1),targetId,uuids);
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.errorToast(mContext, errorMsg);
            }
        });

    }

    /**
     * Ignores results other than RESULT_OK with the class-screen request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == request){
                memberSelectedTec.clear();
                memberSelectedStu.clear();
                memberSelectedTec.addAll((Collection)data.getSerializableExtra("tecSec"));
                memberSelectedStu.addAll((Collection)data.getSerializableExtra("stuSec"));
                // This path only sets selections to true. Members unselected on the class screen
                // stay selected here if they were already chosen.
                getSelectedFromClass(tecList,memberSelectedTec);
                getSelectedFromClass(stuList,memberSelectedStu);
                // Recomputes memberSelected and the button state from the updated flags.
                getSelectedMember();
            }
        }
    }

    /**
     * Matching relies on MembersList.VOC equality. The flag is set on the entry already in target,
     * which the adapters display, not on the returned copy.
     */
    private void getSelectedFromClass(List<MembersList.VOC> target, List<MembersList.VOC> temp){

        for (MembersList.VOC t:temp){
            if (target.contains(t)){
                int i = target.indexOf(t);
                target.get(i).setSelected(true);
            }
        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // With toggleOverridePendingTransition returning false, no custom transition mode is
        // needed, so null is returned.
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

}
