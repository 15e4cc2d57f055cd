/*
 * A Handler whose message handling only passes each message on to the base Handler implementation.
 */
package com.example.admin.sharewithyou.activity;

import android.os.Handler;
import android.os.Message;

/**
 *  处理消息的处理者
 */
class MessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
