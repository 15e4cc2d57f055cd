/*
 * Saves the code image, opens MainActivity, then finishes the splash screen so Back does not
 * return to it.
 */
package com.example.admin.sharewithyou.activity;

/**
 *  跳转MainActivity的运行地点
 */
class SplashNavigateRunnable implements Runnable{
    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveCodeImage();
        activity.openActivity(MainActivity.class);
        activity.finish();
    }
}
