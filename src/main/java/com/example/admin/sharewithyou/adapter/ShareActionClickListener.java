/*
 * One listener class serves two item actions chosen by the action code: 1 opens a stop-activity
 * confirmation whose buttons go to StopActivityDialogCallback, and 2 opens WriteToWechatActivity
 * prefilled from the item at position. Any other code does nothing.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Intent;
import android.view.View;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.admin.sharewithyou.view.ActionDialog;

import java.util.List;

// 分享处理（停止活动/跳转编辑页）
class ShareActionClickListener implements View.OnClickListener {

    final ShareListAdapter adapter;
    // 根据此值判断执行具体事件
    final int action;

    final int position;

    /**
     * Raw list; only its size is read, to decide whether the item's first image is used.
     */
    final List imgList;

    ShareActionClickListener(ShareListAdapter adapter, int action, int position, List imgList) {
        this.adapter = adapter;
        this.action = action;
        this.position = position;
        this.imgList = imgList;
    }

    @Override
    public void onClick(View view) {
        switch(action){
            // 停止活动
            case 1:
                // A click while a dialog is already recorded does nothing here, rather than
                // clearing the field as the delete and forward listeners do.
                if (adapter.activity != null && adapter.dialog == null) {
                    adapter.dialog = new ActionDialog(adapter.activity, R.style.dialog_untran);
                    adapter.dialog.setTitle("停止此次活动后，\n剩余打赏将退到可提现余额");
                    adapter.dialog.setCancelText("不停止");
                    adapter.dialog.setConfirmText("停止活动");
                    adapter.dialog.setListener(new StopActivityDialogCallback(this));
                    adapter.dialog.show();
                }
                break;
            // 跳转编辑页
            case 2:
                Intent intent = new Intent(adapter.activity, WriteToWechatActivity.class);
                // Both flags are passed as the string "2"; id and people_num are converted with
                // String.valueOf, while content and money are passed as returned.
                intent.putExtra("is_activity", "2");
                intent.putExtra("type", "2");
                intent.putExtra("id", String.valueOf(adapter.shareList.get(position).getId()));
                intent.putExtra("content", adapter.shareList.get(position).getContent());
                intent.putExtra("money", adapter.shareList.get(position).getMoney());
                intent.putExtra("people_num", String.valueOf(adapter.shareList.get(position).getPeople_num()));
                // The size of imgList, not of getImg_arr(), decides whether get(0) is read; with
                // no images the extra is "".
                if (imgList.size() > 0)
                    intent.putExtra("img", adapter.shareList.get(position).getImg_arr().get(0).getImg());
                else
                    intent.putExtra("img", "");
                adapter.activity.startActivity(intent);
                break;
        }
    }
}
