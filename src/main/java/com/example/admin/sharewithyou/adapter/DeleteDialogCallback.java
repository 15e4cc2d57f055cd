/*
 * Handles the delete dialog's buttons: both clear the adapter's dialog field so a new dialog can
 * open, and confirm also records the item's id as a string in adapter.shareId and passes it to
 * deleteDraft.
 */
package com.example.admin.sharewithyou.adapter;

import android.app.Dialog;

import com.example.admin.sharewithyou.view.DialogActionListener;

class DeleteDialogCallback implements DialogActionListener {

    final DeleteClickListener owner;

    DeleteDialogCallback(DeleteClickListener deleteclicklistener) {
        owner = deleteclicklistener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        owner.adapter.dialog = null;
        owner.adapter.shareId = String.valueOf(owner.adapter.shareList.get(owner.position).getId());
        owner.adapter.deleteDraft(owner.adapter.shareId);
    }

    @Override
    public void onCancel(Dialog dialog) {
        owner.adapter.dialog = null;
    }
}
