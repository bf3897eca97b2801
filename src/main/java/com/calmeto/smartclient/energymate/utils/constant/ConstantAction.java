package com.calmeto.smartclient.energymate.utils.constant;

/**
 * Action names and codes passed through EventBus and as Intent extra keys.
 */
public class ConstantAction {
    /** EventBus: the account info was edited, the "Me" tab reloads it. */
    public static final String ADMIN_MSG_REFERSH = "ADMIN_MSG_REFERSH";

    /** Intent extras of the add-datalogger screen: PN, how it was found (1 BLE, 2 typed/scanned), BLE device. */
    public static final String COLLECT_PN_NUMBER = "COLLECT_PN_NUMBER";
    /**
     * Sender and receiver must use the same key. A missing extra reads as null or as the default,
     * so a rename fails silently.
     */
    public static final String COLLECT_PN_MODE = "COLLECT_PN_MODE";
    public static final String COLLECT_BLE_DEVICE = "COLLECT_BLE_DEVICE";

    /** EventBus codes of the app update check. */
    public static final int UPDATE_REQUEST_FAILED = 1001;
    public static final int UPDATE_REQUEST_NEW_VERSION = 1002;
}
