/*
 * Holds process-wide networking state. init stores the Application and base URL and creates the
 * proxy cache. getApi then builds Retrofit proxies on an OkHttp client that shares one lenient
 * Gson and one logging interceptor. io_main gives those proxies' observables IO-to-main-thread
 * scheduling. The remaining static methods keep login data in preferences through PreferencesUtil
 * and the stored Application, and the token key is tied to the current base URL.
 */
package com.telnevan.qrapi;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.interceptor.EncryptionInteceptor;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIManager {

    /**
     * Set by init. getApi(Class) and the token key both read it, so init must run before either.
     */
    private static String BASE_URL = "";
    /**
     * Proxies keyed by interface class. It stays null until init, so calling getApi first fails
     * with a NullPointerException on apiMap.get.
     */
    private static HashMap<Class, Object> apiMap;
    private static Context application;
    private static HttpLoggingInterceptor loggingInterceptor;
    private static Gson gsonInstance;

    private APIManager() {
    }

    /**
     * Calling init again replaces the context and base URL but keeps the existing map and its
     * proxies.
     */
    public static void init(Application application, String baseUrl) {
        APIManager.application = application;
        APIManager.BASE_URL = baseUrl;
        if (apiMap == null) {
            apiMap = new HashMap<>();
        }
    }

    public static Context getApplication() {
        return application;
    }

    /**
     * 获取webapi
     */
    public static Apis getApi() {

        return getApi(Apis.class);
    }

    /**
     * 获取webapi
     */
    public static <T> T getApi(Class<T> tClass) {
        T api = (T) apiMap.get(tClass);
        synchronized (APIManager.class) {
            // A new client and proxy are built on every call and stored under tClass, replacing
            // any earlier entry. The lock also serializes the lazy creation of the logging
            // interceptor and Gson. The encryption interceptor is added first, so as the outer
            // interceptor it sees each request before logging does and each response after it.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new EncryptionInteceptor(application))
                    .addInterceptor(getLoggingInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(getGsonInstance()))//返回Gson解析的观察者
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();
            api = retrofit.create(tClass);
            apiMap.put(tClass, api);
        }

        return api;
    }

    /**
     * 获取webapi
     */
    public static <T> T getApi(Class<T> tClass, String baseUrl) {
        T api = (T) apiMap.get(tClass);
        synchronized (APIManager.class) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new EncryptionInteceptor(application))
                    .addInterceptor(getLoggingInterceptor())
                    .build();
            // Same build as getApi(Class) but against baseUrl. The proxy is still cached under
            // tClass alone, so it replaces any entry built for BASE_URL.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(getGsonInstance()))//返回Gson解析的观察者
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();
            api = retrofit.create(tClass);
            apiMap.put(tClass, api);
        }

        return api;
    }


    private static HttpLoggingInterceptor getLoggingInterceptor() {
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
            // Level NONE logs nothing. Every client shares this instance, so its level applies to
            // all of them.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return loggingInterceptor;
    }

    private static Gson getGsonInstance() {
        if (gsonInstance == null) {
            // Lenient parsing accepts some malformed JSON that strict Gson rejects.
            gsonInstance = new GsonBuilder().setLenient().create();
        }
        return gsonInstance;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Apply with compose: upstream work runs on the IO pool and results arrive on the Android main
     * thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void saveToken(String token) {
        // The key joins "token" with BASE_URL, so a token saved for one server is not returned
        // after init switches to another.
        PreferencesUtil.putPreferences("token" + BASE_URL, token, application);
    }

    public static String getToken() {
        return PreferencesUtil.getPreferences("token" + BASE_URL, "", application);
    }

    public static void saveAccount(String account) {
        PreferencesUtil.putPreferences("account", account, application);
    }

    public static String getAccount() {
        return PreferencesUtil.getPreferences("account", "", application);
    }

    public static void saveUserId(String id) {
        PreferencesUtil.putPreferences("UserId", id, application);
    }

    public static String getUserId() {
        return PreferencesUtil.getPreferences("UserId", "", application);
    }

    public static void saveUUID(String uuid) {
        PreferencesUtil.putPreferences("UUID", uuid, application);
    }

    public static String getUUID() {
        return PreferencesUtil.getPreferences("UUID", "", application);
    }

    /**
     * Clears the token for the current base URL, the user ID and the account by saving empty
     * strings. The UUID is kept.
     */
    public static void logout() {
        saveToken("");
        saveUserId("");
        saveAccount("");
    }

    /**
     * Delegates to APIPresent, which sends the request and delivers the result to subscriber.
     */
    public static void getPublicKey(LifecycleTransformer<BaseResult> bindUntilEvent, String account, NewAPIObserver<String> subscriber) {
        APIPresent.getPublicKey(bindUntilEvent, account, subscriber);
    }


}
