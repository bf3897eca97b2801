package com.calmeto.smartclient.energymate.utils;

/**
 * Device code helpers.
 */
public class DeviceUtils {

    /** Device type of energy storage devices: the high byte of their device code. */
    private static final int DEVICE_TYPE_ENERGY_STORAGE = 0x900;

    /**
     * True for an energy storage device: the type byte of the code is 0x09, so 0x0950 (2384) is
     * one and 0x0100 is not.
     */
    public static boolean isEnergyStorage(int devcode) {
        // Only bits 8 to 15 count: the low byte is ignored, and so are higher bits, so 0x10950
        // also matches.
        return (devcode & 0xFF00) == DEVICE_TYPE_ENERGY_STORAGE;
    }
}
