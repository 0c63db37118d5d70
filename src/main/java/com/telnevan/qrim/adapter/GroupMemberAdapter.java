/*
 * Shows group members in collapsible sections through the thoughtbot expandable RecyclerView
 * adapter. Section headers use view type 0. Member rows take their view type from the member's
 * identify string: 3 and 4 use the teacher layout, and anything else uses the parent layout. A
 * header can carry a check box that flips the section's checked flag and pushes it into every
 * item. Member rows open the user-info route, start a private conversation, or place a call
 * through the owning GroupMemberActivity.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.been.GroupDetail;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.ui.GroupMemberActivity;
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupMemberAdapter.GroupHolder, GroupMemberAdapter.MemberViewHolder> {

    /**
     * Context used for inflating rows and loading images. The activity reference below is used
     * only to place calls.
     */
    private Context mContext;
    private boolean canCallPhone;
    private GroupMemberActivity groupMemberActivity;

    public GroupMemberAdapter(ArrayList<GroupMemberExpandableGroup> groups, Context context, GroupMemberActivity groupMemberActivity) {
        //首先调用父类的构造方法将我们传过来的分组信息传进去
        super(groups);
        mContext = context;
        // Read once at construction, so a change of the current user's client type is not
        // reflected until a new adapter is built.
        canCallPhone = IdentityManager.getNowUserProfile().getSelectClientType() == IdentityType.TEACHER;
        this.groupMemberActivity = groupMemberActivity;
    }

    @Override
    public int getChildViewType(int position, ExpandableGroup group, int flatPosition) {
        // Parses the member's identify string as an int, so "3" becomes view type 3. A non-numeric
        // value makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(((GroupMember) group.getItems().get(flatPosition)).getIdentify());
    }

    @Override
    public boolean isGroup(int viewType) {
        //提供一个判断该viewType是否是组项目的办法
        return viewType == 0;
    }

    @Override
    public int getGroupViewType(int position, ExpandableGroup group) {
        //根据位置拿到组项目的类型
        return 0;
    }

    @Override
    public GroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        //创建组ViewHolder
        return new GroupHolder(View.inflate(mContext, R.layout.im_item_group_member_title, null));
    }

    /**
     * Types 3 and 4 inflate the teacher row; every other type, including 2, inflates the parent
     * row.
     */
    @Override
    public MemberViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        //根据viewType的不同来创建不同样式的子ViewHolder
        if (viewType == 3 || viewType == 4) {
            return new MemberViewHolder(View.inflate(mContext, R.layout.im_item_group_member_teacher, null));
        }
        return new MemberViewHolder(View.inflate(mContext, R.layout.im_item_group_member_parent, null));
    }


    /**
     * Types 2, 3 and 4 are children and 0 is a header. Any other identify value is treated as
     * neither, so it must not reach the list.
     */
    @Override
    public boolean isChild(int viewType) {
        return viewType == 3 || viewType == 4 || viewType == 2;
    }

    @Override
    public void onBindChildViewHolder(final MemberViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        GroupMemberExpandableGroup groupMemberExpandableGroup = (GroupMemberExpandableGroup) group;
        //这里拿到我们绘制子项所需要的数据来绘制Ui
        final GroupMember groupMember = ((GroupMember) group.getItems().get(childIndex));
        GlideUtils.loadGroupProtrait(mContext, groupMember.getIcon(), holder.ivIcon);
        // The child check view is always hidden here, so selection in this adapter happens only on
        // section headers.
        holder.ivCheck.setVisibility(View.GONE);
        holder.tvName.setText(groupMember.getNickName());
        // The member view fields are null when the inflated layout lacks that view, so the two
        // layouts are told apart by these null checks.
        if (holder.tvMasterString != null) {
            holder.tvMasterString.setVisibility(groupMember.getIsMaster() == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        if (holder.tvSubject != null) {//根据视图判断设置数据
            // Commas in the subject list are shown as slashes, e.g. "Math,Art" becomes "Math/Art".
            // A null subject shows as empty text.
            String subject = "";
            if (groupMember.getSubjectName() != null) {
                subject = groupMember.getSubjectName().replace(",", "/");
            }
            holder.tvSubject.setText(subject);
        }
        // Opens the user-info screen through the ARouter path "/im/userinfo", passing the member's
        // uuid as the "uuid" extra.
        holder.container.setOnClickListener((view) -> ARouter.getInstance().
                build("/im/userinfo")
                .withString("uuid", groupMember.getUuid())
                .navigation());

        holder.ivMessage.setOnClickListener((view) -> {
            IMManager.startPrivateConversation(mContext, groupMember.getUuid(), groupMember.getNickName());
        });
        // The call button shows when the viewer is a teacher, or when the member's identify is
        // "3", whoever is viewing.
        holder.ivPhone.setVisibility(canCallPhone || String.valueOf(3).equals(groupMember.getIdentify()) ? View.VISIBLE : View.GONE);
        holder.ivPhone.setOnClickListener((view) -> groupMemberActivity.call(groupMember.getPhone()));

    }

    @Override
    public void onBindGroupViewHolder(GroupHolder holder, int flatPosition, ExpandableGroup group) {
        //这里拿到我们绘制组时所需要的数据来绘制Ui
        GroupMemberExpandableGroup groupMemberExpandableGroup = (GroupMemberExpandableGroup) group;
        // The check icon reflects the section's isChecked flag. Tapping it flips the flag, copies
        // it onto every item, and calls notifyDataSetChanged so all rows redraw with the new
        // state.
        if (groupMemberExpandableGroup.needCheck) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setBackgroundResource(groupMemberExpandableGroup.isChecked ? R.mipmap.im_icon_check_state_checked : R.mipmap.im_check_state_normal_all);
            holder.ivCheck.setOnClickListener((view) -> {
                groupMemberExpandableGroup.isChecked = !groupMemberExpandableGroup.isChecked;

                // The flag is flipped before this null check, so a section with no item list still
                // toggles its own icon state.
                if (groupMemberExpandableGroup.getItems() == null) return;
                for (GroupDetail.UserRespVOSBean item : groupMemberExpandableGroup.getItems()) {
                    item.setChecked(groupMemberExpandableGroup.isChecked);
                }
                notifyDataSetChanged();
            });
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        holder.setTitle(group.getTitle());
    }

    /**
     * Header holder. Expanding rotates the arrow icon to 90 degrees over 300 ms, and collapsing
     * rotates it back to 0.
     */
    public static class GroupHolder extends GroupViewHolder {

        private TextView tvTitle;
        private ImageView ivIcon;
        private ImageView ivCheck;

        public GroupHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);

        }

        @Override
        public void expand() {
            super.expand();
            ivIcon.animate().rotation(90).setDuration(300).start();
        }

        @Override
        public void collapse() {
            super.collapse();
            ivIcon.animate().rotation(0).setDuration(300).start();
        }

        public void setTitle(String title) {
            tvTitle.setText(title);
        }
    }

    /**
     * Child holder shared by both member layouts. Any field whose id is missing from the inflated
     * layout stays null.
     */
    public static class MemberViewHolder extends ChildViewHolder {

        private View container;
        private ImageView ivMessage;
        private ImageView ivPhone;
        private TextView tvSubject;
        private TextView tvMasterString;
        private ImageView ivCheck;
        private ImageView ivIcon;
        private TextView tvName;

        public MemberViewHolder(View itemView) {
            super(itemView);


            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_job);
            tvMasterString = (TextView) itemView.findViewById(R.id.tv_master_string);
            ivMessage = (ImageView) itemView.findViewById(R.id.iv_message);
            ivPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            container = itemView.findViewById(R.id.container);
        }


    }

    /**
     * A section of members plus two flags. needCheck decides whether the header shows a check box,
     * and isChecked is that box's state. Both default to false, and the constructors without a
     * needCheck argument leave it false.
     */
    public static class GroupMemberExpandableGroup extends ExpandableGroup<GroupDetail.UserRespVOSBean> {
        private boolean needCheck;
        private boolean isChecked;

        public GroupMemberExpandableGroup(String title, List items) {
            super(title, items);
        }

        public GroupMemberExpandableGroup(String title, List items, boolean needCheck) {
            super(title, items);
            this.needCheck = needCheck;
        }

        protected GroupMemberExpandableGroup(Parcel in) {
            super(in);

        }

        /**
         * needCheck comes from the argument, not from the parcel. isChecked always starts false
         * after unparcelling.
         */
        public GroupMemberExpandableGroup(Parcel in, boolean needCheck) {
            super(in);
            this.needCheck = needCheck;
        }
    }
}
