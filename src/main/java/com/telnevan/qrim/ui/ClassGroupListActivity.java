/*
 * Lists groups of one type read from the local store through IMManager.getGroupsByType. onResume
 * refills the list each time the screen shows. A tapped row builds a conversation from the group's
 * id and name and opens it with the group type in a bundle. A missing "groupType" extra reads as
 * 0.
 */
package com.telnevan.qrim.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.qrapi.been.QRConversation;
import com.telnevan.qrapi.db.Group;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The current identity's groups of one type ("groupType" extra: 1 class groups, 3 group chats),
 * from the local group store; a row opens that group's conversation, which is told the type.
 */
@Route(path = "/im/classgroup/list")
public class ClassGroupListActivity extends BaseActivity {

    private int groupType;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    private final List<Group> groupList = new ArrayList<>();
    private CommonAdapter<Group> adapter;
    private View emptyView;

    @Override
    protected void getBundleExtras(Bundle extras) {
        groupType = extras.getInt("groupType");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_class_group_list;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(groupType == 1 ? "班级群" : "群聊");
        emptyView = findViewById(R.id.null_data);
        RecyclerView rvGroupList = findViewById(R.id.rv_group_list);
        rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        rvGroupList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new CommonAdapter<Group>(this, R.layout.im_item_class_group, groupList) {
            @Override
            protected void convert(ViewHolder holder, Group group, int position) {
                // The icon here and the title in initViewsAndEvents both test groupType == 1, so
                // any other type, including 0, shows as a group chat.
                holder.setImageResource(R.id.iv_icon, groupType == 1 ? R.mipmap.im_icon_conversation_class : R.mipmap.im_icon_group_conversation);
                holder.setText(R.id.tv_name, group.getGroupName());
                // A new listener is set on each bind, so a recycled row opens the group it now
                // shows, not the one it first held.
                holder.getConvertView().setOnClickListener(v -> {
                    QRConversation conversation = new QRConversation();
                    conversation.setTargetId(group.getGroupId());
                    conversation.setName(group.getGroupName());
                    Bundle bundle = new Bundle();
                    bundle.putInt("groupType", groupType);
                    IMManager.startGroupConversation(mContext, conversation, bundle);
                });
            }
        };
        rvGroupList.setAdapter(adapter);
    }

    /**
     * Reloaded on every return, so a group dismissed or created meanwhile shows as it is now.
     */
    @Override
    protected void onResume() {
        // adapter and emptyView must already exist here, so initViewsAndEvents has to run before
        // the first onResume.
        super.onResume();
        groupList.clear();
        groupList.addAll(IMManager.getGroupsByType(groupType));
        adapter.notifyDataSetChanged();
        // The empty view shows exactly when the store returned no group of this type.
        emptyView.setVisibility(groupList.isEmpty() ? View.VISIBLE : View.GONE);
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
