package com.example.admin.sharewithyou.activity;

import android.view.View;

class ModeTenClickListener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    ModeTenClickListener(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
        activity.retryCount = 10;
        activity.openCameraOrGallery(activity.retryCount);
    }
}
