// Stand-in for SmartRefreshLayout 1.x, under the names the app calls: the load-more listener.
package com.scwang.smartrefresh.layout.b;

public interface b {
    void a(com.scwang.smartrefresh.layout.a.j refreshLayout);
}
