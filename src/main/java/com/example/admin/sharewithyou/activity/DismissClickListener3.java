package com.example.admin.sharewithyou.activity;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {

    final MainActivity mActivity;

    DismissClickListener3(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.menuDialog.dismiss();
    }

}
