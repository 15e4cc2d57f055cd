/*
 * Sends form-encoded POST requests asynchronously through one of two shared clients. The
 * DataCallBack overload uses OkHttp 3: it reads the body on the worker thread and then posts every
 * outcome to the main looper, where a JSONException thrown by requestSuccess is turned into
 * requestFailure. The Callback overload uses OkHttp 2 and passes the caller's callback to enqueue
 * unchanged.
 */
package com.example.admin.sharewithyou.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class OkhttpUtil {

    /**
     * One client serves every call of the DataCallBack overload, so those requests share its
     * connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * A separate OkHttp 2 client serves the Callback overload; the two clients share nothing.
     */
    private static final com.squareup.okhttp.OkHttpClient okHttp2Client = new com.squareup.okhttp.OkHttpClient();

    public interface DataCallBack {
        void requestSuccess(String result) throws JSONException;

        void requestFailure(Request request, IOException e);
    }

    /**
     * 异步post表单，在主线程回调
     */
    public static void postAsyncT(String url, Map<String, String> params, final DataCallBack callBack) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out, so a missing parameter is simply absent from
            // the form.
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // A new Handler on the main looper moves the failure off OkHttp's worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.requestFailure(call.request(), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read in full here because a response body can be consumed only once. The status
                // code is not inspected, so any response that arrives reaches requestSuccess.
                final String body = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callBack.requestSuccess(body);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure in the caller becomes requestFailure, with the
                            // JSONException wrapped as the IOException's cause.
                            callBack.requestFailure(call.request(), new IOException(e));
                        }
                    }
                });
            }
        });
    }

    /**
     * 异步post表单（OkHttp 2），回调在网络线程
     */
    public static void postAsyncT(String url, Map<String, String> params, com.squareup.okhttp.Callback callback) throws IOException {
        com.squareup.okhttp.FormEncodingBuilder builder = new com.squareup.okhttp.FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).post(builder.build()).build();
        // The callback is handed over as given, so its methods run on OkHttp 2's background
        // thread, and any view work inside them must be posted to the main thread.
        okHttp2Client.newCall(request).enqueue(callback);
    }
}
