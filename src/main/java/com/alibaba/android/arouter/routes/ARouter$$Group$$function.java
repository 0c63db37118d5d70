/*
 * Fills the atlas with the function group's activity routes, one put per route, so loadInto only
 * copies fixed entries and keeps no state between calls. Every entry shares RouteType.ACTIVITY,
 * the group name function, no parameter map, and the trailing -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.meschool.activity.AddressManageActivity;
import com.telnevan.meschool.activity.CollectActivity;
import com.telnevan.meschool.activity.CommonQuestionActivity;
import com.telnevan.meschool.activity.IntegralActivity;
import com.telnevan.meschool.activity.ScoreBillActivity;
import com.telnevan.meschool.activity.SetActivity;
import com.telnevan.meschool.activity.ThemePickActivity;

import java.util.Map;

/**
 * Seven routes in group function; each key is identical to the stored path passed to
 * RouteMeta.build.
 */
public class ARouter$$Group$$function implements IRouteGroup {
  /**
   * Because Map.put overwrites, calling loadInto twice on the same map leaves the same set of keys
   * rather than duplicates.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Paths need not name the activity class: /function/myscore routes to IntegralActivity and
    // /function/qa routes to CommonQuestionActivity, so search by path, not by class name, when
    // changing a destination.
    atlas.put("/function/address", RouteMeta.build(RouteType.ACTIVITY, AddressManageActivity.class, "/function/address", "function", null, -1, -2147483648));
    atlas.put("/function/mycollect", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/function/mycollect", "function", null, -1, -2147483648));
    atlas.put("/function/myscore", RouteMeta.build(RouteType.ACTIVITY, IntegralActivity.class, "/function/myscore", "function", null, -1, -2147483648));
    atlas.put("/function/qa", RouteMeta.build(RouteType.ACTIVITY, CommonQuestionActivity.class, "/function/qa", "function", null, -1, -2147483648));
    atlas.put("/function/scorebill", RouteMeta.build(RouteType.ACTIVITY, ScoreBillActivity.class, "/function/scorebill", "function", null, -1, -2147483648));
    atlas.put("/function/settings", RouteMeta.build(RouteType.ACTIVITY, SetActivity.class, "/function/settings", "function", null, -1, -2147483648));
    atlas.put("/function/theme_pick", RouteMeta.build(RouteType.ACTIVITY, ThemePickActivity.class, "/function/theme_pick", "function", null, -1, -2147483648));
  }
}
