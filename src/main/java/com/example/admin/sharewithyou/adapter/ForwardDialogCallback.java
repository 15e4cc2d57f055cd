/*
 * Handles the repeat-forward dialog built by ShareForwardClickListener, whose cancel button is
 * labelled 是的 and whose confirm button is labelled 不转发.
 */
package com.example.admin.sharewithyou.adapter;

import android.app.Dialog;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.view.DialogActionListener;

class ForwardDialogCallback implements DialogActionListener {

    final ShareForwardClickListener owner;

    ForwardDialogCallback(ShareForwardClickListener shareforwardclicklistener) {
        owner = shareforwardclicklistener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Confirm only clears the dialog field, so nothing is shared.
        owner.adapter.dialog = null;
    }

    @Override
    public void onCancel(Dialog dialog) {
        // Cancel is the path that shares: it sets the share flag and id, then shares the item's
        // first image, or "" when imgList is empty, with the shareText the click listener
        // prepared.
        MyApplication.getInstance().setShareFlag("微信分享");
        owner.adapter.shareId = String.valueOf(owner.adapter.shareList.get(owner.position).getId());
        MyApplication.getInstance().setShareId(owner.adapter.shareId);
        if (owner.imgList.size() > 0) {
            owner.adapter.shareWeChat(owner.adapter.shareList.get(owner.position).getImg_arr().get(0).getImg(), owner.adapter.shareText);
        } else {
            owner.adapter.shareWeChat("", owner.adapter.shareText);
        }
        owner.adapter.dialog = null;
    }
}
