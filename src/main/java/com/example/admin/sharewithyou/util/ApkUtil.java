/*
 * Holds the folder for downloaded installer packages, under StoragePaths.shareDir, and starts the
 * system installer for a given URI.
 */
package com.example.admin.sharewithyou.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.admin.sharewithyou.config.StoragePaths;

import java.io.File;

public class ApkUtil {

    /**
     * 安装包下载目录
     */
    public static final String apkDir = StoragePaths.shareDir + "apk/";

    public static void installApk(Context context, Uri uri, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed to start an activity from a Context that is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
