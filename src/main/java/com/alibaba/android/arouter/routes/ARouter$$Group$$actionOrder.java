/*
 * Adds one activity route to the map passed to loadInto, with no parameter map; the key
 * /actionOrder/orderList is camel-case, but the path and group stored in RouteMeta are
 * lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.actionorderform.activity.ActivitiesOrderListActivity;

import java.util.Map;

public class ARouter$$Group$$actionOrder implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/actionOrder/orderList", RouteMeta.build(RouteType.ACTIVITY, ActivitiesOrderListActivity.class, "/actionorder/orderlist", "actionorder", null, -1, -2147483648));
  }
}
