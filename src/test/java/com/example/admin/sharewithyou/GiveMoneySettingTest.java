/*
 * Tests the red packet setting screen reached from a new draft. A draft is made through the
 * add_friend route, and the writing screen is opened on it. Its red packet button then opens the
 * setting screen. Each test fills the amount and count, checks whether sending is enabled, then
 * checks the payment toast and what the post and the server's list show. fromDraft sets post and
 * sid, and the tests read them afterwards, so it must run first.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.admin.sharewithyou.activity.GiveMoneySetting;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;

import org.junit.Test;

import java.io.IOException;

public class GiveMoneySettingTest extends AppTestBase {

    /**
     * Writing screen opened by fromDraft; its red packet info and send button are checked after
     * the setting screen closes.
     */
    private WriteToWechatActivity post;
    /**
     * Id of the draft, parsed by sid() from the add_friend answer; refusedOrderIsNotPaid deletes
     * the draft with it.
     */
    private String sid;

    /** The user's new draft; its red packet button opens the setting. */
    private GiveMoneySetting fromDraft(String uid) throws IOException {
        // Logs in before the draft is made, so the draft belongs to this uid.
        login(uid);
        sid = sid(call("/index/Savefriend/add_friend", "uid=" + uid + "&img=&text=新帖"));
        // The extras give the draft's id and text, an empty money and a count of "0", so the post
        // starts with no red packet set.
        post = open(WriteToWechatActivity.class, new Intent(app, WriteToWechatActivity.class)
                .putExtra("is_activity", "2").putExtra("type", "2").putExtra("id", sid).putExtra("content", "新帖")
                .putExtra("money", "").putExtra("people_num", "0").putExtra("img", ""));
        click(post.findViewById(R.id.red_packet_button));
        // Opens the setting screen from the intent that the button click started.
        return open(GiveMoneySetting.class, nextStarted());
    }

    @Test
    public void paidRedPacketIsShownOnThePost() throws IOException {
        GiveMoneySetting s = fromDraft("201");
        ((EditText) s.findViewById(R.id.inputText)).setText("10");
        ((EditText) s.findViewById(R.id.etNum)).setText("2");
        // 10 yuan in 2 packets is 5 per packet, within both limits, so sending is enabled.
        assertTrue(s.findViewById(R.id.tv_send_money).isClickable());

        // Lets the payment succeed; the third test does not set it and gets 支付取消 instead.
        PayTask.setPaying(true);
        click(s.findViewById(R.id.tv_send_money));
        waitFor(s::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals("2个红包，共10元", ((TextView) post.findViewById(R.id.red_packet_info)).getText().toString());
        assertTrue(post.findViewById(R.id.send_pyq).isClickable());
        // The server's list stores the amount as the string "10" and the count as the number 2.
        assertTrue(call("/index/index/list_info", "uid=201&page=1").contains("\"content\":\"新帖\",\"img_arr\":[],\"money\":\"10\",\"people_num\":2"));
    }

    @Test
    public void refusedOrderIsNotPaid() throws Exception {
        GiveMoneySetting s = fromDraft("203");
        call("/index/savefriend/sq_delete_info", "uid=203&sid=" + sid); // the draft is deleted on another phone
        ((EditText) s.findViewById(R.id.inputText)).setText("10");
        ((EditText) s.findViewById(R.id.etNum)).setText("2");
        PayTask.setPaying(true);
        click(s.findViewById(R.id.tv_send_money));
        // The order is refused because the draft is gone, so the screen shows 帖子不存在 before any
        // payment starts.
        waitFor(() -> "帖子不存在".equals(toast()));
        // After the sleep and idle, the toast is still 帖子不存在 and the screen is still open, which
        // shows no payment ran.
        Thread.sleep(300); // a payment would have answered by now
        idle();
        assertEquals("帖子不存在", toast());
        assertFalse(s.isFinishing());
    }

    @Test
    public void limitsDisableSendingAndUnpaidOrderIsCancelled() throws IOException {
        login("202");
        // Opened directly with empty img and text, without a draft.
        GiveMoneySetting s = open(GiveMoneySetting.class, new Intent(app, GiveMoneySetting.class).putExtra("img", "").putExtra("text", ""));
        EditText money = (EditText) s.findViewById(R.id.inputText);
        EditText num = (EditText) s.findViewById(R.id.etNum);
        TextView total = (TextView) s.findViewById(R.id.tv_total_money);
        View send = s.findViewById(R.id.tv_send_money);
        // 500 yuan over 2 packets is 250 each, above the 200 limit, so the total label becomes a
        // warning and sending is disabled.
        money.setText("500");
        num.setText("2");
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("单个红包金额不可超过200元", total.getText().toString());
        assertFalse(send.isClickable());
        // 101 packets break the count limit; 500/101 is under 200 each, so only the count warning
        // shows.
        num.setText("101");
        assertEquals("红包个数不能超过100个", total.getText().toString());
        assertFalse(send.isClickable());
        // 500 over 5 is 100 each and 5 packets is within 100, so the label hides and sending is
        // enabled again.
        num.setText("5");
        assertEquals(View.INVISIBLE, total.getVisibility());
        assertTrue(send.isClickable());

        // setPaying was not called, so the payment ends as cancelled and the screen stays open.
        click(send);
        waitFor(() -> "支付取消".equals(toast()));
        assertFalse(s.isFinishing());
        // The list still holds 500 yuan in 5 packets for this user after the cancelled payment.
        assertTrue(call("/index/index/list_info", "uid=202&page=1").contains("\"money\":\"500\",\"people_num\":5"));
    }
}
