/*
 * Maps a response whose data list holds entries with a sort position, a colShow flag, a function
 * name, a user id and timestamps kept as strings.
 */
package com.selrivia.datalibrary;

import java.util.List;

/**
 * 类描述：主页返回数据
 */
public class HomeListInfo {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        public int sort;
        public String createTime;
        public int userId;
        public String remark;
        public int id;
        public String zoneId;
        public String updateTime;
        public boolean colShow;
        public String functionName;
    }
}
