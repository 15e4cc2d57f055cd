package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.util.ToastUtil;

class PaySuccessUiTask implements Runnable {
    final PayThread parent;

    PaySuccessUiTask(PayThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        de.greenrobot.event.c.a().c(new HongbaoEvent("支付成功",
            parent.setting.numInput.getText().toString(),
            parent.setting.moneyInput.getText().toString(),
            parent.setting.shareId
        ));
        ToastUtil.showLongToastCentered(parent.setting, "支付成功");
        parent.setting.finish();
    }
}
