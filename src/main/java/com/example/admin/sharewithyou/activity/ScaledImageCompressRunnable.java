/*
 * Follows the same compress-and-upload flow as the plain image task, with an extra check on large
 * photos. After the scaled load, a bitmap taller than 4180 pixels is replaced by a sampled load of
 * the file at activity.imagePath before saving. The saved copy's path is stored in
 * activity.imagePath, and which file is uploaded depends on the branch.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;

import com.example.admin.sharewithyou.config.StoragePaths;
import com.example.admin.sharewithyou.util.BitmapUtil;
import com.example.admin.sharewithyou.util.FileUtil;

import java.io.File;

/**
 * 缩放图像压缩的运行地点
 */
class ScaledImageCompressRunnable implements Runnable{
    final WriteToWechatActivity activity;

    ScaledImageCompressRunnable(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prepareDirectories();
        try {
            // The size limit is 307200 bytes (300 * 1024).
            if (FileUtil.getFileSize(new File(StoragePaths.myPhotoCodePath)) > Long.valueOf(300 * 1024)) {
                Bitmap bitmap = BitmapUtil.loadScaledBitmap(StoragePaths.myPhotoCodePath);
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                Bitmap bitmapScaled;
                if (imageHeight > 4180) {
                    // imagePath is read here before it is reassigned below, so the sampled bitmap
                    // comes from the path imagePath holds at this moment, not from
                    // myPhotoCodePath.
                    bitmapScaled = BitmapUtil.loadSampledBitmap(activity.imagePath);
                } else {
                    bitmapScaled = bitmap;
                }
                activity.imagePath = BitmapUtil.saveBitmap(bitmapScaled, activity.createImageFileName());
                activity.uploadImage(new File(activity.imagePath));
            } else {
                Bitmap bitmap = BitmapUtil.loadBitmap(StoragePaths.myPhotoCodePath);
                activity.imagePath = BitmapUtil.saveBitmap(bitmap, activity.createImageFileName());
                // In the small-file branch the original file is uploaded, not the saved copy.
                activity.uploadImage(new File(StoragePaths.myPhotoCodePath));
            }
        } catch (Exception e) {
            // Errors are printed and dropped, and no upload follows the failing step.
            e.printStackTrace();
        }
    }
}
