/*
 * Runs an Alipay payment off the main thread, since PayTask.pay blocks until the payment finishes.
 * run() builds a PayTask on the given ModifyMoneySetting, submits the order string, wraps the raw
 * reply in AlipayResult and picks one of three runnables by resultStatus. The chosen runnable is
 * posted to the UI thread, where it shows a toast and, on success, closes the screen.
 */
package com.example.admin.sharewithyou.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.example.admin.sharewithyou.util.AlipayResult;

/**
 * 支付宝支付提交线程
 */
class AlipayPayThread extends Thread {
    /**
     * Shared with the result runnables, which reach the paying activity through this field.
     */
    final ModifyMoneySetting activity;
    final String orderMessage;

    AlipayPayThread(ModifyMoneySetting activity, String orderMessage) {
        this.activity = activity;
        this.orderMessage = orderMessage;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(activity);
        String version = payTask.getVersion();
        Log.e("版本", version);
        Log.e("充值订单消息：", orderMessage);
        // 调用支付接口，获取支付结果
        String result = payTask.pay(orderMessage, true);

        AlipayResult alipayResult = new AlipayResult(result);
        String resultInfo = alipayResult.getResultInfo();
        String resultStatus = alipayResult.getResultStatus();
        Log.e("resultInfo:", resultInfo);
        Log.e("resultStatus:", resultStatus);

        // resultStatus 为“9000”视为支付成功，“6001”视为用户取消
        if (TextUtils.equals(resultStatus, "9000")) {
            activity.runOnUiThread(new PaySuccessRunnable(this));
        } else if(TextUtils.equals(resultStatus, "6001")){
            activity.runOnUiThread(new PayCancelRunnable(this));
        } else {
            activity.runOnUiThread(new PayFailRunnable(this));
        }
    }
}
