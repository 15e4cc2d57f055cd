/*
 * Handles the server reply for WriteToWechatActivity. It reads the JSON state and closes the
 * activity only when that state equals "3000".
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回调，成功后关闭页面
 */
class WechatPayCallback implements DataCallBack{
    final WriteToWechatActivity activity;

    WechatPayCallback(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        JSONObject object2 = new JSONObject(result);
        // A body without a state key makes getString throw JSONException, which leaves the page
        // open.
        String state2 = object2.getString("state");
        if (state2.equals("3000")) {
            activity.finish();
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {

    }
}
