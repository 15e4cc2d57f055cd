/*
 * A CountDownTimer for the splash screen that counts down millisInFuture in countDownInterval
 * steps while holding the SplashActivity it belongs to.
 */
package com.example.admin.sharewithyou.activity;

import android.os.CountDownTimer;

/**
 *  倒计时的计时器
 */
class SplashCountDownTimer extends CountDownTimer {
    final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }
}
