package com.pelrolio.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.Map;

/**
 * Locates the device once and reports the region by name and by the ids of assets/area2.json.
 */
public class LocationUtil {

    public interface LocationCallBack {
        /**
         * The ids come from JsonUtil.initJson for the located names; an id not found there is
         * null.
         */
        void callBack(String provinceNo, String provinceName, String cityNo, String cityName,
                      String regionNo, String regionName, String address, double longitude, double latitude);

        void failCallBack();
    }

    /**
     * Starts one location request on locationClient. Exactly one of the callbacks runs, on the
     * main thread; the client is stopped afterwards.
     */
    public void initLocation(final Context context, final LocationClient locationClient, final LocationCallBack callBack) {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
                int type = location.getLocType();
                boolean located = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                        || type == BDLocation.TypeOffLineLocation;
                if (!located || TextUtils.isEmpty(location.getCity())) {
                    callBack.failCallBack();
                    return;
                }
                Map ids = JsonUtil.initJson(context, location.getProvince(), location.getCity(), location.getDistrict());
                callBack.callBack((String) ids.get("provinceId"), location.getProvince(),
                        (String) ids.get("cityId"), location.getCity(),
                        (String) ids.get("areaId"), location.getDistrict(),
                        location.getAddrStr(), location.getLongitude(), location.getLatitude());
            }
        });
        locationClient.start();
    }
}
