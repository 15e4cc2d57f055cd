/*
 * Handles the buttons of LoginActivity's rationale dialog: both buttons clear the activity's
 * rationaleDialog reference, and confirming also opens the system settings page for this app.
 */
package com.example.admin.sharewithyou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.admin.sharewithyou.view.DialogActionListener;

/**
 * 读写权限说明弹窗：去开启时打开本应用的系统设置页
 */
class RationaleDialogListener implements DialogActionListener {
    final LoginActivity activity;

    RationaleDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        activity.rationaleDialog = null;
        // A package URI built from this app's own package name makes the settings screen open on
        // this app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    @Override
    public void onCancel(Dialog dialog) {
        activity.rationaleDialog = null;
    }
}
