/*
 * Measures a post's text once it has been laid out, just before it is drawn, and records under
 * that item's id whether the text needs collapsing. ShareListAdapter.getView registers it only
 * when expandStates has no entry for the id. Later binds read the stored state from that shared
 * static map instead of measuring again.
 */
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
        // Removing itself first makes the measurement run once per registration; returning true
        // lets this frame draw.
        holder.postText.getViewTreeObserver().removeOnPreDrawListener(this);
        if (holder.postText.getLineCount() > adapter.MAX_COLLAPSED_LINES) {//大于5行就显示全文，小于5行显示原来的
            holder.postText.setMaxLines(adapter.MAX_COLLAPSED_LINES);
            holder.expandToggle.setVisibility(View.VISIBLE);
            holder.expandToggle.setText("全文");
            ShareListAdapter.expandStates.put(adapter.expandTexts.get(position).getId(), adapter.STATE_COLLAPSED);
        } else {
            holder.expandToggle.setVisibility(View.GONE);
            // If position is past the end of expandTexts, the exception is swallowed and no state
            // is stored, so the next bind measures again.
            try {
                ShareListAdapter.expandStates.put(adapter.expandTexts.get(position).getId(), adapter.STATE_HIDDEN);
            } catch (Exception e) {
                //position与count大小不一样
            }
        }

        return true;
    }
}
