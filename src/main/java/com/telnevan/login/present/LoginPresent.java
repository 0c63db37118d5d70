/*
 * Wraps the account endpoints of APIManager.getApi(): each call builds its request, runs it
 * through APIManager.io_main() and then the caller's lifecycle transformer, and subscribes an
 * observer. Only login is static and wraps the caller's observer, so the static listener list,
 * shared by the whole process, sees every login outcome right after the caller does. The other
 * calls hand the caller's observer straight to the request.
 */
package com.telnevan.login.present;

import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.subscribe.NotCheckTokenNewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Account requests of the login screens: login, verification code, register, password reset and
 * logout. Every login result is also handed to the registered LoginResultListeners.
 */
public class LoginPresent {

    /**
     * Static, so listeners outlive any one screen and stay until removed; the list allows
     * duplicates, and a listener added twice is called twice per result.
     */
    private static List<LoginResultListener> loginResultListeners = new ArrayList<>();

    public static void addLoginResultListener(LoginResultListener loginResultListener) {
        loginResultListeners.add(loginResultListener);
    }

    /**
     * Removes one occurrence of the listener, the first one added, and does nothing when it is not
     * in the list.
     */
    public static void removeDoOnLoginSuccessListener(LoginResultListener loginResultListener) {
        loginResultListeners.remove(loginResultListener);
    }

    /**
     * Applying the lifecycle transformer after io_main ends the request together with the
     * lifecycle it is bound to, so no result reaches the caller or the listeners after that point.
     */
    public static void login(LifecycleTransformer<LoginResult> loginBind, HashMap<String, String> map, NotCheckTokenNewAPIObserver<LoginResult> loginResultObserver) {
        APIManager.getApi()
                .login(map)
                .compose(APIManager.io_main())
                .compose(loginBind)
                .subscribe(new NotCheckTokenNewAPIObserver<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // The caller's observer is told first, then each listener in the order
                        // added; a failure follows the same order through onError and onFail.
                        loginResultObserver.onSuccess(result);
                        for (LoginResultListener loginResultListener : loginResultListeners) {
                            loginResultListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        loginResultObserver.onError(throwable);
                        for (LoginResultListener loginResultListener : loginResultListeners) {
                            loginResultListener.onFail(throwable);
                        }
                    }
                });
    }

    /**
     * Same pipeline without the listeners: only the caller's observer sees the result.
     */
    public void sendVerifyCode(LifecycleTransformer<BaseResult> loginBind, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        APIManager.getApi()
                .sendCode(map)
                .compose(APIManager.io_main())
                .compose(loginBind)
                .subscribe(apiObserver);
    }

    /**
     * On success the data is the new user's uuid.
     */
    public void register(LifecycleTransformer<BaseResult> loginBind, HashMap<String, String> map, NewAPIObserver<String> apiObserver) {
        APIManager.getApi()
                .register(map)
                .compose(APIManager.io_main())
                .compose(loginBind)
                .subscribe(apiObserver);
    }

    public void getBackPassword(LifecycleTransformer<BaseResult> loginBind, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        APIManager.getApi()
                .getBackPassword(map)
                .compose(APIManager.io_main())
                .compose(loginBind)
                .subscribe(apiObserver);
    }

    /**
     * Signs the current account out on the server; the local session is cleared by the caller.
     */
    public void logout(LifecycleTransformer<BaseResult> loginBind, APIObserver<BaseResult> apiObserver) {
        // The account and token are read from APIManager when this method is called, not when the
        // request is sent, so clearing the session after this call does not change the request.
        APIManager.getApi()
                .logout(ParameterMap.get()
                        .put("account", APIManager.getAccount())
                        .put("token", APIManager.getToken())
                        .build())
                .compose(APIManager.io_main())
                .compose(loginBind)
                .subscribe(apiObserver);
    }

    /**
     * Told of every login result.
     */
    public interface LoginResultListener {
        void onSuccess(LoginResult result);

        void onFail(ExceptionHandle.ResponeThrowable throwable);
    }

    /**
     * Account and password to fill into the login screen (event EVENT_REGISTER_SUCCESS), and
     * whether to log in at once.
     */
    public static class LoginEntity {
        /**
         * Plain holder set once in the constructor; the fields have no setters.
         */
        private String account;
        private String password;
        private boolean autoLogin;

        public LoginEntity(String account, String password, boolean autoLogin) {
            this.account = account;
            this.password = password;
            this.autoLogin = autoLogin;
        }

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }

        public boolean isAutoLogin() {
            return autoLogin;
        }
    }
}
