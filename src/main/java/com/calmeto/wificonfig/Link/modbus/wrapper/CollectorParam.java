/*
 * Parameter numbers that pick out one collector setting in query and set requests, such as
 * identity, versions, serial baud rate, network address and Wi-Fi credentials.
 */
package com.calmeto.wificonfig.Link.modbus.wrapper;

/**
 * The numbers are neither contiguous nor in value order (34 sits between 11 and 13), and every one
 * is at most 48, so each fits in the byte that LinkSetCollectorReq takes as its parameter number.
 */
public class CollectorParam {
    //保留
    static final public int RESERVED = 0;
    //厂商编码
    static final public int DEFAULT_COLLECTOR_CATOGRY = 1;
    //产品SN编码
    static final public int DEFAULT_PARAM_SERIAL_NUMBER = 2;
    //产品软件版本
    static final public int DEFAULT_PROTO_VERSION = 4;
    //默认硬件版本
    static final public int DEFAULT_ROM_VERSION = 5;
    //产品硬件版本
    static final public int DEFAULT_HARDWARE_VERSION = 6;
    //生产日期
    static final public int DEFAULT_PRODUCTION_DATE = 7;
    //采集器最大在线逆变器数
    static final public int DEFAULT_ONLINE_COUNT = 11;
    //串口波特率
    static final public int SPECIAL_SERIAL_PORT_BAUDRATE = 34;
    //采集频率
    static final public int SPECIAL_COLLECT_FREQUENCY = 13;
    //IP地址
    static final public int SPECIAL_LOCAL_IP_ADDRESS = 16;
    //系统配置
    static final public int SYSTEM_SETTING = 29;
    //设置采集器SSID
    static final public int SET_COLLECTOR_SSID = 46;
    //连接WIFI的SSID
    static final public int CONNECT_ROUTER_SSID = 41;
    //连接WIFI的密码
    static final public int CONNECT_ROUTER_PASSWORD = 43;
    //测试连接服务器的连接状况 00表示offline, 01表示online - 采集器回复
    static final public int CONNECT_TEST = 48;
}
