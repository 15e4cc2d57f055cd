/*
 * Tests actions on rows of the main post list. It covers folding long text, opening a picture full
 * screen and saving it, sharing with copied text, stopping a running activity, deleting posts with
 * refunds, and listing who took red packets. Posts are made with runningPost and packets are taken
 * with get_package. Each test then checks rows, dialogs, toasts or the clipboard, and reads the
 * server's answers. title reads the latest dialog's title, clip reads the first clipboard item,
 * and isActivity reads one post's is_activity digit from user 102's list.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.DragImageActivity;
import com.example.admin.sharewithyou.activity.ShareXqActivity;
import com.example.admin.sharewithyou.config.StoragePaths;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

public class PostActionsTest extends AppTestBase {

    /**
     * Picture url on the server, used as a post's picture.
     */
    private static final String IMG = "http://server.example/uploads/head_101.png";
    private static String title() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    private String clip() {
        ClipData c = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Null until something is copied, so waitFor can poll it.
        return c == null ? null : c.getItemAt(0).getText().toString();
    }

    private static String isActivity(String sid) throws IOException {
        // (?s) lets . span line breaks. The pattern finds the object whose "id" is sid and
        // captures the one digit after is_activity, and [^}]* keeps it inside that object. For
        // example, …{"id":7,…,"is_activity":1}… with sid 7 gives "1". With no match, replaceAll
        // returns the whole answer unchanged.
        return call("/index/index/list_info", "uid=102&page=1").replaceAll("(?s).*\"id\":" + sid + ",[^}]*\"is_activity\":(\\d).*", "$1");
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void textOverFiveLinesFoldsAndUnfolds() throws IOException {
        login("102");
        runningPost("101", "1\n2\n3\n4\n5", 10, 2);
        // The six-line post is made last, so it sits above the five-line one and is longRow.
        runningPost("101", "1\n2\n3\n4\n5\n6", 10, 2);
        openList(2);
        advance(100);
        View longRow = list.getChildAt(1), shortRow = list.getChildAt(2);
        TextView more = (TextView) longRow.findViewById(R.id.share_tv_forward);
        TextView body = (TextView) longRow.findViewById(R.id.share_tv_time);
        assertEquals(View.GONE, shortRow.findViewById(R.id.share_tv_forward).getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("全文", more.getText().toString());
        // Folded text stops at 5 lines; unfolding lifts the limit to Integer.MAX_VALUE.
        assertEquals(5, body.getMaxLines());
        click(more);
        assertEquals("收起", more.getText().toString());
        assertEquals(Integer.MAX_VALUE, body.getMaxLines());
        click(more);
        assertEquals("全文", more.getText().toString());
        assertEquals(5, body.getMaxLines());
    }

    @Test
    public void pictureOpensFullScreenAndSavesToTheAlbum() throws IOException {
        login("102");
        runningPost("101", IMG, "pic", 10, 2);
        openList(1);
        // Tapping the picture starts DragImageActivity with the picture's url in img_path.
        click(row(0).findViewById(R.id.share_img_share));
        Intent full = nextStarted();
        assertEquals(DragImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(IMG, full.getStringExtra("img_path"));
        DragImageActivity drag = open(DragImageActivity.class, full);
        ImageView photo = (ImageView) drag.findViewById(R.id.hd_img);
        // Waits for both the hd_img and img views to have pictures before the press.
        waitFor(() -> photo.getDrawable() != null && ((ImageView) drag.findViewById(R.id.img)).getDrawable() != null);
        File camera = new File(StoragePaths.dcimDir, "Camera");
        // Removes earlier IMG_ files, so a count of exactly one proves this save.
        File[] old = camera.listFiles((d, n) -> n.startsWith("IMG_"));
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        long t = SystemClock.uptimeMillis(); // a held press: PhotoView takes long clicks through its gesture detector
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Holding for 1000 ms passes the long-press timeout before the finger lifts.
        advance(1000);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        // The dialog's forwardText item saves the picture into the camera folder.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.forwardText));
        assertEquals("保存成功", toast());
        assertEquals(1, camera.list((d, n) -> n.startsWith("IMG_") && n.endsWith(".jpg")).length);
    }

    @Test
    public void shareCopiesTheTextAndSharingAgainAsksFirst() throws IOException {
        login("102");
        runningPost("102", IMG, "hello", 10, 2);
        // User 102 takes a packet from this post, so sharing it again brings no reward.
        String taken = runningPost("101", "again", 10, 2);
        call("/index/index/get_package", "uid=102&sid=" + taken);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // storage allowed after the start: no app folder yet
        // The folder is emptied first because File.delete removes only an empty directory.
        File[] old = new File(StoragePaths.shareDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        new File(StoragePaths.shareDir).delete();
        openList(2);
        // Row 1 is the user's own "hello" post. Sharing it copies the text with a note on its 2
        // packets and 10 yuan, then warns that WeChat is missing.
        click(row(1).findViewById(R.id.share_img_avatar));
        waitFor(() -> clip() != null);
        assertEquals("hello\n\n谢谢扩散[抱拳] 我还设置了2个大红包，总价值10元哦。长按图中二维码，下载转发有你，一键转发，自动领赏！", clip());
        assertEquals("您还未安装微信客户端", toast());
        // Row 0 is the post already taken from, so sharing it asks first.
        click(row(0).findViewById(R.id.share_tv_delete));
        assertEquals("再次转发没有红包奖励是否转发", title());
        // R.id.cancel is the button that goes ahead, copying 【转发】again.
        clickDialog(R.id.cancel);
        waitFor(() -> clip().equals("【转发】again"));
        // With storage unmounted, the share stops with the SD card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(row(1).findViewById(R.id.share_img_avatar));
        waitFor(() -> ShadowToast.showedToast("SD卡不存在或者不可读写"));
    }

    @Test
    public void onlyTheOwnersRunningPostStops() throws IOException {
        login("102");
        String mine = runningPost("102", "mine", 10, 2);
        String other = runningPost("101", "other", 10, 2);
        call("/index/index/get_package", "uid=102&sid=" + mine);
        call("/index/index/get_package", "uid=102&sid=" + other);
        openList(2);
        // The newest post, other, is row 0 and is not the user's, so its top layout is not
        // clickable; row 1 is the user's own post.
        assertFalse(row(0).findViewById(R.id.share_layout_top).isClickable());
        click(row(1).findViewById(R.id.share_layout_top));
        assertEquals("停止此次活动后，\n剩余打赏将退到可提现余额", title());
        // Cancelling leaves the post running, with is_activity still 1.
        clickDialog(R.id.cancel);
        assertEquals("1", isActivity(mine));
        click(row(1).findViewById(R.id.share_layout_top));
        clickDialog(R.id.confirm);
        waitFor(() -> text(1, R.id.share_tv_money).equals("活动已停止"));
        assertEquals("活动已停止", toast());
        assertEquals("0", isActivity(mine));
        assertEquals("1", isActivity(other));
        // Taking one of each 10-yuan, 2-packet post gives 5 + 5. Stopping mine refunds its last 5
        // packet: 15.00.
        assertTrue(call("/index/index/user_info", "uid=102").contains("\"balance\":\"15.00\""));
    }

    @Test
    public void deleteRefundsTheRedPacketAndReloads() throws IOException {
        login("102");
        runningPost("101", "other", 10, 2);
        runningPost("103", "mine", 10, 2);
        call("/index/Savefriend/add_friend", "uid=102&img=&text=draft");
        // Three rows, newest first: the draft, 103's mine, then 101's other.
        openList(3);
        // The draft has no red packet, so the dialog says nothing of a refund and no toast
        // follows.
        click(row(0).findViewById(R.id.share_layout_bottom));
        assertEquals("删除图文后将不可恢复", title());
        clickDialog(R.id.confirm);
        waitFor(() -> posts() == 2);
        assertNull(toast());
        // Row 0 is now 103's running post, whose delete dialog promises the refund.
        click(row(0).findViewById(R.id.share_layout_bottom));
        assertEquals("删除图文后将不可恢复，红包将退回余额", title());
        clickDialog(R.id.confirm);
        waitFor(() -> posts() == 1);
        assertEquals("红包10元已退回可提现余额", toast());
        assertEquals("【转发】other", text(0, R.id.share_tv_time));
        // The unused 10 yuan goes to user 103's balance, the post's owner.
        assertTrue(call("/index/index/user_info", "uid=103").contains("\"balance\":\"10.00\""));
    }

    @Test
    public void redPacketDetailsListTheTakers() throws IOException {
        login("102");
        String sid = runningPost("101", "other", 10, 2);
        // User 103 takes one packet, so 1 of 2 packets and 5.00 of 10.00 yuan are gone.
        call("/index/index/get_package", "uid=103&sid=" + sid);
        openList(1);
        assertEquals("已领取1/2个", text(0, R.id.share_tv_content));
        click(row(0).findViewById(R.id.share_tv_content));
        ShareXqActivity details = open(ShareXqActivity.class, nextStarted());
        TextView summary = (TextView) details.findViewById(R.id.tv_xq_title);
        waitFor(() -> summary.length() > 0);
        assertEquals("已领取1/2个，共5.00/10.00元", summary.getText().toString());
        assertEquals("用户101", ((TextView) details.findViewById(R.id.tv_xq_name)).getText().toString());
        ListView takers = (ListView) details.findViewById(R.id.lv_xq);
        // Builds the first taker's row straight from the adapter, without waiting for the list to
        // lay it out.
        View taker = takers.getAdapter().getView(0, null, takers);
        assertEquals("用户103", ((TextView) taker.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5.00元", ((TextView) taker.findViewById(R.id.tv_amount)).getText().toString());

        server.errorAt = "/index/index/hongbao_xq"; // an answer without the details still ends the waiting
        click(row(0).findViewById(R.id.share_tv_content));
        open(ShareXqActivity.class, nextStarted());
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The loading dialog must close even though the details call failed.
        waitFor(() -> !waiting.isShowing());
    }
}
