/*
 * Text watcher shared by the amount field (moneyType "1") and the count field (any other type) of
 * ModifyMoneySetting. After each edit it recomputes the per-packet average, the total with charge,
 * the warning text, whether submit is enabled, and whether the change needs payment (mode 1) or a
 * refund (mode 2). Both watchers write the same activity fields, so each recalculation pairs the
 * latest amount with the latest count. The earlier amount in moneyText is the baseline for the
 * pay-or-refund split.
 */
package com.example.admin.sharewithyou.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.util.StringUtil;

import java.text.DecimalFormat;

/**
 * 修改红包金额和个数的文本监听器
 */
class MoneyInputWatcher implements TextWatcher{
    final ModifyMoneySetting activity;
    final String moneyType;

    MoneyInputWatcher(ModifyMoneySetting activity, String moneyType) {
        this.activity = activity;
        this.moneyType = moneyType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing a field zeroes only its own value. The average is not recomputed here but is
        // zeroed further down.
        if (StringUtil.isEmpty(s.toString())){
            if (moneyType.equals("1")){
                activity.moneyAmount = 0;
                activity.amountLabel.setText("￥0.00");
            }else{
                activity.redPacketNum = 0;
            }
        }else{
            if (moneyType.equals("1")){
                // Integer.valueOf throws NumberFormatException for text that is not a whole number
                // or is outside int range.
                activity.moneyAmount = Integer.valueOf(s.toString());
            }else{
                activity.redPacketNum = Integer.valueOf(s.toString());
            }
            // Requiring a positive count avoids dividing by zero. For example, amount 100 and
            // count 5 give an average of 20.0.
            if (activity.redPacketNum > 0) {
                activity.totalMoney = (double) (activity.moneyAmount * 1.0) / activity.redPacketNum;
            }

            // Adds a 1% charge: amount 100 gives 101.0.
            activity.moneyValue = activity.moneyAmount * 0.01 + activity.moneyAmount;

            DecimalFormat df = new DecimalFormat("#.00");
            df.format(activity.moneyValue);
            activity.amountLabel.setText("￥" + String.valueOf(activity.moneyValue));
        }
        // When both limits are exceeded, the count message is set last and is the one shown.
        if (activity.totalMoney > 200 || activity.redPacketNum > 100) {
            activity.redPacketText.setVisibility(View.VISIBLE);
            if (activity.totalMoney > 200) {
                activity.redPacketText.setText("单个红包金额不可超过200元");
            }
            if (activity.redPacketNum > 100) {
                activity.redPacketText.setText("红包个数不能超过100个");
            }
        } else {
            activity.redPacketText.setText("已设置拼手气红包：￥" + activity.moneyText + "," + activity.numberText + "个");
        }

        if (activity.moneyAmount == 0 || activity.redPacketNum == 0) {
            activity.totalMoney = 0.0;
        }

        // Submit is enabled only when the average is above 0 and at most 200 and the count is from
        // 1 to 100.
        if (activity.totalMoney > 200 || activity.redPacketNum > 100 || activity.totalMoney <= 0 || activity.redPacketNum <= 0) {
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackground(activity.getResources().getDrawable(R.drawable.button_style));
        } else {
            activity.submitButton.setClickable(true);
            activity.submitButton.setBackground(activity.getResources().getDrawable(R.drawable.round_corner_button_style));
        }

        Double y = Double.valueOf(activity.moneyText);
        // Example with moneyText "80": amount 100 gives mode 1, m = 20, moneyInput "20.2" with the
        // 1% charge, and amountText "0.2". Amount 50 gives mode 2 and a refund moneyInput of
        // "30.0". An equal amount also takes mode 2, with a refund of 0.0.
        if (activity.moneyAmount > y) {
            activity.mode = 1;
            double x = activity.moneyAmount;
            double m = x - y;
            activity.moneyInput = String.valueOf(m + (m * 0.01));
            activity.amountLabel.setText("需付款￥" + m + "元");
            activity.amountText = String.valueOf(m * 0.01);
            activity.hiddenLabel.setVisibility(View.INVISIBLE);
            Log.i("tag", activity.amountText);
        } else {
            activity.mode = 2;
            double x = activity.moneyAmount;
            activity.moneyInput = String.valueOf(y - x);
            activity.amountText = "";
            activity.hiddenLabel.setVisibility(View.VISIBLE);
            activity.amountLabel.setText("￥" + activity.moneyAmount);
            activity.hiddenLabel.setText("￥" + activity.moneyInput + "元会退到可提现余额。");
            Log.i("tag", String.valueOf(activity.moneyInput));
        }
    }
}
