// Stand-in for the NetEase NIS base SDK (com.netease.nis.basesdk): only the members this project calls.
package com.netease.nis.basesdk;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP requests, sent on a background thread; the callback is told on the main thread.
 */
public class HttpUtil {

    /**
     * Posts the parameters as a URL-encoded form. A 200 answer goes to onSuccess with its body;
     * any other status, or a failure to connect, goes to onError (status 0 when there is none).
     */
    public static void doPostRequestByForm(final String url, final Map<String, String> params, final ResponseCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? "" : read(in);
                    connection.disconnect();
                } catch (IOException e) {
                    body = e.toString();
                }
                final int code = status;
                final String text = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == HttpURLConnection.HTTP_OK) {
                            callBack.onSuccess(text);
                        } else {
                            callBack.onError(code, text);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Told how a request ended.
     */
    public interface ResponseCallBack {

        void onSuccess(String response);

        void onError(int statusCode, String errMsg);
    }
}
