/*
 * Response envelope wrapping one NodeInfoBean in dat, with err and desc.
 */
package com.calmeto.smartclient.energymate.bean;

public class NodeInfoBeanRsp {
    public int err;
    public String desc;
    public NodeInfoBean dat;
}
