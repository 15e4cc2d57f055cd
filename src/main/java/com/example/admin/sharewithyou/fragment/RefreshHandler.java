/*
 * Handles refresh messages for ShareGiftFragment: on what 3 it either reloads the list or redraws
 * the adapter from the cached shareItems.
 */
package com.example.admin.sharewithyou.fragment;

import android.os.Handler;
import android.os.Message;

import com.example.admin.sharewithyou.MyApplication;

class RefreshHandler extends Handler {
    final ShareGiftFragment fragment;

    RefreshHandler(ShareGiftFragment shareGiftFragment) {
        fragment = shareGiftFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            // Page one always gets a full reload through loadList.
            if (fragment.page == 1) {
                fragment.loadList();
            } else {
                String flag = MyApplication.getInstance().getShareFlag();
                // Past page one, only the 删除草稿 share flag forces a reset to page 1 and a reload;
                // the flag is then cleared so it acts once.
                if (flag.equals("删除草稿")) {
                    fragment.page = 1;
                    fragment.loadList();
                    MyApplication.getInstance().setShareFlag("");
                } else {
                    fragment.adapter.replaceList(fragment.shareItems);
                }
            }
        }
    }
}
