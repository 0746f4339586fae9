/*
 * Models the user profile response as a status plus a list of users, each with id, names, picture
 * and sex; there are no setters, so only reflection fills the fields.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * User profile response; callers read the first DataBean.
 */
public class UserInfo {

    private int status;
    /**
     * getData returns this field as is, so it is null when the response has no list and empty when
     * it has no users; a caller reading element 0 must check both.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One user.
     */
    public static class DataBean {

        private int uid;
        private String nick_name;
        private String username;
        private String head_pic;
        private int sex;

        public int getUid() {
            return uid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUsername() {
            return username;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public int getSex() {
            return sex;
        }
    }
}
