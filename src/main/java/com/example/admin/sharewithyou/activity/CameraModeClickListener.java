/*
 * Click handler for one choice in WriteToWechatActivity's picker dialog: it closes the dialog,
 * stores 10 in the activity's pickMode, then passes that value to openCameraOrGallery.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class CameraModeClickListener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    CameraModeClickListener(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
        activity.pickMode = 10;
        activity.openCameraOrGallery(activity.pickMode);
    }
}
