/*
 * Shows the user's balance on the activity held by the UserInfoRequestRunnable and turns the
 * withdraw button on or off by amount. The reply's "balance" string is stored on the activity,
 * shown with a ¥ prefix, and compared with 5. A network failure logs the request body and closes
 * the dialog.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 用户基本信息的网络请求回调
 */
class UserInfoCallback implements DataCallBack{
    final UserInfoRequestRunnable requestRunnable;
    final AnimatedTipDialog dialog;

    UserInfoCallback(UserInfoRequestRunnable requestRunnable, AnimatedTipDialog dialog) {
        this.requestRunnable = requestRunnable;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) {
        try {
            // The dialog is dismissed before parsing, so it closes even when the catch below takes
            // a parse error without any message.
            dialog.dismiss();
            Log.i("tag", result);
            JSONObject object = new JSONObject(result);
            requestRunnable.activity.balance = object.getString("balance");
            requestRunnable.activity.balanceView.setText("¥" + requestRunnable.activity.balance);
            // The test is strictly greater than 5: "5" disables the button and "5.01" enables it.
            // Only the disabled branch changes the background.
            if (Double.valueOf(requestRunnable.activity.balance) > 5) {
                requestRunnable.activity.withdrawButton.setClickable(true);
            } else {
                requestRunnable.activity.withdrawButton.setClickable(false);
                requestRunnable.activity.withdrawButton.setBackground(requestRunnable.activity.getResources().getDrawable(R.drawable.tixian_disable_button_style));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        Log.i("tag", request.body().toString());
        dialog.dismiss();
    }
}
