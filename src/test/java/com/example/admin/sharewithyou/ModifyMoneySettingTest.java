/*
 * Tests changing an existing red packet's amount. openFromPost makes a draft with a 10-yuan,
 * 2-packet order, opens it from the list's first row, and goes through the writing screen's red
 * packet button to the change screen. A lower amount is refunded to the balance without payment,
 * while a higher one needs the difference paid. Amount and count limits disable the button. The
 * writing screen kept in post shows the packet info after the change screen finishes. The server's
 * user_info and list_info answers show the resulting balance and stored amount.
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
import com.example.admin.sharewithyou.activity.ModifyMoneySetting;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;

import org.junit.Test;

import java.io.IOException;

public class ModifyMoneySettingTest extends AppTestBase {

    /**
     * Set by openFromPost; limitsDisableModifying opens the change screen directly and leaves it
     * unset.
     */
    private WriteToWechatActivity post;

    @Test
    public void lowerAmountRefundsTheDifferenceToTheBalance() throws IOException {
        ModifyMoneySetting m = openFromPost("301");
        ((EditText) m.findViewById(R.id.money_edit)).setText("7");
        TextView refund = (TextView) m.findViewById(R.id.hidden_label);
        assertEquals(View.VISIBLE, refund.getVisibility());
        assertEquals("￥3.0元会退到可提现余额。", refund.getText().toString());

        // A lower amount needs no payment: the screen finishes with the refund toast.
        click(m.findViewById(R.id.modify_button));
        waitFor(m::isFinishing);
        assertEquals("3.0元已退回余额", toast());
        assertEquals("2个红包，共7元", text(post, R.id.red_packet_info));
        // The 3-yuan refund appears in the balance with two decimals.
        assertTrue(call("/index/index/user_info", "uid=301").contains("\"balance\":\"3.00\""));
    }

    @Test
    public void higherAmountIsPaidThroughAlipay() throws IOException {
        ModifyMoneySetting m = openFromPost("302");
        ((EditText) m.findViewById(R.id.money_edit)).setText("15");
        // Going from 10 to 15 needs 15 − 10 = 5.0 paid, and the refund label stays hidden.
        assertEquals("需付款￥5.0元", text(m, R.id.amount_tv));
        assertEquals(View.INVISIBLE, m.findViewById(R.id.hidden_label).getVisibility());

        // The first try is without setPaying, so the payment is cancelled, the screen stays open
        // and the post keeps 10 yuan.
        click(m.findViewById(R.id.modify_button));
        waitFor(() -> "支付取消".equals(toast()));
        assertFalse(m.isFinishing());
        assertEquals("2个红包，共10元", text(post, R.id.red_packet_info));

        // The second try pays, so the new 15 yuan reaches both the post and the server.
        PayTask.setPaying(true);
        click(m.findViewById(R.id.modify_button));
        waitFor(m::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("2个红包，共15元", text(post, R.id.red_packet_info));
        assertTrue(call("/index/index/list_info", "uid=302&page=1").contains("\"money\":\"15\",\"people_num\":2"));
        // Nothing was refunded, so the balance stays 0.00.
        assertTrue(call("/index/index/user_info", "uid=302").contains("\"balance\":\"0.00\""));
    }

    @Test
    public void limitsDisableModifying() {
        // Opened directly with the current packet given as 2 packets and 10 yuan.
        ModifyMoneySetting m = open(ModifyMoneySetting.class, new Intent(app, ModifyMoneySetting.class)
                .putExtra("hb_num", "2").putExtra("hb_money", "10").putExtra("img", "").putExtra("text", ""));
        EditText number = (EditText) m.findViewById(R.id.number_edit);
        View modify = m.findViewById(R.id.modify_button);
        ((EditText) m.findViewById(R.id.money_edit)).setText("500");
        // 500 over 2 packets is 250 each, above the 200 limit.
        assertEquals("单个红包金额不可超过200元", text(m, R.id.mutil_red_packet));
        assertFalse(modify.isClickable());
        number.setText("101");
        // 101 packets break the 100 limit.
        assertEquals("红包个数不能超过100个", text(m, R.id.mutil_red_packet));
        assertFalse(modify.isClickable());
        number.setText("5");
        // 500 over 5 is 100 each, within both limits. The label then shows the starting 10 yuan
        // and 2 packets, not the typed values.
        assertEquals("已设置拼手气红包：￥10,2个", text(m, R.id.mutil_red_packet));
        assertTrue(modify.isClickable());
    }

    /** The user's draft with a red packet of 10 yuan in 2 packets, opened for editing from its row's 编辑; its red packet button opens the change screen. */
    private ModifyMoneySetting openFromPost(String uid) throws IOException {
        login(uid);
        call("/index/Savefriend/add_friend", "uid=" + uid + "&img=&text=帖子");
        // Orders 10 yuan in 2 packets for the user, giving the draft the red packet that is
        // changed later.
        call("/index/order/add_order", "uid=" + uid + "&sid=&money=10&num=2");
        openList(1);
        // Tapping the row's top layout opens the draft in the writing screen.
        click(row(0).findViewById(R.id.share_layout_top));
        post = open(WriteToWechatActivity.class, nextStarted());
        click(post.findViewById(R.id.red_packet_button));
        return open(ModifyMoneySetting.class, nextStarted());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
