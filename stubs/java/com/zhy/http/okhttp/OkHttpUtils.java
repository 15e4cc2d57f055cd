// Stand-in for hongyangAndroid's okhttputils (not served by any reachable registry), with the members the
// app calls; it hands the work to OkHttp 2.7.5.
package com.zhy.http.okhttp;

import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
