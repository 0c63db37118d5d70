// Stand-in for the com.lzy okgo library: only the members this project calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A GET of one URL, as handed to a download task.
 */
public class GetRequest<T> {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** A new, not yet started call of this request on the shared client. */
    public Call newCall() {
        Request request = new Request.Builder().url(url).get().build();
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }
}
