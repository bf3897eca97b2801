package com.calmeto.dev.core;

/**
 * Device status named by the desc="" of the "status" field's options, e.g. desc="fault" or
 * desc="DEVICE_STATUS_FAULT".
 */
public enum DevStatus {
    DEVICE_STATUS_ONLINE, DEVICE_STATUS_OFFLINE, DEVICE_STATUS_FAULT, DEVICE_STATUS_STANDBY, DEVICE_STATUS_ALARM;

    private static final String PREFIX = "DEVICE_STATUS_";

    public static DevStatus parse(String desc) {
        if (desc == null) {
            return null;
        }
        for (DevStatus s : values()) {
            // Takes the full name or the part after the prefix, ignoring case. "Standby" and
            // "device_status_standby" both give STANDBY. An unknown desc gives null.
            if (s.name().equalsIgnoreCase(desc) || s.name().substring(PREFIX.length()).equalsIgnoreCase(desc)) {
                return s;
            }
        }
        return null;
    }
}
