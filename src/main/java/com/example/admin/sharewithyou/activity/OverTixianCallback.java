/*
 * Handles the server reply to a withdrawal from OverTixianActivity. The progress dialog is closed
 * first. On state "3000" the new balance is the activity's balance minus the requested amount,
 * sent back to the caller as a string extra with result code 2 before the screen closes. States
 * "3001", "3002", "3003" and "3008" only show the server message, and a network failure shows a
 * fixed hint.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;

import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现的网络请求回调
 */
class OverTixianCallback implements DataCallBack{
    final OverTixianActivity activity;
    final AnimatedTipDialog dialog;
    /**
     * The requested withdrawal amount as text. It is parsed with Double.valueOf only on success,
     * which throws NumberFormatException if the text is not numeric.
     */
    final String amount;

    OverTixianCallback(OverTixianActivity activity, AnimatedTipDialog dialog, String amount) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        dialog.dismiss();
        JSONObject object = new JSONObject(result);
        String state = object.getString("state");
        String msg = object.getString("msg");
        switch (state) {
            case "3000":
                // Example: balance 50.0 and amount "20" give 30.0, sent back as the extra
                // "balance" = "30.0".
                Double remaining = activity.balance - Double.valueOf(amount);
                ToastUtil.showShortToast(activity.context, msg);

                Intent intent = new Intent();
                intent.putExtra("balance", String.valueOf(remaining));
                activity.setResult(2, intent);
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
            case "3008":
                ToastUtil.showShortToast(activity.context, msg);
                // Any other state passes through the switch silently, leaving the screen open with
                // no message.
                break;
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
        ToastUtil.showShortToast(activity.context, "请检查您的网络状态，稍后再试！");
    }
}
