/*
 * Listener for an upgrade dialog. Both buttons clear the activity's permissionDialog reference,
 * and only cancel goes on to install or fetch this version's APK.
 */
package com.example.admin.sharewithyou.activity;

import android.app.Dialog;
import android.net.Uri;

import com.example.admin.sharewithyou.util.ApkUtil;
import com.example.admin.sharewithyou.view.DialogActionListener;

import java.io.File;

class UpgradeDialogListener implements DialogActionListener {
    final VersionCheckCallback parent;
    final String version;
    final String apkUrl;

    UpgradeDialogListener(VersionCheckCallback parent, String version, String apkUrl) {
        this.parent = parent;
        this.version = version;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Confirm does nothing beyond dropping the dialog reference.
        parent.activity.permissionDialog = null;
    }

    @Override
    public void onCancel(Dialog dialog) {
        parent.activity.permissionDialog = null;
        // install an already downloaded package of this version, otherwise fetch it
        File downFile = new File(ApkUtil.apkDir + "share" + version + ".apk");
        if (downFile.exists()) {
            downFile = new File(ApkUtil.apkDir + "share" + version + ".apk");
            ApkUtil.installApk(parent.activity, Uri.fromFile(downFile), downFile);
        } else {
            parent.activity.downloadFile(this.apkUrl, ApkUtil.apkDir + "share" + version + ".apk");
        }
    }
}
