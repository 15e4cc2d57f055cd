package com.example.admin.sharewithyou.activity;

import android.view.View;

class ModeElevenClickListener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    ModeElevenClickListener(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
        activity.retryCount = 11;
        activity.openCameraOrGallery(activity.retryCount);
    }
}
