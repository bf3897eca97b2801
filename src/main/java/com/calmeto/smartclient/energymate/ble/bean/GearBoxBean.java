package com.calmeto.smartclient.energymate.ble.bean;

/**
 * One tool of the tool box dialog: its name (the key GearBoxDialog switches on, e.g. "BLE
 * Config") and its Chinese label.
 */
public class GearBoxBean {
    private String gearName;
    private String gearNameCn;

    public GearBoxBean(String gearName, String gearNameCn) {
        this.gearName = gearName;
        this.gearNameCn = gearNameCn;
    }

    /**
     * The tool box row shows this name in every language.
     */
    public String getGearName() {
        return gearName;
    }
}
