/*
 * Stores the splash configuration returned by the server. requestSuccess parses the JSON body and
 * saves its title and url strings into the "config" preferences of SplashActivity.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.util.PreferenceUtil;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏配置文件信息的网络请求回调
 */
class SplashConfigCallback implements DataCallBack {
    final SplashActivity activity;

    SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        // Both keys are read before anything is saved, so a body missing either one throws
        // JSONException and leaves the stored values unchanged.
        String title = object.getString("title");
        String url = object.getString("url");
        PreferenceUtil.putPreference(activity, "title", title, "config");
        PreferenceUtil.putPreference(activity, "url", url, "config");
    }

    @Override
    public void requestFailure(Request request, IOException e) {

    }
}
