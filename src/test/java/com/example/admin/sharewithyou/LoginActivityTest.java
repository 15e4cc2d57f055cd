/*
 * Tests the login screen. It covers what a logged-in user sees, the account login link that the
 * server's answer controls, and the WeChat login button with and without storage permission. The
 * saved user info and the QR url in the "user_info" preferences decide which pictures load.
 * assertShows checks each picture by comparing one pixel with the same url decoded directly. The
 * screen starts MainActivity only after the clock is advanced, and finishes itself at the same
 * time.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.admin.sharewithyou.activity.AccountLoginActivity;
import com.example.admin.sharewithyou.activity.LoginActivity;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LoginActivityTest extends AppTestBase {

    /**
     * Picture urls for user 101 on the server; QR is saved into preferences before the screen
     * opens.
     */
    private static final String HEAD = "http://server.example/uploads/head_101.png", QR = "http://server.example/uploads/qrcode_101.png";

    @Test
    public void loggedInUserSeesHeadAndQrThenGoesToMainScreen() throws IOException {
        login("101");
        // Gives the screen a QR code url under "qrcode" in "user_info", so the QR image has
        // something to load.
        PreferenceUtil.putPreference(app, "qrcode", QR, "user_info");
        LoginActivity login = open(LoginActivity.class, new Intent());
        ImageView head = (ImageView) login.findViewById(R.id.head_image), qr = (ImageView) login.findViewById(R.id.image_qr_code);
        // Waits until the QR picture is a loaded bitmap before either picture is compared.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertShows(HEAD, head);
        assertShows(QR, qr);
        // The screen is still open before the 500 ms advance, and it moves to MainActivity only
        // after it.
        assertFalse(login.isFinishing());
        advance(500);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountLoginLinkShownOnlyWhenServerOffersIt() {
        // With account login turned off by the server, the link ends up invisible.
        server.accountLogin = false;
        View hidden = open(LoginActivity.class, new Intent()).findViewById(R.id.account_login_text);
        waitFor(() -> hidden.getVisibility() == View.INVISIBLE);

        server.accountLogin = true;
        // Only created, not opened, so the link can be hidden before the server's answer is
        // handled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).create().get();
        View link = login.findViewById(R.id.account_login_text);
        link.setVisibility(View.INVISIBLE); // the layout shows it: hide it so that only the server's answer shows it again
        waitFor(() -> link.getVisibility() == View.VISIBLE);
        click(link);
        // Tapping the link starts AccountLoginActivity and finishes the login screen.
        assertEquals(AccountLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wechatLoginWithoutWechatDismissesLoadingAndTells() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Storage is granted by default here, so the click starts WeChat login at once. With no
        // WeChat installed, the loading dialog closes, one toast shows and no activity starts.
        click(login.findViewById(R.id.login_button));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(nextStarted());
    }

    @Test
    public void grantingStorageStartsWechatLogin() {
        // Denying storage makes the login button ask for the permission instead of logging in.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.login_button));
        // No toast yet: the login waits for the permission answer.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows it in the system's prompt
        // Passes the grant to the screen by hand, with the request code the screen used for its
        // request.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ShadowToast.shownToastCount()); // the login started: WeChat isn't installed here
    }

    /** Glide passes the picture on as JPEG: compare the centre pixel (a head's coloured disc, a QR code's black or white). */
    private static void assertShows(String url, ImageView view) throws IOException {
        // got is read from the shown bitmap, and want from decoding the same url straight from the
        // server.
        int want, got = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(32, 32);
        try (InputStream in = new URL(url).openStream()) {
            want = BitmapFactory.decodeStream(in).getPixel(32, 32);
        }
        // A summed RGB difference under 30 allows for JPEG loss; for example, want (200,0,0) and
        // got (190,5,3) differ by 18 and pass.
        assertTrue(Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got)) + Math.abs(Color.blue(want) - Color.blue(got)) < 30);
    }
}
