/*
 * Holds app-wide state as a process singleton. onCreate stores the instance for getInstance and
 * initialises the xUtils library. Getters and setters then let screens share a selected position,
 * a share marker and id, an add-activity flag and a string map without passing them through
 * intents.
 */
package com.example.admin.sharewithyou;

import android.app.Application;

import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    /**
     * Null until the framework runs onCreate, so getInstance returns null if it is called before
     * the Application exists.
     */
    private static MyApplication instance;

    private int position = -1;           //选中的条目位置，-1为未选中
    private String shareFlag = "";       //分享标记
    private String shareId = "";
    private boolean hasActivity = true;  //true时可新增活动
    private int state;
    /**
     * Keys are unique, so putting an existing key replaces its value. getShareData returns null
     * for a key that was never put.
     */
    private final Map<String, String> shareData = new HashMap<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    public void setSelectedPosition(int position) {
        this.position = position;
    }

    public int getSelectedPosition() {
        return position;
    }

    public void setShareFlag(String flag) {
        shareFlag = flag;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void putShareData(String key, String value) {
        shareData.put(key, value);
    }

    public String getShareData(String key) {
        return shareData.get(key);
    }

    public void setState(int state) {
        this.state = state;
    }
}
