/*
 * Handles the two buttons of the user fragment's logout dialog. Either button drops the fragment's
 * dialog reference. Only cancel logs the user out: it wipes the user_info and config preference
 * files, shows a toast and closes the host activity.
 */
package com.example.admin.sharewithyou.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.DialogActionListener;

//自定义Dialog弹窗点击事件回调类
class LogoutDialogCallback implements DialogActionListener {
    final UserFragment fragment;

    LogoutDialogCallback(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        fragment.logoutDialog = null;
    }

    @Override
    public void onCancel(Dialog dialog) {
        fragment.logoutDialog = null;
        //清空user_info和config
        SharedPreferences settings = fragment.getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        // commit writes synchronously, so both files are already empty when the activity finishes
        // below.
        editor.commit();
        SharedPreferences settings2 = fragment.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = settings2.edit();
        editor2.clear();
        editor2.commit();
        ToastUtil.showShortToast(fragment.getActivity(), "退出成功");
        fragment.getActivity().finish();
    }
}
