/*
 * Edits the amount and count of a lucky-draw red packet taken from the previous screen and submits
 * them as an order. initView parses hb_num and hb_money as integers and fills both input fields
 * with them. It also attaches a MoneyInputWatcher to each field, tagged 1 for money and 2 for
 * count. The submit button posts the edited values with the uid and ModifyOrderCallback handles
 * the reply, while startTask runs an AlipayPayThread with the order info it is given.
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
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;
import java.util.HashMap;

public class ModifyMoneySetting extends BaseActivity implements View.OnClickListener {

    TextView redPacketText;
    TextView hiddenLabel;
    EditText moneyEdit;
    EditText numberEdit;
    String numberText;
    String moneyText;
    String amountText;
    TextView amountLabel;
    TextView submitButton;
    Double totalMoney = 0.00;
    /**
     * 表示总共所有的拼手气红包数
     */
    int redPacketNum = 0;
    /**
     * Whole-number amount parsed from hb_money.
     */
    int moneyAmount = 0;
    private String imageUrl = "";
    String remark = "";
    private String contentText = "";
    int mode = 1;
    private Context context;
    /**
     * Checked for emptiness in onClick. A null or empty value blocks submission with a toast.
     */
    String moneyInput;
    String numberInput;
    Double moneyValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_money_setting);
        setTitleText("");
        showBackButton();
    }

    @Override
    public void initView() {
        this.context = this;
        Intent intent = getIntent();
        numberText = intent.getStringExtra("hb_num");
        // Integer.valueOf throws NumberFormatException for a missing or non-integer extra, so
        // hb_num and hb_money must be whole numbers such as 5 or 20, not 12.50.
        redPacketNum = Integer.valueOf(numberText);
        moneyText = intent.getStringExtra("hb_money");
        moneyAmount = Integer.valueOf(moneyText);
        imageUrl = intent.getStringExtra("img");
        remark = intent.getStringExtra("");
        contentText = intent.getStringExtra("text");
        hiddenLabel = (TextView) findViewById(R.id.hidden_label);
        hiddenLabel.setVisibility(View.INVISIBLE);
        redPacketText = (TextView) findViewById(R.id.mutil_red_packet);
        redPacketText.setVisibility(View.VISIBLE);
        redPacketText.setText("已设置拼手气红包：￥" + moneyText + "," + numberText
                + "");
        amountLabel = (TextView) findViewById(R.id.amount_tv);
        // Shows the amount with two decimals appended, so hb_money 20 displays as 20.00.
        amountLabel.setText("" + moneyText + ".00");
        submitButton = (TextView) findViewById(R.id.modify_button);
        submitButton.setBackground(getResources().getDrawable(R.drawable.bg_money_green_sel));
        submitButton.setText("");
        submitButton.setOnClickListener(this);
        moneyEdit = (EditText) findViewById(R.id.money_edit);
        moneyEdit.setText(moneyText);
        // Number input keeps the keyboard to digits, which matches the integer amounts parsed
        // above.
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEdit = (EditText) findViewById(R.id.number_edit);
        numberEdit.setText(numberText);
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        addInputWatcher(moneyEdit, "1");
        addInputWatcher(numberEdit, "2");

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_button:
                // The toast path sends nothing, and initViews runs only when moneyInput has text.
                if (StringUtil.isEmpty(moneyInput)) {
                    ToastUtil.showShortToast(context, "");
                } else initViews();
                break;
        }

    }


    /**
     * Always returns null. The tag tells the watcher which field it is attached to.
     */
    private String addInputWatcher(EditText editText, String viewTag) {
        editText.addTextChangedListener(new MoneyInputWatcher(this, viewTag));
        return null;
    }


    /**
     * Sends the order request. Money and num are read from the edit fields at submit time, not
     * from moneyInput or the parsed integers.
     */
    private void initViews() {
        String uid = String.valueOf(PreferenceUtil.getPreference(context, "uid", "", "user_info"));
        AnimatedTipDialog loadingDialog = new AnimatedTipDialog(context);
        // The tip dialog is shown before the request and handed to ModifyOrderCallback along with
        // this activity.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("", remark);
        params.put("text", contentText);
        params.put("money", String.valueOf(moneyEdit.getText().toString()));
        params.put("img", imageUrl);
        params.put("num", numberEdit.getText().toString());

        try {
            OkhttpUtil.postAsyncT("http://backend.example/index/order/add_order", params, new ModifyOrderCallback(this, loadingDialog));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts a new AlipayPayThread with this activity and the order string. Any exception from
     * building or starting it is only printed.
     */
    public void startTask(String orderInfo) {

        try {
            AlipayPayThread thread = new AlipayPayThread(this, orderInfo);
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
