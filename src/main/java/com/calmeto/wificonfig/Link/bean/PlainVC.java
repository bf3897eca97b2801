/*
 * Wraps a list of PlainSlf register reads; the flow, info, note, control and loop-command lists in
 * the other beans hold these.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

//用于存储要读取的信息
public class PlainVC {
    private List<PlainSlf> plainSlves;

    public PlainVC() {
    }

    public PlainVC(List<PlainSlf> plainSlves) {
        this.plainSlves = plainSlves;
    }


    public List<PlainSlf> getPlainSlves() {
        return plainSlves;
    }

    public void setPlainSlves(List<PlainSlf> plainSlves) {
        this.plainSlves = plainSlves;
    }

}
