/*
 * Chains two Glide byte loads for the splash screen. The first image's bytes are decoded and shown
 * in avatarView, and only then is imageUrl loaded as bytes into SplashNestedImageTarget, which
 * shows it in logoView.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 *  加载Glide图像
 */
class SplashImageTarget extends SimpleTarget<byte[]> {
    final SplashActivity activity;
    final String imageUrl;

    SplashImageTarget(SplashActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
        // An exception while decoding, showing or starting the second load is printed and stops
        // the chain, so logoView is not loaded.
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(resource, 0, resource.length);
            activity.avatarView.setImageBitmap(bitmap);
            Glide.with(activity).load(imageUrl)
                    .asBitmap()
                    .toBytes()
                    .into(new SplashNestedImageTarget(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
