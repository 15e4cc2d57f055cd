/*
 * Handles the reply to the reward-claim request that the fragment's loadPackage sends after a
 * share. It parses the JSON state code and shows a toast for each known code. When a reward was
 * granted or the campaign has ended, it redraws the list from the fragment's current items. It
 * also dismisses the progress dialog that loadPackage created and passed in.
 */
package com.example.admin.sharewithyou.fragment;

import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class PackageCallback implements OkhttpUtil.DataCallBack {
    final ShareGiftFragment fragment;
    final AnimatedTipDialog progressDialog;

    PackageCallback(ShareGiftFragment shareGiftFragment, AnimatedTipDialog dialog) {
        fragment = shareGiftFragment;
        progressDialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String state = jsonObject.getString("state");
        if (state.equals("3004")) {//3004：活动已经结束
            progressDialog.dismiss();
            ToastUtil.showShortToast(fragment.getActivity(), "活动已结束");
            fragment.adapter.replaceList(fragment.shareItems);
            return;
        }
        // If the fragment is detached, it returns here without any further UI work.
        if (fragment.getActivity() == null) return;
        switch (state) {
            case "3003":
                ToastUtil.showShortToast(fragment.getActivity(), "已经领取过了");
                break;
            case "3001":
                // Only the 3001 reply is read for a money field; getString throws JSONException if
                // that field is absent.
                String money = jsonObject.getString("money");
                ToastUtil.showLongToast(fragment.getActivity(), "谢谢转发，你获得了的红包" + money + "元，已存入可提现余额。");
                fragment.adapter.replaceList(fragment.shareItems);    //更新UI，更改状态
                break;
        }
        // Codes other than 3001 and 3003 reach this line with no toast, so they only close the
        // dialog.
        progressDialog.dismiss();
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        progressDialog.dismiss();
        ToastUtil.showShortToast(fragment.getActivity(), "请检查您的网络状态，稍后再试！");
    }
}
