/*
 * Adapts APIObserver to two callback objects, so callers can pass lambdas instead of subclassing.
 * Either callback may be null, and that outcome is then ignored. APIObserver's network check and
 * login-expiry handling still apply.
 */
package com.telnevan.qrapi.subscribe;

import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.exception.ExceptionHandle;

public class SimpleApiObserver<T extends BaseResult> extends APIObserver<T> {

    private OnSuccess<T> onSuccess;
    private OnError onError;

    public SimpleApiObserver(OnSuccess<T> onSuccess, OnError onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSuccess(T entity) {
        if (onSuccess != null) {
            onSuccess.onSuccess(entity);
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable error) {
        if (onError != null) onError.onError(error);
    }

    public interface OnSuccess<T> {
        void onSuccess(T t);
    }

    public interface OnError {
        void onError(ExceptionHandle.ResponeThrowable e);
    }
}
