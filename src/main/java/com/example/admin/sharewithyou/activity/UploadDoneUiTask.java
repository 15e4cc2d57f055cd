/*
 * UI runnable posted by UploadTimeoutTask once imageState is 0. It hides the loading dialog, then
 * starts the WeChat share.
 */
package com.example.admin.sharewithyou.activity;

class UploadDoneUiTask implements Runnable {
    final UploadTimeoutTask parent;

    UploadDoneUiTask(UploadTimeoutTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingDialog.dismiss();
        parent.activity.shareToWechat();
    }
}
