/*
 * Runs the login screen. It asks for storage permission, fetches a login configuration from the
 * backend, and starts a WeChat OpenSDK authorization when the login button is pressed. The login
 * button and a granted permission result both dim the window, show loadingDialog and call
 * loginWithWechat. On resume, a stored uid in the user_info preferences means a user is already
 * known. In that case the stored name is shown, the head image is loaded for LoginBitmapTarget
 * together with the stored qrcode value, and LoginFinishTask is posted half a second later.
 */
package com.example.admin.sharewithyou.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.config.StoragePaths;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.ImageSaver;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.view.ActionDialog;
import com.example.admin.sharewithyou.view.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    ImageView headImage;
    private TextView nameText;
    ImageView qrCodeImage;
    TextView accountLoginText;
    /**
     * Created anew on each login attempt. Within this class it is dismissed only on the branch
     * where the WeChat app is not installed.
     */
    LoadingDialog loadingDialog;
    private View loginDivider;
    /**
     * Posts the delayed LoginFinishTask from onResume.
     */
    private LoginHandler handler = new LoginHandler();

    /**
     * Static request code shared by both storage permission requests. onRequestPermissionsResult
     * matches on it to tell them from other requests.
     */
    private static int requestCode = 1;

    /**
     * Built at most once, because showPermissionDialog checks for null first. Repeated denials
     * therefore never stack a second dialog.
     */
    ActionDialog rationaleDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        hideTitleBar();
    }


    @Override
    public void initView() {
        findViewById(R.id.login_button).setOnClickListener(this);
        accountLoginText = (TextView) findViewById(R.id.account_login_text);
        accountLoginText.setOnClickListener(this);
        qrCodeImage = (ImageView) findViewById(R.id.image_qr_code);
        nameText = (TextView) findViewById(R.id.text_name);
        headImage = (ImageView) findViewById(R.id.head_image);
        loginDivider = findViewById(R.id.view_login_divider);
    }


    @Override
    public void initData() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so requestLoginConfig below runs whatever the user
            // answers. A grant arrives in onRequestPermissionsResult, which starts the WeChat
            // login directly even though no button was pressed.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, LoginActivity.requestCode);
        }
        requestLoginConfig();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_login_text:
                startActivity(new Intent(this, AccountLoginActivity.class));
                // Finishing here takes this screen off the back stack, so going back from
                // AccountLoginActivity does not return to it.
                finish();
                break;
            case R.id.login_button:
                // Without storage permission the login is only requested and stops here. A grant
                // continues the same login sequence from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, LoginActivity.requestCode
                    );
                } else {
                    loadingDialog = new LoadingDialog(this, "", R.drawable.ic_dialog_loading);
                    android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Alpha 0.5 makes this activity's window half transparent while the loading
                    // dialog is on top.
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    loadingDialog.show();
                    loginWithWechat();
                }
                break;
        }
    }

    private void loginWithWechat() {
        // The third argument asks the SDK to check the app signature. registerApp must run before
        // sendReq, or the request is not tied to this app.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "", true);
        api.registerApp("");
        if (api != null && api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for access to the user's profile. The state string is
            // sent with the request and returned in the authorization response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            // No request leaves the app on this branch, so the loading dialog has to be closed
            // here.
            loadingDialog.dismiss();
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // All four values come from the same user_info preference file, each defaulting to an
        // empty value when it is missing.
        if (!StringUtil.isEmpty(String.valueOf(PreferenceUtil.getPreference(this, "uid", "", "user_info")))) {
            String name = String.valueOf(PreferenceUtil.getPreference(this, "name", "", "user_info"));
            String headImg = String.valueOf(PreferenceUtil.getPreference(this, "head_img", "", "user_info"));
            String qrCode = String.valueOf(PreferenceUtil.getPreference(this, "qrcode", "", "user_info"));
            // Glide fetches the head image URL, decodes it to a bitmap and encodes that to bytes.
            // LoginBitmapTarget receives the bytes together with the QR code string.
            Glide.with(this).load(headImg).asBitmap().toBytes().into(new LoginBitmapTarget(this, qrCode));
            nameText.setText(name);
            // LoginFinishTask runs 500 ms later through handler. The name text and image load are
            // started before it.
            handler.postDelayed(new LoginFinishTask(this), 500);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array (an interrupted request) and any other request code both
        // fall through to the rationale dialog.
        if (grantResults.length > 0 && requestCode == LoginActivity.requestCode) {
            //通过
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the login button's steps: a fresh loading dialog, a half-transparent
                    // window, then the WeChat request.
                    loadingDialog = new LoadingDialog(this, "", R.drawable.ic_dialog_loading);
                    android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    loadingDialog.show();
                    loginWithWechat();
                }
            } else {
                //失败
                showPermissionDialog();
            }
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Shows the dialog only on the first call. Later calls find rationaleDialog set and do
     * nothing, and RationaleDialogListener handles its buttons.
     */
    private void showPermissionDialog() {
        if (rationaleDialog == null) {
            rationaleDialog = new ActionDialog(this, R.style.MyCustomDialog4);
            rationaleDialog.setTitle("转发有你请求读写权限");
            rationaleDialog.setCancelText("");
            rationaleDialog.setConfirmText("");
            rationaleDialog.setListener(new RationaleDialogListener(this));
            rationaleDialog.show();
        }
    }

    public void saveCodeImage() {
        File dirs = new File(StoragePaths.dcimDir);
        // mkdir creates one level only, so the DCIM directory is created before its Camera
        // subfolder.
        if (!dirs.exists()) {
            dirs.mkdir();
        }
        File cameraFolder = new File(StoragePaths.dcimDir + "Camera/");
        if (!cameraFolder.exists()) {
            cameraFolder.mkdir();
        }
        // Renders loginDivider into a bitmap. ImageSaver then stores it under the name zf_code.
        Bitmap zfbBitmap = ImageSaver.createBitmapFromView(loginDivider);
        ImageSaver.saveImage(zfbBitmap, "zf_code", this);
    }

    private void requestLoginConfig() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Posts an empty parameter map asynchronously, and LoginVisibilityCallback receives
            // the response. An IOException is only printed, leaving the screen as initView set it.
            OkhttpUtil.postAsyncT("http://backend.example/index/config/android_login", params, new LoginVisibilityCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
