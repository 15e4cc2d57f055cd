/*
 * Reports connectivity as 1 for a connected Wi-Fi network, 0 for any other connected network type,
 * and -1 when there is no active network or it is not connected.
 */
package com.example.admin.sharewithyou.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 网络状态：1 wifi，0 移动数据，-1 无网络
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
