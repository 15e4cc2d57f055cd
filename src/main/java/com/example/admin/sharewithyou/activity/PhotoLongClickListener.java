/*
 * Long-press handler that shows the image screen's menu dialog. Returning false reports the long
 * press as not consumed.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
    final DragImageActivity activity;

    PhotoLongClickListener(DragImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.menuDialog.show();
        return false;
    }
}
