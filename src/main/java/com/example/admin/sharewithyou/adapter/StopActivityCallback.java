/*
 * Handles the reply to ShareListAdapter.stopActivity. It closes the tip dialog and toasts the
 * server's "msg". On state "3000" it marks the item at the position stored in MyApplication as
 * stopped (is_activity 0), resets that position to -1 and broadcasts the "add_fee" refresh intent.
 * A network failure closes the dialog and shows a retry toast.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Intent;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class StopActivityCallback implements OkhttpUtil.DataCallBack {
    final ShareListAdapter adapter;
    final AnimatedTipDialog dialog;

    StopActivityCallback(ShareListAdapter adapter, AnimatedTipDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        dialog.dismiss();
        JSONObject jsonObject = new JSONObject(result);
        String state = jsonObject.getString("state");
        // A missing "msg" throws JSONException before the state is checked, so nothing is updated;
        // the dialog is already closed.
        String msg = jsonObject.getString("msg");
        ToastUtil.showShortToast(adapter.activity,msg);
        switch(state) {
            case "3000":
                int position = MyApplication.getInstance().getSelectedPosition();
                // position is an int, so its text is never empty and the else branch is the one
                // that runs.
                if (StringUtil.isEmpty(String.valueOf(position))){
                    MyApplication.getInstance().setSelectedPosition(-1);
                }else{
                    // Only a non-negative position is applied: for example, 2 sets the third
                    // item's is_activity to 0 before the refresh. -1 leaves the list unchanged.
                    if (position >= 0) {
                        adapter.shareList.get(position).setIs_activity(0);
                        MyApplication.getInstance().setSelectedPosition(-1);
                    }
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
