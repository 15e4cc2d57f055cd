package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.SdCardWriter;

class SaveImageTarget extends com.bumptech.glide.request.b.g<byte[]> {
    final WriteToWechatActivity activity;
    final String path;

    SaveImageTarget(WriteToWechatActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void a(byte[] bytes, com.bumptech.glide.request.a.d<? super byte[]> glideAnimation) {
        try {
            SdCardWriter.writeFile(this.path, bytes);
            activity.imagePath = this.path;
            activity.updateSendButton(activity.hasRedPacket, activity.imagePath, "111");
            activity.originalText = activity.sharedText;
            activity.originalImage = activity.imagePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
