/*
 * Interceptor that reads the request's encoded path, discards it, and returns null without calling
 * chain.proceed.
 */
package com.telnevan.qrapi.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ActivityLifecycleCacheInteceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        chain.request().url().encodedPath();
        return null;
    }

}
