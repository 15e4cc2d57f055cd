package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class NestedBitmapTarget extends com.bumptech.glide.request.b.g<byte[]> {
    final LoginBitmapTarget parent;

    NestedBitmapTarget(LoginBitmapTarget parent) {
        this.parent = parent;
    }

    @Override
    public void a(byte[] bytes, com.bumptech.glide.request.a.d<? super byte[]> glideAnimation) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        parent.activity.qrCodeImage.setImageBitmap(bitmap);
    }
}
