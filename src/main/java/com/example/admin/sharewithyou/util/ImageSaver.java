/*
 * Turns views and image views into bitmaps, and writes bitmaps as JPEG files under StoragePaths.
 * Files go either to the gallery's Camera folder, followed by a media-scanner broadcast, or to the
 * app's share folder. Both save paths go through writeJpg, which creates the folder before
 * writing.
 */
package com.example.admin.sharewithyou.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.example.admin.sharewithyou.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /**
     * 把View画成图片，尚未布局时按屏幕宽度布局
     */
    public static Bitmap createBitmapFromView(View view) {
        // A zero size means the view has not been laid out. Bitmap.createBitmap rejects zero
        // dimensions, so the view is measured and laid out first.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            // Width is forced to the screen width; height is left unspecified so the view reports
            // the height its content needs.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // If the content still measures 0 high, a square is used: on a 1080-pixel-wide screen
            // the view is laid out 1080 by 1080.
            int height = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : width;
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存到相册并通知媒体库
     */
    public static void saveImage(Bitmap bitmap, String name, Context context) {
        File file = writeJpg(bitmap, StoragePaths.dcimDir + "Camera/", name);
        // Asks the media scanner to index the file so that gallery apps list it. The broadcast is
        // sent whether or not the write succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 保存到应用目录
     */
    public static void saveToShareDir(Bitmap bitmap, String name, Context context) {
        writeJpg(bitmap, StoragePaths.shareDir, name);
    }

    public static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so Math.max keeps the bitmap at least 1
        // by 1. A ColorDrawable, for example, becomes a single pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static File writeJpg(Bitmap bitmap, String dir, String name) {
        // mkdirs returns false when the folder already exists. Its result is ignored, and a real
        // failure surfaces as an exception from the stream below.
        new File(dir).mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. Try-with-resources closes the stream even
            // if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
