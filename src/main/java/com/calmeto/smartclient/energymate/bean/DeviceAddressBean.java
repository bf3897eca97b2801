/*
 * A plain holder of installation and location details: installer and install date, currency,
 * nominal power and profit rates, address text, longitude and latitude strings, administrative
 * divisions and an integer timezone.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceAddressBean {

    public String installDate;
    public String installer;
    public String currency;
    public double nominalPower;
    public double unitProfit;
    public double buyProfit;
    public double sellProfit;

    public String address;
    public String lon;
    public String lat;
    public String country;
    public String province;
    public String city;
    public String county;
    public String town;
    public String village;
    public int timezone;
}
