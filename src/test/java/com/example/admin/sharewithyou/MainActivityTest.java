/*
 * Tests the main screen. It covers switching between the post list and the user page, the plus
 * button's menu, taking a photo for a new post, updating to a newer version, and the start-up
 * config check that waits for storage permission. openWithList waits until the list has rows or
 * the empty view shows, so the checks run on a loaded screen. The camera test registers
 * MediaScanner under the MediaStore authority so the photo result can be handled. A non-empty
 * "u_url" in the "config" preferences is what the tests use as proof that the config check ran.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.admin.sharewithyou.util.ApkUtil;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.view.ActionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsSwitchPagesAndPlusOpensMenu() throws Exception {
        login("101");
        // A running post by user 102 gives the list a row while user 101 is logged in.
        runningPost("102", "转发有奖", 10, 2);
        MainActivity main = openWithList();
        assertTrue(main.findViewById(R.id.list_view).isShown());
        // After the config check, no ActionDialog is shown with the server's default version.
        waitFor(() -> !"".equals(PreferenceUtil.getPreference(app, "u_url", "", "config")));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ActionDialog));

        click(main.findViewById(R.id.layout_user_tab));
        TextView name = (TextView) main.findViewById(R.id.tv_nickname);
        assertTrue(name.isShown());
        assertEquals("用户101", name.getText().toString());
        // Without this wait, the next tab click would be dropped and the page would not switch.
        Thread.sleep(1100); // the tabs ignore a click within a second (wall clock) of the last
        click(main.findViewById(R.id.layout_share_tab));
        assertTrue(main.findViewById(R.id.list_view).isShown());
        assertFalse(name.isShown());
        Thread.sleep(1100);
        click(main.findViewById(R.id.layout_user_tab));
        assertTrue(name.isShown());
        assertFalse(main.findViewById(R.id.list_view).isShown());

        // The plus button opens a menu whose first item reads 拍照.
        click(main.findViewById(R.id.fab));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals("拍照", ((TextView) menu.findViewById(R.id.tv_one)).getText().toString());
    }

    @Test
    public void cameraPhotoOpensWritingWithThePicture() throws Exception {
        login("101");
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        MainActivity main = openWithList();
        click(main.findViewById(R.id.fab));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_one));
        // The 拍照 item starts the camera for a result with request code 1 and an output uri in
        // EXTRA_OUTPUT.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes an 8×8 JPEG where the camera would write, so the screen finds a non-empty photo
        // file.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with no data intent, so the screen has to use the output path it chose
        // itself.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent write = nextStarted();
        assertEquals(WriteToWechatActivity.class.getName(), write.getComponent().getClassName());
        // The writing screen gets type "1" and the photo's path in img.
        assertEquals("1", write.getStringExtra("type"));
        assertTrue(new File(write.getStringExtra("img")).length() > 0);
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        login("101");
        // The server reports version 2.0, which makes the main screen offer an update.
        server.versionName = "2.0";
        File apk = new File(ApkUtil.apkDir + "share2.0.apk");
        // Removes any apk left by a previous run, so the bytes checked below come from this
        // download.
        apk.delete();
        open(MainActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
        assertEquals("发现新版本2.0，是否升级？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertEquals("升级", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cancel)).getText().toString());
        // R.id.cancel carries the 升级 label here, so clicking it starts the update rather than
        // declining it.
        clickDialog(R.id.cancel);
        waitFor(() -> "下载成功".equals(toast()));
        // After 下载成功, the install intent views the downloaded file with the package-archive type.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The file holds exactly the body the server sent for version 2.0.
        assertEquals("ShareWithYou 2.0 apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void startChecksConfigOnceStorageIsGrantedOrOnOldAndroid() {
        login("101");
        // Storage is denied, so the main screen asks for it on start instead of checking config.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, new Intent());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows it in the system's prompt
        // Passes two grants for the permissions the screen requested, using its own request code.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                shadowOf(main).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The grant leads to the config check and does not open the gallery.
        assertNotEquals(Intent.ACTION_PICK, nextStarted().getAction()); // no gallery
        waitFor(() -> !"".equals(PreferenceUtil.getPreference(app, "u_url", "", "config")));

        // Clears u_url, so the second screen's check can be seen afresh.
        PreferenceUtil.putPreference(app, "u_url", "", "config");
        // API 21 is below the level (23) where permissions are asked at runtime, so the screen
        // checks config without asking.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21); // Android 5.0
        open(MainActivity.class, new Intent());
        waitFor(() -> !"".equals(PreferenceUtil.getPreference(app, "u_url", "", "config")));
    }

    /** The phone's media provider: for a targetSdk 23 app the framework has it scan the camera's file:// output. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call with a Bundle holding a file Uri for the path in arg under
         * EXTRA_STREAM; method and extras are not read.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The other provider operations do nothing and return null, 0 or true.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Waits for rows or for the empty view, because the logged-in user may have no posts to list.
     */
    private MainActivity openWithList() {
        MainActivity main = open(MainActivity.class, new Intent());
        ListView list = (ListView) main.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() > 0 || main.findViewById(R.id.empty_view).isShown());
        return main;
    }
}
