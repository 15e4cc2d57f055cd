/*
 * Touch listener that hides the keyboard through WriteToWechatActivity.hideKeyboard whenever the
 * attached view is touched.
 */
package com.example.admin.sharewithyou.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 *  触摸时交给 hideKeyboard 处理的监听器
 */
class DismissTouchListener implements View.OnTouchListener {
    final WriteToWechatActivity activity;

    DismissTouchListener(WriteToWechatActivity activity) {
        this.activity= activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard(v);
        // Returning true consumes the touch, so the view's own touch handling does not also run.
        return true;
    }
}
