package com.calmeto.smartclient.energymate.utils;

/**
 * Colour helpers for the chart views.
 */
public class ColorUtil {

    /**
     * An ARGB colour int as the "#AARRGGBB" text Color.parseColor reads, e.g. 0xFF39D0A8 gives
     * "#FF39D0A8".
     */
    public static String int2Hex(int color) {
        // %08X keeps leading zeros and prints a negative int unsigned: 0x0000FF00 gives
        // "#0000FF00".
        return String.format("#%08X", color);
    }
}
