/*
 * Handles the result of a submission from WriteToWechatActivity. Both callbacks close the loading
 * dialog, and a successful reply is parsed to show the server's msg and, for state "3000", to
 * close the page.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交结果的网络请求回调
 */
class WechatResultCallback implements DataCallBack{
    final WriteToWechatActivity activity;
    final AnimatedTipDialog dialog;

    WechatResultCallback(WriteToWechatActivity activity, AnimatedTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        // The dialog is dismissed before parsing so that it also closes when the body is not valid
        // JSON or lacks a key.
        dialog.dismiss();
        JSONObject object = new JSONObject(result);
        String state = object.getString("state");
        // msg is read for every reply, so a body without it throws even for states that would show
        // nothing.
        String msg = object.getString("msg");

        switch (state) {
            case "3000":
                ToastUtil.showShortToast(activity.context, msg);
                activity.finish();
                break;
            case "3001":
                ToastUtil.showShortToast(activity.context, msg);
                break;
            case "3002":
                ToastUtil.showShortToast(activity.context, msg);
                break;
            case "3003":
                ToastUtil.showShortToast(activity.context, msg);
                break;
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
    }
}
