/*
 * Click handler for the other choice in WriteToWechatActivity's picker dialog: it closes the
 * dialog, stores 11 in pickMode and passes that value to openCameraOrGallery.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class GalleryModeClickListener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    GalleryModeClickListener(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
        activity.pickMode = 11;
        activity.openCameraOrGallery(activity.pickMode);
    }
}
