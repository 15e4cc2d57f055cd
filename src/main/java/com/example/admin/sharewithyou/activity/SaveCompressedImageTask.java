/*
 * Prepares the image picked in WriteToWechatActivity for upload. After the activity prepares its
 * directories, the file at myPhotoCodePath is measured; either branch decodes it, saves a copy
 * under a new file name into the activity's imagePath, and calls uploadImage. Any exception is
 * printed and ends the task.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;

import com.example.admin.sharewithyou.config.StoragePaths;
import com.example.admin.sharewithyou.util.BitmapUtil;
import com.example.admin.sharewithyou.util.FileUtil;

import java.io.File;

class SaveCompressedImageTask implements Runnable {
    final WriteToWechatActivity activity;

    SaveCompressedImageTask(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prepareDirectories();
        try {
            File compressFile = new File(StoragePaths.myPhotoCodePath);
            long fileSize = FileUtil.getFileSize(compressFile);

            // files over 300 KB are uploaded as the scaled copy, smaller ones as they are
            if (fileSize > Long.valueOf(300 * 1024)) {
                // Example: a 400 KB file is decoded scaled, and that saved copy is what gets
                // uploaded.
                Bitmap bitmapNew = BitmapUtil.loadScaledBitmap(StoragePaths.myPhotoCodePath);
                activity.imagePath = BitmapUtil.saveBitmap(bitmapNew, activity.createImageFileName());
                activity.uploadImage(new File(activity.imagePath));
            } else {
                Bitmap bitmapNew = BitmapUtil.loadBitmap(StoragePaths.myPhotoCodePath);
                activity.imagePath = BitmapUtil.saveBitmap(bitmapNew, activity.createImageFileName());
                // The copy is still saved to imagePath here, but the file at myPhotoCodePath is
                // what gets uploaded.
                activity.uploadImage(new File(StoragePaths.myPhotoCodePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
