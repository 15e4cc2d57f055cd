/*
 * Second-stage Glide target that decodes the downloaded bytes into a bitmap and sets it on the
 * login activity's QR code image, reaching that activity through the LoginBitmapTarget that
 * created it.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class NestedBitmapTarget extends SimpleTarget<byte[]> {
    final LoginBitmapTarget parent;

    NestedBitmapTarget(LoginBitmapTarget parent) {
        this.parent = parent;
    }

    @Override
    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        parent.activity.qrCodeImage.setImageBitmap(bitmap);
    }
}
