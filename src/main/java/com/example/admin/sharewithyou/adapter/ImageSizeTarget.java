/*
 * Receives a decoded bitmap from Glide, sizes the row's preview ImageView by the image's aspect
 * ratio, and only then sets the bitmap and makes the view visible.
 */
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

    ImageSizeTarget(ShareListAdapter adapter, int width, int height, ImageView imageView) {
        super(width,height);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        DecimalFormat df = new DecimalFormat("#.00");
        Double ratio = bitmap.getWidth()*1.0 / bitmap.getHeight();
        df.format(ratio);
        // Bounds are exclusive. A wide image such as 1200x800 (ratio 1.5) gets 650x350, and a tall
        // one such as 500x1000 (0.5) gets 250x504. Any other ratio gets 500x500, including 1.1
        // exactly, near-square and extreme shapes, and a zero height (infinite ratio).
        if (ratio>1.1&&ratio<3.12){
            layoutParams.height=350;
            layoutParams.width=650;
        }else if (ratio>0.33&&ratio<0.6){
            layoutParams.height=504;
            layoutParams.width=250;
        }else{
            layoutParams.height=500;
            layoutParams.width=500;
        }
        // Reassigning the params requests a fresh layout, so the new size takes effect before the
        // bitmap is shown.
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);

    }
}
