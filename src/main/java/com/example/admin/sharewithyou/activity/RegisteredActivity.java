/*
 * Registration screen that only sets its layout, the title "注册" and a back button; initView and
 * initData are empty, so nothing is wired or loaded here.
 */
package com.example.admin.sharewithyou.activity;

import android.os.Bundle;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;

/**
 * 注册
 */
public class RegisteredActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_registered);
        setTitleText("注册");
        showBackButton();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
