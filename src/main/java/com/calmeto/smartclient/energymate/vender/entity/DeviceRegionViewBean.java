/*
 * Holds a country string and a num count; both are private, and the class has no accessors.
 */
package com.calmeto.smartclient.energymate.vender.entity;

public class DeviceRegionViewBean {

    private String country;
    private int num;
}
