// Stand-in for the com.lzy okgo library: only the members this project calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Hears how a request ended. convertResponse runs on the network thread, the others on the main thread.
 */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
