// Stand-in for okhttputils (not served by any reachable registry): runs a request with its own timeouts
// and answers the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestCall {

    private final Request request;
    private final OkHttpClient client = OkHttpUtils.client.clone();

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        client.setConnectTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        client.setReadTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        client.setWriteTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request failed, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(failed, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onFailure(request, new IOException("HTTP " + response.code()));
                    return;
                }
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
    }
}
