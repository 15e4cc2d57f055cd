/*
 * Wraps SplashActivity.checkLogin() in a Runnable so the login check can be posted and run later.
 */
package com.example.admin.sharewithyou.activity;

/**
 * 检查登录的运行地点
 */
class SplashStartRunnable implements Runnable{
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkLogin();
    }
}
