/*
 * Fills ShareXqActivity with red-packet details from the reply. Gson maps the JSON onto
 * HongbaoXqBean. The header shows the claimed count out of the number of people and the summed
 * money out of the total, and the list rows go to the activity's adapter. Any exception while
 * parsing or binding only closes the dialog, so the screen keeps its earlier content.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import com.example.admin.sharewithyou.bean.HongbaoXqBean;
import com.example.admin.sharewithyou.net.OkhttpUtil.DataCallBack;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 红包详情的网络请求回调
 */
class ShareXqCallback implements DataCallBack{
    final ShareXqActivity activity;
    final AnimatedTipDialog dialog;

    ShareXqCallback(ShareXqActivity activity, AnimatedTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) {
        try {
            Log.i("tag", result);
            JSONObject object = new JSONObject(result);
            HongbaoXqBean xqBean = new Gson().fromJson(result, HongbaoXqBean.class);
            String money = xqBean.getInfo().getMoney();
            String peopleNum = String.valueOf(xqBean.getInfo().getPeople_num());
            String sum_money = xqBean.getInfo().getSum_money();
            String countUid = String.valueOf(xqBean.getInfo().getCount_uid());
            // Example: count_uid 3, people_num 10, sum_money "12.5" and money "50" give
            // "已领取3/10个，共12.5/50元".
            activity.titleView.setText("已领取" + countUid + "/" + peopleNum + "个，" + "共" + sum_money + "/" + money + "元");
            activity.moneyView.setText(money);
            activity.packageList = xqBean.getList();
            // The adapter is attached before its data is set, and setData receives the same list
            // stored in packageList.
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.setData(activity.packageList);
            // The dialog is dismissed on the success path and in the catch, so it closes however
            // parsing ends.
            dialog.dismiss();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        Log.i("tag", request.body().toString());
        dialog.dismiss();
    }
}
