/*
 * Sends the public-key request for an account and delivers the result to the caller's observer.
 */
package com.telnevan.qrapi;

import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;

public class APIPresent {

    public static void getPublicKey(LifecycleTransformer<BaseResult> bindUntilEvent, String account, NewAPIObserver<String> subscriber) {
        HashMap<String, String> params = ParameterMap.get().put("account", account).build();
        // Threads are set before the lifecycle binding, so the subscriber gets results on the main
        // thread until bindUntilEvent's lifecycle event.
        APIManager.getApi().getPublicKey(params).compose(APIManager.io_main()).compose(bindUntilEvent).subscribe(subscriber);
    }


}
