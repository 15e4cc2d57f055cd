/*
 * Runnable that sends the image file as a multipart form field "img" with the stored uid to the
 * upload endpoint. The response is handed to UploadCallback, which receives this task.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

class UploadImageTask implements Runnable {
    final WriteToWechatActivity activity;
    final File imageFile;

    UploadImageTask(WriteToWechatActivity activity, File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public void run() {
        // The uid is read from the user_info preferences with "" as the default and converted with
        // String.valueOf, so a missing uid is sent as an empty string.
        String uid = String.valueOf(PreferenceUtil.getPreference(activity.context, "uid", "", "user_info"));

        PostFormBuilder request = OkHttpUtils.post();
        request.url("http://server.example/index/Savefriend/files_img");
        request.addFile("img", this.imageFile.getName(), this.imageFile);
        request.addParams("uid", uid);
        RequestCall call = request.build();
        // 10 * 1000 ms gives 10 seconds, applied separately to connect, read and write.
        int timeout = 10 * 1000;
        call.connTimeOut(timeout);
        call.readTimeOut(timeout);
        call.writeTimeOut(timeout);
        call.execute(new UploadCallback(this));
    }
}
