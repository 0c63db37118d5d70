/*
 * Keeps the user's chosen city as a process-wide singleton and notifies registered listeners when
 * it changes. updateCityName resolves province and city ids from the name through JsonUtil, then
 * persists the result as JSON through SPUtils together with a manual-selection flag, and then
 * calls the listeners. getCityInfo restores the saved JSON when no city is cached in memory.
 * CityInfo is Parcelable so it can be passed between Android components.
 */
package com.telnevan.meschool.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimpleLocationManager {

    private static SimpleLocationManager simpleLocationManager;

    private boolean isCitySelectedByHand;

    private List<CityStateListener> cityStateListeners = new ArrayList<>();

    /**
     * Created on the first call and kept for the rest of the process.
     */
    public static SimpleLocationManager getInstance() {
        if (simpleLocationManager == null) {
            simpleLocationManager = new SimpleLocationManager();
        }

        return simpleLocationManager;
    }

    public void registerCityStateListener(CityStateListener cityStateListener) {
        // ArrayList allows duplicates, so a listener registered twice gets each update twice;
        // remove drops only one of the copies.
        cityStateListeners.add(cityStateListener);
    }

    public void unRegisterCityStateListener(CityStateListener cityStateListener){
        cityStateListeners.remove(cityStateListener);
    }

    public void updateCityName(Context context, String cityName) {
        SPUtils.getInstance().put("isCitySelectedByHand", true);

        if (cityInfo == null) {
            cityInfo = new CityInfo();
        }
        cityInfo.cityName = cityName;

        Map map = JsonUtil.getResultMapByCityName(context, cityName);

        // When the lookup misses, map.get returns null and String.valueOf stores the text "null"
        // in these fields.
        cityInfo.cityId = String.valueOf(map.get("cityId"));
        cityInfo.provinceId = String.valueOf(map.get("provinceId"));
        cityInfo.provinceName = String.valueOf(map.get("provinceName"));

        // Saved before the listeners run, so a listener that calls getCityInfo sees the new city,
        // and the choice survives a restart.
        SPUtils.getInstance().put("CityInfo", JSON.toJSONString(cityInfo));

        // Iterates over a snapshot, so a listener may register or unregister during this
        // callback; such changes take effect from the next update.
        for (CityStateListener cityStateListener : new ArrayList<>(cityStateListeners)) {
            cityStateListener.onCityStateChange(cityInfo);
        }
    }


    private CityInfo cityInfo;

    public CityInfo getCityInfo() {
        if(cityInfo == null) {
            // Only the first call after start-up reads the saved JSON. Later calls return the
            // cached object, which updateCityName also fills.
            cityInfo = JSON.parseObject(SPUtils.getInstance().getString("CityInfo"), CityInfo.class);
        }
        return cityInfo;
    }

    public static boolean isCitySelectedByHand() {
        return SPUtils.getInstance().getBoolean("isCitySelectedByHand");
    }

    public interface CityStateListener {
        void onCityStateChange(CityInfo cityInfo);
    }

    public static class CityInfo implements Parcelable {
        public String cityName;
        public String cityId;
        public String provinceName;
        public String provinceId;

        public CityInfo() {
        }

        /**
         * Fields must be read in the same order that writeToParcel writes them.
         */
        protected CityInfo(Parcel in) {
            cityName = in.readString();
            cityId = in.readString();
            provinceName = in.readString();
            provinceId = in.readString();
        }

        public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
            @Override
            public CityInfo createFromParcel(Parcel in) {
                return new CityInfo(in);
            }

            @Override
            public CityInfo[] newArray(int size) {
                return new CityInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(cityName);
            parcel.writeString(cityId);
            parcel.writeString(provinceName);
            parcel.writeString(provinceId);
        }
    }
}
