/*
 * Second step of the splash image chain, started from SplashImageTarget, it decodes the bytes
 * loaded from imageUrl and sets them on logoView.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 *  Glide图像嵌套
 */
class SplashNestedImageTarget extends SimpleTarget<byte[]> {
    final SplashImageTarget imageTarget;

    SplashNestedImageTarget(SplashImageTarget imageTarget) {
        this.imageTarget = imageTarget;
    }

    @Override
    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(resource, 0, resource.length);
        // The activity is reached through the outer target's field, since this class stores only
        // that target.
        imageTarget.activity.logoView.setImageBitmap(bitmap);
    }
}
