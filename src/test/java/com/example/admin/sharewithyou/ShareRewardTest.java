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
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.admin.sharewithyou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class ShareRewardTest extends AppTestBase {

    private static final String QUESTION = "转发成功了吗？不成功可再次转发";

    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.title)).getText().toString();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** WeChat's answer to a share, as the WeChat app sends it to WXEntryActivity. */
    private void wechatAnswers() {
        Bundle resp = new Bundle();
        new SendMessageToWX.Resp().toBundle(resp);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x28000000;
        Intent intent = new Intent().putExtras(resp).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg).putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg)); // the SDK's own checksum
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        idle();
    }

    @Test
    public void answerAsksIfSharedThenShareAgainOrTakeAPacket() throws IOException {
        login("102");
        runningPost("102", "mine", 10, 2);
        openList(1);
        click(row(0).findViewById(R.id.share_img_avatar));
        MyApplication.getInstance().setShareIndex(0); // no share of a running post sets the row ShareDialogCallback reads
        String shared = clipboard().getPrimaryClip().getItemAt(0).getText().toString();
        wechatAnswers();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(QUESTION, title(asked));
        assertEquals("成功", ((TextView) asked.findViewById(R.id.confirm)).getText().toString());
        clipboard().setPrimaryClip(ClipData.newPlainText("", ""));
        clickDialog(R.id.cancel);
        assertEquals(shared, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您还未安装微信客户端", toast());
        wechatAnswers();
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertEquals(QUESTION, title(ShadowDialog.getLatestDialog()));
        clickDialog(R.id.confirm);
        waitFor(() -> "谢谢转发，你获得了的红包5.00元，已存入可提现余额。".equals(toast()));
        assertTrue(call("/index/index/user_info", "uid=102").contains("\"balance\":\"5.00\""));
    }

    @Test
    public void answerAsksOncePerShare() throws IOException {
        login("102");
        runningPost("102", "mine", 10, 2);
        openList(1);
        View share = row(0).findViewById(R.id.share_img_avatar);
        click(share);
        wechatAnswers();
        Dialog asked = ShadowDialog.getLatestDialog();
        click(asked.findViewById(R.id.close_image));
        wechatAnswers();
        assertSame(asked, ShadowDialog.getLatestDialog());
        click(share);
        wechatAnswers();
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(QUESTION, title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void packetAlreadyTakenOrEndedSaysSo() throws IOException {
        login("102");
        String mine = runningPost("102", "mine", 10, 2);
        call("/index/index/get_package", "uid=102&sid=" + mine);
        String other = runningPost("101", "other", 10, 2);
        call("/index/index/stop_activity", "uid=101&sid=" + other);
        openList(2);
        click(row(1).findViewById(R.id.share_img_avatar));
        MyApplication.getInstance().setShareIndex(1); // as above: this share sets no row
        wechatAnswers();
        clickDialog(R.id.confirm);
        waitFor(() -> "已经领取过了".equals(toast()));
        // a stopped row's top is unclickable, but its listener is the share that sets the row
        click(row(0).findViewById(R.id.share_layout_top));
        wechatAnswers();
        clickDialog(R.id.confirm);
        waitFor(() -> "活动已结束".equals(toast()));
    }
}
