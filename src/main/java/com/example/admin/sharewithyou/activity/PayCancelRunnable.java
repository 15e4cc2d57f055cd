/*
 * Posted to the UI thread by AlipayPayThread when the status means cancel, it shows a centred long
 * toast on the paying activity.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.ToastUtil;

/**
 *  用户取消支付
 */
class PayCancelRunnable implements Runnable{
    final AlipayPayThread payThread;

    PayCancelRunnable(AlipayPayThread payThread) {
        this.payThread = payThread;
    }
    @Override
    public void run() {
        ToastUtil.showLongToastCentered(payThread.activity, "支付取消");
    }
}
