/*
 * Adds one activity route to the map passed to loadInto; the key is /activitiesNew/list, while
 * RouteMeta stores the lower-cased path and group activitiesnew, with no parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.actionorderform.activity.ActivitiesOrSellerActivity;

import java.util.Map;

public class ARouter$$Group$$activitiesNew implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/activitiesNew/list", RouteMeta.build(RouteType.ACTIVITY, ActivitiesOrSellerActivity.class, "/activitiesnew/list", "activitiesnew", null, -1, -2147483648));
  }
}
