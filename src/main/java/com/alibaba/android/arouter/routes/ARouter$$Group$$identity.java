/*
 * Registers the identity group's thirteen activity routes in the map passed to loadInto, one put
 * per route. Each key is the same lower-case string as the stored path, so looking up a key and
 * reading RouteMeta's path give the same text. No entry declares parameter types, and every entry
 * carries RouteType.ACTIVITY, the group identity, and the trailing -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.identity.ui.ChildInfoActivity;
import com.telnevan.identity.ui.InputInviteCodeActivity;
import com.telnevan.identity.ui.JoinDepartmentActivity;
import com.telnevan.identity.ui.JoinTipActivity;
import com.telnevan.identity.ui.MyChildListActivity;
import com.telnevan.identity.ui.MySchoolActivity;
import com.telnevan.identity.ui.PerfectInformationActivity;
import com.telnevan.identity.ui.PersonInfoActivity;
import com.telnevan.identity.ui.PersonModifyNameActivity;
import com.telnevan.identity.ui.PersonModifyPhoneActivity;
import com.telnevan.identity.ui.ScanActivity;
import com.telnevan.identity.ui.SelectRoleActivity;
import com.telnevan.identity.ui.TeacherClassListActivity;

import java.util.Map;

public class ARouter$$Group$$identity implements IRouteGroup {
  /**
   * Entries are listed alphabetically by key. Map.put would silently replace an earlier entry if a
   * key repeated, so a new route needs a key not already used here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/identity/childinfo", RouteMeta.build(RouteType.ACTIVITY, ChildInfoActivity.class, "/identity/childinfo", "identity", null, -1, -2147483648));
    // The classlist route targets TeacherClassListActivity, so the path does not mirror the class
    // name; to retarget it, change the class argument, not the key.
    atlas.put("/identity/classlist", RouteMeta.build(RouteType.ACTIVITY, TeacherClassListActivity.class, "/identity/classlist", "identity", null, -1, -2147483648));
    atlas.put("/identity/edit_phone", RouteMeta.build(RouteType.ACTIVITY, PersonModifyPhoneActivity.class, "/identity/edit_phone", "identity", null, -1, -2147483648));
    atlas.put("/identity/edit_username", RouteMeta.build(RouteType.ACTIVITY, PersonModifyNameActivity.class, "/identity/edit_username", "identity", null, -1, -2147483648));
    // Some multi-word paths here use underscores (edit_phone, icon_scan), while others run the
    // words together (childinfo, jointip); callers must match each one exactly.
    atlas.put("/identity/icon_scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/identity/icon_scan", "identity", null, -1, -2147483648));
    atlas.put("/identity/input_invite_code", RouteMeta.build(RouteType.ACTIVITY, InputInviteCodeActivity.class, "/identity/input_invite_code", "identity", null, -1, -2147483648));
    atlas.put("/identity/join_department", RouteMeta.build(RouteType.ACTIVITY, JoinDepartmentActivity.class, "/identity/join_department", "identity", null, -1, -2147483648));
    atlas.put("/identity/jointip", RouteMeta.build(RouteType.ACTIVITY, JoinTipActivity.class, "/identity/jointip", "identity", null, -1, -2147483648));
    atlas.put("/identity/mychild", RouteMeta.build(RouteType.ACTIVITY, MyChildListActivity.class, "/identity/mychild", "identity", null, -1, -2147483648));
    atlas.put("/identity/myschool", RouteMeta.build(RouteType.ACTIVITY, MySchoolActivity.class, "/identity/myschool", "identity", null, -1, -2147483648));
    atlas.put("/identity/perfect_infomation", RouteMeta.build(RouteType.ACTIVITY, PerfectInformationActivity.class, "/identity/perfect_infomation", "identity", null, -1, -2147483648));
    atlas.put("/identity/personinfo", RouteMeta.build(RouteType.ACTIVITY, PersonInfoActivity.class, "/identity/personinfo", "identity", null, -1, -2147483648));
    atlas.put("/identity/selectrole", RouteMeta.build(RouteType.ACTIVITY, SelectRoleActivity.class, "/identity/selectrole", "identity", null, -1, -2147483648));
  }
}
