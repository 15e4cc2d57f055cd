/*
 * Opens a feedback screen titled 反馈 with a back button and, from initData, posts an empty
 * parameter map to the feedback endpoint while an AnimatedTipDialog is shown. Both the dialog and
 * this activity are handed to FeedbackCallback, which receives the asynchronous response.
 */
package com.example.admin.sharewithyou.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;
import java.util.HashMap;

/**
 * 反馈
 */
public class FankuiActivity extends BaseActivity{
    /**
     * Package-private, so classes in this package can reach it.
     */
    TextView feedbackText;

    @Override
    public void initData() {
        requestFeedback();
    }

    @Override
    public void initView() {
        this.feedbackText = (TextView) findViewById(R.id.feedbackText);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fankui);
        setTitleText("反馈");
        showBackButton();
    }

    private void requestFeedback() {
        AnimatedTipDialog animatedTipDialog = new AnimatedTipDialog(this);
        animatedTipDialog.show();
        HashMap<String, String> map = new HashMap<>();
        try {
            OkhttpUtil.postAsyncT("http://server.example/index/index/feedback", map, new FeedbackCallback(this, animatedTipDialog));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
