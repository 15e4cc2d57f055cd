package com.example.admin.sharewithyou.activity;

import android.view.View;

class ElevenOptionClickListener implements View.OnClickListener {

    final MainActivity mActivity;

    ElevenOptionClickListener(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.menuDialog.dismiss();
        mActivity.tabIndex = 11;
        mActivity.handleCameraPermission(mActivity.tabIndex);
    }

}
