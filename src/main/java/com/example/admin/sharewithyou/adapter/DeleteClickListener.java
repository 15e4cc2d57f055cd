/*
 * Confirms deletion of one share item through an ActionDialog. The adapter's single dialog field
 * acts as a guard: a click opens a dialog only when none is recorded, otherwise it just clears the
 * field, and DeleteDialogCallback clears it again when either button is pressed.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.view.ActionDialog;

// 删除图文
class DeleteClickListener implements View.OnClickListener {

    final ShareListAdapter adapter;
    final int position;

    DeleteClickListener(ShareListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity!=null) {
            if (adapter.dialog == null) {
                // The item's money is stored on the adapter; an empty value selects the title
                // without the refund note.
                adapter.refundAmount = adapter.shareList.get(position).getMoney();
                adapter.dialog = new ActionDialog(adapter.activity, R.style.dialog_untran);
                if (StringUtil.isEmpty(adapter.refundAmount))
                    adapter.dialog.setTitle("删除图文后将不可恢复");
                else
                    adapter.dialog.setTitle("删除图文后将不可恢复，红包将退回余额");
                adapter.dialog.setCancelText("取消");
                adapter.dialog.setConfirmText("确定");
                adapter.dialog.setListener(new DeleteDialogCallback(this));
                adapter.dialog.show();
            } else {
                adapter.dialog = null;
            }
        }
    }
}
