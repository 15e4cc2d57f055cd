/*
 * Helpers that build a random alphanumeric string of a given length and read a file's size by
 * opening it.
 */
package com.example.admin.sharewithyou.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

public class FileUtil {

    /**
     * 生成随机字符串
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        String base = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < length; i++) {
            // Each character is drawn on its own from 62 letters and digits, so a length of 0 or
            // less yields an empty string.
            buffer.append(base.charAt(random.nextInt(base.length())));
        }
        return buffer.toString();
    }

    /**
     * 取得文件大小
     */
    public static long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            // For a freshly opened file stream, available() reports the bytes left, which here is
            // the whole length. A missing file is logged and reported as 0.
            size = fis.available();
            fis.close();
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

}
