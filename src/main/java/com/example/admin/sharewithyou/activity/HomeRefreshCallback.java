/*
 * Network callback that parses the reply as a JSON object and checks its "state" field. When the
 * state is "3000", it posts a TestEvent carrying a refresh-home message on the default EventBus
 * for subscribers to act on. Any other state, and any request failure, is ignored.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.bean.TestEvent;
import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class HomeRefreshCallback implements DataCallBack {
    final WriteToWechatActivity activity;

    HomeRefreshCallback(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        // getString throws JSONException when "state" is missing, and requestSuccess passes that
        // exception up to its caller.
        JSONObject resultJsonObject = new JSONObject(result);
        String state = resultJsonObject.getString("state");
        switch (state) {
            case "3000":
                EventBus.getDefault().post(new TestEvent("刷新主页"));
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
    }
}
