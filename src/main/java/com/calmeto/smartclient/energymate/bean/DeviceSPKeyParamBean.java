/*
 * Wraps a list of Option entries, each a gts and val string pair.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class DeviceSPKeyParamBean {
    public List<Option> option;
}
