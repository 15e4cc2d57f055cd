/*
 * Tests of withdrawal: the balance screen TixianActivity, and the amount screen
 * OverTixianActivity, which it starts for a result. earn() funds a user by having them claim a
 * one-packet post from user 201. balanceScreen() waits for the shown balance, and amountScreen()
 * opens the amount screen from the started intent with request code 1. The tests cover a
 * withdrawal and the new balance, the loading dialog on an error or offline, and refused amounts.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.OverTixianActivity;
import com.example.admin.sharewithyou.activity.TixianActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class WithdrawTest extends AppTestBase {

    private void earn(String uid, int yuan) throws IOException {
        // One packet holding the whole sum, so claiming it adds exactly yuan to the balance.
        String sid = runningPost("201", "红包", yuan, 1);
        call("/index/index/get_package", "uid=" + uid + "&sid=" + sid);
    }

    private TixianActivity balanceScreen(Intent intent, String shown) {
        TixianActivity tixian = open(TixianActivity.class, intent);
        TextView balance = (TextView) tixian.findViewById(R.id.tv_balance);
        // The balance is loaded from the server, so the text is polled until it reads as expected.
        waitFor(() -> balance.getText().toString().equals(shown));
        return tixian;
    }

    private OverTixianActivity amountScreen(TixianActivity tixian) {
        click(tixian.findViewById(R.id.tv_withdraw));
        // The withdraw button must start its screen for a result, with request code 1.
        ShadowActivity.IntentForResult started = shadowOf(tixian).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        return open(OverTixianActivity.class, started.intent);
    }

    private void submit(OverTixianActivity over, String amount) {
        ((EditText) over.findViewById(R.id.et_tixian_money)).setText(amount);
        click(over.findViewById(R.id.tv_tixian_submit));
    }

    @Test
    public void withdrawsFromUserPageAndShowsNewBalance() throws IOException {
        login("101");
        earn("101", 10);
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.layout_user_tab));
        click(main.findViewById(R.id.layout_get_cash));
        Intent started = nextStarted();
        assertEquals(TixianActivity.class.getName(), started.getComponent().getClassName());
        TixianActivity tixian = balanceScreen(started, "¥10.00");
        assertTrue(tixian.findViewById(R.id.tv_withdraw).isClickable());
        OverTixianActivity over = amountScreen(tixian);
        // Withdraws 6 of the 10.00.
        submit(over, "6");
        waitFor(over::isFinishing);
        assertEquals("提现成功", toast());
        // Result code 2 tells the balance screen that money was withdrawn.
        assertEquals(2, shadowOf(over).getResultCode());
        // Delivers the result by hand, since Robolectric does not pass it between the two screens.
        shadowOf(tixian).receiveResult(over.getIntent(), 2, shadowOf(over).getResultIntent());
        // The screen works out 10 − 6 = 4 itself and shows it with one decimal, unlike the
        // server's "¥4.00" below.
        assertEquals("¥4.0", ((TextView) tixian.findViewById(R.id.tv_balance)).getText().toString());
        // the server kept 4.00, too little to withdraw again
        TixianActivity again = balanceScreen(new Intent(app, TixianActivity.class), "¥4.00");
        assertFalse(again.findViewById(R.id.tv_withdraw).isClickable());
    }

    @Test
    public void balanceLoadingClosesOnBadAnswerAndWhenOffline() {
        login("101");
        // The server answers user_info with an error, and the loading dialog must still close.
        server.errorAt = "/index/index/user_info";
        open(TixianActivity.class, new Intent());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With the server stopped the request fails outright, and the dialog must close as well.
        server.stop();
        open(TixianActivity.class, new Intent());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusesEmptyTooLargeAndBadAmounts() throws IOException {
        login("101");
        earn("101", 10);
        OverTixianActivity over = amountScreen(balanceScreen(new Intent(app, TixianActivity.class), "¥10.00"));
        // An empty amount is refused locally, so the toast is checked without waiting.
        submit(over, "");
        assertEquals("请输入提现金额", toast());
        // 20 is more than the 10.00 balance.
        submit(over, "20");
        waitFor(() -> "余额不足".equals(toast()));
        submit(over, "0");
        waitFor(() -> "金额不正确".equals(toast()));
        assertFalse(over.isFinishing());
        // No refused amount sets a result or finishes the screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(over).getResultCode());
    }
}
