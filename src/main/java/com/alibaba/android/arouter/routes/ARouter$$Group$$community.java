/*
 * Adds three activity routes in group community to the map passed to loadInto; the home route's
 * activity sits in a different package from the other two.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.community.CommunityHomeActivity;
import com.telnevan.community.activity.CommunityActionActivity;
import com.telnevan.community.activity.CommunityListActivity;

import java.util.Map;

public class ARouter$$Group$$community implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each put replaces any earlier value under the same key, so if another group used an equal
    // key, whichever loads last would win.
    atlas.put("/community/action", RouteMeta.build(RouteType.ACTIVITY, CommunityActionActivity.class, "/community/action", "community", null, -1, -2147483648));
    atlas.put("/community/home", RouteMeta.build(RouteType.ACTIVITY, CommunityHomeActivity.class, "/community/home", "community", null, -1, -2147483648));
    atlas.put("/community/list", RouteMeta.build(RouteType.ACTIVITY, CommunityListActivity.class, "/community/list", "community", null, -1, -2147483648));
  }
}
