package com.example.admin.sharewithyou.activity;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final DragImageActivity activity;

    DismissClickListener2(DragImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
    }
}
