/*
 * Flips a post's text between collapsed (five lines, "全文") and fully shown ("收起") when the toggle
 * is tapped. It saves the new state under the item's id in ShareListAdapter.expandStates, so
 * getView restores it when the row is rebuilt.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    final int position;
    final ShareViewHolder holder;

    ExpandToggleListener(ShareListAdapter adapter, int position, ShareViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
            // 获取当前的状态
            int state = ShareListAdapter.expandStates.get(adapter.expandTexts.get(position).getId(),adapter.NO_STATE);
            // 折叠时点击则展开，展开时点击则折叠
            if (state == adapter.STATE_COLLAPSED) {
                // Integer.MAX_VALUE removes the line limit. Items stored as hidden, or with no
                // entry (NO_STATE), fall through both branches and the tap does nothing.
                holder.postText.setMaxLines(Integer.MAX_VALUE);
                holder.expandToggle.setText("收起");
                ShareListAdapter.expandStates.put(adapter.expandTexts.get(position).getId(), adapter.STATE_EXPANDED);
            } else if (state == adapter.STATE_EXPANDED) {
                holder.postText.setMaxLines(adapter.MAX_COLLAPSED_LINES);
                holder.expandToggle.setText("全文");
                ShareListAdapter.expandStates.put(adapter.expandTexts.get(position).getId(), adapter.STATE_COLLAPSED);
            }
    }
}
