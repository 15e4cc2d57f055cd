/*
 * Runs the launch screen with the title bar hidden. initData fires a config request, loads the
 * saved avatar as bytes into SplashImageTarget together with the saved qrcode string, and starts a
 * countdown and a delayed runnable. checkLogin sends users with no saved uid to LoginActivity and
 * finishes; anyone else goes through SplashNavigateRunnable.
 */
package com.example.admin.sharewithyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.ImageSaver;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {

    ImageView avatarView;
    ImageView logoView;
    /**
     * Tied to the main looper, so the runnable posted in initData runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideTitleBar();
    }

    @Override
    public void initView() {
        avatarView = (ImageView) findViewById(R.id.iv_splash_avatar);
        logoView = (ImageView) findViewById(R.id.iv_splash_logo);
    }

    @Override
    public void initData() {
        requestConfig();
        // The empty-string default means a user who never logged in gets "" here and skips the
        // avatar load below.
        String headImg = String.valueOf(PreferenceUtil.getPreference(this, "head_img", "", "user_info"));
        String qrcode = String.valueOf(PreferenceUtil.getPreference(this, "qrcode", "", "user_info"));
        if (!StringUtil.isEmpty(headImg)) {
            Glide.with(this).load(headImg).asBitmap().toBytes().into(new SplashImageTarget(this, qrcode));
        }
        // Runs 3000 ms in total and ticks every 1000 ms.
        new SplashCountDownTimer(this, 3000, 1000).start();
        // Fires at 2000 ms, one second before the countdown's total runs out.
        handler.postDelayed(new SplashStartRunnable(this), 2000);
    }

    private void requestConfig() {
        HashMap<String, String> params = new HashMap<>();
        // Without a stored uid this sends an empty uid field rather than leaving it out.
        params.put("uid", String.valueOf(PreferenceUtil.getPreference(this, "uid", "", "user_info")));
        try {
            OkhttpUtil.postAsyncT("http://backend.example/index/index/is_config", params, new SplashConfigCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void checkLogin() {
        // An empty uid, the default when none is stored, counts as logged out. Finishing removes
        // the splash, so back does not return to it.
        if (StringUtil.isEmpty(String.valueOf(PreferenceUtil.getPreference(this, "uid", "", "user_info")))) {
            openActivity(LoginActivity.class);
            finish();
        } else {
            // Called directly with run(), so it executes at once on the current thread instead of
            // being posted.
            new SplashNavigateRunnable(this).run();
        }
    }

    /**
     * Draws logoView to a bitmap, laid out at screen width if it has no size yet, and saves it as
     * zf_code.jpg in the gallery's Camera folder.
     */
    public void saveCodeImage() {
        // ImageSaver makes the camera folder when it's missing
        ImageSaver.saveImage(ImageSaver.createBitmapFromView(logoView), "zf_code", this);
    }
}
