/*
 * Red-packet settings screen: it reads the image URL, share id and text from the intent, watches
 * the amount and count inputs, and when the send button is tapped posts an order to add_order with
 * those values and the stored user id. The response goes to GiveMoneyCallback together with a tip
 * dialog, and startWorker starts a PayThread for a given order string.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;
import java.util.HashMap;

/**
 * 红包设置
 */
public class GiveMoneySetting extends BaseActivity implements View.OnClickListener {
    TextView totalText;
    Context context;
    @Override
    public void initData() {
    }

    int count = 0;

    EditText numInput;

    EditText moneyInput;
    /**
     * Boxed Double with no initializer, so it reads null until something assigns it; minMoney and
     * money start at 0.0.
     */
    Double totalMoney;

    TextView remainText;

    @Override
    public void initView() {
        Intent intent = getIntent();
        context = this;
        imgUrl = intent.getStringExtra("img");
        shareId = intent.getStringExtra("sid");
        text = intent.getStringExtra("text");
        totalText = (TextView) findViewById(R.id.tv_total_money);
        remainText = (TextView) findViewById(R.id.tv_need_money);
        sendButton = (TextView) findViewById(R.id.tv_send_money);
        // setOnClickListener makes the view clickable, so setClickable(false) has to come after it
        // to leave the send button disabled at start.
        sendButton.setOnClickListener(this);
        sendButton.setClickable(false);
        moneyInput = (EditText) findViewById(R.id.inputText);
        // TYPE_CLASS_NUMBER without a decimal flag accepts digits only, so the amount is entered
        // as a whole number.
        moneyInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numInput = (EditText) findViewById(R.id.etNum);
        numInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Type "1" marks the amount field and "2" the count field for the shared
        // GiveMoneyInputWatcher.
        bindInputWatcher(moneyInput, "1");
        bindInputWatcher(numInput, "2");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_give_money);
        setTitleText("设置红包");
        showBackButton();
    }

    TextView sendButton;
    Double minMoney=0.0;
    Double money=0.0;
    private String imgUrl="";
    String shareId="";
    private String text="";
    /**
     * Builds the order request: uid comes from the user_info preferences with "" as default; money
     * is sent through String.valueOf, so 5.0 becomes "5.0"; num is the raw count text and may be
     * empty.
     */
    private void initViews()
    {
        String uid = String.valueOf(PreferenceUtil.getPreference(context, "uid", "", "user_info"));
        AnimatedTipDialog animatedTipDialog = new AnimatedTipDialog(context);
        animatedTipDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sid", shareId);
        map.put("text", text);
        map.put("money", String.valueOf(money));
        map.put("img", imgUrl);
        map.put("num", numInput.getText().toString());


        try {
            OkhttpUtil.postAsyncT("http://server.example/index/order/add_order", map, new GiveMoneyCallback(this,animatedTipDialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the send button is handled; any other id falls to default and does nothing.
        switch(view.getId())
        {
            case R.id.tv_send_money:
                initViews();
                break;
            default:
                break;
        }
    }

    private String bindInputWatcher(EditText editText, String type){
        editText.addTextChangedListener(new GiveMoneyInputWatcher(this, type));
        return null;
    }

    public void startWorker(String orderInfo) {
        try {
            // PayThread gets this activity and the order string; any exception from creating or
            // starting it is printed and swallowed.
            PayThread paypool = new PayThread(this,orderInfo);
            paypool.start();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
