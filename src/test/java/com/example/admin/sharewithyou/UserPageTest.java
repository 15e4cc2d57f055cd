/*
 * Tests of the user tab in MainActivity. userTab() logs in 101, opens the main screen, waits for
 * the config and switches tabs; both tests start from it. One test checks the nickname, the avatar
 * load and the feedback page, whose text comes from the server. The other checks the logout dialog
 * and which preferences it clears.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.admin.sharewithyou.activity.FankuiActivity;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserPageTest extends AppTestBase {

    private MainActivity userTab() {
        login("101");
        MainActivity main = open(MainActivity.class, new Intent());
        // Waits for the config before switching tabs, since the tab's contents may depend on it.
        waitFor(() -> !"".equals(PreferenceUtil.getPreference(app, "url", "", "config")));
        click(main.findViewById(R.id.layout_user_tab));
        return main;
    }

    @Test
    public void showsUserAndOpensServerFeedback() {
        MainActivity main = userTab();
        // The nickname comes from the server for uid 101.
        assertEquals("用户101", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        ImageView head = (ImageView) main.findViewById(R.id.iv_head);
        // a crossfade on the first load, the cached picture itself later in the same JVM
        waitFor(() -> head.getDrawable() instanceof TransitionDrawable || head.getDrawable() instanceof GlideDrawable);
        click(main.findViewById(R.id.layout_feedback));
        Intent feedback = nextStarted();
        assertEquals(FankuiActivity.class.getName(), feedback.getComponent().getClassName());
        // The server's feedback text is set before the page opens, so its load returns this text.
        server.feedback = "客服电话 400-000";
        FankuiActivity page = open(FankuiActivity.class, feedback);
        TextView text = (TextView) page.findViewById(R.id.feedbackText);
        waitFor(() -> text.getText().toString().equals("客服电话 400-000"));
    }

    @Test
    public void logoutClearsUserOnlyOnYes() {
        MainActivity main = userTab();
        click(main.findViewById(R.id.layout_ajust));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("是否退出当前登入账号", title.getText().toString());
        // In this dialog confirm keeps the user: uid stays "101" and the main screen stays open.
        clickDialog(R.id.confirm);
        assertEquals("101", PreferenceUtil.getPreference(app, "uid", "", "user_info"));
        assertFalse(main.isFinishing());
        click(main.findViewById(R.id.layout_ajust));
        // Cancel is the button that logs out.
        clickDialog(R.id.cancel);
        assertEquals("退出成功", toast());
        assertEquals("", PreferenceUtil.getPreference(app, "uid", "", "user_info"));
        // Logout clears the stored uid and the config url, then finishes the main screen.
        assertEquals("", PreferenceUtil.getPreference(app, "url", "", "config"));
        assertTrue(main.isFinishing());
    }
}
