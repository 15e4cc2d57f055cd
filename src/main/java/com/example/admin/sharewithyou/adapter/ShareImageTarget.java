/*
 * Receives an image's bytes from Glide and writes them to the path chosen by
 * ShareListAdapter.shareWeChat. It then shares that file with the text through WXShare and copies
 * the text to the clipboard. This is the image branch of shareWeChat; the no-image branch runs the
 * same share and clipboard steps inline.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.admin.sharewithyou.util.SdCardWriter;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.wxapi.WXShare;

class ShareImageTarget extends SimpleTarget<byte[]> {
    final ShareListAdapter adapter;
    final String path;
    final String shareText;
    final WXShare wxShare;

    ShareImageTarget(ShareListAdapter adapter, String path, String shareText, WXShare wxShare) {
        this.adapter = adapter;
        this.path = path;
        this.shareText = shareText;
        this.wxShare = wxShare;
    }

    @Override
    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> transition) {
        // Every step sits in one try, so if the file write throws, the share and the clipboard
        // copy are skipped and only a stack trace is printed.
        try {
            SdCardWriter.writeFile(path, bytes);
            if (!StringUtil.isEmpty(shareText)){
                //弹出说明
                ToastUtil.showCustomToast(adapter.activity);
            }
            // Share type 3 matches the value shareWeChat uses in its no-image branch, so both
            // branches share the same way and differ only in the file.
            wxShare.share(3, shareText, path);
            //复制文本到剪切板
            ClipboardManager cmb = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copy from demo",shareText);
            cmb.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
