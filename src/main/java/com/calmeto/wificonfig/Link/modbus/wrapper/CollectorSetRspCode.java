/*
 * Result codes a collector returns after a set request: zero on success, and one to three when the
 * value is illegal, denied or not supported.
 */
package com.calmeto.wificonfig.Link.modbus.wrapper;

public class CollectorSetRspCode {
    /**
     * 设置参数成功
     */
    static public final int PARAM_VALUE_SET_SUCCESS = 0;
    /**
     * 设置参数非法
     */
    static public final int PARAM_VALUE_SET_ILLEGAL = 1;
    /**
     * 设置参数被拒绝
     */
    static public final int PARAM_VALUE_SET_DENIED = 2;
    /**
     * 设置参数不支持
     */
    static public final int PARAM_VALUE_SET_NOT_SUPPORT = 3;
}
