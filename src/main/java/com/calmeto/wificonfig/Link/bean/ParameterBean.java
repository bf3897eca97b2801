package com.calmeto.wificonfig.Link.bean;

/**
 * One protocol parameter: par is the register key, val the stored value.
 */
public class ParameterBean {
    //协议名
    public String name;  //协议名
    //ParXX_XX
    public String par;  //存放的寄存器key
    //协议值
    public String val;  //存放的寄存值
    //单位
    public String unit; //单位
}
