// Stand-in for SmartRefreshLayout 1.x (not served by any reachable registry): a layout around one
// scrolling child. Pulling the child down at its top starts a refresh; pulling it up at its end starts
// a load-more when that is enabled. Each lasts until the app ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean busy;
    private float downY;
    private final int slop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setEnableLoadmore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        finishRefresh(delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !busy) {
            int pull = pull(event.getY() - downY);
            if (pull > 0 && refreshListener != null) {
                busy = true;
                refreshListener.onRefresh(this);
            } else if (pull < 0 && loadMoreListener != null) {
                busy = true;
                loadMoreListener.onLoadmore(this);
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end (when enabled), else 0 */
    private int pull(float dy) {
        View child = getChildAt(0);
        if (dy > slop && !child.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -slop && loadMoreEnabled && !child.canScrollVertically(1) ? -1 : 0;
    }
}
