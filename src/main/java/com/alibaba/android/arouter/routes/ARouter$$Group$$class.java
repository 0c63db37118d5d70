/*
 * Adds two activity routes under group class, /class/detail and /class/select, each pointing at a
 * different activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.meschool.activity.CourseActivity;
import com.telnevan.meschool.activity.CourseSelectActivity;

import java.util.Map;

public class ARouter$$Group$$class implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key already matches its stored path exactly, since both are lower-case, and neither
    // route declares typed parameters.
    atlas.put("/class/detail", RouteMeta.build(RouteType.ACTIVITY, CourseActivity.class, "/class/detail", "class", null, -1, -2147483648));
    atlas.put("/class/select", RouteMeta.build(RouteType.ACTIVITY, CourseSelectActivity.class, "/class/select", "class", null, -1, -2147483648));
  }
}
