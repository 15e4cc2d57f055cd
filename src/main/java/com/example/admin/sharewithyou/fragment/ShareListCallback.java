/*
 * Handles the list reply for the fragment's current page after first checking that it parses as
 * JSON. On page 1 it replaces the items and rebuilds the fold list and the adapter's expand
 * states. On later pages it appends new items and extends the fold list, or shows a toast that
 * there is nothing more. It then sets the app-wide activity flag from the first item, shows either
 * the header or the empty view, and passes the items to the adapter.
 */
package com.example.admin.sharewithyou.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.adapter.ShareListAdapter;
import com.example.admin.sharewithyou.bean.ExpandFoldTextBean;
import com.example.admin.sharewithyou.bean.ShareBean;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.XCRoundRectImageView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class ShareListCallback implements OkhttpUtil.DataCallBack {
    final ShareGiftFragment fragment;

    ShareListCallback(ShareGiftFragment shareGiftFragment) {
        fragment = shareGiftFragment;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        // Malformed JSON throws here, outside the try, so the exception propagates instead of
        // being logged below.
        new JSONObject(result);//校验返回数据格式
        try {
            ShareBean bean = new Gson().fromJson(result, ShareBean.class);
            if (fragment.page == 1) {
                ShareListAdapter.expandStates.clear();//清空集合
                fragment.shareItems.clear();
                fragment.shareItems = bean.getList();
                fragment.foldItems.clear();//首次加载，清空数据，重新初始化
                for (int i = 0; i < fragment.shareItems.size(); i++) {
                    ExpandFoldTextBean foldItem = new ExpandFoldTextBean();
                    foldItem.setContent(fragment.shareItems.get(i).getContent());
                    // Each fold entry's id is its item's index.
                    foldItem.setId(i);
                    fragment.foldItems.add(foldItem);
                }
            } else {
                List<ShareBean.ListBean> list = bean.getList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        fragment.shareItems.add(list.get(i));
                    }
                    // Starts at the old fold size, so only new items get entries: with 10 loaded
                    // and 5 more, indices 10 to 14 are added.
                    for (int i = fragment.foldItems.size(); i < fragment.shareItems.size(); i++) {
                        ExpandFoldTextBean foldItem = new ExpandFoldTextBean();
                        foldItem.setContent(fragment.shareItems.get(i).getContent());
                        foldItem.setId(i);
                        fragment.foldItems.add(foldItem);
                    }
                } else {
                    // page keeps its increment here, so the next pull-up asks for the page after
                    // this one.
                    ToastUtil.showShortToast(fragment.getActivity(), "没有更多数据了");
                }
            }

            //根据首项的活动状态设置标记
            if (fragment.shareItems.size() > 0) {
                fragment.firstItem = fragment.shareItems.get(0);
                if (fragment.firstItem != null) {
                    String isActivity = String.valueOf(fragment.firstItem.getIs_activity());
                    // && binds tighter than ||, so the flag is false when the first item is this
                    // user's with is_activity 1, or when is_activity is 2 for any user; another
                    // user's item with 1 gives true.
                    if (String.valueOf(fragment.firstItem.getUid()).equals(fragment.uid) && isActivity.equals("1") ||
                            isActivity.equals("2")) {
                        MyApplication.getInstance().setHasActivity(false);
                    } else {
                        MyApplication.getInstance().setHasActivity(true);
                    }
                }
                fragment.emptyView.setVisibility(View.GONE);
                // On the first load there is no header to remove, and removeHeaderView just
                // returns false.
                fragment.listView.removeHeaderView(fragment.headerView);//防止重复添加头部。
                fragment.listView.addHeaderView(fragment.headerView);//把头部添加到列表中。
                fragment.listView.setHeaderDividersEnabled(false);
                // The header's own code button is wired here on every successful load, not in
                // createView.
                fragment.headerView.findViewById(R.id.tv_code).setOnClickListener(new MyCodeClickListener(this));
                fragment.adapter.replaceList(fragment.shareItems);
            } else {
                // Reached only when no items are held at all, for example after an empty first
                // page.
                String userName = String.valueOf(PreferenceUtil.getPreference
                        (fragment.getActivity(), "name", "", "user_info"));
                String hd_img = String.valueOf(PreferenceUtil.getPreference
                        (fragment.getActivity(), "head_img", "", "user_info"));
                fragment.emptyView.setVisibility(View.VISIBLE);
                TextView titleTv = (TextView) fragment.emptyView.findViewById(R.id.tv_nickname_top);
                titleTv.setText(userName);
                XCRoundRectImageView iv = (XCRoundRectImageView) fragment.emptyView.findViewById(R.id.iv_head_top);
                Glide.with((fragment).getActivity()).
                        load(hd_img).asBitmap().placeholder(R.mipmap.user_bg).into(iv);
            }
        } catch (Exception e) {
            // Errors inside the try are only logged; the user sees no message.
            Log.i("tag", e.toString());
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        // Example: if page 3 fails, page becomes 2 and the next pull-up asks for 3 again; page 1
        // never goes lower.
        if (fragment.page > 1) fragment.page--;//加载更多失败，回到已加载的页
        ToastUtil.showShortToast(fragment.getActivity(), "请检查您的网络状态，稍后再试！");
    }
}
