package com.example.admin.sharewithyou.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SdCardWriter {

    private static Context appContext;

    public static void writeFile(String path, byte[] content) throws IOException {
        String sdPath = Environment.getExternalStorageState();

        if (sdPath.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File("");
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = file + path;
            FileOutputStream out = null;
            out = new FileOutputStream(fileName);
            out.write(content);
            out.close();
        } else {
            Toast.makeText(appContext, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }

    }
}
