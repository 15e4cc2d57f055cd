/*
 * Runs on the UI thread after a successful Alipay payment. It posts a HongbaoEvent, shows a toast
 * and closes ModifyMoneySetting.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 *  支付成功的运行地点
 */
class PaySuccessRunnable implements Runnable{
    final AlipayPayThread payThread;

    PaySuccessRunnable(AlipayPayThread payThread) {
        this.payThread = payThread;
    }
    @Override
    public void run() {
        // 发送支付成功事件，提示后关闭页面
        EventBus.getDefault().post(new HongbaoEvent("支付成功", payThread.activity.numberEdit.getText().toString(), payThread
                .activity.moneyEdit.getText().toString(), payThread.activity.remark));
        ToastUtil.showLongToastCentered(payThread.activity, "修改成功");
        // finish() comes last, after the event has already read the number and money fields and
        // the remark from this activity.
        payThread.activity.finish();
    }
}
