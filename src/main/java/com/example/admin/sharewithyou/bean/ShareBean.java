/*
 * Data holder for the share list: a list of ListBean posts, each with id, uid, username, head
 * image URL, text content, a list of ImgArrBean entries, money, people count, two int flags, msg
 * and sun_use. Apart from the two flags, fields are only read through getters.
 */
package com.example.admin.sharewithyou.bean;

import java.util.List;

/**
 * 转发列表
 */
public class ShareBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One post of the list; money stays a string while counts and flags are ints.
     */
    public static class ListBean {
        private int id;
        private int uid;
        private String username;
        private String headimgurl;
        private String content;
        private List<ImgArrBean> img_arr;
        private String money;
        private int people_num;
        private int is_activity;
        private int is_pabk;
        private String msg;
        private String sun_use;
        private String add_time;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getContent() {
            return content;
        }

        public List<ImgArrBean> getImg_arr() {
            return img_arr;
        }

        public String getMoney() {
            return money;
        }

        public int getPeople_num() {
            return people_num;
        }

        public int getIs_activity() {
            return is_activity;
        }

        /**
         * is_activity and is_pabk are the only fields with setters, so they are the only values
         * that can be changed on an existing post.
         */
        public void setIs_activity(int is_activity) {
            this.is_activity = is_activity;
        }

        public int getIs_pabk() {
            return is_pabk;
        }

        public void setIs_pabk(int is_pabk) {
            this.is_pabk = is_pabk;
        }

        public String getMsg() {
            return msg;
        }

        public String getSun_use() {
            return sun_use;
        }

        /**
         * Wraps one img string of a post's image list.
         */
        public static class ImgArrBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
