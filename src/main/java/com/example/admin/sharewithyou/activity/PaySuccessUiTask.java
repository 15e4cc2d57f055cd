/*
 * UI runnable used after a successful payment. It posts a HongbaoEvent with the entered count,
 * amount and share id, shows a success toast, then closes the payment screen.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.util.ToastUtil;

import de.greenrobot.event.EventBus;

class PaySuccessUiTask implements Runnable {
    final PayThread parent;

    PaySuccessUiTask(PayThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The event is posted before finish, so it carries the values currently in the inputs.
        EventBus.getDefault().post(new HongbaoEvent("支付成功",
            parent.setting.numInput.getText().toString(),
            parent.setting.moneyInput.getText().toString(),
            parent.setting.shareId
        ));
        ToastUtil.showLongToastCentered(parent.setting, "支付成功");
        parent.setting.finish();
    }
}
