/*
 * Checks the account login screen end to end against the local ShareServer. Each test fills the
 * user name and password fields and taps the login button through logIn. It then checks the saved
 * uid preference, the next activity started and whether the screen finishes, and reads refusals
 * from the latest toast.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.example.admin.sharewithyou.activity.AccountLoginActivity;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.RegisteredActivity;
import com.example.admin.sharewithyou.util.PreferenceUtil;

import org.junit.Test;

public class AccountLoginActivityTest extends AppTestBase {

    @Test
    public void testAccountsLogInAsTheirUser() {
        // Each pair is an account and the uid that logging in should save; all three accounts use
        // the password 123.
        String[][] accounts = {{"test01", "101"}, {"test02", "102"}, {"test03", "103"}};
        for (String[] account : accounts) {
            AccountLoginActivity screen = logIn(account[0], "123");
            assertEquals(account[1], PreferenceUtil.getPreference(app, "uid", "", "user_info"));
            // nextStarted removes the intent it returns from the queue, so each loop pass sees
            // only the intent from its own login.
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefused() {
        AccountLoginActivity screen = logIn("test01", "1234");
        assertEquals("密码错误", toast());
        // This attempt runs on a new screen. toast() returns only the latest toast, so each
        // message is checked right after its own attempt.
        logIn("test04", "123");
        assertEquals("账号不存在", toast());
        // After both refusals, the uid preference must still hold its empty default and no
        // activity may have been started.
        assertEquals("", PreferenceUtil.getPreference(app, "uid", "", "user_info"));
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerLinkOpensRegistration() {
        AccountLoginActivity screen = open(AccountLoginActivity.class, new Intent());
        click(screen.findViewById(R.id.registeredTv));
        assertEquals(RegisteredActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Opens a new activity on every call, so field contents never carry over between attempts.
     */
    private AccountLoginActivity logIn(String account, String password) {
        AccountLoginActivity screen = open(AccountLoginActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.userName)).setText(account);
        ((EditText) screen.findViewById(R.id.userPsd)).setText(password);
        click(screen.findViewById(R.id.loginBtn));
        return screen;
    }
}
