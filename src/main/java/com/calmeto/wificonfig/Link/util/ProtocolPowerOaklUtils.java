package com.calmeto.wificonfig.Link.util;

/**
 * ProtocolUtils for the energy-storage (PowerOak) screens. The decoders and the protocol file
 * format are the same; only the protocol of the device read on the information tab (from the
 * datalogger's parameter 0x0E) is kept here, apart from the one the connect tab reads.
 */
public class ProtocolPowerOaklUtils extends ProtocolUtils {

    /** File name of the protocol read on the information tab, null while unknown. */
    public static String protocolName;
    /** Set once that protocol name has been read. */
    public static boolean isLoadProtocolSucc;
}
