/*
 * Recomputes the red-packet form in GiveMoneySetting after each edit of the amount or count field.
 * The parsed value goes into the setting's shared money or count; from these it derives the
 * per-packet average minMoney and a total with 1% added, updates the shown amount, shows a limit
 * warning, and enables the send button only while both values are in range.
 */
package com.example.admin.sharewithyou.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.util.StringUtil;

import java.text.DecimalFormat;

class GiveMoneyInputWatcher implements TextWatcher {
    final GiveMoneySetting setting;
    // "1" watches the amount field, anything else the packet count field
    final String type;

    GiveMoneyInputWatcher(GiveMoneySetting setting, String type) {
        this.setting = setting;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field resets only its own value; clearing the amount also zeroes minMoney,
        // which disables sending below.
        if (StringUtil.isEmpty(s.toString())) {
            if (type.equals("1")) {
                setting.money = 0.0;
                setting.minMoney = 0.0;
                setting.remainText.setText("￥0.00");
            } else {
                setting.count = 0;
            }
        } else {
            if (type.equals("1")) {
                // Double.valueOf and Integer.valueOf throw NumberFormatException on text they
                // can't parse, for example a lone ".".
                setting.money = Double.valueOf(s.toString());
            } else {
                setting.count = Integer.valueOf(s.toString());
            }

            // Example: money 10 and count 4 give minMoney 2.5; while count is 0, minMoney keeps
            // its previous value.
            if (setting.count > 0) {
                setting.minMoney = setting.money / setting.count;
            }
            // Example: money 10 gives totalMoney 10 + 0.1 = 10.1.
            setting.totalMoney = setting.money * 0.01 + setting.money;

            DecimalFormat df = new DecimalFormat("#.00");
            df.format(setting.totalMoney);
            setting.remainText.setText("￥" + String.valueOf(setting.money));
        }

        // When both limits are exceeded, the count message is set last, so it is the one shown.
        if (setting.minMoney > 200 || setting.count>100) {
            setting.totalText.setVisibility(View.VISIBLE);
            if (setting.minMoney > 200) {setting.totalText.setText("单个红包金额不可超过200元");}
            if (setting.count > 100) {setting.totalText.setText("红包个数不能超过100个");}
        } else {
            setting.totalText.setVisibility(View.INVISIBLE);
        }

        // Sending is enabled only when 0 < minMoney <= 200 and 0 < count <= 100; for example 250
        // over 1 packet stays blocked.
        if (setting.minMoney > 200 || setting.count > 100 || setting.minMoney<=0 || setting.count <=0) {
            setting.sendButton.setClickable(false);
            setting.sendButton.setBackground(setting.getResources().getDrawable(R.drawable.button_style));
        } else {
            setting.sendButton.setClickable(true);
            setting.sendButton.setBackground(setting.getResources().getDrawable(R.drawable.round_corner_button_style));
        }
    }
}
