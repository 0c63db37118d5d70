/*
 * Keeps one cached HeadInfo, loaded on first use from the HEADINFO preference as JSON, or a
 * default when nothing usable is stored. Callers change the shared instance through chained
 * setters. Changes stay in memory until updateSavedHeadInfo persists them. Preferences are reached
 * through APIManager's stored Application, so APIManager.init has to run first.
 */
package com.telnevan.qrapi;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telnevan.qrapi.util.PreferencesUtil;

public class HeadInfoManager {
    private static HeadInfo headInfo;

    public static HeadInfo getHeadInfo() {
        // Loaded only once. Later calls return the same object, so edits made by one caller are
        // seen by all.
        if (headInfo == null) {
            String strHeadInfo = PreferencesUtil.getPreferences("HEADINFO", "", APIManager.getApplication());
            if (!TextUtils.isEmpty(strHeadInfo)) {
                headInfo = new Gson().fromJson(strHeadInfo, HeadInfo.class);
            }
            // Covers both a missing preference and JSON that Gson parses to null, such as the text
            // null.
            if (headInfo == null) {
                headInfo = new HeadInfo();
            }
        }
        return headInfo;
    }

    public static void updateSavedHeadInfo() {
        // Writes whatever headInfo holds. If getHeadInfo never ran, it is null and Gson writes
        // null, so the next load falls back to a fresh default.
        PreferencesUtil.putPreferences("HEADINFO", new Gson().toJson(headInfo), APIManager.getApplication());
    }

    public static class HeadInfo {

        /**
         * Private, so only HeadInfoManager and Gson, through the no-arg constructor, create
         * instances. The field defaults below therefore apply to loaded objects too: device stays
         * android when the JSON has no device.
         */
        private HeadInfo() {
        }


        private String device = "android";
        private String deviceType;
        private String deviceNO;

        private String cityName;
        private String regionName;
        private String provinceNo;
        private String provinceName;
        private String cityNo;
        private String regionNo;

        /**
         * Each setter returns this, so several can be chained on the shared instance before
         * saving.
         */
        public HeadInfo setDevice(String device) {
            this.device = device;
            return this;
        }

        public HeadInfo setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public HeadInfo setDeviceNO(String deviceNO) {
            this.deviceNO = deviceNO;
            return this;
        }

        public HeadInfo setProvinceNo(String provinceNo) {
            this.provinceNo = provinceNo;
            return this;
        }

        public HeadInfo setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        public HeadInfo setCityNo(String cityNo) {
            this.cityNo = cityNo;
            return this;
        }

        public HeadInfo setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public HeadInfo setRegionNo(String regionNo) {
            this.regionNo = regionNo;
            return this;
        }

        public HeadInfo setRegionName(String regionName) {
            this.regionName = regionName;
            return this;
        }

        public String getDevice() {
            return device;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceNO() {
            return deviceNO;
        }

        public String getProvinceNo() {
            return provinceNo;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityNo() {
            return cityNo;
        }

        public String getCityName() {
            return cityName;
        }

        public String getRegionNo() {
            return regionNo;
        }

        public String getRegionName() {
            return regionName;
        }
    }

}
