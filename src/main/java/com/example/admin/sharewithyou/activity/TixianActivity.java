/*
 * Balance screen for withdrawals: initData hands UserInfoRequestRunnable to the UI thread, and the
 * withdraw button opens OverTixianActivity with the current balance under request code 1. When
 * that screen returns result code 2 with an intent, its "balance" extra replaces the field and is
 * shown as "¥" plus the amount.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;

/**
 * 提现：显示余额
 */
public class TixianActivity extends BaseActivity implements View.OnClickListener {

    String balance = "0";
    TextView balanceView;
    TextView withdrawButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tixian);
        setTitleText("提现");
        showBackButton();
    }

    @Override
    public void initView() {
        balanceView = (TextView) findViewById(R.id.tv_balance);
        withdrawButton = (TextView) findViewById(R.id.tv_withdraw);
        withdrawButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it for the
        // button to start disabled.
        withdrawButton.setClickable(false);
    }

    @Override
    public void initData() {
        runOnUiThread(new UserInfoRequestRunnable(this));
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, OverTixianActivity.class);
        intent.putExtra("balance", balance);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with data updates the balance; other results, such as leaving with
        // back, keep the old value.
        if (resultCode == 2 && data != null) {
            balance = data.getStringExtra("balance");
            balanceView.setText("¥" + balance);
        }
    }
}
