/*
 * Backs a ListView of share posts. getView builds each row from shareList and expandTexts, which
 * are indexed in parallel. It shows or hides controls by the item's is_activity value and by
 * whether the poster is the current user, then attaches listener objects that call back into this
 * adapter. Those listeners use the package-level fields and the methods shareWeChat, deleteDraft
 * and stopActivity. These start Glide loads or OkHttp posts whose callbacks close a tip dialog and
 * broadcast an "add_fee" refresh. Expand/collapse state is kept per text id in a static map.
 */
package com.example.admin.sharewithyou.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.bean.ExpandFoldTextBean;
import com.example.admin.sharewithyou.bean.ShareBean;
import com.example.admin.sharewithyou.config.StoragePaths;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.FileUtil;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.ActionDialog;
import com.example.admin.sharewithyou.view.AnimatedTipDialog;
import com.example.admin.sharewithyou.view.XCRoundRectImageView;
import com.example.admin.sharewithyou.wxapi.WXShare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareListAdapter extends BaseAdapter {
   /**
    * Static, so all instances share it, and each constructor replaces it. Keys are
    * ExpandFoldTextBean ids and values are the STATE_ constants, so a row rebuilt after scrolling
    * gets back its earlier state.
    */
   public static SparseArray<Integer> expandStates = new SparseArray<>();
    /**
     * The list is kept by reference and must be mutable, because replaceList clears and refills it
     * in place. Index i here pairs with index i in expandTexts.
     */
    List<ShareBean.ListBean> shareList = new ArrayList<>();
    Activity activity;
    /**
     * Written by ShareClickListener on each share tap and read back when it calls shareWeChat; a
     * later tap overwrites it.
     */
    String shareText = "";
    List<ExpandFoldTextBean> expandTexts;
    String shareId = "";
    /**
     * Read by DeleteCallback after a successful delete; an empty value means no refund toast is
     * shown.
     */
    String refundAmount;
    /**
     * Collapse threshold: ExpandPreDrawListener collapses only text measuring more lines than
     * this, so text of exactly five lines is stored as hidden.
     */
    final int MAX_COLLAPSED_LINES = 5;
    /**
     * Default passed to SparseArray.get, returned when an id has no entry, meaning the text has
     * not been measured yet.
     */
    final int NO_STATE = -1;
    /**
     * HIDDEN means the text fits and the toggle is gone. COLLAPSED shows five lines with "全文", and
     * EXPANDED has no limit with "收起". The toggle moves only between the last two.
     */
    final int STATE_HIDDEN = 1;
    final int STATE_COLLAPSED = 2;
    final int STATE_EXPANDED = 3;
    ActionDialog dialog;
    /**
     * Read once from the "uid" key of the "user_info" preferences. Rows whose uid text equals it
     * count as the user's own posts, which changes the name, the "【转发】" prefix and which buttons
     * appear.
     */
    final String currentUid;

    public ShareListAdapter(Activity activity, List<ShareBean.ListBean> shareList, List<ExpandFoldTextBean> expandTexts) {
        this.activity = activity;
        this.shareList = shareList;
        this.expandTexts = expandTexts;
        // Replacing the static map drops every state saved by an earlier adapter, so text ids seen
        // before are measured afresh.
        ShareListAdapter.expandStates = new SparseArray<>();
        currentUid =String.valueOf(PreferenceUtil.getPreference(activity, "uid", "", "user_info"));

    }

    @Override
    public int getCount() {
        // The count follows shareList only. getView also reads expandTexts at the same index, so a
        // shorter expandTexts sends those rows into the catch.
        return shareList.size();
    }

    @Override
    public Object getItem(int i) {
        return shareList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Any exception while binding is swallowed. The method then returns whatever view was
        // reached: a partly bound fresh row, or the passed-in recycled view (possibly null) if the
        // failure came before inflating.
        try {
            final ShareViewHolder holder = new ShareViewHolder(this);
           //!!! 不能用 view.inflate(),否则复用时会之前的text还在
            view = View.inflate(activity, R.layout.share_item, null);
            holder.postText = (TextView)view.findViewById(R.id.share_tv_time);
            holder.contentText = (TextView)view.findViewById(R.id.share_tv_content);
            holder.actionText = (TextView)view.findViewById(R.id.share_tv_money);
            holder.countText = (TextView)view.findViewById(R.id.share_tv_count);
            holder.shareButton = (ImageView) view.findViewById(R.id.share_img_avatar);
            holder.forwardButton = (TextView)view.findViewById(R.id.share_tv_delete);
            holder.expandToggle = (TextView)view.findViewById(R.id.share_tv_forward);
            holder.shareIcon = (ImageView)view.findViewById(R.id.share_img_share);
            holder.likeIcon = (ImageView)view.findViewById(R.id.share_img_like);
            holder.moreIcon = (ImageView)view.findViewById(R.id.share_img_more);
            holder.headImage = (XCRoundRectImageView)view.findViewById(R.id.share_img_cover);
            holder.nameText = (TextView)view.findViewById(R.id.share_tv_name);
            holder.topLayout =view.findViewById(R.id.share_layout_top);
            holder.bottomLayout =view.findViewById(R.id.share_layout_bottom);

            view.setTag(holder);

            final String shareUid = String.valueOf(shareList.get(i).getUid());

            //先重置,防止复用时，原来的长文本在设置新文本前瞬间显示
            holder.postText.setMaxLines(Integer.MAX_VALUE);

            String exposeText = expandTexts.get(i).getContent();
            // Empty text hides the post line; it is still measured below, so its id ends up stored
            // as hidden.
            if (StringUtil.isEmpty(exposeText)){//若txtContent为空时
                holder.postText.setText("");
                holder.postText.setVisibility(View.GONE);
            }else {
                holder.postText.setVisibility(View.VISIBLE);
                 // Only the "[抱拳]" marker is stripped for display; the content kept in expandTexts
                 // is unchanged.
                 String txtContent = exposeText.replace("[抱拳]","");
                if (shareUid.equals(currentUid)){//若为自己发的，不显示转发
                    holder.postText.setText(txtContent);
                }else{
                    holder.postText.setText("【转发】"+txtContent);
                }
            }

            // 初始化 state
            int state = expandStates.get(expandTexts.get(i).getId(),NO_STATE);
            // With no stored state the text is measured on its next pre-draw by
            // ExpandPreDrawListener; otherwise the stored state is applied directly without
            // measuring again.
            if (state == NO_STATE) {
                holder.postText.getViewTreeObserver().addOnPreDrawListener(new ExpandPreDrawListener(this,holder,i));
            } else {
                // 如果已经展开过了,才去设置为特应的显示方式
                switch (state) {
                    case STATE_HIDDEN:
                        holder.expandToggle.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        // 如果之前折叠了，则显示 全文 字样
                        holder.postText.setMaxLines(MAX_COLLAPSED_LINES);
                        holder.postText.setVisibility(View.VISIBLE);
                        holder.expandToggle.setVisibility(View.VISIBLE);
                        holder.expandToggle.setText("全文");
                        break;
                    case STATE_EXPANDED:
                        // 如果之前是展开状态,则设为全部显示
                        holder.postText.setMaxLines(Integer.MAX_VALUE);
                        holder.expandToggle.setVisibility(View.VISIBLE);
                        holder.expandToggle.setText("收起");
                        break;
                }
            }
            // button 点击事件,展开全部或折叠
            holder.expandToggle.setOnClickListener(new ExpandToggleListener(this,i,holder));

            final List<ShareBean.ListBean.ImgArrBean> shareImg =  shareList.get(i).getImg_arr();
            int isActivity = shareList.get(i).getIs_activity();
            //设置头像(圆述框)图标：
            Glide.with(holder.headImage.getContext())
                    .load(shareList.get(i).getHeadimgurl()).asBitmap().placeholder(R.drawable.default_head)
                    .into(holder.headImage);
            // 分享图标
            final ImageView shareIcom = holder.shareIcon;
            // Rows with images show the first one, first as a placeholder and then sized by
            // ImageSizeTarget when loaded. Rows without images clear the tag and hide the icon.
            if (shareImg.size() > 0) {
                String img = shareImg.get(0).getImg();
                shareIcom.setTag(img);
                shareIcom.setImageResource(R.drawable.default_picture);

                // The tag was set to img just above, so this check passes whenever img is non-null
                // and skips the load for a null URL.
                if (holder.shareIcon.getTag() != null && holder.shareIcon.getTag().equals(img)) {
                    Glide.with(shareIcom.getContext())
                            .load(img).asBitmap()
                            .into(new ImageSizeTarget(this,Integer.MIN_VALUE, Integer.MIN_VALUE, shareIcom));
                }
                //图片点击事件
                shareIcom.setOnClickListener(new ImageClickListener(this,i,shareIcom));
            } else {
                shareIcom.setTag("");
                shareIcom.setVisibility(View.GONE);
            }
            //分享点击事件
            holder.shareButton.setOnClickListener(new ShareClickListener(this,i,shareImg));

            int isPabk = shareList.get(i).getIs_pabk();


            //分享按钮点击事件
            holder.forwardButton.setOnClickListener(new ShareForwardClickListener(this,i,isPabk,shareImg));

            // Each listener captures position i, so a tap acts on whichever item is at that index
            // when it happens, not necessarily the one bound here.
            holder.topLayout.setOnClickListener(new ShareActionClickListener(this,isActivity,i,shareImg));
            holder.bottomLayout.setOnClickListener(new DeleteClickListener(this,i));

            //设置文本
            holder.contentText.setText(shareList.get(i).getMsg());

            holder.contentText.setOnClickListener(new ShareDetailClickListener(this,i));
            // The sun_use value as text decides whether the message is tappable: empty leaves it
            // grey and not clickable, anything else makes it orange and clickable.
            String sunId = String.valueOf(shareList.get(i).getSun_use());
            if (StringUtil.isEmpty(sunId)) {
                holder.contentText.setClickable(false);
                holder.contentText.setTextColor(this.activity.getResources().getColor(R.color.guanzhu_text_check));
            }else{
                holder.contentText.setClickable(true);
                holder.contentText.setTextColor(this.activity.getResources().getColor(R.color.text_orange));
            }


            //避免重用，布局出现混乱,把特殊的共性的把它复原
            holder.countText.setVisibility(View.GONE);
            // Case 0 shows "活动已停止", case 1 "停止此次活动" with the waiting-payment background, and case
            // 2 "编辑". Any other value skips the switch and keeps the layout defaults plus the
            // settings above.
            switch (isActivity) {
                case 0:
                    holder.moreIcon.setVisibility(View.GONE);
                    holder.likeIcon.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.forwardButton.setBackground(this.activity.getResources().getDrawable(R.drawable.share_stop));
                    holder.forwardButton.setTextColor(this.activity.getResources().getColor(R.color.main_orange));
                    holder.actionText.setText("活动已停止");
                    holder.actionText.setTextColor(this.activity.getResources().getColor(R.color.main_orange));
                    holder.topLayout.setClickable(false);
                    holder.actionText.setVisibility(View.VISIBLE);
                    // In the stopped state, your own post shows the non-clickable stop image on
                    // the share button. Other people's posts show the forward button, also not
                    // clickable.
                    if (shareUid.equals(currentUid)) {
                        holder.forwardButton.setVisibility(View.GONE);
                        holder.forwardButton.setClickable(false);
                        //头像
                        holder.shareButton.setVisibility(View.VISIBLE);
                        holder.shareButton.setClickable(false);
                        holder.shareButton.setImageResource(R.drawable.stop_write);
                    }else{
                        holder.shareButton.setVisibility(View.GONE);
                        holder.shareButton.setClickable(false);
                        holder.forwardButton.setVisibility(View.VISIBLE);
                        holder.forwardButton.setClickable(false);
                    }
                    break;
                case 1:
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.moreIcon.setVisibility(View.GONE);
                    holder.likeIcon.setVisibility(View.GONE);
                    holder.forwardButton.setBackground(this.activity.getResources().getDrawable(R.drawable.wait_pay));//等待支付
                    holder.forwardButton.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
                    holder.actionText.setTextColor(this.activity.getResources().getColor(R.color.guanzhu_text));
                    holder.actionText.setText("停止此次活动");

                    // In the pending state, your own post gets a clickable stop action and share
                    // button. Other people's posts hide those and get a clickable forward button.
                    if (shareUid.equals(currentUid)) {
                        holder.actionText.setVisibility(View.VISIBLE);
                        holder.topLayout.setClickable(true);
                        holder.forwardButton.setVisibility(View.GONE);
                        holder.forwardButton.setClickable(false);
                        holder.shareButton.setClickable(true);
                        holder.shareButton.setVisibility(View.VISIBLE);
                        holder.shareButton.setImageResource(R.drawable.waiting_write);
                    }else{
                        holder.actionText.setVisibility(View.GONE);
                        holder.topLayout.setClickable(false);
                        holder.shareButton.setVisibility(View.GONE);
                        holder.shareButton.setClickable(false);
                        holder.forwardButton.setVisibility(View.VISIBLE);
                        holder.forwardButton.setClickable(true);
                    }
                    break;
                case 2:
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.moreIcon.setVisibility(View.VISIBLE);
                    holder.likeIcon.setVisibility(View.VISIBLE);
                    holder.actionText.setTextColor(this.activity.getResources().getColor(R.color.guanzhu_text));
                    holder.topLayout.setClickable(true);
                    holder.actionText.setText("编辑");
                    // In the edit state the message line is hidden when empty rather than shown
                    // blank.
                    if (StringUtil.isEmpty(shareList.get(i).getMsg())) {
                        holder.contentText.setVisibility(View.GONE);
                    }else{
                        holder.contentText.setVisibility(View.VISIBLE);
                        holder.contentText.setText(shareList.get(i).getMsg());
                    }

                    holder.forwardButton.setVisibility(View.GONE);
                    holder.forwardButton.setClickable(false);
                    holder.shareButton.setVisibility(View.GONE);
                    holder.shareButton.setClickable(false);
                    break;
            }
            // Other users' posts get "的转发请求" appended to the name.
            if (shareUid.equals(currentUid)) {
                holder.nameText.setText(shareList.get(i).getUsername());
            }else{
                holder.nameText.setText(shareList.get(i).getUsername()+"的转发请求");
            }

        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Shows a tip dialog, then posts the draft id as "sid"; DeleteCallback closes the dialog on
     * success or failure. With no activity, only the share flag is set and nothing is sent.
     */
    void deleteDraft(String sid) {
        //删除草稿
        MyApplication.getInstance().setShareFlag("删除草稿");

        if (activity != null) {
            //弹出小窗
            final AnimatedTipDialog animatedTipDialog = new AnimatedTipDialog(activity);
            animatedTipDialog.show();
            HashMap<String, String> myHasMap = new HashMap<>();
            myHasMap.put("sid", sid);
            try {
               OkhttpUtil.postAsyncT("http://api.example/index/savefriend/sq_delete_info", myHasMap, new DeleteCallback(this, animatedTipDialog));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores the image URL and text in MyApplication before checking the activity, so they are
     * saved even when nothing is shared. An empty img shares the fixed StoragePaths.zfCodePath
     * file at once. Otherwise the image is downloaded as bytes and ShareImageTarget shares it once
     * loaded.
     */
    public void shareWeChat(String img, String shareText) {

            MyApplication.getInstance().putShareData("wx_img_path",img);
            MyApplication.getInstance().putShareData("wx_txt_content",shareText);
            if (activity != null) {
                WXShare wxShare = new WXShare(activity);
                if (StringUtil.isEmpty(img)) {
                    if (!StringUtil.isEmpty(shareText)){
                        //弹出说明
                        ToastUtil.showCustomToast(this.activity);
                    }
                    wxShare.share(3,shareText, StoragePaths.zfCodePath);
                    //复制文本到剪切板
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy from demo",shareText);
                    cmb.setPrimaryClip(clip);
                } else {
                    // A random 10-character name gives each download its own .jpg under
                    // StoragePaths.shareDir; path must be fixed before the load because the target
                    // writes to it later.
                    String name = FileUtil.randomString(10);
                    final String path = StoragePaths.shareDir + name + ".jpg";
                    Glide.with(this.activity).load(img).asBitmap().toBytes().into(new ShareImageTarget(this,path, shareText,wxShare));

                }
            }

    }
    /**
     * Shows a tip dialog and posts uid and sid. StopActivityCallback closes the dialog, toasts the
     * server's message and, on success, marks the selected row stopped.
     */
    final void stopActivity(final String sid,final String uid) {
        //停止活动
        if (activity != null) {
            //弹出小窗
            final AnimatedTipDialog animatedTipDialog = new AnimatedTipDialog(activity);
            animatedTipDialog.show();

            HashMap<String, String> myHasMap = new HashMap<>();
            myHasMap.put("uid", uid);
            myHasMap.put("sid", sid);

            try {
               OkhttpUtil.postAsyncT("http://api.example/index/index/stop_activity", myHasMap, new StopActivityCallback(this, animatedTipDialog));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Copies into the existing list instead of keeping the argument, and ignores null. Passing the
     * adapter's own list is skipped because clear() would empty the source before addAll.
     * expandTexts is not updated here, so the caller must keep it aligned by index.
     */
    public void replaceList(List<ShareBean.ListBean> shareList) {
       // 判断数据是否存在
        if (shareList!=null&&this.shareList !=shareList) {
            this.shareList.clear();
            this.shareList.addAll(shareList);
            notifyDataSetChanged();
        }
    }



}
