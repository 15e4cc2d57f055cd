/*
 * First step of a submission from WriteToWechatActivity. After the loading dialog is closed, a
 * reply whose state is "3000" continues with activity.submitFriend().
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信提交数据的网络请求回调
 */
class WechatSubmitCallback implements DataCallBack{
    final WriteToWechatActivity activity;
    final AnimatedTipDialog dialog;

    WechatSubmitCallback(WriteToWechatActivity activity, AnimatedTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        // The dialog is closed first, so a malformed reply still removes it. Any state other than
        // "3000" ends here with no further action.
        dialog.dismiss();
        JSONObject object = new JSONObject(result);
        String state  = object.getString("state");

        if (state.equals("3000")) {
            activity.submitFriend();
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
    }
}
