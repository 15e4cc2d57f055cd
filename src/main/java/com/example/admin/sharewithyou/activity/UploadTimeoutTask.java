/*
 * Timer task that runs repeatedly and adds one tick to the activity's countdown on each run. On
 * each tick it either reports a timeout, proceeds to sharing once the upload state is 0, or logs
 * that the upload is still in progress.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class UploadTimeoutTask extends TimerTask {
    final WriteToWechatActivity activity;
    final Timer timer;

    UploadTimeoutTask(WriteToWechatActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.countdown += 1;
        // The timeout check comes first. On the eleventh run, countdown is 11, so TimeoutUiTask is
        // posted even if imageState is already 0.
        if (activity.countdown > 10) {
            activity.runOnUiThread(new TimeoutUiTask(this));
        } else if (activity.imageState == 0) {
            // The timer is cancelled before the share task is posted, so the share starts only
            // once.
            this.timer.cancel();
            activity.runOnUiThread(new UploadDoneUiTask(this));
        } else {
            Log.i("tag", "图片上传中");
        }
    }
}
