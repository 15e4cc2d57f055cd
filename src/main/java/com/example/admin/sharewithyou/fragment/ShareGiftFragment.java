/*
 * Shows the reward-for-sharing tab: a pull-to-refresh list of shared posts under a header card
 * with the user's name and avatar. createView reads the title and share link from config and the
 * uid from user_info, registers a receiver for the add_fee broadcast and attaches the refresh and
 * load-more listeners; initData then loads the first page. The page field is state shared with
 * those listeners and the list callback. Refresh sets it to 1 and load more increments it. The
 * callback uses it to choose between replacing and appending, and steps it back on failure.
 */
package com.example.admin.sharewithyou.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.activity.MyCodeActivity;
import com.example.admin.sharewithyou.activity.WebViewActivity;
import com.example.admin.sharewithyou.adapter.ShareListAdapter;
import com.example.admin.sharewithyou.base.BaseFragment;
import com.example.admin.sharewithyou.bean.ExpandFoldTextBean;
import com.example.admin.sharewithyou.bean.ShareBean;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.ActionDialog;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;
import com.example.admin.sharewithyou.view.XCRoundRectImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//转发有奖tab
public class ShareGiftFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One entry per item in shareItems, at the same index, holding that item's content and its
     * index as id; the list callback keeps both lists the same length.
     */
    List<ExpandFoldTextBean> foldItems = new ArrayList<>();
    /**
     * On page 1 the list callback swaps this field for a new list, so the adapter is updated
     * through replaceList rather than through the list passed to its constructor.
     */
    List<ShareBean.ListBean> shareItems = new ArrayList<>();
    ShareBean.ListBean firstItem = null;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private Boolean pendingFlag = false;
    ShareListAdapter adapter;
    private ShareReceiver shareReceiver = null;
    ActionDialog shareDialog;
    private String shareUrl;
    /**
     * 1-based page number sent with every list request.
     */
    int page = 1;
    /**
     * Read once in createView and sent with every request; the list callback also compares it with
     * the first item's uid.
     */
    String uid;
    /**
     * The header goes into the list only once items exist; when a reply leaves no items, the empty
     * view is shown instead.
     */
    View headerView, emptyView;
    ListView listView;
    Handler refreshHandler = new RefreshHandler(this);

    @Override
    public View createView() {
        String title = String.valueOf(PreferenceUtil.getPreference(getActivity(), "title", "", "config"));
        shareUrl = String.valueOf(PreferenceUtil.getPreference(getActivity(), "url", "", "config"));

        // Registered on every createView call and unregistered in onDestroyView, so the two must
        // stay paired or the activity keeps a stale receiver or throws on unregister.
        shareReceiver = new ShareReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("add_fee");
        getActivity().registerReceiver(shareReceiver, filter);//注册广播接收器 add_fee

        View view = View.inflate(getActivity(), R.layout.share_gift_layout, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        TextView titleTv = (TextView) view.findViewById(R.id.title_text);
        titleTv.setText(title);
        View topBar = view.findViewById(R.id.tv_share);
        topBar.setOnClickListener(this);

        uid = String.valueOf(PreferenceUtil.getPreference(getActivity(), "uid", "", "user_info"));

        listView = (ListView) view.findViewById(R.id.list_view);
        headerView = View.inflate(getActivity(), R.layout.share_card_header, null);
        emptyView = view.findViewById(R.id.empty_view);
        view.findViewById(R.id.tv_code).setOnClickListener(this);
        TextView title_top = (TextView) headerView.findViewById(R.id.tv_nickname_top);
        String name = String.valueOf(PreferenceUtil.getPreference(getActivity(), "name", "", "user_info"));
        String head_img = String.valueOf(PreferenceUtil.getPreference(getActivity(), "head_img", "", "user_info"));
        title_top.setText(name);
        XCRoundRectImageView head = (XCRoundRectImageView) headerView.findViewById(R.id.iv_head_top);
        // Glide shows the user_bg placeholder while the avatar loads.
        Glide.with(getActivity()).load(head_img).asBitmap().placeholder(R.mipmap.user_bg).into(head);

        adapter = new ShareListAdapter(getActivity(), shareItems, foldItems);
        listView.setAdapter(adapter);

        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadmore(true);
        //刷新监听
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        //加载更多监听
        refreshLayout.setOnLoadmoreListener(new LoadMoreListener(this));

        return view;
    }


    @Override
    public void initData() {
        loadList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(shareReceiver);
    }

    //加载列表数据
    final void loadList() {
        // Skips the request when the fragment is not attached, because the callback needs the
        // activity for toasts and Glide.
        if (getActivity() == null) return;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("page", String.valueOf(page));
        try {
            // Asynchronous: ShareListCallback reads page again when the reply arrives, not the
            // value sent here.
            OkhttpUtil.postAsyncT("http://share.example/index/index/list_info", hashMap, new ShareListCallback(this));
        } catch (IOException e) {
            // The exception is only printed: no toast appears, and page keeps any increment made
            // by load more.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Passes the share link from config to WebViewActivity as the url extra.
                intent.putExtra("url", shareUrl);
                startActivity(intent);
                break;

            case R.id.tv_code:
                openActivity(MyCodeActivity.class);
                ToastUtil.showShortToast(getActivity(), "跳转咯");
                break;
        }


    }

    //分享成功调用
    final void loadPackage() {//获取领取现金
        if (getActivity() == null) return;
        MyApplication.getInstance().setSelectedPosition(-1);//使得index初始化
        // The share id comes from application-wide state and is sent as sid together with the uid.
        String sid = MyApplication.getInstance().getShareId();

        AnimatedTipDialog progressDialog = new AnimatedTipDialog(getActivity());
        progressDialog.show();

        HashMap<String, String> hm = new HashMap<>();
        hm.put("uid", uid);
        hm.put("sid", sid);
        try {
            OkhttpUtil.postAsyncT("http://share.example/index/index/get_package", hm, new PackageCallback(this, progressDialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void showShareDialog() {
        if (getActivity() == null) return;
        // Only one share dialog at a time: while this field is non-null, later calls do nothing.
        if (shareDialog != null) return;
        shareDialog = new ActionDialog(getActivity(), R.style.dialog_untran);
        // 监听dialog关闭事件
        shareDialog.setOnDismissListener(new DismissListener(this));
        // 设置弹框标题
        shareDialog.setTitle("转发成功了吗？不成功可再次转发");
        // 设置取消按钮上的显示文本
        shareDialog.setCancelText("再次转发");
        // 设置确定按钮上的显示文本
        shareDialog.setConfirmText("成功");
        shareDialog.setListener(new ShareDialogCallback(this));
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else {
            shareDialog.show();
            shareDialog.showCloseImage();
        }
    }
}
