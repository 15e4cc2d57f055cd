/*
 * Button callbacks for the share dialog; both buttons clear the fragment's shareDialog field,
 * confirm marks the chosen item and reloads packages, and cancel passes the stored WeChat image
 * path and text to the adapter's shareWeChat.
 */
package com.example.admin.sharewithyou.fragment;

import android.app.Dialog;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.view.DialogActionListener;

//自定义Dialog弹窗点击事件回调类
class ShareDialogCallback implements DialogActionListener {
    final ShareGiftFragment fragment;

    ShareDialogCallback(ShareGiftFragment shareGiftFragment) {
        fragment = shareGiftFragment;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        int position = MyApplication.getInstance().getSelectedPosition();
        // A negative selected position, such as -1, skips the marking, but loadPackage still runs.
        if (position >= 0) {
            fragment.shareItems.get(position).setIs_pabk(1);
        }
        fragment.loadPackage();
        fragment.shareDialog = null;
    }

    @Override
    public void onCancel(Dialog dialog) {
        fragment.shareDialog = null;
        // The share flag is set to 33 before sharing; other classes read this application-wide
        // flag.
        MyApplication.getInstance().setShareFlag("33");
        String wx_img_path = MyApplication.getInstance().getShareData("wx_img_path");
        String wx_txt_content = MyApplication.getInstance().getShareData("wx_txt_content");
        fragment.adapter.shareWeChat(wx_img_path, wx_txt_content);
    }
}
