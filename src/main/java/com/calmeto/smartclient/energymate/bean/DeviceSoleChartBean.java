/*
 * Holds one named series with uint and optional text, and its points in rets.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class DeviceSoleChartBean {

    public String name;

    public String uint;
    public String optional;

    public List<Kv> rets;
}
