/*
 * Shows a download's progress in the activity's shared progress dialog, then installs the package
 * once the download succeeds. Each progress tick restyles the dialog, sets its maximum and current
 * values in whole megabytes, and shows it again. On success the dialog is dismissed and the file
 * at the constructor's path is handed to ApkUtil.installApk. On error the dialog is dismissed and
 * a failure toast appears. The waiting, started, cancelled and finished callbacks do nothing.
 */
package com.example.admin.sharewithyou.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.example.admin.sharewithyou.util.ApkUtil;

import org.xutils.common.Callback;

import java.io.File;

class DownloadCallback implements Callback.ProgressCallback<File> {

    final String filePath;
    final MainActivity activity;

    DownloadCallback(MainActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setMessage("正在升级转发有你...");
        // Integer division drops the remainder, so 5,500,000 bytes becomes 5 MB and anything under
        // 1 MB becomes 0, which gives a maximum of 0 for small files.
        int totalMb = Integer.parseInt(String.valueOf(total / 1024 / 1024));
        int currentMb = Integer.parseInt(String.valueOf(current / 1024 / 1024));
        activity.progressDialog.setMax(totalMb);
        activity.progressDialog.setProgress(currentMb);
        activity.progressDialog.setCancelable(true);
        // The first placeholder takes the current progress and the second takes the maximum, so
        // the dialog reads, for example, 3 MB/5 MB.
        activity.progressDialog.setProgressNumberFormat("%1d MB/%2d MB");
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(File result) {
        Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();

        // The install uses the path given at construction, not the File passed to this callback.
        File file = new File(filePath);
        ApkUtil.installApk(activity, Uri.fromFile(file), file);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onFinished() {

    }
}
