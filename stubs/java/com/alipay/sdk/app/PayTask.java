// Stand-in for Alipay's PayTask (a billing service, not rebuilt): it takes no money and answers as Alipay
// does when the user cancels (resultStatus 6001), unless a test's own call has set it to pay (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paying;

    public PayTask(Activity activity) {
    }

    /** Only tests call this. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public String getVersion() {
        return "stand-in";
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paying) {
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
