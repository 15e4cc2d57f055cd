/*
 * Listens to the shared text field and, after each edit, asks the owning WriteToWechatActivity to
 * refresh its send button from the new text together with that activity's current red-packet flag
 * and image path.
 */
package com.example.admin.sharewithyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 分享文字的监听器：更新发送按钮
 */
class ContentWatcher implements TextWatcher {
    final WriteToWechatActivity activity;

    ContentWatcher(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSendButton(activity.hasRedPacket, activity.imagePath, s.toString());
    }
}
