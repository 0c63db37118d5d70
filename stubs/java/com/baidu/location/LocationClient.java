// Stand-in for the Baidu location SDK (com.baidu.location): no network and no GPS. start() reports
// the position set with setStandInLocation, or a failed result (TypeCriteriaException) while none
// is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Locates once per start() and hands the result to the registered listeners on the main thread.
 */
public class LocationClient {
    private static volatile BDLocation standInLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The position that every client reports from now on; null makes locating fail.
     */
    public static void setStandInLocation(BDLocation location) {
        standInLocation = location;
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    deliver();
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private void deliver() {
        BDLocation set = standInLocation;
        BDLocation result;
        if (set == null) {
            result = new BDLocation();
            result.setLocType(BDLocation.TypeCriteriaException);
        } else {
            result = new BDLocation(set);
            if (!option.isNeedAddress()) {
                result.setProvince(null);
                result.setCity(null);
                result.setDistrict(null);
                result.setAddrStr(null);
            }
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(result);
        }
    }
}
