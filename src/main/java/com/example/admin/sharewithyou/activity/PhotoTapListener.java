/*
 * A tap on the photo closes the image screen. API 21 and above use finishAfterTransition so an
 * exit transition can play, while older versions lack it and call finish.
 */
package com.example.admin.sharewithyou.activity;

import android.os.Build;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {
    final DragImageActivity activity;

    PhotoTapListener(DragImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }
}
