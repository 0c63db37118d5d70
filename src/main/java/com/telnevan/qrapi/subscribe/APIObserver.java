/*
 * Base RxJava observer for BaseResult responses. It reports an error and disposes at subscription
 * when the network is down, then sorts each emitted result by its code into the subclass's
 * onSuccess or onError. Codes "200" and "SUCCESS" count as success. "USER_NOT_LOGIN" and
 * "APP_USER_NOT_EXSISTS" additionally post a logout event and open the login screen. Stream
 * failures and every other code are converted by ExceptionHandle into a ResponeThrowable.
 */
package com.telnevan.qrapi.subscribe;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ActivityUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.exception.APIException;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.exception.NetInvalideException;
import com.telnevan.qrapi.util.NetUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class APIObserver<T extends BaseResult> implements Observer<T> {

    public abstract void onSuccess(T entity);

    public abstract void onError(ExceptionHandle.ResponeThrowable error);

    @Override
    public void onSubscribe(Disposable d) {
        // Reports the failure through the abstract onError and disposes the subscription, which
        // tells the upstream request to stop.
        if (!NetUtil.isNetworkAvailable()) {//判断网络是否可用
            onError(ExceptionHandle.handleException(new NetInvalideException("无效的网络!")));
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Comparing from the literal side means a null code falls through to the generic error
        // branch instead of throwing.
        if ("200".equals(t.code) || "SUCCESS".equals(t.code)) {
            onSuccess(t);
        } else if ("USER_NOT_LOGIN".equals(t.code) || "APP_USER_NOT_EXSISTS".equals(t.code)) {//登录失效
            if (ActivityUtils.checkLoginActivityInTop(APIManager.getApplication())) {
                // When the login screen is already in front, this returns without calling either
                // callback, so no further logout event or navigation is started.
                return;
            }
            onError(ExceptionHandle.handleException(new APIException(t.msg, t.code)));
            // Event EVENT_LOGOUT is posted before navigation to the login screen is started.
            EventCenter myEvent = new EventCenter<>(Constants.EVENT_LOGOUT);
            EventBus.getDefault().post(myEvent);
            //后跳转到登录页面
            ARouter
                    .getInstance()
                    .build("/login/index")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .withString("account", "")
                    .navigation();
        } else {
            onError(ExceptionHandle.handleException(new APIException(t.msg, t.code)));
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(ExceptionHandle.handleException(e));
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
