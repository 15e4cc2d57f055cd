/*
 * Walks the app from its launcher activity through each screen it starts. Every round sleeps in
 * real time, so network threads can deliver answers, and then advances the main looper's clock so
 * timers fire. Any started intent is then opened, and its visible texts are printed.
 */
package com.example.admin.sharewithyou;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.sharewithyou.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ShareServer;

/**
 * The start, not a test: runs the app as a phone would, with Robolectric as the phone and the server
 * stand-in behind the proxy setting. Opens the launcher activity, lets it run its course and prints each
 * screen it reaches; the last one is saved as target/app-start.png.
 * mvn test -Dtest=AppStart            a new user: splash, then the login screen
 * mvn test -Dtest=AppStart -Duid=101  a logged-in user: splash, then the main screen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from the http.proxyPort system property, which Integer.getInteger reads.
        ShareServer server = ShareServer.start(Integer.getInteger("http.proxyPort"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granted up front, so the app's storage and camera permission checks pass without a
            // prompt.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            String uid = System.getProperty("uid", "");
            // Without the uid property nothing is stored, so the splash finds no uid and heads for
            // login.
            if (!uid.isEmpty()) {
                PreferenceUtil.putPreference(app, "uid", uid, "user_info");
            }
            Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // 20 rounds of 200 ms sleep and 500 ms of looper time give about 4 s of wall time and
            // 10 s of app clock, well past the splash screen's 2 s and 3 s timers.
            for (int step = 0; step < 20; step++) {
                // Real time passes here so that OkHttp's background threads can finish requests
                // and post their results to the main looper.
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // Only one started intent is taken per round. If that screen starts another, the
                // next one is opened in a later round.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    screen = open(next);
                }
            }
            View root = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The path is relative to the working directory the test runs in.
            try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("last screen saved as target/app-start.png");
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class is loaded by the intent's component name, so only explicit intents, such as
        // the launch intent, can be opened.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so the screen is
        // showing before its texts are read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs anything the lifecycle posted to the main looper before the texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + type.getSimpleName() + " " + texts);
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible skips its whole subtree, so texts inside hidden containers
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing. Buttons and edit texts count too, because they are
        // TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
