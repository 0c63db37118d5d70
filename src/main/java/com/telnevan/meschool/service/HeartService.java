/*
 * Background service that, on a fixed timer, posts a heartbeat and then uploads any pending point
 * data saved as JSON under "reques_string". The pending data is cleared from preferences only
 * after a successful upload, so a failed upload leaves it to be sent again on the next tick. Both
 * requests are started in the same tick, and neither waits for the other. onDestroy stops the
 * timer.
 */
package com.telnevan.meschool.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.pelrolio.library.base.PointEntity;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.CommunityActionEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class HeartService extends Service {
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Timer runs on its own thread. The first run is after 1 s, then every 1000 * 10 * 60
        // = 600000 ms (10 minutes). It is cancelled in onDestroy.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The heartbeat result is not used; both success and error are ignored.
                FindService.postHeart(new NewAPIObserver<CommunityActionEntity>() {


                    @Override
                    public void onSuccess(String code, String message, CommunityActionEntity bean) {


                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
                String reqiuestString = SharePreferencesUtil.getPreferences("reques_string", "", getApplicationContext());
                if (TextUtils.isEmpty(reqiuestString)) {
                    return;
                }
                // The stored JSON is parsed as a PointEntity and only its list is sent, wrapped as
                // {"list": [...]}; String.format with "%s" returns the same JSON text.
                PointEntity pointEntity = GsonUtils.fromJson(reqiuestString, PointEntity.class);
                HashMap params = new HashMap();
                params.put("list", pointEntity.getList());
                FindService.postPoint(String.format("%s", JSONObject.toJSONString(params)), new NewAPIObserver<BaseResult>() {
                    @Override
                    public void onSuccess(String code, String message, BaseResult bean) {
                        // Clearing both keys after success makes later ticks return early at the
                        // empty check until new data is saved.
                        SharePreferencesUtil.putPreferences("reques_id", "", getApplicationContext());
                        SharePreferencesUtil.putPreferences("reques_string", "", getApplicationContext());

                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
            }
        }, 1000, 1000 * 10 * 60);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
}
