/*
 * Handles the gallery entry of the main menu: it closes the menu dialog, sets the shared pick mode
 * to 11, and calls the same handleCameraPermission path as the camera option.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class GalleryOptionClickListener implements View.OnClickListener {

    final MainActivity mActivity;

    GalleryOptionClickListener(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.menuDialog.dismiss();
        mActivity.pickMode = 11;
        mActivity.handleCameraPermission(mActivity.pickMode);
    }

}
