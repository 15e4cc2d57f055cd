/*
 * UI runnable that shows a long centered "payment cancelled" toast, using the payment screen as
 * its context.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.ToastUtil;

class PayCancelUiTask implements Runnable {
    final PayThread parent;

    PayCancelUiTask(PayThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtil.showLongToastCentered(parent.setting, "支付取消");
    }
}
