/*
 * Handles the server's reply to the delete-draft request that ShareListAdapter.deleteDraft sends.
 * Both outcomes first close the tip dialog the adapter opened. On state "3000" it may toast the
 * refunded amount, then broadcasts an "add_fee" intent so a receiver reloads the list. A network
 * failure closes the dialog and shows a retry toast.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Intent;

import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback implements OkhttpUtil.DataCallBack {
    final ShareListAdapter adapter;
    final AnimatedTipDialog dialog;

    DeleteCallback(ShareListAdapter adapter, AnimatedTipDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        dialog.dismiss();
        // A body that is not JSON, or has no "state" key, throws JSONException out of this method;
        // dismiss has already run, so the dialog is closed either way.
        JSONObject jsonObject = new JSONObject(result);
        String state = jsonObject.getString("state");
        // Only "3000" is acted on; any other state closes the dialog without a toast or a refresh
        // broadcast.
        switch(state) {
            case "3000":
                //根据refundAmount刷新余额
                if (!StringUtil.isEmpty(adapter.refundAmount)){
                    ToastUtil.showLongToast(adapter.activity,"红包"+ adapter.refundAmount +"元已退回可提现余额");
                }
                //listview刷新
                Intent intent = new Intent();
                intent.setAction("add_fee");//动作
                intent.putExtra("shuaxin", "share_listview");
                adapter.activity.sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
        ToastUtil.showShortToast(adapter.activity, "请检查您的网络状态，稍后再试！");
    }
}
