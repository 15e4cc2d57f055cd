/*
 * Gives subclasses a shared frame with a title bar, a back button and an action button, and places
 * their own layout inside it. onCreate records the activity as the static network listener, reads
 * the network state through NetUtil, and installs the frame layout. A later setContentView call
 * looks up the frame's views, inflates the subclass layout into the container, then runs initView
 * and initData. It also reports resume and pause to MobclickAgent, and offers helpers to open
 * activities, lock portrait, hide the keyboard and drop repeated clicks.
 */
package com.example.admin.sharewithyou.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.BroadcastReceiver.NetStateListener;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.net.NetUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements NetStateListener {

    /**
     * Holds the most recently created BaseActivity, so the last onCreate wins. onDestroy clears it
     * only while it still points to the activity being destroyed.
     */
    public static NetStateListener currentReceiver;
    private int netState;
    private View titleBar;
    private FrameLayout contentContainer;
    protected TextView titleText;
    private ImageView backButton;
    private ImageView actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentReceiver = this;
        checkNetwork();

        // Calls the parent directly to install the frame, bypassing the override below. Subclasses
        // must call setContentView after super.onCreate, because initViews looks up views inside
        // this frame.
        super.setContentView(R.layout.activity_base2);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The views are looked up again on every call, and a new action listener is attached each
        // time.
        initViews();

        View contentView = View.inflate(this, layoutResID, null);
        // Clearing the container first means a second call replaces the content instead of
        // stacking it.
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
        initView();
        initData();
        // Called by hand because this override never passes the subclass layout to the parent
        // setContentView.
        onContentChanged();
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * 检查网络状态
     */
    public boolean checkNetwork() {
        netState = NetUtil.getNetWorkState(this);
        return hasNetwork();
    }

    @Override
    public void onNetStateChanged(int netWorkState) {
        netState = netWorkState;
        // Only netState is updated here; the boolean result is discarded.
        hasNetwork();
    }

    /**
     * 当前网络状态
     *
     * @return true有网络，false没网络
     */
    public boolean hasNetwork() {
        // Values 0 and 1 count as connected; -1 and any other value count as no network.
        if (netState == 1 || netState == 0) {
            return true;
        } else if (netState == -1) {
            return false;
        }
        return false;
    }

    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
    }

    public void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private long mClickTime;

    public boolean isNotFastClick() {
        // mClickTime starts at 0, so the first call passes. With clicks at 0 ms, 800 ms and 1200
        // ms, the second is rejected and does not move the window, so the third passes.
        if (System.currentTimeMillis() - mClickTime <= 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer activity's registration from being cleared when an
        // older one is destroyed.
        if (currentReceiver == this) currentReceiver = null;
    }

    private void initViews() {
        titleBar = findViewById(R.id.base_actionbar);
        contentContainer = (FrameLayout) findViewById(R.id.base_container);
        titleText = (TextView) findViewById(R.id.base_actionbar_title);
        backButton = (ImageView) findViewById(R.id.base_actionbar_back);
        actionButton = (ImageView) findViewById(R.id.base_actionbar_btn);
        // A disabled view does not deliver clicks, so the listener below does nothing until a
        // subclass enables the button.
        actionButton.setEnabled(false);

        actionButton.setOnClickListener(new ActionClickListener(this));

    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void onActionClick() {

    }

    public void setTitleText(String string) {
        // A null title is ignored, and so is any title set before setContentView has looked up
        // titleText.
        if (string != null) {
            if (titleText != null)
                titleText.setText(string);
        }
    }

    public void showBackButton() {
        if (backButton != null) {
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new BackClickListener(this));
            }
        }
    }

    public void hideTitleBar() {
        if (titleBar != null)
            titleBar.setVisibility(View.GONE);
    }

}
