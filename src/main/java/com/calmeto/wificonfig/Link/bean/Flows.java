/*
 * For each energy-flow direction and battery state shown on the flow screen, holds a list of
 * PlainVC read definitions. A Flows is either built empty and filled through setters, or filled at
 * once through the nine-argument constructor. There is no logic here; callers read each list back
 * through its getter.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

public class Flows {
    /**
     * 电网流向逆变
     */
    List<PlainVC> grid_to_inverters;
    /**
     * 逆变流向负载
     */
    List<PlainVC> inverter_to_loads;
    /**
     * 电池流向逆变
     */
    List<PlainVC> battery_to_inverters;
    /**
     * 逆变流向电池
     */
    List<PlainVC> inverter_to_batterys;
    /**
     * 逆变流向电网
     */
    List<PlainVC> inverterToGrids;
    /**
     * 光伏流向逆变
     */
    List<PlainVC> pv_to_inverters;
    /**
     * 发电机流向逆变
     */
    List<PlainVC> generator_to_inverters;
    /**
     * 电池状态
     */
    List<PlainVC> battery_status;
    //电池放电状态
    List<PlainVC> battery_discharge_statuss;
    /**
     * The parameter order differs from the field order: it starts with inverterToGrids,
     * pv_to_inverters and battery_status, and grid_to_inverters comes seventh. All nine parameters
     * share the type List<PlainVC>, so passing them in field order still compiles but files each
     * list under the wrong direction.
     */
    public Flows(List<PlainVC> inverterToGrids, List<PlainVC> pv_to_inverters, List<PlainVC> battery_status,
                 List<PlainVC> inverter_to_batterys, List<PlainVC> inverter_to_loads, List<PlainVC> generator_to_inverters,
                  List<PlainVC> grid_to_inverters,
                 List<PlainVC> battery_to_inverters, List<PlainVC> battery_discharge_statuss) {
        this.inverterToGrids = inverterToGrids;
        this.pv_to_inverters = pv_to_inverters;
        this.battery_status = battery_status;
        this.inverter_to_batterys = inverter_to_batterys;
        this.inverter_to_loads = inverter_to_loads;
        this.generator_to_inverters = generator_to_inverters;
        this.grid_to_inverters = grid_to_inverters;
        this.battery_to_inverters = battery_to_inverters;
        // battery_discharge_statuss is the last argument, matching its place as the last field.
        this.battery_discharge_statuss = battery_discharge_statuss;
    }

    /**
     * Leaves all nine lists null, so code reading a Flows built this way must allow for null until
     * the setters run.
     */
    public Flows() {
    }

    public List<PlainVC> getInverterToGrids() {
        return inverterToGrids;
    }

    public void setInverterToGrids(List<PlainVC> inverterToGrids) {
        this.inverterToGrids = inverterToGrids;
    }

    public List<PlainVC> getPv_to_inverters() {
        return pv_to_inverters;
    }

    public void setPv_to_inverters(List<PlainVC> pv_to_inverters) {
        this.pv_to_inverters = pv_to_inverters;
    }

    /**
     * battery_status holds a state rather than a direction, but it is stored and read exactly like
     * the flow lists.
     */
    public List<PlainVC> getBattery_status() {
        return battery_status;
    }

    public void setBattery_status(List<PlainVC> battery_status) {
        this.battery_status = battery_status;
    }

    public List<PlainVC> getInverter_to_batterys() {
        return inverter_to_batterys;
    }

    public void setInverter_to_batterys(List<PlainVC> inverter_to_batterys) {
        this.inverter_to_batterys = inverter_to_batterys;
    }

    public List<PlainVC> getInverter_to_loads() {
        return inverter_to_loads;
    }

    public void setInverter_to_loads(List<PlainVC> inverter_to_loads) {
        this.inverter_to_loads = inverter_to_loads;
    }

    public List<PlainVC> getGenerator_to_inverters() {
        return generator_to_inverters;
    }

    public void setGenerator_to_inverters(List<PlainVC> generator_to_inverters) {
        this.generator_to_inverters = generator_to_inverters;
    }

    public List<PlainVC> getGrid_to_inverters() {
        return grid_to_inverters;
    }

    public void setGrid_to_inverters(List<PlainVC> grid_to_inverters) {
        this.grid_to_inverters = grid_to_inverters;
    }

    public List<PlainVC> getBattery_to_inverters() {
        return battery_to_inverters;
    }

    public void setBattery_to_inverters(List<PlainVC> battery_to_inverters) {
        this.battery_to_inverters = battery_to_inverters;
    }


    public List<PlainVC> getBattery_discharge_statuss() {
        return battery_discharge_statuss;
    }

    public void setBattery_discharge_statuss(List<PlainVC> battery_discharge_statuss) {
        this.battery_discharge_statuss = battery_discharge_statuss;
    }

}
