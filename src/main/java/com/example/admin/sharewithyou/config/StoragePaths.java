/*
 * Builds fixed file paths under the external storage root once, when the class loads;
 * myPhotoCodePath sits inside the dot-prefixed shareDir folder.
 */
package com.example.admin.sharewithyou.config;

import android.os.Environment;

/**
 * These are only path strings, and nothing here creates the directories or files.
 */
public class StoragePaths {

    /**
     * 转发有你的存储目录
     */
    public static final String shareDir = Environment.getExternalStorageDirectory().getPath() + "/.ShareWithYou/";

    /**
     * 转发码图片保存的地方
     */
    public static final String zfCodePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/zf_code.jpg";

    /**
     * 手机相册目录
     */
    public static final String dcimDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";

    /**
     * 我的照片码保存路径
     */
    public static final String myPhotoCodePath = shareDir + "my_photo_code.jpg";
}
