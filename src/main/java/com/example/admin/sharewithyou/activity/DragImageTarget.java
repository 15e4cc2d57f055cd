/*
 * Receives a Glide-decoded bitmap at the requested size and shows it in the activity's photoView,
 * switching to CENTER_CROP for very tall images.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 *  拖拽页面的图片加载目标，过高的图片按 CENTER_CROP 显示
 */
class DragImageTarget extends SimpleTarget<Bitmap> {
    final DragImageActivity activity;

    DragImageTarget(DragImageActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        int imageWidth = resource.getWidth();
        int imageHeight = resource.getHeight();
        // The check is strictly above 3000 pixels: a 1080x4000 bitmap is cropped, while a
        // 1080x3000 one keeps the current scale type, which is never reset here.
        if (imageHeight > 3000) {
            activity.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        activity.photoView.setImageBitmap(resource);
    }
}
