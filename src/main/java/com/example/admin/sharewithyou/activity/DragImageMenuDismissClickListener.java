/*
 * Click handler that only closes DragImageActivity's menu dialog and takes no other action,
 * leaving the activity itself open.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class DragImageMenuDismissClickListener implements View.OnClickListener {
    final DragImageActivity activity;

    DragImageMenuDismissClickListener(DragImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
    }
}
