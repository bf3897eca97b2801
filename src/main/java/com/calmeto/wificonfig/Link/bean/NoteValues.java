/*
 * Same shape as Infos but without the systems list: four PlainVC lists for the PV, grid, battery
 * and load note values.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

public class NoteValues {
    List<PlainVC> pvs;
    List<PlainVC> grids;
    List<PlainVC> batterys;
    List<PlainVC> loads;

    /**
     * loads comes second here, ahead of grids and batterys, unlike the field order; since the
     * types match, mixed-up arguments are not caught at compile time.
     */
    public NoteValues(List<PlainVC> pvs, List<PlainVC> loads, List<PlainVC> grids,
                      List<PlainVC> batterys) {
        this.pvs = pvs;
        this.loads = loads;
        this.grids = grids;
        this.batterys = batterys;
    }

    public NoteValues() {
    }

    public List<PlainVC> getPvs() {
        return pvs;
    }

    public void setPvs(List<PlainVC> pvs) {
        this.pvs = pvs;
    }

    public List<PlainVC> getLoads() {
        return loads;
    }

    public void setLoads(List<PlainVC> loads) {
        this.loads = loads;
    }

    public List<PlainVC> getGrids() {
        return grids;
    }

    public void setGrids(List<PlainVC> grids) {
        this.grids = grids;
    }

    public List<PlainVC> getBatterys() {
        return batterys;
    }

    public void setBatterys(List<PlainVC> batterys) {
        this.batterys = batterys;
    }


}
