/*
 * Forwards one share item to WeChat. It first builds adapter.shareText, then either shares
 * straight away or, when isPabk is 1, asks for confirmation through an ActionDialog whose answer
 * goes to ForwardDialogCallback. The adapter's single dialog field gates that dialog the same way
 * as in the delete listener.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.view.ActionDialog;

import java.util.List;

// 分享转发
class ShareForwardClickListener implements View.OnClickListener {

    final ShareListAdapter adapter;

    final int position;

    final List imgList;

    final int isPabk;

    ShareForwardClickListener(ShareListAdapter adapter, int position, int isPabk, List imgList) {
        this.adapter = adapter;
        this.position = position;
        this.isPabk = isPabk;
        this.imgList = imgList;
    }

    @Override
    public void onClick(View view) {
        // Example: content "hello" gives "【转发】hello", and empty content gives "". The text is
        // stored on the adapter before branching because ForwardDialogCallback reads it later.
        if (StringUtil.isEmpty(adapter.shareList.get(position).getContent()))
            adapter.shareText = "";
        else
            adapter.shareText = (new StringBuilder()).append("【转发】").append(adapter.shareList.get(position).getContent()).toString();
        // 再次转发时先弹窗确认
        if (isPabk == 1) {
            if (adapter.activity != null) {
                if (adapter.dialog == null) {
                    adapter.dialog = new ActionDialog(adapter.activity, R.style.dialog_untran);
                    adapter.dialog.setTitle("再次转发没有红包奖励是否转发");
                    adapter.dialog.setCancelText("是的");
                    adapter.dialog.setConfirmText("不转发");
                    adapter.dialog.setListener(new ForwardDialogCallback(this));
                    adapter.dialog.show();
                } else {
                    adapter.dialog = null;
                }
            }
        } else {
            // Any isPabk other than 1 shares directly, recording the position, share flag "33" and
            // share id in MyApplication before shareWeChat.
            MyApplication.getInstance().setSelectedPosition(position);
            MyApplication.getInstance().setShareFlag("33");
            adapter.shareId = String.valueOf(adapter.shareList.get(position).getId());
            MyApplication.getInstance().setShareId(adapter.shareId);
            if (imgList.size() > 0) {
                adapter.shareWeChat(adapter.shareList.get(position).getImg_arr().get(0).getImg(), adapter.shareText);
            } else {
                adapter.shareWeChat("", adapter.shareText);
            }
        }
    }
}
