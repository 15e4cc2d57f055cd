/*
 * Click handler for DragImageActivity's menu that calls saveImage and then closes the menu dialog,
 * so the save is started before the dialog goes away.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class DragImageMenuSaveClickListener implements View.OnClickListener {
    final DragImageActivity activity;

    DragImageMenuSaveClickListener(DragImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveImage();
        activity.menuDialog.dismiss();
    }
}
