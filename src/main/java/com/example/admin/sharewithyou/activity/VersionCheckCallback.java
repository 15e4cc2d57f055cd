/*
 * Handles MainActivity's version-check reply. On success it dismisses the loading dialog, parses
 * the JSON reply, stores qrcode in the user_info preferences and u_url, title and url in config,
 * then compares version_name with the installed version name. When they differ and the activity
 * has no permissionDialog yet, it builds and shows an ActionDialog titled with the reply's msg,
 * with an UpgradeDialogListener holding the new version name and apk_path. Failure only dismisses
 * the dialog.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.view.ActionDialog;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback implements DataCallBack {
    final MainActivity activity;
    final AnimatedTipDialog dialog;

    VersionCheckCallback(MainActivity activity, AnimatedTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        this.dialog.dismiss();
        // Every getString runs before any preference is written, so a missing key throws
        // JSONException with nothing stored and no dialog shown.
        JSONObject resultJsonObject = new JSONObject(result);
        final String apkPath = resultJsonObject.getString("apk_path");
        String versionCode = resultJsonObject.getString("version_code");
        final String versionName = resultJsonObject.getString("version_name");
        String title = resultJsonObject.getString("title");
        String url = resultJsonObject.getString("url");
        String msg = resultJsonObject.getString("msg");
        String u_url = resultJsonObject.getString("u_url");
        String qrcode = resultJsonObject.getString("qrcode");

        PreferenceUtil.putPreference(activity, "qrcode", qrcode, "user_info");
        PreferenceUtil.putPreference(activity, "u_url", u_url, "config");

        PreferenceUtil.putPreference(activity, "title", title, "config");
        PreferenceUtil.putPreference(activity, "url", url, "config");

        String currentVersionName = MainActivity.getVersionName(activity);
        // Any difference counts, not only a newer server version: server 1.0 against installed 1.1
        // still prompts.
        if (!versionName.equals(currentVersionName)) {
            // If permissionDialog is already set, this reply shows nothing.
            if (activity.permissionDialog == null) {
                activity.permissionDialog = new ActionDialog(activity, R.style.dialog_untran);
                activity.permissionDialog.setTitle(msg);
                // The cancel slot is labelled to upgrade and the confirm slot to decline;
                // UpgradeDialogListener receives the choice.
                activity.permissionDialog.setCancelText("升级");
                activity.permissionDialog.setConfirmText("不升级");
                activity.permissionDialog.setListener(new UpgradeDialogListener(this, versionName, apkPath));
                activity.permissionDialog.show();
            }
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        this.dialog.dismiss();
    }
}
