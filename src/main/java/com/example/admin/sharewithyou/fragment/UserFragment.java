/*
 * User profile page: builds the view from user_layout, fills the nickname and avatar from the
 * user_info preferences, and routes taps on the feedback, logout and cash rows. Feedback and cash
 * open their activities, while the logout row shows an ActionDialog whose buttons are handled by
 * LogoutDialogCallback.
 */
package com.example.admin.sharewithyou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.activity.FankuiActivity;
import com.example.admin.sharewithyou.activity.TixianActivity;
import com.example.admin.sharewithyou.base.BaseFragment;
import com.example.admin.sharewithyou.util.PreferenceUtil;
import com.example.admin.sharewithyou.view.ActionDialog;

//我的页面
public class UserFragment extends BaseFragment implements View.OnClickListener {
    ActionDialog logoutDialog;
    @Override
    public View createView() {
        View view = View.inflate(getActivity(), R.layout.user_layout, null);
        // Full-size RelativeLayout params are set because the view is inflated without a parent.
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout feedbackLayout = (LinearLayout) view.findViewById(R.id.layout_feedback);
        feedbackLayout.setOnClickListener(this);

        LinearLayout ajustLayout = (LinearLayout) view.findViewById(R.id.layout_ajust);
        ajustLayout.setOnClickListener(this);

        LinearLayout cashLayout = (LinearLayout) view.findViewById(R.id.layout_get_cash);
        cashLayout.setOnClickListener(this);

        //设置用户图像和昵称.
        TextView name = (TextView) view.findViewById(R.id.tv_nickname);
        // Both values come from the user_info store; String.valueOf converts the returned object
        // to text.
        String userName = String.valueOf(PreferenceUtil.getPreference(getActivity(), "name", "", "user_info"));
        String head_img = String.valueOf(PreferenceUtil.getPreference(getActivity(), "head_img", "", "user_info"));
        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        name.setText(userName);
        // Glide shows user_bg while the head_img address loads.
        Glide.with(getActivity()).load(head_img).placeholder(R.mipmap.user_bg).into(head);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_feedback:
                openActivity(FankuiActivity.class);
                break;

            case R.id.layout_ajust:
                // Stops if the fragment is detached, since the dialog needs an activity context.
                if (getActivity() == null) return;
                // A dialog already held in this field blocks opening a second one.
                if (logoutDialog != null) return;
                logoutDialog = new ActionDialog(getActivity(), R.style.dialog_untran);
                // 设置弹框标题
                logoutDialog.setTitle("是否退出当前登入账号");
                // 设置取消按钮上的显示文本
                logoutDialog.setCancelText("是");
                // 设置确定按钮上的显示文本
                logoutDialog.setConfirmText("否");
                // LogoutDialogCallback receives this fragment so its button handlers can reach it.
                logoutDialog.setListener(new LogoutDialogCallback(this));
                logoutDialog.show();
                logoutDialog = null;
                break;

            case R.id.layout_get_cash:
                openActivity(TixianActivity.class);
                break;
        }
    }
}
