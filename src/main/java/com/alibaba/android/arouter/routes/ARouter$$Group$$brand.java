/*
 * Adds two activity routes in group brand, detail and list, to the map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevan.brand.activity.BrandDetailActivity;
import com.telnevan.brand.activity.BrandListActivity;

import java.util.Map;

public class ARouter$$Group$$brand implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Neither entry declares parameters (the map is null), and both end with the same trailing -1
    // and Integer.MIN_VALUE.
    atlas.put("/brand/detail", RouteMeta.build(RouteType.ACTIVITY, BrandDetailActivity.class, "/brand/detail", "brand", null, -1, -2147483648));
    atlas.put("/brand/list", RouteMeta.build(RouteType.ACTIVITY, BrandListActivity.class, "/brand/list", "brand", null, -1, -2147483648));
  }
}
