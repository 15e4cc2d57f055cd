package com.example.admin.sharewithyou.fragment;

class LoadMoreListener implements com.scwang.smartrefresh.layout.b.b {
    final ShareGiftFragment fragment;

    LoadMoreListener(ShareGiftFragment giftFragment) {
        fragment = giftFragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.j refreshlayout) {
        fragment.page++;
        fragment.loadList();
        refreshlayout.d(2000);
    }
}
