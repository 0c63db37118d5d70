/*
 * Observer for raw BaseResult responses that passes the response's data to onSuccess as it is,
 * instead of unwrapping a ListData list. Its network check, login-expiry handling and error
 * reporting take the same path as ListAPIObserver's, ending in onError(String, String).
 */
package com.telnevan.qrapi.subscribe;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ActivityUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.exception.NetInvalideException;
import com.telnevan.qrapi.util.NetUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class NewAPIObserver<D> implements Observer <BaseResult> {

    public abstract void onSuccess(String code,String msg, D data);

    public abstract void onError(String code,String msg);

    @Override
    public void onSubscribe(Disposable d) {
        if (!NetUtil.isNetworkAvailable()) {//判断网络是否可用
            // This resolves to onError(Throwable) below, which converts the ResponeThrowable once
            // more and reports its code and message as strings.
            onError(ExceptionHandle.handleException(new NetInvalideException("无效的网络!")));
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }

    @Override
    public void onNext(BaseResult t) {
        if ("200".equals(t.code) || "SUCCESS".equals(t.code)) {
            // D is read from the generic superclass, so the observer must be declared as a direct
            // parameterized subclass, as in new NewAPIObserver<X>(){}, or the cast below throws.
            Type type = getClass().getGenericSuperclass();
            Class c = null;
            if (type != null) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                if (parameterizedType.getActualTypeArguments().length > 0) {
                    Type arg = parameterizedType.getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        c = (Class) arg;
                    }
                }
            }
            // For example, new NewAPIObserver<BaseResult>(){} receives the whole result. new
            // NewAPIObserver<List<Item>>(){} yields a ParameterizedType argument, leaves c null
            // and receives data.
            if (BaseResult.class == c) {
                onSuccess(t.code, t.msg, (D) t);
            } else {
                D d = null;
                try {
                    // Because D is erased, this cast performs no runtime check. Data, including
                    // null, is passed on as is, and a type mismatch surfaces only where the
                    // subclass uses the value.
                    d = (D) t.data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onSuccess(t.code, t.msg, d);
            }
        } else if ("USER_NOT_LOGIN".equals(t.code) || "APP_USER_NOT_EXSISTS".equals(t.code)) {//登录失效
            if (ActivityUtils.checkLoginActivityInTop(APIManager.getApplication())) {
                return;
            }
            onError(t.code, t.msg);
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
            onError(t.code, t.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        ExceptionHandle.ResponeThrowable t = ExceptionHandle.handleException(e);
        // The numeric code is stringified so that local failures share the callback used for
        // server codes.
        onError(String.valueOf(t.code), t.message);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

}
