package com.example.admin.sharewithyou.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandler2 extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
