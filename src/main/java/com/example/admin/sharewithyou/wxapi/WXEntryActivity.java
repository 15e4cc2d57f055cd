/*
 * Receives results coming back from the WeChat SDK: each incoming intent, first or new, goes to
 * handleIntent and the activity then finishes. A send-message response broadcasts "add_fee" with
 * extra shuaxin=weixin whatever its error code, and on success also posts a HongbaoEvent "分享成功" on
 * the default EventBus; requests and other response types cause nothing.
 */
package com.example.admin.sharewithyou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信回调：分享结果通知列表页（add_fee）和发布页（分享成功）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "", true);
        api.registerApp(WXShare.APP_ID);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Intent intent = new Intent("add_fee");
            intent.putExtra("shuaxin", "weixin");
            sendBroadcast(intent);
            // Cancelled or failed shares still send the broadcast above but post no event.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new HongbaoEvent("分享成功", "", "", ""));
            }
        }
        finish();
    }
}
