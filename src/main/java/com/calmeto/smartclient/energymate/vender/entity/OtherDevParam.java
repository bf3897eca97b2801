/*
 * Holds one device parameter entry: the optional key, a desc text, a lineColor string and three
 * flags. Every flag starts false, and colorId and position start at zero in both constructors.
 */
package com.calmeto.smartclient.energymate.vender.entity;

public class OtherDevParam {

    public String optional;// function parameter
    public String desc;// description of parameters and units
    public String lineColor;// line color

    public boolean visable = false;
    public boolean isSoc = false;
    public boolean isParamLimter = false;
    public int colorId;
    public int position;

    public OtherDevParam() {
    }

    public OtherDevParam(String optional, String desc, String lineColor) {
        this.optional = optional;
        this.desc = desc;
        this.lineColor = lineColor;
        visable = false;
    }
}
