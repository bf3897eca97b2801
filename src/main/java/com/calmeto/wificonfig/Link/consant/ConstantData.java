/*
 * Holds one shared string constant naming the Wi-Fi list extra.
 */
package com.calmeto.wificonfig.Link.consant;

public class ConstantData {

    public static final String EXTRA_WIFI_LIST_DATA = "WIFI_LIST";

}
