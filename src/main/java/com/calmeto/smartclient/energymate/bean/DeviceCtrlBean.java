/*
 * Holds one raw, untyped ArrayList in dat, so callers must cast each element themselves.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.ArrayList;

public class DeviceCtrlBean {
    public ArrayList dat;
}
