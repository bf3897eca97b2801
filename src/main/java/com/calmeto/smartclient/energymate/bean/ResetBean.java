/*
 * Holds one int result, ret, with no methods or named values.
 */
package com.calmeto.smartclient.energymate.bean;

public class ResetBean {

    public int ret;
}
