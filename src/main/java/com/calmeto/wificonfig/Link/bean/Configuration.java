/*
 * Top-level holder of a device protocol configuration. It groups the address offset, the
 * energy-flow screen data, three SystemVC lists for flow icons, running values and settings, the
 * protocol addresses, the two write function codes and the PlainVC commands that are polled in a
 * loop. It does no work itself: every field has a plain getter and setter, and nothing is checked
 * or defaulted, so unset lists and arrays stay null and the function codes stay 0.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

public class Configuration {
    /**
     * 地址偏移
     */
    private AddressOffset addressOffset;
    /**
     * 能量流动界面监控值
     */
    private FlowInfoVC flowInfoVC;


    /**
     * 能量流动图标显示设置
     */
    private List<SystemVC> SystemFlowVC;
    /**
     * 运行参数
     */
    private List<SystemVC> SystemInfoVC;
    /**
     * 设置参数
     */
    private List<SystemVC> SystemSettingVC;
    /**
     * 协议采用地址
     */
    private String[] devAddrs;
    /**
     * 单个参数写指令
     */
    private int writeOneFunCode;
    /**
     * 多个参数写指令
     */
    private int writeMoreFunCode;
    /**
     * 需要循环读取的采集指令
     */
    private List<PlainVC> LoopCMDs;

    public List<SystemVC> getSystemFlowVC() {
        return SystemFlowVC;
    }

    /**
     * The field name starts with a capital letter, so the lower-case parameter does not shadow it
     * and the assignment needs no this prefix; giving both the same name would turn this line into
     * a self-assignment of the parameter.
     */
    public void setSystemFlowVC(List<SystemVC> systemFlowVC) {
        SystemFlowVC = systemFlowVC;
    }

    public List<PlainVC> getLoopCMDs() {
        return LoopCMDs;
    }

    public void setLoopCMDs(List<PlainVC> loopCMDs) {
        LoopCMDs = loopCMDs;
    }

    public FlowInfoVC getFlowInfoVC() {
        return flowInfoVC;
    }

    public void setFlowInfoVC(FlowInfoVC flowInfoVC) {
        this.flowInfoVC = flowInfoVC;
    }

    public AddressOffset getAddressOffset() {
        return addressOffset;
    }

    public void setAddressOffset(AddressOffset addressOffset) {
        this.addressOffset = addressOffset;
    }

    public List<SystemVC> getSystemSettingVC() {
        return SystemSettingVC;
    }

    public void setSystemSettingVC(List<SystemVC> systemSettingVC) {
        SystemSettingVC = systemSettingVC;
    }

    public List<SystemVC> getSystemInfoVC() {
        return SystemInfoVC;
    }

    public void setSystemInfoVC(List<SystemVC> systemInfoVC) {
        SystemInfoVC = systemInfoVC;
    }

    public int getWriteOneFunCode() {
        return writeOneFunCode;
    }

    public void setWriteOneFunCode(int writeOneFunCode) {
        this.writeOneFunCode = writeOneFunCode;
    }

    public int getWriteMoreFunCode() {
        return writeMoreFunCode;
    }

    public void setWriteMoreFunCode(int writeMoreFunCode) {
        this.writeMoreFunCode = writeMoreFunCode;
    }

    public String[] getDevAddrs() {
        return devAddrs;
    }

    /**
     * Stores the array reference as given, and the getter returns that same array, so element
     * changes made by any holder are seen by all.
     */
    public void setDevAddrs(String[] devAddrs) {
        this.devAddrs = devAddrs;
    }


}
