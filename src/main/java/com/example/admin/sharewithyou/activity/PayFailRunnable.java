/*
 * Posted to the UI thread by AlipayPayThread for any status that is neither success nor cancel, it
 * shows a centred long toast.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.ToastUtil;

/**
 *  支付失败
 */
class PayFailRunnable implements Runnable{
    final AlipayPayThread payThread;

    PayFailRunnable(AlipayPayThread payThread) {
        this.payThread = payThread;
    }
    @Override
    public void run() {
        ToastUtil.showLongToastCentered(payThread.activity, "支付失败");
    }
}
