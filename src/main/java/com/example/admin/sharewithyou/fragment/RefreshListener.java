package com.example.admin.sharewithyou.fragment;

class RefreshListener implements com.scwang.smartrefresh.layout.b.d {
    final ShareGiftFragment fragment;

    RefreshListener(ShareGiftFragment shareGiftFragment) {
        fragment = shareGiftFragment;
    }

    @Override
    public void a_(com.scwang.smartrefresh.layout.a.j refreshlayout) {
        fragment.page = 1;//回到初始加载页
        fragment.loadList();
        refreshlayout.e(2000);
    }
}
