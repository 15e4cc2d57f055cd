/*
 * Opens MyCodeActivity on click, using the fragment held by the given ShareListCallback.
 */
package com.example.admin.sharewithyou.fragment;

import android.view.View;

import com.example.admin.sharewithyou.activity.MyCodeActivity;

class MyCodeClickListener implements View.OnClickListener {
    final ShareListCallback callback;

    MyCodeClickListener(ShareListCallback shareListCallback) {
        callback = shareListCallback;
    }

    @Override
    public void onClick(View view) {
        // callback.fragment must already be set when the first click arrives.
        callback.fragment.openActivity(MyCodeActivity.class);
    }
}
