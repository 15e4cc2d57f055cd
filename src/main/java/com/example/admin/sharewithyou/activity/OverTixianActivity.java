/*
 * Withdrawal amount screen: it reads the balance passed by the caller as the "balance" extra and
 * shows it in the input hint. On submit it posts the user's uid and the typed amount to the tixian
 * endpoint. A loading dialog is shown before the request starts and is handed, with the amount, to
 * OverTixianCallback, which handles the response.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;
import java.util.HashMap;

/**
 * 提现：输入金额
 */
public class OverTixianActivity extends BaseActivity implements View.OnClickListener {

    Double balance;
    Context context;
    EditText amountEdit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_over_tixian);
        setTitleText("提现");
        showBackButton();
    }

    @Override
    public void initView() {
        context = this;
        // Double.valueOf throws if the extra is missing or not a number, so callers must pass a
        // numeric string; TixianActivity passes its balance field, which starts as "0".
        balance = Double.valueOf(getIntent().getStringExtra("balance"));
        amountEdit = (EditText) findViewById(R.id.et_tixian_money);
        amountEdit.setHint("可提现余额" + balance + "元");
        findViewById(R.id.tv_tixian_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        String amount = amountEdit.getText().toString().trim();
        // Blank input, or the text "null", stops here with a toast, before any dialog is shown or
        // request is sent.
        if (StringUtil.isEmpty(amount)) {
            ToastUtil.showShortToast(this, "请输入提现金额");
            return;
        }
        AnimatedTipDialog dialog = new AnimatedTipDialog(this);
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(PreferenceUtil.getPreference(this, "uid", "", "user_info")));
        map.put("money", amount);
        try {
            OkhttpUtil.postAsyncT("http://backend.example/index/index/tixian", map, new OverTixianCallback(this, dialog, amount));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
