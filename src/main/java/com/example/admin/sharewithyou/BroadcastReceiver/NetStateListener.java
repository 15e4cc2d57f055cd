/*
 * Callback contract: implementers receive the new network state as an int code.
 */
package com.example.admin.sharewithyou.BroadcastReceiver;

/**
 * 网络状态变化监听
 */
public interface NetStateListener {
    void onNetStateChanged(int netWorkState);
}
