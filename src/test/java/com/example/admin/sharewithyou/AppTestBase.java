package com.example.admin.sharewithyou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ShareServer;

/** Runs the app under Robolectric against the server stand-in, which the proxy setting points it at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ShareServer server;
    protected ListView list;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        // A server per test, so no test sees another's posts.
        server = ShareServer.start(Integer.getInteger("http.proxyPort"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Reported as mounted so image-saving paths run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        // Resets PayTask's paying state so it doesn't carry into the next test.
        PayTask.setPaying(false);
        // the next test is a fresh phone: this one's activities leave the event bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static set to null, EventBus.getDefault() builds a new bus.
        bus.set(null, null);
    }

    /** Saves a logged-in user as AccountLoginActivity does. */
    protected void login(String uid) {
        // Same keys and user_info file the app reads. The saved uid alone decides at splash
        // whether the user is logged in.
        PreferenceUtil.putPreference(app, "uid", uid, "user_info");
        PreferenceUtil.putPreference(app, "name", "用户" + uid, "user_info");
        // For example, uid 101 gives head_101.png.
        PreferenceUtil.putPreference(app, "head_img", "http://server.example/uploads/head_" + uid + ".png", "user_info");
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, as when the screen is opened.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view as a user could: it must be clickable and shown, with every parent shown. */
    protected void click(View view) {
        // performClick would fire even on a non-clickable view, so tests are held to what a user
        // can tap.
        if (!view.isClickable()) {
            fail("not clickable");
        }
        // The walk ends at the view root, which is not a View.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getVisibility() != View.VISIBLE) {
                fail("not shown");
            }
        }
        view.performClick();
        // Runs what the click posted before the test asserts.
        idle();
    }

    /** Clicks a button of the dialog shown last (R.id.confirm or R.id.cancel of an ActionDialog). */
    protected void clickDialog(int buttonId) {
        // A dialog must have been shown, or getLatestDialog is null.
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on, running what the main looper has due. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // A real-time limit, because network answers come from other threads, not from the looper
        // clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Gives network threads time to post their answers back.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStarted() {
        // Each call takes one started intent off the queue. Returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Posts a form to the server as another phone would and returns its answer. */
    protected static String call(String path, String form) throws IOException {
        // Sent through the same proxy settings as the app's requests.
        HttpURLConnection c = (HttpURLConnection) new URL("http://share.example" + path).openConnection();
        c.setDoOutput(true);
        // The form is sent as given, so callers encode values themselves. An & or = inside a value
        // would split it.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, which fails the calling test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Another user's post with a red packet, running; returns its id. */
    protected static String runningPost(String uid, String text, int money, int packets) throws IOException {
        return runningPost(uid, "", text, money, packets);
    }

    protected static String runningPost(String uid, String img, String text, int money, int packets) throws IOException {
        // add_order with an empty sid creates the post, then submit_friend sets it running. The
        // second answer is not checked.
        String sid = sid(call("/index/order/add_order", "uid=" + uid + "&sid=&money=" + money + "&num=" + packets + "&img=" + img + "&text=" + text));
        call("/index/savefriend/submit_friend", "uid=" + uid + "&sid=" + sid);
        return sid;
    }

    /** WeChat's answer to a share, as the WeChat app sends it to WXEntryActivity. */
    protected void wechatAnswers() {
        Bundle resp = new Bundle();
        // An empty Resp keeps errCode 0, ERR_OK, so it reads as a successful share.
        new SendMessageToWX.Resp().toBundle(resp);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x28000000;
        // The checksum is computed from the same content, version and package put in the intent,
        // so the SDK accepts it as WeChat's.
        Intent intent = new Intent().putExtras(resp).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg).putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg)); // the SDK's own checksum
        // WXEntryActivity receives the answer as its launch intent, as when WeChat returns to the
        // app.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        idle();
    }

    /** The post id in a server answer. */
    protected static String sid(String answer) {
        // The greedy .* picks the last "sid" in a one-line answer, so {"sid":"42"} gives 42. With
        // no match the whole answer comes back unchanged.
        return answer.replaceAll(".*\"sid\":\"(\\d+)\".*", "$1");
    }

    /** Opens the main screen and waits for its list to hold that many posts. */
    protected MainActivity openList(int posts) {
        MainActivity main = open(MainActivity.class, new Intent());
        list = (ListView) main.findViewById(R.id.list_view);
        // Fails after 10 s if the count never matches.
        waitFor(() -> posts() == posts);
        return main;
    }

    protected int posts() {
        // The ListView counts header views, so they are subtracted: 4 items with 1 header is 3
        // posts.
        return list.getCount() - list.getHeaderViewsCount();
    }

    protected View row(int i) {
        // Builds a new row view from the adapter, skipping headers. It is not the row on screen.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    protected String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }
}
