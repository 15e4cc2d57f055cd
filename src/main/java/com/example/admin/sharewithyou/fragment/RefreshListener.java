/*
 * Pull-down handler that resets paging to the first page and reloads, so the list callback
 * replaces items instead of appending them.
 */
package com.example.admin.sharewithyou.fragment;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final ShareGiftFragment fragment;

    RefreshListener(ShareGiftFragment shareGiftFragment) {
        fragment = shareGiftFragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page = 1;//回到初始加载页
        fragment.loadList();
        // Fixed 2000 ms delay, not tied to when the request finishes.
        refreshlayout.finishRefresh(2000);
    }
}
