/*
 * Adds three activity routes in group home to the map passed to loadInto; each key equals its
 * stored path, and none declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.activity.ExchangeActivity;
import com.telnevan.meschool.activity.SplashAcivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/exchange", RouteMeta.build(RouteType.ACTIVITY, ExchangeActivity.class, "/home/exchange", "home", null, -1, -2147483648));
    // Route /home/index resolves to MainActivity in the top-level package, while the other two
    // routes target classes in the activity subpackage.
    atlas.put("/home/index", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/index", "home", null, -1, -2147483648));
    atlas.put("/home/splash", RouteMeta.build(RouteType.ACTIVITY, SplashAcivity.class, "/home/splash", "home", null, -1, -2147483648));
  }
}
