package com.example.admin.sharewithyou.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.text.DecimalFormat;

class ImageSizeTarget extends SimpleTarget<Bitmap> {
    final ShareListAdapter adapter;
    final ImageView imageView;

    ImageSizeTarget(ShareListAdapter adapter, int sizeOriginal, int sizeOriginal2, ImageView imageView) {
        super(sizeOriginal,sizeOriginal2);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        DecimalFormat df = new DecimalFormat("#.00");
        Double b = bitmap.getWidth()*1.0 / bitmap.getHeight();
        df.format(b);
        if (b>1.1&&b<3.12){
            layoutParams.height=350;
            layoutParams.width=650;
        }else if (b>0.33&&b<0.6){
            layoutParams.height=504;
            layoutParams.width=250;
        }else{
            layoutParams.height=500;
            layoutParams.width=500;
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);

    }
}
