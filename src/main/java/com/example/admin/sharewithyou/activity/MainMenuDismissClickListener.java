/*
 * Closes the activity's menu dialog when the clicked view is tapped and does nothing else.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class MainMenuDismissClickListener implements View.OnClickListener {

    final MainActivity mActivity;

    MainMenuDismissClickListener(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.menuDialog.dismiss();
    }

}
