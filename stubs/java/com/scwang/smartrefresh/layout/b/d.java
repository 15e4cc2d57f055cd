// Stand-in for SmartRefreshLayout 1.x, under the names the app calls: the refresh listener.
package com.scwang.smartrefresh.layout.b;

public interface d {
    void a_(com.scwang.smartrefresh.layout.a.j refreshLayout);
}
