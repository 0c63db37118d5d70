/*
 * Adds one activity route, /course/detail, to the map passed to loadInto; the key and the stored
 * path are identical, and no parameter types are declared.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.teachercourse.activity.TeacherCourseDetailActivity;

import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/course/detail", RouteMeta.build(RouteType.ACTIVITY, TeacherCourseDetailActivity.class, "/course/detail", "course", null, -1, -2147483648));
  }
}
