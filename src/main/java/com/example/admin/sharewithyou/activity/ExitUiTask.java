/*
 * Runnable that reaches the activity through its parent task, hides the loading dialog, then
 * finishes the activity.
 */
package com.example.admin.sharewithyou.activity;

class ExitUiTask implements Runnable {
    final UploadWatchdogTask parent;

    ExitUiTask(UploadWatchdogTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingDialog.dismiss();
        parent.activity.finish();
    }
}
