/*
 * Adds two activity routes in group activities to the map passed to loadInto; each entry also
 * carries a map of parameter names to integer type codes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.actionorderform.activity.ActivitiesDetailActivity;
import com.telnevan.actionorderform.activity.ActivitiiesDetailNew;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$activities implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/activities/detail", RouteMeta.build(RouteType.ACTIVITY, ActivitiesDetailActivity.class, "/activities/detail", "activities", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
    // Unlike the detail route, this entry declares both id and type with code 3, and its key keeps
    // a capital N that the stored path drops.
    atlas.put("/activities/detailNew", RouteMeta.build(RouteType.ACTIVITY, ActivitiiesDetailNew.class, "/activities/detailnew", "activities", new HashMap<String, Integer>() {{put("id", 3); put("type", 3); }}, -1, -2147483648));
  }
}
