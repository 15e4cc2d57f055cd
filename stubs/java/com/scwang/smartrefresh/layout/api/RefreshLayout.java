// Stand-in for SmartRefreshLayout 1.x (not served by any reachable registry), with the members the app
// calls: the refresh layout's interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setEnableLoadmore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** ends a refresh after that many ms */
    void finishRefresh(int delayed);

    /** ends a load-more after that many ms */
    void finishLoadmore(int delayed);
}
