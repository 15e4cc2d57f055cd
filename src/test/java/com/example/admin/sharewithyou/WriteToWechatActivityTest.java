/*
 * Tests of WriteToWechatActivity, the screen that writes a post. With a camera picture, it uploads
 * the photo about 1000 ms after opening, and sending waits for that upload. Send is enabled only
 * when there is both text and a red packet; a HongbaoEvent on EventBus supplies the packet.
 * Sending copies the text plus a promotion to the clipboard, and leaving saves a draft on the
 * server, or deletes an emptied draft without a packet. Other tests cover failed uploads, the
 * gallery without camera permission and scaling of large pictures.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.GiveMoneySetting;
import com.example.admin.sharewithyou.activity.ModifyMoneySetting;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.config.StoragePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Random;

import de.greenrobot.event.EventBus;

public class WriteToWechatActivityTest extends AppTestBase {

    @Test
    public void pictureIsUploadedRedPacketEnablesSendWhichWaitsForUploadAndLeavingSavesDraft() throws IOException {
        login("101");
        String pic = picture();
        // The controller is kept because the draft reaches the server only after the screen is run
        // down to destroy.
        ActivityController<WriteToWechatActivity> c = Robolectric.buildActivity(WriteToWechatActivity.class, fromCamera(pic)).setup();
        WriteToWechatActivity a = c.get();
        assertNotNull(((ImageView) a.findViewById(R.id.preview_image)).getDrawable());
        View send = a.findViewById(R.id.send_pyq);
        ((EditText) a.findViewById(R.id.edit_share_text)).setText("好东西");
        // Text alone does not enable send; a red packet is also needed.
        assertFalse(send.isClickable());

        click(a.findViewById(R.id.red_packet_button));
        Intent setting = nextStarted();
        assertEquals(GiveMoneySetting.class.getName(), setting.getComponent().getClassName());
        // The picture path is passed on to GiveMoneySetting as "img".
        assertEquals(pic, setting.getStringExtra("img"));

        // Posting this event on the default EventBus is enough for the screen to take the packet:
        // 2 packets for 10 yuan, as shown below.
        EventBus.getDefault().post(new HongbaoEvent("支付成功", "2", "10", "1"));
        assertEquals("2个红包，共10元", text(a, R.id.red_packet_info));
        assertEquals("修改红包", text(a, R.id.red_packet_button));
        assertTrue(send.isClickable());

        advance(1000); // the photo container is captured and its upload starts
        send.performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Sending waits for the upload: a dialog shows right after the click and is gone once the
        // toast appears.
        assertTrue(waiting.isShowing());
        waitFor(() -> "您还未安装微信客户端".equals(toast()));
        assertFalse(waiting.isShowing());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the typed text, a blank line, then the promotion with the packet
        // count and sum.
        assertEquals("好东西\n\n谢谢扩散[抱拳] 我还设置了2个大红包，总价值10元哦。扫描图中二维码，，下载转发有你，一键转发，自动领赏！",
                cm.getPrimaryClip().getItemAt(0).getText().toString());

        click(a.findViewById(R.id.im_left));
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        waitFor(() -> list("101").contains("\"content\":\"好东西\""));
        // The draft keeps the server URL of the uploaded picture, not the local path.
        assertTrue(list("101").contains("\"img\":\"http://server.example/uploads/img1.jpg\""));
    }

    @Test
    public void editingDraftShowsItsRedPacketOpensTheChangeScreenAndSharesTheText() throws IOException {
        login("102");
        call("/index/Savefriend/add_friend", "uid=102&img=&text=旧文字");
        // An order of 10 yuan in 2 packets; its sid ties the draft to the packet.
        String sid = sid(call("/index/order/add_order", "uid=102&sid=&money=10&num=2"));
        WriteToWechatActivity a = open(WriteToWechatActivity.class, draft(sid, "旧文字", "10", "2"));
        assertEquals("修改红包", text(a, R.id.red_packet_button));
        assertEquals("2个红包，共10元", text(a, R.id.red_packet_info));
        assertEquals("旧文字", text(a, R.id.edit_share_text));
        // The on-screen promotion has two spaces where the clipboard copy below has "[抱拳]".
        assertEquals("谢谢扩散  我还设置了2个大红包，总价值10元哦。长按图中二维码，下载转发有你，一键转发，自动领赏！",
                text(a, R.id.share_text));
        View send = a.findViewById(R.id.send_pyq);
        assertTrue(send.isClickable());
        EditText text = (EditText) a.findViewById(R.id.edit_share_text);
        text.setText("");
        // Emptying the text disables send even with a packet set.
        assertFalse(send.isClickable());
        text.setText("旧文字");
        assertTrue(send.isClickable());

        click(a.findViewById(R.id.red_packet_button));
        Intent modify = nextStarted();
        assertEquals(ModifyMoneySetting.class.getName(), modify.getComponent().getClassName());
        assertEquals("2", modify.getStringExtra("hb_num"));
        assertEquals("10", modify.getStringExtra("hb_money"));
        // The change screen gets the packet count, the sum and the sid.
        assertEquals(sid, modify.getStringExtra("sid"));

        click(send);
        assertEquals("您还未安装微信客户端", toast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // For this draft the promotion says "长按图中二维码", where the camera post in the first test
        // says "扫描图中二维码，，".
        assertEquals("旧文字\n\n谢谢扩散[抱拳] 我还设置了2个大红包，总价值10元哦。长按图中二维码，下载转发有你，一键转发，自动领赏！",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptiedDraftWithoutRedPacketIsDeletedOnBack() throws IOException {
        login("103");
        // A draft with no order: money "" and "0" packets.
        String sid = sid(call("/index/Savefriend/add_friend", "uid=103&img=&text=草稿"));
        ActivityController<WriteToWechatActivity> c = Robolectric.buildActivity(WriteToWechatActivity.class, draft(sid, "草稿", "", "0")).setup();
        WriteToWechatActivity a = c.get();
        EditText text = (EditText) a.findViewById(R.id.edit_share_text);
        assertEquals("草稿", text.getText().toString());
        // Without a packet, send stays disabled even though there is text.
        assertFalse(a.findViewById(R.id.send_pyq).isClickable());
        assertTrue(list("103").contains("草稿"));
        text.setText("");
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        // Deleting happens after destroy, so the server list is polled until the draft is gone.
        waitFor(() -> !list("103").contains("草稿"));
    }

    @Test
    public void failedUploadDropsThePicture() throws IOException {
        login("104");
        WriteToWechatActivity a = open(WriteToWechatActivity.class, fromCamera(picture()));
        // The clear button shows while the picture is kept.
        assertEquals(View.VISIBLE, a.findViewById(R.id.clear_thumb_imagebutton).getVisibility());
        // Stops the server before the upload starts at 1000 ms, so the upload fails.
        server.stop();
        advance(1000);
        waitFor(() -> "上传失败,请稍后重试".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.clear_thumb_imagebutton).getVisibility());
    }

    @Test
    public void errorReplyToTheUploadDropsThePictureAndTheGalleryNeedsNoCamera() throws IOException {
        login("105");
        // With the camera permission denied, the gallery choice must still work.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // The server answers the upload with an error instead of being unreachable.
        server.errorAt = "/index/savefriend/files_img";
        WriteToWechatActivity a = open(WriteToWechatActivity.class, fromCamera(picture()));
        advance(1000);
        waitFor(() -> "上传失败,请稍后重试".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.clear_thumb_imagebutton).getVisibility());
        click(a.findViewById(R.id.thumb_image));
        // tv_mode_eleven is the choice that starts a picking intent, not the camera.
        clickDialog(R.id.tv_mode_eleven);
        assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
    }

    @Test
    public void pictureOverAThousandPixelsIsUploadedScaledDown() throws IOException {
        login("105");
        // Random 320 × 1280 pixels hardly compress, and 1280 is over the 1000 px limit.
        Bitmap noise = Bitmap.createBitmap(new Random().ints(320 * 1280).toArray(), 320, 1280, Bitmap.Config.RGB_565);
        open(WriteToWechatActivity.class, fromCamera(picture(noise))); // a photo's worth of bytes, over 300 KB
        advance(1000);
        waitFor(() -> uploaded() != null);
        // The uploaded copy is at most 1000 px high, down from 1280.
        assertTrue(uploaded().getHeight() <= 1000);
    }

    /**
     * Returns null while the upload is absent, so waitFor keeps polling; decodeStream also gives
     * null for bytes it cannot decode.
     */
    private static Bitmap uploaded() {
        try (InputStream in = new URL("http://server.example/uploads/img1.jpg").openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private Intent fromCamera(String pic) {
        // Type "1" with a picture path opens the screen as after a camera shot.
        return new Intent(app, WriteToWechatActivity.class).putExtra("is_activity", "").putExtra("type", "1")
                .putExtra("content", "").putExtra("img", pic);
    }

    private Intent draft(String sid, String text, String money, String packets) {
        // is_activity and type "2" with the saved post's sid in "id" open it as a draft.
        return new Intent(app, WriteToWechatActivity.class).putExtra("is_activity", "2").putExtra("type", "2").putExtra("id", sid)
                .putExtra("content", text).putExtra("money", money).putExtra("people_num", packets).putExtra("img", "");
    }

    private static String picture() throws IOException {
        // A small blank 80 × 60 picture, enough to be shown and uploaded.
        return picture(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
    }

    private static String picture(Bitmap b) throws IOException {
        // Every call writes the same file and overwrites the last picture.
        String pic = StoragePaths.shareDir + "pic.jpg";
        // mkdirs makes the folder first, since FileOutputStream fails if it is missing.
        new File(StoragePaths.shareDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return pic;
    }

    private static String text(WriteToWechatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String list(String uid) {
        try {
            // IOException is wrapped so list() can be called inside waitFor lambdas, which cannot
            // throw checked exceptions.
            return call("/index/index/list_info", "uid=" + uid + "&page=1");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
