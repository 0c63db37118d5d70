/*
 * Lets the user pick departments or members of one school's organization tree as notice
 * recipients. InformSendPresent loads the tree and calls onDepartMentListUpdate, which applies the
 * preselected and cleared entries from the extras on the first load, then refreshes a horizontal
 * breadcrumb list and the vertical row list. Each row toggle writes the shared map from
 * InformSendHomeActivity.getIsSelectList(), passes the value down to every descendant through
 * addSelectChild, and posts an EVENT_INFORM_NAME event. The presenter must exist before
 * initDepartTitleRv runs, because that adapter is built on the presenter's title list.
 */
package com.telnevan.meschool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseView;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.identity.ui.decoration.RightIconDecoration;
import com.telnevan.identity.ui.decoration.TopAndBootomMarginItemDecoration;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.MultiAdapter;
import com.telnevan.meschool.present.InformSendPresent;
import com.telnevan.qrapi.been.DepartMent;
import com.telnevan.qrapi.been.InformNameEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InformSelectActivity extends BaseActivity implements
        MultiAdapter.MultiListener, InformSendPresent.DepartMentListObserver, BaseView {

    @BindView(R.id.department_recyclerView)
    RecyclerView departmentRecyclerView;
    @BindView(R.id.title_recyclerView)
    RecyclerView titleRecyclerView;
    @BindView(R.id.member_recyclerView)
    RecyclerView memberRecyclerView;
    @BindView(R.id.bg_linearLayout)
    LinearLayout linearLayout;

    InformSendPresent present;
    private String schoolId;
    private String schoolName;
    private Boolean isFirst;//页面刚进入或重新进入
    private MultiAdapter departAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            schoolId = extras.getString("schoolId");
            schoolName = extras.getString("schoolName");
            isNameList = extras.getStringArrayList("isNameList");
            isClearNameList = extras.getStringArrayList("isClearNameList");
            // Marks the next list update as the first one, so onDepartMentListUpdate applies the
            // two name lists only once.
            isFirst = true;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    private CommonAdapter<DepartMent> departMentTitleCommonAdapter;

    @Override
    protected void initViewsAndEvents() {
        setTitle(schoolName);

        initRecycler();

        present = new InformSendPresent(this);
        present.setDepartMentListObserver(this);
        // Must come after the presenter is created, because the breadcrumb adapter is built on
        // present.getDepartMentTitleList().
        initDepartTitleRv();

        if (NetUtils.isNetworkConnected(mContext)) {
            if (linearLayout != null) {
                // Posting with no delay moves the first request to a later main-thread message, so
                // it runs after initViewsAndEvents has returned.
                linearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //显示加载
                        showLoading("", true);
                        //获取组织架构列表
                        present.initOrganization(mContext, bindToLife(), schoolId);
                    }
                }, 0);
            }
        } else {
            // When offline, an error view is shown, and its retry reloads only if the network is
            // back by the time of the tap.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        present.initOrganization(mContext, bindToLife(), schoolId);
                    }

                }
            });
        }
    }

    private void initRecycler() {
        departmentRecyclerView.setHasFixedSize(true);
        departmentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        departmentRecyclerView.addItemDecoration(new TopAndBootomMarginItemDecoration(this,1, SizeUtils.dp2px(15)));
        departAdapter = new MultiAdapter(mContext, this);
        departmentRecyclerView.setAdapter(departAdapter);
    }

    @Override
    public void checkDotMulti(int position, int memberId,
                              Boolean isSelected,
                              String memberName, DepartMent member) {
        // Toggles the tapped row so that an unselected row becomes true and a selected one becomes
        // false. The member's own id is written first because addSelectChild covers only
        // descendants. The event payload is "name,id,1": memberName "Grade 1" with memberId 12
        // gives "Grade 1,12,1". The trailing 1 separates these entries from class entries, which
        // InformSelectHomeActivity tags with 2.
        if (isSelected == false) {
            //当前未选中  设为选中
            Boolean c = true;
            InformSendHomeActivity.getIsSelectList().put(memberId, c);
            addSelectChild(member, c);
            EventBus.getDefault().post(new EventCenter(Constants.EVENT_INFORM_NAME, new InformNameEntity(memberName + "," + memberId + "," + 1, true)));
        } else {
            //当前选中的  取消选中
            Boolean c = false;
            InformSendHomeActivity.getIsSelectList().put(memberId, c);
            addSelectChild(member, c);
            EventBus.getDefault().post(new EventCenter(Constants.EVENT_INFORM_NAME, new InformNameEntity(memberName + "," + memberId + "," + 1, false)));
        }
        // Only the tapped row is rebound, so descendants' map entries change without their rows
        // being redrawn here.
        departAdapter.notifyItemChanged(position);
     }


    @Override
    public void mOnItemClick(int position) {
        // Opens the tapped department at this position through the presenter and passes true,
        // where breadcrumb clicks pass false.
        present.updateDepartMentTitleAndDetailList(present.getDepartMentList().get(position), true);
    }
    private ArrayList<String> isNameList;
    private ArrayList<String> isClearNameList;

    /**
     * Writes c for every descendant of member but not for member itself, so callers store member's
     * own entry first. A null member.getChildren() writes nothing. Deeper nodes are visited only when
     * their child list is non-null. Ids go through Integer.decode, so a non-numeric id throws
     * NumberFormatException.
     */
    public static void addSelectChild(DepartMent member, Boolean c) {
        List<DepartMent> children = member.getChildren();
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            InformSendHomeActivity.getIsSelectList().put(Integer.decode(children.get(i).getId()), c);
            if (children.get(i).getChildren() != null) {
                addSelectChild(children.get(i),c);
            }
        }
    }

    private void initDepartTitleRv() {
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RightIconDecoration rightIconDecoration = new RightIconDecoration(this, LinearLayoutManager.HORIZONTAL);
        rightIconDecoration.setDrawable(getResources().getDrawable(R.mipmap.icon_right));
        titleRecyclerView.addItemDecoration(rightIconDecoration);

        // The adapter holds the list the presenter returned at this point, and later updates only
        // call notifyDataSetChanged, so the breadcrumb shows changes made to that same list.
        departMentTitleCommonAdapter = new CommonAdapter<DepartMent>(this, R.layout.identity_adapter_department_title_list, present.getDepartMentTitleList()) {
            @Override
            protected void convert(ViewHolder holder, final DepartMent department, final int position) {
                holder.setText(R.id.tv_department_title, department.getOrgName());

                // The last crumb is the level on screen, so it is grey and not clickable, while
                // earlier crumbs are blue and jump back to their department. With three crumbs,
                // positions 0 and 1 respond to taps and position 2 does not.
                if (getItemCount() == position + 1) {
                    //最后一条
                    holder.setTextColor(R.id.tv_department_title, Color.parseColor("#b1b1b1"));
                    // Cleared explicitly because a recycled item view may still hold the listener
                    // from an earlier position.
                    holder.getConvertView().setOnClickListener(null);
                } else {
                    //不是最后一条
                    holder.setTextColor(R.id.tv_department_title, Color.parseColor("#06b1ff"));
                    holder.getConvertView().setOnClickListener(v -> present.updateDepartMentTitleAndDetailList(department, false));
                }
            }
        };
        titleRecyclerView.setAdapter(departMentTitleCommonAdapter);
    }

    @Override
    public void onDepartMentListUpdate() {
        // Preselection runs once for each entry into the screen, and later updates from drilling
        // in or out skip it so they do not overwrite the user's own toggles.
        if (isFirst) {
            if (isNameList != null && isNameList.size() > 0) {
                for (int i = 0; i < isNameList.size(); i++) {
                    for (int j = 0; j < present.getDepartMentList().size(); j++) {
                        // Entries are "name,id,type" strings with the id at index 1, so "Grade
                        // 1,12,1" yields "12", which is compared as text with each department id
                        // at the current level.
                        if (isNameList.get(i).split(",")[1].equals(present.getDepartMentList().get(j).getId())) {
                            Boolean c = true;
                            // Only the matched department itself is marked, and its descendants
                            // are left as they are.
                            InformSendHomeActivity.getIsSelectList().put(Integer.decode(present.getDepartMentList().get(j).getId()), c);
                        }

                    }
                }
            }
            // Each matching department's descendants are set to false through addSelectChild, but
            // the department's own entry is not changed. If the same id is in both lists, the
            // department stays true while its descendants become false.
            if (isClearNameList!=null){
                for (int i=0;i<isClearNameList.size();i++){
                    for (int j = 0; j < present.getDepartMentList().size(); j++){
                        if (isClearNameList.get(i).split(",")[1].equals(present.getDepartMentList().get(j).getId())) {
                            Boolean c = false;
                            addSelectChild(present.getDepartMentList().get(j), c);
                        }
                    }
                }
            }

            isFirst = false;
        }
        // Both adapters refresh on every update, and addRest gives the row adapter the presenter's
        // current level.
        departMentTitleCommonAdapter.notifyDataSetChanged();
        departAdapter.addRest(present.getDepartMentList());
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Asks the base class to register this screen on the event bus, although onEventComming
        // ignores any event it receives.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_inform_select;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

}
