/*
 * Holds a list of RtuBean rows. Each row is either a name, value and unit (optionally with a time)
 * or a header that carries only HeadName.
 */
package com.selrivia.datalibrary;

import java.util.List;

public class DeviceBean {

    public List<RtuBean> rtuBeans;

    public static class RtuBean {
        public String rtuName;
        public String rtuValue;
        public String rtuRnit;
        /**
         * No constructor sets isEnum, so it stays false until code assigns it.
         */
        public boolean isEnum;
        public String time;

        //第二个构造表头参数
        public String HeadName;

        //参数构造列表参数 和时间
        public RtuBean(String rtuName, String rtuValue, String rtuRnit, String time) {
            this.rtuName = rtuName;
            this.rtuValue = rtuValue;
            this.rtuRnit = rtuRnit;
            this.time = time;
        }

        //列表构造参数
        public RtuBean(String rtuName, String rtuValue, String rtuRnit) {
            this.rtuName = rtuName;
            this.rtuValue = rtuValue;
            this.rtuRnit = rtuRnit;
            this.time = time;
        }

        //头部构造参数
        public RtuBean(String headName) {
            this.HeadName = headName;
        }

        @Override
        public String toString() {
            return "RtuBean{" +
                    "rtuName='" + rtuName + '\'' +
                    ", rtuValue='" + rtuValue + '\'' +
                    ", rtuRnit='" + rtuRnit + '\'' +
                    '}';
        }
    }
}
