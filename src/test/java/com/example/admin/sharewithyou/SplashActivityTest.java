/*
 * Tests of the splash screen's routing. With a logged-in user it fetches the config into
 * preferences, writes a file at StoragePaths.zfCodePath, and after 2000 ms starts MainActivity and
 * finishes. With no user it starts LoginActivity after the same delay.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.admin.sharewithyou.activity.LoginActivity;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.SplashActivity;
import com.example.admin.sharewithyou.config.StoragePaths;
import com.example.admin.sharewithyou.util.PreferenceUtil;

import org.junit.Test;

import java.io.File;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void loggedInUserGetsConfigAndGoesToMainScreen() {
        login("101");
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // The config arrives from the server later, so the test polls until the "url" preference
        // is set.
        waitFor(() -> !"".equals(PreferenceUtil.getPreference(app, "url", "", "config")));
        assertEquals("转发有你", PreferenceUtil.getPreference(app, "title", "", "config"));
        // Moves the clock past the splash delay so the next screen is started.
        advance(2000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(new File(StoragePaths.zfCodePath).exists());
    }

    @Test
    public void newUserGoesToLoginScreen() {
        // No login call, so no user is stored.
        SplashActivity splash = open(SplashActivity.class, new Intent());
        advance(2000);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
