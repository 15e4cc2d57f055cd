// Stand-in for okhttputils (not served by any reachable registry): gets the body as a String, or the error.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {

    public abstract void onResponse(Object response);

    public abstract void onError(Request request, Exception e);
}
