/*
 * Data holder for red-packet details: one InfoBean summary and a list of ListBean entries, each
 * with a name, head image URL, add time and money value. Fields are only read through getters;
 * nothing in this class sets them.
 */
package com.example.admin.sharewithyou.bean;

import java.util.List;

/**
 * 红包详情
 */
public class HongbaoXqBean {

    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Summary part: money amounts are kept as strings, counts as ints.
     */
    public static class InfoBean {
        private String money;
        private int people_num;
        private String sum_money;
        private int count_uid;

        public String getMoney() {
            return money;
        }

        public int getPeople_num() {
            return people_num;
        }

        public String getSum_money() {
            return sum_money;
        }

        public int getCount_uid() {
            return count_uid;
        }
    }

    /**
     * One entry of the details list.
     */
    public static class ListBean {
        private String headimgurl;
        private String name;
        private String add_time;
        private String money;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getName() {
            return name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
