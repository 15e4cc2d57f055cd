/*
 * Background thread that runs an Alipay payment for the given order string against the payment
 * screen, parses the returned string with AlipayResult, and posts one of three UI runnables back
 * to the main thread. The pay call blocks until the payment flow ends, which is why it runs off
 * the UI thread.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.example.admin.sharewithyou.util.AlipayResult;

class PayThread extends Thread {
    final GiveMoneySetting setting;
    final String orderInfo;

    PayThread(GiveMoneySetting setting, String orderInfo) {
        this.setting = setting;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(setting);
        Log.e("版本", alipay.getVersion());
        Log.e("充值订单消息：", orderInfo);
        String result = alipay.pay(orderInfo, true);

        AlipayResult payResult = new AlipayResult(result);
        String resultInfo = payResult.getResultInfo();
        String resultStatus = payResult.getResultStatus();
        Log.e("resultInfo:", resultInfo);
        Log.e("resultStatus:", resultStatus);
        // Status "9000" selects the success task and "6001" the cancel task. Any other status,
        // including null, falls to the failure task.
        if ("9000".equals(resultStatus)) {
            setting.runOnUiThread(new PaySuccessUiTask(this));
        } else if ("6001".equals(resultStatus)) {
            setting.runOnUiThread(new PayCancelUiTask(this));
        } else {
            setting.runOnUiThread(new PayFailUiTask(this));
        }
    }
}
