// Stand-in for SmartRefreshLayout 1.x (not served by any reachable registry), under the names the app calls:
// the refresh layout's interface (RefreshLayout).
package com.scwang.smartrefresh.layout.a;

public interface j {
    /** enables loading more */
    void h(boolean enabled);

    /** sets the refresh listener */
    void b(com.scwang.smartrefresh.layout.b.d listener);

    /** sets the load-more listener */
    void b(com.scwang.smartrefresh.layout.b.b listener);

    /** ends a refresh after that many ms */
    void e(int delayed);

    /** ends a load-more after that many ms */
    void d(int delayed);
}
