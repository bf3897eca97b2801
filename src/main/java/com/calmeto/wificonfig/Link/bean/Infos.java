/*
 * Holds the PlainVC read lists behind the flow screen's info values, grouped as PV, grid, battery,
 * load and system.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

public class Infos {
    List<PlainVC> pvs;
    List<PlainVC> grids;
    List<PlainVC> batterys;
    List<PlainVC> loads;
    List<PlainVC> systems;

    /**
     * The parameters run pvs, loads, grids, batterys, systems, which is not the field order pvs,
     * grids, batterys, loads; every parameter is List<PlainVC>, so a swap compiles silently.
     */
    public Infos(List<PlainVC> pvs, List<PlainVC> loads, List<PlainVC> grids,
                 List<PlainVC> batterys, List<PlainVC> systems) {
        this.pvs = pvs;
        this.loads = loads;
        this.grids = grids;
        this.batterys = batterys;

        this.systems = systems;
    }

    /**
     * Leaves all five lists null until they are set.
     */
    public Infos() {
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



    public List<PlainVC> getSystems() {
        return systems;
    }

    public void setSystems(List<PlainVC> systems) {
        this.systems = systems;
    }
}
