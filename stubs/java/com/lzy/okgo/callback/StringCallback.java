// Stand-in for the com.lzy okgo library: only the members this project calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Hands the response body over as a string.
 */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
    }

    @Override
    public void onFinish() {
    }
}
