/*
 * Posts a picture, or plain text when no picture loads, to the WeChat Moments timeline through the
 * WeChat OpenSDK. The constructor creates the API object and registers APP_ID. share checks that
 * WeChat is installed, loads the image at imagePath scaled, attaches a thumbnail and sends one
 * request. It shows a toast when WeChat is missing or when sendReq returns false.
 */
package com.example.admin.sharewithyou.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.example.admin.sharewithyou.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 分享到微信朋友圈
 */
public class WXShare {

    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final IWXAPI api;

    public WXShare(Context context) {
        this.context = context;
        // The true argument turns on the SDK's signature check of the WeChat app.
        api = WXAPIFactory.createWXAPI(context, "", true);
        api.registerApp(APP_ID);
    }

    /**
     * @param type 分享模式，调用方都传3（图片+文字+红包）
     */
    public void share(int type, String text, String imagePath) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.loadScaledBitmap(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null bitmap, whether from an IOException or returned by loadScaledBitmap, falls back
        // to a text-only message.
        if (bitmap != null) {
            msg = new WXMediaMessage(new WXImageObject(bitmap));
            // Stretched to 150 by 150 whatever the aspect ratio, then compressed at JPEG quality
            // 80 to keep thumbData small.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        } else {
            msg = new WXMediaMessage(new WXTextObject(text));
        }
        // Set for both kinds of message, so the text also travels as the description when an image
        // is sent.
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction string distinct, so a reply can be told apart from
        // earlier requests.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // false means the request never reached WeChat. true does not mean the user finished
        // sharing.
        if (!api.sendReq(req)) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
