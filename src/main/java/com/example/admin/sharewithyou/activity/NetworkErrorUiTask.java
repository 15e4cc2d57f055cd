/*
 * UI runnable that hides the loading dialog, shows a long centered toast asking the user to check
 * the network, and cancels the parent's timer.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.ToastUtil;

class NetworkErrorUiTask implements Runnable {
    final UploadWatchdogTask parent;

    NetworkErrorUiTask(UploadWatchdogTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingDialog.dismiss();
        ToastUtil.showLongToastCentered(parent.activity.context, "请检查您的网络状态，稍后再试！");
        parent.timer.cancel();
    }
}
