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

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;

public class SmartRefreshLayout extends FrameLayout implements j {

    private d refreshListener;
    private b loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean busy;
    private float downY;
    private final int slop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void h(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void b(d listener) {
        refreshListener = listener;
    }

    @Override
    public void b(b listener) {
        loadMoreListener = listener;
    }

    @Override
    public void e(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, delayed);
    }

    @Override
    public void d(int delayed) {
        e(delayed);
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
                refreshListener.a_(this);
            } else if (pull < 0 && loadMoreListener != null) {
                busy = true;
                loadMoreListener.a(this);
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
