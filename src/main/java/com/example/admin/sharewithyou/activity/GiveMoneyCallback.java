/*
 * Handles the server reply to a red-packet request sent from GiveMoneySetting. Both outcomes close
 * the loading dialog. A success reply is parsed as JSON, and only a state of "3000" goes further:
 * the reply's "sid" becomes the setting's shareId and its "code" is passed to startWorker. Any
 * other state shows the reply's msg as a short toast.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class GiveMoneyCallback implements DataCallBack {
    final GiveMoneySetting setting;
    final AnimatedTipDialog loadingDialog;

    GiveMoneyCallback(GiveMoneySetting setting, AnimatedTipDialog loadingDialog) {
        this.setting = setting;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        this.loadingDialog.dismiss();
        JSONObject resultJsonObject = new JSONObject(result);
        String state = resultJsonObject.getString("state");
        String msg = resultJsonObject.getString("msg");
        if (!state.equals("3000")) {
            ToastUtil.showShortToast(setting.context, msg);
            return;
        }

        // shareId is assigned before startWorker is called, so it is already in place when the
        // worker starts.
        String code = resultJsonObject.getString("code");
        setting.shareId = resultJsonObject.getString("sid");
        setting.startWorker(code);
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        this.loadingDialog.dismiss();
    }
}
