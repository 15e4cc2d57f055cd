/*
 * Requests the current user's info for TixianActivity. It shows a loading dialog, posts the stored
 * uid asynchronously and hands the dialog to UserInfoCallback together with this runnable.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;
import java.util.HashMap;

/**
 *  用户信息请求的运行地点
 */
class UserInfoRequestRunnable implements Runnable {
    final TixianActivity activity;

    UserInfoRequestRunnable(TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final AnimatedTipDialog dialog = new AnimatedTipDialog(activity);
        dialog.show();
        HashMap<String, String> infoMap = new HashMap<>();
        // The uid comes from the "user_info" preferences and falls back to an empty string when
        // none is stored.
        infoMap.put("uid", String.valueOf(PreferenceUtil.getPreference(activity, "uid", "", "user_info")));
        try {
            OkhttpUtil.postAsyncT("http://backend.example/index/index/user_info", infoMap, new UserInfoCallback(this, dialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
