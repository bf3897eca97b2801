/*
 * Public list of ParameterBean entries, read and written directly with no accessors.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

/**
 * 协议下增值服务参数
 */
public class ParamDataBean {
    public List<ParameterBean> parameter;
}
