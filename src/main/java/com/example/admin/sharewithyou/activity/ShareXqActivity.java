/*
 * Shows one red packet's details. onCreate sets the layout and the title bar. initView binds the
 * views, fills the sender's name and avatar from Intent extras, and builds an adapter over
 * packageList. initData shows a loading dialog and posts the sid extra to the server. The answer
 * goes to ShareXqCallback, which is given both this activity and that dialog.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.bean.HongbaoXqBean;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 红包详情
 */
public class ShareXqActivity extends BaseActivity {

    TextView titleView;
    TextView moneyView;
    /**
     * Starts empty. The adapter built in initView is given this list.
     */
    List<HongbaoXqBean.ListBean> packageList = new ArrayList<>();
    ListView listView;
    HongbaoXqAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_xq);
        setTitleText("红包详情");
        showBackButton();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        titleView = (TextView) findViewById(R.id.tv_xq_title);
        moneyView = (TextView) findViewById(R.id.tv_xq_money);
        listView = (ListView) findViewById(R.id.lv_xq);
        ((TextView) findViewById(R.id.tv_xq_name)).setText(intent.getStringExtra("name"));
        ImageView head = (ImageView) findViewById(R.id.iv_xq_head);
        // Glide shows the default head drawable until the avatar URL loads, and keeps it if the
        // extra is missing.
        Glide.with(this).load(intent.getStringExtra("head_img")).placeholder(R.drawable.bg_default_head).into(head);
        adapter = new HongbaoXqAdapter(this, this, packageList, R.layout.item_hongbao_xq);
    }

    @Override
    public void initData() {
        AnimatedTipDialog dialog = new AnimatedTipDialog(this);
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        // A missing sid extra gives null, and both postAsyncT overloads leave null values out of
        // the form, so the request then goes out without sid.
        map.put("sid", getIntent().getStringExtra("sid"));
        try {
            OkhttpUtil.postAsyncT("http://share.example/index/index/hongbao_xq", map, new ShareXqCallback(this, dialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
