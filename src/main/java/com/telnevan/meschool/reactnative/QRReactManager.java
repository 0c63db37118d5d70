/*
 * Exposes native actions to React Native JavaScript under the module name QRReactManager. These
 * actions return the stored shop token, switch to the main or login screen, and answer location
 * queries from cached preferences or a fresh fix. didEnterHome reads the product JSON that
 * ShoppingInstance.getShopIdOrModule cached under "pushView". It turns that JSON into a
 * "PushViewJSEvent" through sendEventToRN and then empties the shared cache. A successful fix is
 * written back to the same preference keys that getLocationEvent reads, so later calls are
 * answered without a new lookup.
 */
package com.telnevan.meschool.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.GsonUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.utils.LocationUtil;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.TLog;
import com.telnevan.login.LoginNewActivity;
import com.telnevan.meschool.MainActivity;
import com.telnevan.meschool.entity.ShopEntity;
import com.telnevan.qrapi.util.PreferencesUtil;

public class QRReactManager extends ReactContextBaseJavaModule {
    //类名
    public static final String REACTCLASSNAME = "QRReactManager";
    /**
     * The context given to the constructor, used for preferences, the location client and the JS
     * event emitter.
     */
    private ReactContext mContext;

    public QRReactManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return REACTCLASSNAME;
    }


    /**
     * Returns the saved shop token as the second callback argument, with null as the first; an
     * absent token yields "". The data argument is not read.
     */
    @ReactMethod
    public void loginCallbackEvent(String data, Callback callBack) {
        String key = SharePreferencesUtil.getPreferences(Constants.SHOP_TOKEN, "", mContext);
        callBack.invoke(null, key);
    }

    @ReactMethod
    public void RNPopRootVC() {
        // Opens MainActivity and finishes whichever activity is in front, so that activity is
        // removed from the back stack.
        Activity currentActivity = getCurrentActivity();
        Intent intent = new Intent(currentActivity, MainActivity.class);
        currentActivity.startActivity(intent);
        currentActivity.finish();
    }

    /**
     * 将缓存的商品详情推送给RN
     */
    @ReactMethod
    public void didEnterHome() {
        String entity = ShoppingInstance.getValue("pushView");
        // With nothing cached (null or empty), no event is sent and the cache is left as it is.
        if (TextUtils.isEmpty(entity)) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        ShopEntity goodDetailsEntity = GsonUtils.fromJson(entity, ShopEntity.class);
        WritableMap mapInfo = Arguments.createMap();
        mapInfo.putString("id", goodDetailsEntity.getInfo().getId());
        // Example: a cached entity whose info id is "42" produces {module: "skuDetail", info: {id:
        // "42"}}.
        writableMap.putString("module", "skuDetail");
        writableMap.putMap("info", mapInfo);
        TLog.i("didEnterHome", writableMap.toString());
        sendEventToRN("PushViewJSEvent", writableMap);
        // clearCaches empties the whole map, not only "pushView", so the same entry is pushed at
        // most once.
        ShoppingInstance.clearCaches();
    }

    /**
     * Same pattern as RNPopRootVC, but it lands on LoginNewActivity.
     */
    @ReactMethod
    public void login() {
        Activity currentActivity = getCurrentActivity();
        Intent intent = new Intent(currentActivity, LoginNewActivity.class);
        currentActivity.startActivity(intent);
        currentActivity.finish();
    }

    private void sendEventToRN(String createWeex, WritableMap writableMap) {
        // Events are dropped silently when there is no context; otherwise JS listeners registered
        // for the event name receive the map.
        if (mContext == null) return;
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(createWeex, writableMap);
    }


    @ReactMethod
    public void getLocationEvent(String type, Callback callback) {
        // Only type "location" is handled; for an empty or any other type the callback is never
        // invoked.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.equals("location")) {
            String longitude = PreferencesUtil.getPreferences("longitude", "", mContext);
            String latitude = PreferencesUtil.getPreferences("latitude", "", mContext);
            String province = PreferencesUtil.getPreferences("province", "", mContext);
            String city = PreferencesUtil.getPreferences("city", "", mContext);
            String district = PreferencesUtil.getPreferences("district", "", mContext);
            // Both coordinates must be cached to take this path; province, city and district may
            // still be "" in the reply.
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("longitude", longitude);
                writableMap.putString("latitude", latitude);
                writableMap.putString("province", province);
                writableMap.putString("city", city);
                writableMap.putString("district", district);
                callback.invoke(null, writableMap);
                return;
            }
            updateLocation(callback);
        }
    }


    /**
     * Creates a new LocationClient on every call and hands it to LocationUtil.initLocation; the
     * reply reaches JS only through one of the two callback methods below.
     */
    public void updateLocation(final Callback callback) {
        LocationClient mLocationClient = new LocationClient(mContext);
        LocationUtil mlocationUtil = new LocationUtil();
        mlocationUtil.initLocation(mContext, mLocationClient, new LocationUtil.LocationCallBack() {
            @Override
            public void callBack(String provinceNo, String provinceName, String cityNo, String cityName, String regionNo, String regionName, String address, double longitude, double latitude) {
                // Stores the coordinates as decimal strings and the provinceNo, cityNo and
                // regionNo values (not the names), so getLocationEvent can answer later calls from
                // preferences.
                PreferencesUtil.putPreferences("longitude", String.valueOf(longitude), mContext);
                PreferencesUtil.putPreferences("latitude", String.valueOf(latitude), mContext);
                PreferencesUtil.putPreferences("province", provinceNo, mContext);
                PreferencesUtil.putPreferences("city", cityNo, mContext);
                PreferencesUtil.putPreferences("district", regionNo, mContext);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("longitude", longitude + "");
                writableMap.putString("latitude", latitude + "");
                writableMap.putString("province", provinceNo);
                writableMap.putString("city", cityNo);
                writableMap.putString("district", regionNo);
                callback.invoke(null, writableMap);
            }

            @Override
            public void failCallBack() {
                // On failure, JS gets the same five keys, all "". The stored preferences are left
                // unchanged, so the next call with no cached coordinates attempts a fresh fix
                // again.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("longitude", "");
                writableMap.putString("latitude", "");
                writableMap.putString("province", "");
                writableMap.putString("city", "");
                writableMap.putString("district", "");
                callback.invoke(null, writableMap);
            }
        });
    }
}
