/*
 * Callback that shows the account login text only when the server reply is exactly "1", and hides
 * it for any other reply.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;

import java.io.IOException;

import okhttp3.Request;

class LoginVisibilityCallback implements DataCallBack {
    final LoginActivity activity;

    LoginVisibilityCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String result) {
        if (result.equals("1")) {
            activity.accountLoginText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the text's layout space. A failed request leaves the visibility
            // unchanged.
            activity.accountLoginText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
    }
}
