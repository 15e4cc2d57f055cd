/*
 * Glide target that decodes the downloaded bytes into the login screen's head image. Only after
 * that succeeds does it start a second load of the stored url, whose bytes NestedBitmapTarget
 * shows as the QR code image.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class LoginBitmapTarget extends SimpleTarget<byte[]> {
    final LoginActivity activity;
    final String url;

    LoginBitmapTarget(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            activity.headImage.setImageBitmap(bitmap);
            // Any exception from decoding or from starting this second request is printed and
            // swallowed, so the QR image then stays unset.
            Glide.with(activity)
                    .load(this.url)
                    .asBitmap()
                    .toBytes()
                    .into(new NestedBitmapTarget(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
