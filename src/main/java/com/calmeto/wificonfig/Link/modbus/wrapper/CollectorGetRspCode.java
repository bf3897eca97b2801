/*
 * Result codes a collector returns for a parameter query: zero on success, one on failure.
 */
package com.calmeto.wificonfig.Link.modbus.wrapper;

public class CollectorGetRspCode {
    /**
     * 查询参数成功
     */
    static public final int PARAM_VALUE_GET_SUCCESS = 0;
    /**
     * 查询参数失败
     */
    static public final int PARAM_VALUE_GET_ERROR = 1;
}
