/*
 * Writes a byte array to a file path, but only when external storage is mounted. It creates the
 * parent directories first; otherwise it shows a toast and returns without throwing.
 */
package com.example.admin.sharewithyou.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.example.admin.sharewithyou.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SdCardWriter {

    /**
     * The application context is read once, when the class is first loaded.
     */
    private static Context appContext = MyApplication.getInstance();

    public static void writeFile(String path, byte[] content) throws IOException {
        String sdState = Environment.getExternalStorageState();

        // In any state other than mounted, the caller cannot tell that nothing was written,
        // because only the toast signals it.
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path).getParentFile();
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream out = null;
            // An existing file at the path is truncated and overwritten. The finally block closes
            // the stream even if write throws.
            out = new FileOutputStream(path);
            try {
                out.write(content);
            } finally {
                out.close();
            }
        } else {
            Toast.makeText(appContext, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }

    }
}
