/*
 * Handles the stop-activity dialog: confirm records the position in MyApplication, calls
 * stopActivity with the item id as a string and the adapter's currentUid, then clears the dialog
 * field; cancel only clears it.
 */
package com.example.admin.sharewithyou.adapter;

import android.app.Dialog;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.view.DialogActionListener;

class StopActivityDialogCallback implements DialogActionListener {

    final ShareActionClickListener owner;

    StopActivityDialogCallback(ShareActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        MyApplication.getInstance().setSelectedPosition(owner.position);
        owner.adapter.stopActivity(String.valueOf(owner.adapter.shareList.get(owner.position).getId()), owner.adapter.currentUid);
        owner.adapter.dialog = null;
    }

    @Override
    public void onCancel(Dialog dialog) {
        owner.adapter.dialog = null;
    }
}
