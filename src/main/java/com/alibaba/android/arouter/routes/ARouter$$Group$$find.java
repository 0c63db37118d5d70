/*
 * Adds two activity routes in group find, each declaring one id parameter with type code 8, unlike
 * the code 3 that the activities group gives id.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.meschool.activity.NewsDetailActivity;
import com.telnevan.meschool.activity.SchoolActionDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$find implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each call builds a fresh anonymous HashMap through double-brace initialization, and the
    // camel-case keys are stored in RouteMeta as lower-case paths.
    atlas.put("/find/newsDetail", RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity.class, "/find/newsdetail", "find", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    atlas.put("/find/schoolOrBrandDetail", RouteMeta.build(RouteType.ACTIVITY, SchoolActionDetailActivity.class, "/find/schoolorbranddetail", "find", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
  }
}
