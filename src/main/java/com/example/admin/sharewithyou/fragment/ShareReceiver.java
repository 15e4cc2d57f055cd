/*
 * Broadcast receiver keyed on the shuaxin extra: weixin shows the share dialog unless the flag
 * already reads 不要在弹框啦, and any other value posts what 3 to the fragment's refresh handler.
 */
package com.example.admin.sharewithyou.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.admin.sharewithyou.MyApplication;

class ShareReceiver extends BroadcastReceiver {
    final ShareGiftFragment fragment;

    ShareReceiver(ShareGiftFragment shareGiftFragment) {
        fragment = shareGiftFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored while the fragment is hidden.
        if (fragment.isHidden()) return;
        String s = intent.getStringExtra("shuaxin");
        String flag = MyApplication.getInstance().getShareFlag();
        if (s.equals("weixin")) {
            if (!flag.equals("不要在弹框啦")) {
                fragment.showShareDialog();
            }
            // Set after the check, so repeated weixin broadcasts don't reopen the dialog until the
            // flag changes.
            MyApplication.getInstance().setShareFlag("不要在弹框啦");
        } else {
            fragment.refreshHandler.sendEmptyMessage(3);
        }
    }
}
