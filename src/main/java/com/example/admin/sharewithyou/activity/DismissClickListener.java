/*
 * Click handler that closes the activity's picker dialog, keeping the activity only to reach that
 * dialog.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    DismissClickListener(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
    }
}
