/*
 * Wraps a single string field, dat, with no methods or checks.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceCmdBean {
    public String dat;
}
