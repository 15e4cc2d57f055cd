/*
 * The fragment counterpart of the base activity. onCreate records the fragment as its own static
 * network listener and reads the state through NetUtil using the host activity. onCreateView takes
 * the view from the subclass's createView and makes it fill its parent. initData runs once the
 * host activity has been created. Net state changes update the stored value, and hasNetwork reads
 * it with the same rule as the activity.
 */
package com.example.admin.sharewithyou.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.admin.sharewithyou.BroadcastReceiver.NetStateListener;
import com.example.admin.sharewithyou.net.NetUtil;

public abstract class BaseFragment extends Fragment implements NetStateListener {

    /**
     * This field is separate from BaseActivity.currentReceiver, so one activity and one fragment
     * can each be registered at the same time.
     */
    public static NetStateListener currentReceiver;
    private int netState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentReceiver = this;
        checkNetwork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentReceiver == this) currentReceiver = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = createView();
        // RelativeLayout parameters are applied whatever the container type, making the view match
        // its parent in both dimensions.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so subclasses can use both their views and getActivity in
        // initData.
        initData();
    }

    public abstract View createView();

    public abstract void initData();

    /**
     * 检查网络状态
     */
    public boolean checkNetwork() {
        netState = NetUtil.getNetWorkState(getActivity());
        return hasNetwork();
    }

    /**
     * 网络类型
     */
    @Override
    public void onNetStateChanged(int netWorkState) {
        netState = netWorkState;
        hasNetwork();
    }

    /**
     * 当前网络状态
     *
     * @return true有网络，false没网络
     */
    public boolean hasNetwork() {
        // Same rule as the activity: 0 or 1 means connected, and everything else means no network.
        if (netState == 1 || netState == 0) {
            return true;
        } else if (netState == -1) {
            return false;
        }
        return false;
    }

    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent(getActivity(), targetActivity);
        startActivity(intent);
    }

}
