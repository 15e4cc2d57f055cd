/*
 * UI runnable that shows a long centered "payment failed" toast and leaves the payment screen
 * open.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.ToastUtil;

class PayFailUiTask implements Runnable {
    final PayThread parent;

    PayFailUiTask(PayThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtil.showLongToastCentered(parent.setting, "支付失败");
    }
}
