/*
 * Adds the single route /error/home in group error; the key equals the stored path, the parameter
 * map is null, and the last two arguments are -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.errortopic.activity.ErrorTopicHomeActivity;

import java.util.Map;

public class ARouter$$Group$$error implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/error/home", RouteMeta.build(RouteType.ACTIVITY, ErrorTopicHomeActivity.class, "/error/home", "error", null, -1, -2147483648));
  }
}
