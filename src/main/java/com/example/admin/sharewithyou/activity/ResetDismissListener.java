package com.example.admin.sharewithyou.activity;

import android.view.View;

class ResetDismissListener implements View.OnClickListener {
    final DragImageActivity activity;

    ResetDismissListener(DragImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveImage();
        activity.menuDialog.dismiss();
    }
}
