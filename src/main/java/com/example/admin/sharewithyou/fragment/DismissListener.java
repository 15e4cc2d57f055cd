/*
 * Dismiss callback that nulls the share gift fragment's shareDialog field whenever the dialog it
 * is attached to closes.
 */
package com.example.admin.sharewithyou.fragment;

import android.content.DialogInterface;

//弹窗关闭时清空fragment中的弹窗引用
class DismissListener implements DialogInterface.OnDismissListener {
    final ShareGiftFragment fragment;

    DismissListener(ShareGiftFragment shareGiftFragment) {
        fragment = shareGiftFragment;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.shareDialog = null;
    }
}
