/*
 * Opens ShareXqActivity for the item at position, passing type "2", the poster's name and head
 * image, and the item id converted to a string as sid.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Intent;
import android.view.View;

import com.example.admin.sharewithyou.activity.ShareXqActivity;

// 查看详情
class ShareDetailClickListener implements View.OnClickListener {

    final ShareListAdapter adapter;
    final int position;

    ShareDetailClickListener(ShareListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item is read from shareList at click time, so it reflects the list as it is when
        // tapped, not when the row was bound.
        Intent intent = new Intent(adapter.activity, ShareXqActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("name", adapter.shareList.get(position).getUsername());
        intent.putExtra("head_img", adapter.shareList.get(position).getHeadimgurl());
        intent.putExtra("sid", String.valueOf(adapter.shareList.get(position).getId()));
        adapter.activity.startActivity(intent);
    }
}
