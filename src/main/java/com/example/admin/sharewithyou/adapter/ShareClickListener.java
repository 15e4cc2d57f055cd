/*
 * Builds the WeChat share text for one row and hands it, with the row's first image URL if any, to
 * ShareListAdapter.shareWeChat. Before sharing it records the share flag, the item id and the row
 * position in the MyApplication singleton. StopActivityCallback later reads that position to mark
 * the row stopped.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.util.StringUtil;

import java.util.List;

class ShareClickListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    final int position;
    final List shareImg;

    ShareClickListener(ShareListAdapter adapter, int position, List shareImg) {
        this.adapter = adapter;
        this.position = position;
        this.shareImg = shareImg;
    }

    @Override
    public void onClick(View view) {
        MyApplication.getInstance().setShareFlag("微信分享");
        // With no content, the text is only the promo line naming the people count and the total
        // money. Otherwise the content comes first, then a blank line, then the same promo line.
        if (StringUtil.isEmpty(adapter.shareList.get(position).getContent())){
            adapter.shareText = "谢谢扩散[抱拳] 我还设置了" +
                    adapter.shareList.get(position).getPeople_num() +
                    "个大红包，总价值" + adapter.shareList.get(position).getMoney() + "元哦。长按图中二维码，下载转发有你，一键转发，自动领赏！";
        }else{
            adapter.shareText = adapter.shareList.get(position).getContent() +
                    "\n\n"+"谢谢扩散[抱拳] 我还设置了" +
                    adapter.shareList.get(position).getPeople_num() + "个大红包，总价值" + adapter.shareList.get(position).getMoney() + "元哦。长按图中二维码，下载转发有你" +
                    "，一键转发，自动领赏！";
        }

        // shareText and shareId live on the adapter, so each click overwrites the values left by
        // the previous one.
        adapter.shareId = String.valueOf(adapter.shareList.get(position).getId());
        MyApplication.getInstance().setShareId(adapter.shareId);
        MyApplication.getInstance().setSelectedPosition(position);

        // shareImg is this row's image list captured at bind time. When it is empty an empty URL
        // is passed, which makes shareWeChat share the fixed StoragePaths.zfCodePath file instead
        // of downloading.
        if (shareImg.size() > 0) {
            String img = adapter.shareList.get(position).getImg_arr().get(0).getImg();
            adapter.shareWeChat(img, adapter.shareText);
        } else {
            adapter.shareWeChat("", adapter.shareText);
        }
    }
}
