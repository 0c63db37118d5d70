/*
 * Shows group members in a grid-style list. For the group owner, it adds two trailing action
 * cells, add-member and then delete-member. getItemCount, getItemViewType and onBindViewHolder all
 * depend on the isGroupOwner flag, so the flag must be set before the list binds. The inherited
 * bindData is left empty because binding is done here.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrim.R;

public class GroupMemberGroupAdapter extends SimpleRecyclerViewAdapter<GroupMember> {

    /**
     * Toggles the two extra action cells. Changing it changes the item count, so the list must be
     * refreshed afterwards.
     */
    private boolean isGroupOwner = false;

    public GroupMemberGroupAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }

    public void setIsOwner(boolean isGroupOwner) {
        this.isGroupOwner = isGroupOwner;
    }


    @NonNull
    @Override
    public SimpleRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        try {
            // Action cells use type 1 and are inflated without a parent. If inflation throws, the
            // error is only printed and a holder is built around a null view.
            if (viewType == 1) {
                view = mInflater.inflate(R.layout.im_item_group_add_delete, null, false);
            } else {
                view = mInflater.inflate(R.layout.im_item_simple_userinfo, parent, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SimpleRecyclerViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleRecyclerViewHolder holder, int position) {
        // With the owner flag on and n members, the count is n + 2. For n = 3, positions 0 to 2
        // are members, 3 is the add cell, and 4 is the delete cell.
        if (isGroupOwner) {
            if (position == getItemCount() - 1) {
                // The delete icon is hidden when the group has exactly one member.
                if (mDataList.size() == 1) {
                    holder.get(R.id.iv_icon).setVisibility(View.GONE);
                } else {
                    holder.get(R.id.iv_icon).setVisibility(View.VISIBLE);
                    holder.setImage(R.id.iv_icon, R.mipmap.ic_delete_member);
                }
            } else if (position == getItemCount() - 2) {
                holder.get(R.id.iv_icon).setVisibility(View.VISIBLE);
                holder.setImage(R.id.iv_icon, R.mipmap.ic_add_member);
            } else {
                // Reached only for positions below n, so indexing the data list is in range.
                GroupMember member = getData().get(position);
                ((TextView) holder.get(R.id.tv_name)).setText(member.getNickName());
                ImageView ivIcon = (ImageView) holder.get(R.id.iv_icon);
                GlideUtils.loadGroupProtrait(mContext, member.getIcon(), ivIcon);
                ((TextView) holder.get(R.id.tv_master_string)).setVisibility(member.getIsMaster() == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            GroupMember member = getData().get(position);
            ((TextView) holder.get(R.id.tv_name)).setText(member.getNickName());
            ImageView ivIcon = (ImageView) holder.get(R.id.iv_icon);
            GlideUtils.loadGroupProtrait(mContext, member.getIcon(), ivIcon);
            LogUtils.dTag("onBindViewHolder", "loadPersonInfo" + ivIcon + member.getIcon() + "positiion" + position);
            ((TextView) holder.get(R.id.tv_master_string)).setVisibility(member.getIsMaster() == 1 ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Left empty because onBindViewHolder above does all the binding and never calls this.
     */
    @Override
    public void bindData(int position, SimpleRecyclerViewHolder holder, GroupMember data) {
    }


    @Override
    public int getItemViewType(int position) {
        if (isGroupOwner) {
            // The last two positions are the owner's action cells and get type 1; all other
            // positions use the superclass's type.
            if (position == getItemCount() - 1 || position == getItemCount() - 2) {
                return 1;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (isGroupOwner) {
            return mDataList.size() + 2;
        }
        return mDataList.size();
    }
}
