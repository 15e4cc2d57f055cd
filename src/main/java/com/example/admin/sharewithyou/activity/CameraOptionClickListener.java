/*
 * Handles the camera entry of the main menu: it closes the activity's menu dialog, sets the shared
 * pick mode to 10, and passes that mode to handleCameraPermission.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class CameraOptionClickListener implements View.OnClickListener {

    final MainActivity mActivity;

    CameraOptionClickListener(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.menuDialog.dismiss();
        mActivity.pickMode = 10;
        mActivity.handleCameraPermission(mActivity.pickMode);
    }

}
