/*
 * Handles the reply to the order-change request from ModifyMoneySetting. It closes the progress
 * dialog and shows the server message when the state is not "3000". Otherwise it records the
 * returned sid as the remark and acts on the activity's mode. Mode 1 hands the returned code to
 * startTask. Mode 2 posts a HongbaoEvent over EventBus with the current count, amount and remark,
 * reports the refund of moneyInput and closes the screen.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改订单的网络请求回调
 */
class ModifyOrderCallback implements DataCallBack{
    final ModifyMoneySetting activity;
    final AnimatedTipDialog dialog;

    ModifyOrderCallback(ModifyMoneySetting activity, AnimatedTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        // The dialog is dismissed first so it closes even when parsing below throws a
        // JSONException, which propagates out of this method.
        dialog.dismiss();
        JSONObject object = new JSONObject(result);
        if (!object.getString("state").equals("3000")) {
            ToastUtil.showShortToast(activity, object.getString("msg"));
            return;
        }
        String code = object.getString("code");
        // sid is stored before branching, so mode 2 can pass it in the event and it is already set
        // when startTask runs.
        activity.remark = object.getString("sid");
        // A mode other than 1 or 2 leaves the screen open with only remark updated.
        switch (activity.mode) {
            case 1:
                activity.startTask(code);
                break;
            case 2:
                EventBus.getDefault().post(new HongbaoEvent("支付成功", activity.numberEdit.getText().toString(), activity.moneyEdit.getText().toString(), activity.remark));
                ToastUtil.showLongToastCentered(activity,activity.moneyInput + "元已退回余额");
                activity.finish();
                break;
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
        ToastUtil.showShortToast(activity, "请检查您的网络状态，稍后再试！");
    }
}
