package com.example.admin.sharewithyou.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ShareListAdapter adapter;
    final ShareViewHolder holder;
    final int position;

    ExpandPreDrawListener(ShareListAdapter adapter, ShareViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        holder.timeText.getViewTreeObserver().removeOnPreDrawListener(this);
        if (holder.timeText.getLineCount() > 5) {//大于5行就显示全文，小于5行显示原来的
            holder.timeText.setMaxLines(5);
            holder.forwardText.setVisibility(View.VISIBLE);
            holder.forwardText.setText("全文");
            ShareListAdapter.expandStates.put(adapter.expandTexts.get(position).getId(), 2);
        } else {
            holder.forwardText.setVisibility(View.GONE);
            try {
                ShareListAdapter.expandStates.put(adapter.expandTexts.get(position).getId(), 1);
            } catch (Exception e) {
                //position与count大小不一样
            }
        }

        return true;
    }
}
