/*
 * Robolectric tests of the share-and-reward flow in the post list. Sharing a row copies "【转发】"
 * plus its text to the clipboard, and when WeChat answers back the list shows a dialog asking
 * whether the share went through. Confirming takes a red packet from the server, while cancelling
 * copies the text and shares again. The tests cover one question per share, that only the
 * confirmed row's packet is taken, packets already taken or ended, and a post written in the app,
 * then shared from the reloaded list. Server state, the clipboard and ShadowDialog's record of
 * shown dialogs are shared across the steps of each test.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.admin.sharewithyou.activity.GiveMoneySetting;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.admin.sharewithyou.fragment.ShareGiftFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareRewardTest extends AppTestBase {

    /**
     * Title of the dialog asking whether the share succeeded; asked() uses it to pick these
     * dialogs out of all shown dialogs.
     */
    private static final String QUESTION = "转发成功了吗？不成功可再次转发";

    /**
     * Assumes the dialog holds a TextView under R.id.title; on any other dialog the cast of null
     * fails when getText is called.
     */
    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.title)).getText().toString();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void answerAsksIfSharedThenShareAgainOrTakeAPacket() throws IOException {
        login("102");
        // Another user's post with 10 yuan in 2 packets; 10 / 2 gives the 5.00 packet that the
        // toast and balance show below.
        runningPost("101", "other", 10, 2);
        openList(1);
        // A click on share_tv_delete starts the share, as the clipboard check that follows shows.
        click(row(0).findViewById(R.id.share_tv_delete));
        String shared = clipboard().getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("【转发】other", shared);
        wechatAnswers();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(QUESTION, title(asked));
        assertEquals("成功", ((TextView) asked.findViewById(R.id.confirm)).getText().toString());
        // Empties the clipboard so the next assert proves that cancel copied the text again, not
        // that the old clip was left.
        clipboard().setPrimaryClip(ClipData.newPlainText("", ""));
        clickDialog(R.id.cancel);
        assertEquals(shared, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        // Cancel shares again, and with no WeChat client under Robolectric the app toasts that it
        // is missing.
        assertEquals("您还未安装微信客户端", toast());
        wechatAnswers();
        // The second answer raises a new question dialog instead of reusing the first.
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertEquals(QUESTION, title(ShadowDialog.getLatestDialog()));
        clickDialog(R.id.confirm);
        // The packet is claimed from the server, so the toast is polled for rather than checked at
        // once.
        waitFor(() -> "谢谢转发，你获得了的红包5.00元，已存入可提现余额。".equals(toast()));
        // The server's user_info must report the 5.00 packet as the balance of user 102.
        assertTrue(call("/index/index/user_info", "uid=102").contains("\"balance\":\"5.00\""));
    }

    @Test
    public void answerAsksOncePerShare() throws IOException {
        login("102");
        // The user's own post; its packet can be claimed by its author, as the last test shows.
        runningPost("102", "mine", 10, 2);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // a main screen closed before
        openList(1);
        View share = row(0).findViewById(R.id.share_img_avatar);
        click(share);
        wechatAnswers();
        Dialog asked = ShadowDialog.getLatestDialog();
        // Closing the question with close_image leaves it unanswered.
        click(asked.findViewById(R.id.close_image));
        wechatAnswers();
        // Without a new share, a further answer from WeChat raises no new question: the latest
        // dialog is still the closed one.
        assertSame(asked, ShadowDialog.getLatestDialog());
        // Sharing the same row again allows one more question.
        click(share);
        wechatAnswers();
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(QUESTION, title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void takingTheOwnPostsPacketMarksNoOtherRow() throws IOException {
        login("102");
        runningPost("102", "mine", 10, 2);
        runningPost("101", "other", 10, 2);
        // Two posts are listed, with row 0 the other user's post, as the clipboard check at the
        // end shows.
        openList(2);
        // Shares row 0 and then closes its question without answering, so its packet stays
        // untaken.
        click(row(0).findViewById(R.id.share_tv_delete));
        wechatAnswers();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close_image));
        // Shares and confirms row 1, the user's own post; only its packet is taken.
        click(row(1).findViewById(R.id.share_img_avatar));
        wechatAnswers();
        clickDialog(R.id.confirm);
        waitFor(() -> "谢谢转发，你获得了的红包5.00元，已存入可提现余额。".equals(toast()));
        click(row(0).findViewById(R.id.share_tv_delete)); // its packet is not taken: it shares without asking
        assertEquals("【转发】other", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void packetAlreadyTakenOrEndedSaysSo() throws IOException {
        login("102");
        // User 102 takes this post's packet straight through the server before the list is opened.
        String taken = runningPost("101", "taken", 10, 2);
        call("/index/index/get_package", "uid=102&sid=" + taken);
        String ended = runningPost("103", "ended", 10, 2);
        openList(2);
        // The post is stopped only after the list loaded, so the list still shows it running and
        // only the server's answer reveals that it ended.
        call("/index/index/stop_activity", "uid=103&sid=" + ended);
        // Row 1 is the post whose packet 102 already took; unlike an untaken row it shows a dialog
        // before sharing, dismissed here with cancel.
        click(row(1).findViewById(R.id.share_tv_delete));
        clickDialog(R.id.cancel);
        wechatAnswers();
        clickDialog(R.id.confirm);
        // Confirming asks the server, which refuses a second packet for the same user and post.
        waitFor(() -> "已经领取过了".equals(toast()));
        click(row(0).findViewById(R.id.share_tv_delete));
        wechatAnswers();
        clickDialog(R.id.confirm);
        waitFor(() -> "活动已结束".equals(toast()));
    }

    @Test
    public void writtenPostRunsOnceWechatAnswersAndItsShareFromTheReloadedListTakesAPacket() throws IOException {
        login("105");
        MainActivity main = openList(0);
        // The controller is kept so the screen can be run down to destroy after sending; type "0"
        // with empty content and picture opens a blank post.
        ActivityController<WriteToWechatActivity> c = Robolectric.buildActivity(WriteToWechatActivity.class, new Intent(app, WriteToWechatActivity.class)
                .putExtra("is_activity", "").putExtra("type", "0").putExtra("content", "").putExtra("img", "")).setup();
        WriteToWechatActivity write = c.get();
        ((EditText) write.findViewById(R.id.edit_share_text)).setText("新帖");
        click(write.findViewById(R.id.red_packet_button));
        // The red packet button starts GiveMoneySetting, which is built from the intent it
        // started.
        GiveMoneySetting setting = open(GiveMoneySetting.class, nextStarted());
        ((EditText) setting.findViewById(R.id.inputText)).setText("10");
        ((EditText) setting.findViewById(R.id.etNum)).setText("2");
        // setPaying(true) makes PayTask.pay answer resultStatus 9000, so the payment succeeds and
        // the setting screen finishes.
        PayTask.setPaying(true);
        click(setting.findViewById(R.id.tv_send_money));
        waitFor(setting::isFinishing);
        click(write.findViewById(R.id.send_pyq));
        wechatAnswers();
        // After WeChat answers, the writing screen finishes on its own.
        waitFor(write::isFinishing);
        // The server lists the new post as running with 10 yuan for 2 people.
        assertTrue(call("/index/index/list_info", "uid=105&page=1").contains("\"content\":\"新帖\",\"img_arr\":[],\"money\":\"10\",\"people_num\":2,\"is_activity\":1"));
        // Sending the written post asked the share question once.
        assertEquals(1, asked().size());
        click(asked().get(0).findViewById(R.id.confirm));
        c.pause().stop().destroy();
        // Runs the tasks queued on the main looper by the destroy, so the main screen reloads its
        // list.
        idle();
        // Points the shared list field at the ListView of the visible ShareGiftFragment, the list
        // the later row lookups read.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareGiftFragment && !f.isHidden()) {
                list = (ListView) f.getView().findViewById(R.id.list_view);
            }
        }
        waitFor(() -> posts() == 1);
        click(row(0).findViewById(R.id.share_img_avatar));
        wechatAnswers();
        // Sharing from the list asks again, a second question dialog on top of the first.
        assertEquals(2, asked().size());
        click(asked().get(1).findViewById(R.id.confirm));
        waitFor(() -> "谢谢转发，你获得了的红包5.00元，已存入可提现余额。".equals(toast()));
        // A balance of 5.00 means only one packet was credited over both confirms.
        assertTrue(call("/index/index/user_info", "uid=105").contains("\"balance\":\"5.00\""));
        click(row(0).findViewById(R.id.share_layout_top));
        // On the user's own running post, share_layout_top offers to stop the activity and refund
        // what is left.
        assertEquals("停止此次活动后，\n剩余打赏将退到可提现余额", title(ShadowDialog.getLatestDialog()));
    }

    /** Each time the list has asked whether the share succeeded. */
    private static List<Dialog> asked() {
        List<Dialog> asked = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Not every shown dialog has a title view; the null check keeps title() from failing
            // on those.
            if (d.findViewById(R.id.title) != null && QUESTION.equals(title(d))) {
                asked.add(d);
            }
        }
        return asked;
    }
}
