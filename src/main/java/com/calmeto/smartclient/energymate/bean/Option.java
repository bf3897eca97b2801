/*
 * A plain pair of strings, gts and val, with no methods.
 */
package com.calmeto.smartclient.energymate.bean;

public class Option {

    public String gts;
    public String val;
}
