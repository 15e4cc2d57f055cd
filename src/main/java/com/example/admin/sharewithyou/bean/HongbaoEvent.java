/*
 * Holds a message, a red packet count, a red packet amount and a sid, all as strings that are set
 * in the constructor and only read afterwards.
 */
package com.example.admin.sharewithyou.bean;

public class HongbaoEvent {

    private String mMsg;          //message
    private String hb_num;        //红包个数
    private String hb_money;      //红包金额
    private String sid;

    /**
     * Stores the values as given, so null or non-numeric strings pass through unchecked.
     */
    public HongbaoEvent(String msg, String hb_num, String hb_money, String sid) {
        mMsg = msg;
        this.hb_num = hb_num;
        this.hb_money = hb_money;
        this.sid = sid;
    }

    public String getHb_num() {
        return hb_num;
    }

    public String getHb_money() {
        return hb_money;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getSid() {
        return sid;
    }
}
