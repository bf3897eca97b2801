/*
 * Carries one named row of twenty-four double values, power0 to power23, plus uint and optional
 * strings; it has no methods, so callers set and read the public fields directly, and any value
 * left unset stays 0.0.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceChartBean {

    public String name;
    public double power0;
    public double power1;
    public double power2;
    public double power3;
    public double power4;
    public double power5;
    public double power6;
    public double power7;
    public double power8;
    public double power9;
    public double power10;
    public double power11;
    public double power12;
    public double power13;
    public double power14;
    public double power15;
    public double power16;
    public double power17;
    public double power18;
    public double power19;
    public double power20;
    public double power21;
    public double power22;
    public double power23;
    public String uint;
    public String optional;

}
