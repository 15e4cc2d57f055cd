/*
 * Glide target that writes the downloaded image bytes to the given path and records that path as
 * the activity's image. It then refreshes the send button and snapshots the current text and image
 * as the originals.
 */
package com.example.admin.sharewithyou.activity;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.admin.sharewithyou.util.SdCardWriter;

class SaveImageTarget extends SimpleTarget<byte[]> {
    final WriteToWechatActivity activity;
    final String path;

    SaveImageTarget(WriteToWechatActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
        // If writeFile throws, the exception is printed and none of the activity fields below are
        // changed.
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
