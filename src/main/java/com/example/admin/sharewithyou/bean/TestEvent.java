/*
 * Wraps a single message string, set once and read through getMsg.
 */
package com.example.admin.sharewithyou.bean;

public class TestEvent {

    private String mMsg;

    public TestEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

}
