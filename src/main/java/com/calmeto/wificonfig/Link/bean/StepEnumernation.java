package com.calmeto.wificonfig.Link.bean;

/**
 * One choice of a stepped setting: the value written to the device, the text shown for it and
 * the unit that text carries.
 */
public class StepEnumernation {
    private String value;
    private String showValue;
    private String unit;

    /**
     * getStepEmumerationList gives value as the bare number and showValue with the unit appended:
     * "5", "5%", "%".
     */
    public StepEnumernation(String value, String showValue, String unit) {
        this.value = value;
        this.showValue = showValue;
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public String getShowValue() {
        return showValue;
    }

    public String getUnit() {
        return unit;
    }
}
