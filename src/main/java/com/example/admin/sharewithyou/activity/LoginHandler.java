/*
 * Handler that passes every message straight to the base Handler without handling it further.
 */
package com.example.admin.sharewithyou.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
