/*
 * Maps a response whose data is a list of field entries. Each entry has an optional flag kept as a
 * string, a uint, a name and an int order.
 */
package com.selrivia.datalibrary;

import java.util.List;

/**
 * 功能：电压凹界面响应实体
 */

public class DianYaInfo {

    /**
     * code : 200
     * data : [{"optional":"true","uint":"安","name":"逆变电流","order":0},{"optional":"false","uint":"伏","name":"逆变电压","order":1},{"optional":"true","uint":"Hz","name":"频率","order":2},{"optional":"true","uint":"瓦","name":"逆变功率","order":3},{"optional":"true","uint":"°C","name":"m模块IGBT温度_A路","order":21},{"optional":"true","uint":"千瓦时","name":"天日均发电量_A路","order":22},{"optional":"true","uint":"千瓦时","name":"总安培小时","order":45},{"optional":"true","uint":"厘米","name":"阵列A的光伏组串","order":49}]
     */

    public int code;
    public List<DataBean> data;

    /**
     * optional holds text such as true or false, so checking it needs a string comparison rather
     * than a boolean test.
     */
    public static class DataBean {
        /**
         * optional : true
         * uint : 安
         * name : 逆变电流
         * order : 0
         */

        public String optional;
        public String uint;
        public String name;
        /**
         * Order values are not consecutive: the sample above jumps from 3 to 21. Sort by the value
         * rather than using it as a list index.
         */
        public int order;
    }
}
