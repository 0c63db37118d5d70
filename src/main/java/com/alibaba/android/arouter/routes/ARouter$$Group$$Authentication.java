/*
 * Adds one activity route to the map passed to loadInto; the map key keeps a capital A, while the
 * path and group stored in RouteMeta are lower-case, so lookups must use the exact key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.meschool.ocr.AuthenticationActivity;

import java.util.Map;

public class ARouter$$Group$$Authentication implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Authentication/main", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/authentication/main", "authentication", null, -1, -2147483648));
  }
}
