/*
 * Registers the im group's twenty activity routes in the map passed to loadInto. Paths go up to
 * three segments deep, such as /im/contacts/school, yet every entry names im as its group,
 * matching the first segment. No entry declares parameter types, and every entry shares
 * RouteType.ACTIVITY and the trailing -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.qrim.ui.ClassGroupListActivity;
import com.telnevan.qrim.ui.ContactsActivity;
import com.telnevan.qrim.ui.ContactsGroupListActivity;
import com.telnevan.qrim.ui.CreateGroupChatActivity;
import com.telnevan.qrim.ui.FindTeacherByOrganizationActivity;
import com.telnevan.qrim.ui.GroupAlbumActivity;
import com.telnevan.qrim.ui.GroupDetailActivity;
import com.telnevan.qrim.ui.GroupDetailGroupActivity;
import com.telnevan.qrim.ui.GroupMemberActivity;
import com.telnevan.qrim.ui.InviteByPhoneActivity;
import com.telnevan.qrim.ui.InviteTeacherToClassGroupActivity;
import com.telnevan.qrim.ui.ModifyGroupNameActivity;
import com.telnevan.qrim.ui.NotificationDetailActivity;
import com.telnevan.qrim.ui.NotificationLearnDetailWebActivity;
import com.telnevan.qrim.ui.NotificationListActivity;
import com.telnevan.qrim.ui.ParentListActivity;
import com.telnevan.qrim.ui.PrivateChatDetailActivity;
import com.telnevan.qrim.ui.SchoolContactsActivity;
import com.telnevan.qrim.ui.SchoolGroupMemberActivity;
import com.telnevan.qrim.ui.SelectInviteTypeActivity;

import java.util.Map;

public class ARouter$$Group$$im implements IRouteGroup {
  /**
   * Entries are listed alphabetically by key; because Map.put replaces the value on a repeated
   * key, each full path under contacts, group or invite must stay unique in this list.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys and stored paths are identical here except where the key has capitals, as with
    // createGroupChat and groupDetail below.
    atlas.put("/im/classgroup/list", RouteMeta.build(RouteType.ACTIVITY, ClassGroupListActivity.class, "/im/classgroup/list", "im", null, -1, -2147483648));
    atlas.put("/im/contacts/class", RouteMeta.build(RouteType.ACTIVITY, ContactsActivity.class, "/im/contacts/class", "im", null, -1, -2147483648));
    atlas.put("/im/contacts/filter_by_organization", RouteMeta.build(RouteType.ACTIVITY, FindTeacherByOrganizationActivity.class, "/im/contacts/filter_by_organization", "im", null, -1, -2147483648));
    atlas.put("/im/contacts/grouplist", RouteMeta.build(RouteType.ACTIVITY, ContactsGroupListActivity.class, "/im/contacts/grouplist", "im", null, -1, -2147483648));
    atlas.put("/im/contacts/parentlist", RouteMeta.build(RouteType.ACTIVITY, ParentListActivity.class, "/im/contacts/parentlist", "im", null, -1, -2147483648));
    atlas.put("/im/contacts/school", RouteMeta.build(RouteType.ACTIVITY, SchoolContactsActivity.class, "/im/contacts/school", "im", null, -1, -2147483648));
    // The key keeps camel case, while the path passed to RouteMeta is /im/creategroupchat, so the
    // map key and RouteMeta's path differ in case.
    atlas.put("/im/createGroupChat", RouteMeta.build(RouteType.ACTIVITY, CreateGroupChatActivity.class, "/im/creategroupchat", "im", null, -1, -2147483648));
    // Two member routes use different activities: /im/group/delectmember targets
    // SchoolGroupMemberActivity, and /im/group/member targets GroupMemberActivity.
    atlas.put("/im/group/delectmember", RouteMeta.build(RouteType.ACTIVITY, SchoolGroupMemberActivity.class, "/im/group/delectmember", "im", null, -1, -2147483648));
    atlas.put("/im/group/detail", RouteMeta.build(RouteType.ACTIVITY, GroupDetailActivity.class, "/im/group/detail", "im", null, -1, -2147483648));
    // As with createGroupChat, the key /im/group/groupDetail is stored with the path
    // /im/group/groupdetail, and it targets a different class from /im/group/detail.
    atlas.put("/im/group/groupDetail", RouteMeta.build(RouteType.ACTIVITY, GroupDetailGroupActivity.class, "/im/group/groupdetail", "im", null, -1, -2147483648));
    atlas.put("/im/group/im_album", RouteMeta.build(RouteType.ACTIVITY, GroupAlbumActivity.class, "/im/group/im_album", "im", null, -1, -2147483648));
    atlas.put("/im/group/member", RouteMeta.build(RouteType.ACTIVITY, GroupMemberActivity.class, "/im/group/member", "im", null, -1, -2147483648));
    atlas.put("/im/invite/byphone", RouteMeta.build(RouteType.ACTIVITY, InviteByPhoneActivity.class, "/im/invite/byphone", "im", null, -1, -2147483648));
    atlas.put("/im/invite/inviteteachertoclass", RouteMeta.build(RouteType.ACTIVITY, InviteTeacherToClassGroupActivity.class, "/im/invite/inviteteachertoclass", "im", null, -1, -2147483648));
    atlas.put("/im/invite/selecttype", RouteMeta.build(RouteType.ACTIVITY, SelectInviteTypeActivity.class, "/im/invite/selecttype", "im", null, -1, -2147483648));
    // /im/learn/detail and /im/notice/detail lead to two separate activities,
    // NotificationLearnDetailWebActivity and NotificationDetailActivity, under different second
    // segments.
    atlas.put("/im/learn/detail", RouteMeta.build(RouteType.ACTIVITY, NotificationLearnDetailWebActivity.class, "/im/learn/detail", "im", null, -1, -2147483648));
    atlas.put("/im/modify/groupname", RouteMeta.build(RouteType.ACTIVITY, ModifyGroupNameActivity.class, "/im/modify/groupname", "im", null, -1, -2147483648));
    atlas.put("/im/notice/detail", RouteMeta.build(RouteType.ACTIVITY, NotificationDetailActivity.class, "/im/notice/detail", "im", null, -1, -2147483648));
    atlas.put("/im/notification/list", RouteMeta.build(RouteType.ACTIVITY, NotificationListActivity.class, "/im/notification/list", "im", null, -1, -2147483648));
    // The /im/userinfo route targets PrivateChatDetailActivity, so the path does not name the
    // class it opens.
    atlas.put("/im/userinfo", RouteMeta.build(RouteType.ACTIVITY, PrivateChatDetailActivity.class, "/im/userinfo", "im", null, -1, -2147483648));
  }
}
