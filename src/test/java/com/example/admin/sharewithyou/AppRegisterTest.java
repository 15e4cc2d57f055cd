/*
 * Checks that WeChat's refresh broadcast reaches exactly one receiver, AppRegister. It also checks
 * that handling the broadcast makes the OpenSDK attempt app registration, which shows up in the
 * SDK's log.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.example.admin.sharewithyou.recever.AppRegister;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AppRegisterTest extends AppTestBase {

    @Test
    public void wechatRefreshBroadcastRegistersTheApp() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(refresh);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AppRegister);
        // Cleared first, so only log lines from this broadcast can satisfy the check below.
        ShadowLog.clear();
        app.sendBroadcast(refresh);
        // sendBroadcast only queues delivery; idle runs the main looper so the receiver actually
        // executes.
        idle();
        // the SDK's registerApp ran; with no WeChat installed it is refused at the signature check
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("register app failed for wechat app signature check failed")));
    }
}
