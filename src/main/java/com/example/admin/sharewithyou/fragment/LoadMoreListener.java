/*
 * Pull-up handler that bumps the fragment's shared page counter and then fetches that page.
 */
package com.example.admin.sharewithyou.fragment;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
    final ShareGiftFragment fragment;

    LoadMoreListener(ShareGiftFragment giftFragment) {
        fragment = giftFragment;
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page++;
        fragment.loadList();
        // Stops the spinner after a fixed 2000 ms, not when the async request actually ends.
        refreshlayout.finishLoadmore(2000);
    }
}
