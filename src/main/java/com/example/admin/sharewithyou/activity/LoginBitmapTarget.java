package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class LoginBitmapTarget extends com.bumptech.glide.request.b.g<byte[]> {
    final LoginActivity activity;
    final String url;

    LoginBitmapTarget(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void a(byte[] bytes, com.bumptech.glide.request.a.d<? super byte[]> glideAnimation) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            activity.headImage.setImageBitmap(bitmap);
            com.bumptech.glide.h.a(activity)
                    .a(this.url)
                    .j()
                    .i()
                    .a(new NestedBitmapTarget(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
