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
            int state = ShareListAdapter.expandStates.get(adapter.expandTexts.get(position).getId(),-1);
            // 折叠时点击则展开，展开时点击则折叠
            if (state == 2) {
                holder.timeText.setMaxLines(Integer.MAX_VALUE);
                holder.forwardText.setText("收起");
                ShareListAdapter.expandStates.put(adapter.expandTexts.get(position).getId(), 3);
            } else if (state == 3) {
                holder.timeText.setMaxLines(5);
                holder.forwardText.setText("全文");
                ShareListAdapter.expandStates.put(adapter.expandTexts.get(position).getId(), 2);
            }
    }
}
