/*
 * Reports BaseResult responses like APIObserver but with no session handling. Every code other
 * than "200" or "SUCCESS", including the login-expired codes, becomes an APIException passed to
 * onError, with no logout event or navigation. The network check at subscription still applies.
 */
package com.telnevan.qrapi.subscribe;

import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.exception.APIException;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.exception.NetInvalideException;
import com.telnevan.qrapi.util.NetUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class NotCheckTokenNewAPIObserver<T extends BaseResult> implements Observer <T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ExceptionHandle.ResponeThrowable throwable);

    @Override
    public void onSubscribe(Disposable d) {
        if (!NetUtil.isNetworkAvailable()) {//判断网络是否可用
            // onError runs here before the subscription is disposed, so callers can see the
            // offline error before any request starts.
            onError(ExceptionHandle.handleException(new NetInvalideException("无效的网络!")));
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }

    @Override
    public void onNext(T t) {
        if ("200".equals(t.code) || "SUCCESS".equals(t.code)) {
            onSuccess(t);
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
