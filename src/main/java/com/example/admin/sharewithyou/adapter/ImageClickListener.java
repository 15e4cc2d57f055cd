/*
 * Opens a full-screen image view when a list item's image is tapped, passing that item's first
 * image path and, on API 21 or later, animating the tapped ImageView into the new screen under the
 * shared element name "share".
 */
package com.example.admin.sharewithyou.adapter;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.example.admin.sharewithyou.activity.DragImageActivity;

class ImageClickListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    /**
     * Captured when the listener is created, so it indexes shareList as it stood then.
     */
    final int position;
    final ImageView imageView;

    ImageClickListener(ShareListAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        Intent picintent = new Intent(adapter.activity, DragImageActivity.class);
        // Only the first image is sent; an empty img_arr makes get(0) throw.
        String path = adapter.shareList.get(position).getImg_arr().get(0).getImg();
        picintent.putExtra("img_path", path);
        // Scene transitions need API 21, so older devices start the screen without animation.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(adapter.activity, imageView,"share");
            adapter.activity.startActivity(picintent, options.toBundle());
        } else {
            adapter.activity.startActivity(picintent);
        }
    }
}
