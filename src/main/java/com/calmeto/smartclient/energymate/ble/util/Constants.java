/*
 * Public, non-final statics that any code can reassign at runtime: two feature flags and the
 * service, write and notify UUID strings that BleUtils uses for every operation.
 */
package com.calmeto.smartclient.energymate.ble.util;

public class Constants {
    public static boolean isTdp=false;
    public static boolean isPV_WI=true;

    /**
     * 读写UUID
     */
    public static String SERVICE_UUID = "53300000-0023-4BD4-BBD5-A6920E4C5653";
    public static String WRITE_UUID = "53300001-0023-4BD4-BBD5-A6920E4C5653";
    public static String NOTIFY_UUID = "53300005-0023-4BD4-BBD5-A6920E4C5653";

}
