/*
 * Binds each red-packet detail entry to a list row. SimpleListAdapter inflates itemResId and calls
 * bindView for each position, and this class fills the avatar, name, time and amount views from
 * that position's ListBean.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Context;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.adapter.CommonViewHolder;
import com.example.admin.sharewithyou.adapter.SimpleListAdapter;
import com.example.admin.sharewithyou.bean.HongbaoXqBean;

import java.util.List;

/**
 * 红包详情的适配器
 */
class HongbaoXqAdapter extends SimpleListAdapter<HongbaoXqBean.ListBean> {
    final ShareXqActivity activity;

    HongbaoXqAdapter(ShareXqActivity activity, Context context, List<HongbaoXqBean.ListBean> data, int itemResId) {
        super(context, data, itemResId);
        this.activity = activity;
    }

    @Override
    public void bindView(CommonViewHolder viewHolder, HongbaoXqBean.ListBean item, int position) {
        viewHolder.setImage(R.id.iv_avatar,item.getHeadimgurl());
        viewHolder.setText(R.id.tv_name, item.getName());
        viewHolder.setText(R.id.tv_time, item.getAdd_time());
        // The amount is shown with the yuan suffix appended, so a money value of 5 appears as
        // "5元".
        viewHolder.setText(R.id.tv_amount, item.getMoney() + "元");
    }
}
