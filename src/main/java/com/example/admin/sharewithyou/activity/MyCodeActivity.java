/*
 * Shows the user's QR code: onCreate sets the layout, title and back button, initView finds the
 * image view, and initData loads the "qrcode" value from the user_info preferences into it with
 * Glide.
 */
package com.example.admin.sharewithyou.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.util.PreferenceUtil;

/**
 * 我的二维码
 */
public class MyCodeActivity extends BaseActivity {

    ImageView codeImage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_code);
        setTitleText("我的二维码");
        showBackButton();
    }

    @Override
    public void initView() {
        codeImage = (ImageView) findViewById(R.id.iv_my_code);
    }

    @Override
    public void initData() {
        String qrcode = String.valueOf(PreferenceUtil.getPreference(this, "qrcode", "", "user_info"));
        // Glide loads into codeImage, so initView must have set that field before initData runs.
        Glide.with(this).load(qrcode).into(codeImage);
    }
}
