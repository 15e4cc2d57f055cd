/*
 * Decodes image files into Bitmaps in three ways and saves Bitmaps as compressed JPEGs in the
 * share directory. loadBitmap decodes at full size and returns null on failure. loadScaledBitmap
 * halves the resolution until both sides fit within 1000 pixels. loadSampledBitmap shrinks only
 * images whose longer side passes a fixed width or height limit. saveBitmap writes a JPEG at
 * quality 30 and returns the target path.
 */
package com.example.admin.sharewithyou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.admin.sharewithyou.config.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static Bitmap loadBitmap(String imageFilePath) {
        Bitmap bitmap = null;
        if (imageFilePath != null) {
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inDither = false;
                // Purgeable and shareable input are decoder hints that lets the system reclaim
                // pixel memory; recent Android releases ignore them.
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                FileInputStream inputStream = new FileInputStream(new File
                        (imageFilePath));
                if (inputStream != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(),
                            null, opt);
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError memoryError) {
                memoryError.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap loadScaledBitmap(String path) throws IOException {
        int MAX = 1000;
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the image size into outWidth and outHeight, without allocating
        // pixels.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int toTimes = 0;
        while (true) {
            // Finds the smallest shift that brings both sides within MAX. For a 4000x3000 image,
            // shifts 0 and 1 are too large, and shift 2 gives 1000x750, so toTimes is 2.
            if ((options.outWidth >> toTimes) <= MAX
                    && (options.outHeight >> toTimes) <= MAX)
                break;
            toTimes += 1;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        // Turns the shift count into a power-of-two sample size, for example toTimes 2 becomes 4.
        options.inSampleSize = (int) Math.pow(2, toTimes);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    // 压缩并保存图片
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(StoragePaths.shareDir, fileName);
        try {
            BufferedOutputStream stream = new BufferedOutputStream(
                    new FileOutputStream(file));
            // JPEG quality 30 trades image quality for a small file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
            stream.flush();
            stream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // The path is returned even when writing threw an IOException, so callers should not
        // assume the file exists.
        return file.getAbsolutePath();
    }

    ///////////////////////////////自定义图像方法///////////////////////////////////////////////
    public static Bitmap loadSampledBitmap(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;

        int IMAGE_MAX_WIDTH = 6948;
        int IMAGE_MAX_HEIGHT = 1050;
        int inSampleSize = 1;
        // Only a strictly wider or strictly taller image is scaled; a square image keeps sample
        // size 1. The ratio is truncated, so 10000x2000 gives 1, and 1000x3000 gives 3000/1050 =
        // 2.86, which becomes 2.
        if (options.outWidth > options.outHeight && options.outWidth > IMAGE_MAX_WIDTH) {
            inSampleSize = (int) (options.outWidth / (float) IMAGE_MAX_WIDTH);
        } else if (options.outWidth < options.outHeight && options.outHeight > IMAGE_MAX_HEIGHT) {
            inSampleSize = (int) (options.outHeight / (float) IMAGE_MAX_HEIGHT);
        }
        // The decoder rounds a sample size down to a power of two, so 3 acts as 2.
        options.inSampleSize = inSampleSize;

        return BitmapFactory.decodeFile(filePath, options);

    }


}
