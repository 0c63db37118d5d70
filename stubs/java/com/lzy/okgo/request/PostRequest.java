// Stand-in for the com.lzy okgo library: only the members this project calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A form POST: the params are sent url-encoded, and the callback hears the result on the main thread.
 */
public class PostRequest<T> {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(String key, String value) {
        form.add(key, value);
        return this;
    }

    public void execute(final Callback<T> callback) {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.isSuccessful()) {
                        deliver(callback, callback.convertResponse(response), true);
                    } else {
                        deliver(callback, null, false);
                    }
                } catch (Throwable t) {
                    deliver(callback, null, false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final T body, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(new Response<>(body));
                } else {
                    // A failure reaches onError with a null body and no cause, whereas OkGo's
                    // Response also carries the exception that ended the request.
                    callback.onError(new Response<T>(null));
                }
                callback.onFinish();
            }
        });
    }
}
