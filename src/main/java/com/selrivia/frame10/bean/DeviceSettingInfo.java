/*
 * Models an int code plus a list of DataBean entries, each holding display fields, key/val items
 * and a tag that getItemType turns into one of three view types for a multi-item adapter.
 */
package com.selrivia.frame10.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DeviceSettingInfo {

    public int code;
    public List<DataBean> data;

    public static class DataBean implements MultiItemEntity{
        public String id;
        public String name;
        public String unit;
        public String hint;
        public int packet;
        //0：无操作，1：选项选择，2：编辑
        public int tag;

        public int num = 1;
        public List<ItemBean> item;
        public static final int TYPE_OFF = 0;
        public static final int TYPE_CLICK = 1;
        public static final int TYPE_EDIT = 2;


        static public class ItemBean {
            public String key;
            public String val;
        }

        @Override
        public int getItemType() {
            // Any tag besides 0 or 1, such as 3 or -1, falls to TYPE_EDIT, so only 0, 1 or 2 is
            // returned.
            if (tag==TYPE_OFF)return TYPE_OFF;
            else if (tag==TYPE_CLICK)return TYPE_CLICK;
            else return TYPE_EDIT;
        }
    }
}
