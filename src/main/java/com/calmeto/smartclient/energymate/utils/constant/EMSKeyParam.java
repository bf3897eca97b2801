/*
 * Holds string keys for the energy and power figures shown to an EMS owner, each constant's value
 * spelled exactly as its own name.
 */
package com.calmeto.smartclient.energymate.utils.constant;

/**
 * description：EMS 业主端需要展示的数据参数
 */
public final class EMSKeyParam {

    /**
     * Daily and total energy keys come first; the block starting at BATTERY_ACTIVE_POWER holds
     * real-time power keys.
     */
    public static final String BATTERY_ENERGY_TODAY_CHARGE = "BATTERY_ENERGY_TODAY_CHARGE";//电池日总充能
    public static final String BATTERY_ENERGY_TODAY_DISCHARGE = "BATTERY_ENERGY_TODAY_DISCHARGE";//电池日总放能
    public static final String ENERGY_TODAY = "ENERGY_TODAY";//光伏能量
    public static final String LOAD_ENERGY_TODAY = "LOAD_ENERGY_TODAY";//负荷能量
    public static final String GRID_TODAY_ENTER_ENERGY = "GRID_TODAY_ENTER_ENERGY";//电网入网能量
    public static final String GRID_TODAY_USE_ENERGY = "GRID_TODAY_USE_ENERGY";//电网用电能量
    public static final String GENERATOR_ENERGY = "GENERATOR_ENERGY";//发电待机能量
    public static final String ENERGY_TOTAL = "ENERGY_TOTAL";//电站数据 总发电量
    public static final String E_GRIDIN_TOTAL ="E_GRIDIN_TOTAL";//电站数据 总购电量

    public static final String BATTERY_ACTIVE_POWER = "BATTERY_ACTIVE_POWER";//电池实时功率
    public static final String PV_OUTPUT_POWER = "PV_OUTPUT_POWER";//光伏实时功率
    public static final String OUTPUT_POWER = "OUTPUT_POWER";//逆变实时功率
    public static final String LOAD_ACTIVE_POWER = "LOAD_ACTIVE_POWER";//负荷实时功率
    public static final String GRID_ACTIVE_POWER = "GRID_ACTIVE_POWER";//电网实时功率

    /**
     * These keys have no description here; because each value equals its name, renaming a constant
     * without changing its string keeps the key the same.
     */
    public static final String E_LOAD_TOTAL = "E_LOAD_TOTAL";
    public static final String ENERGY_TODAY_FROM_GRID = "ENERGY_TODAY_FROM_GRID";
    public static final String ENERGY_TODAY_TO_GRID = "ENERGY_TODAY_TO_GRID";
    public static final String CHARGE_ENERGY_TO_BATTER = "CHARGE_ENERGY_TO_BATTER";//充电状态电池电量
    public static final String CHARGE_ENERGY_FROM_BATTER = "CHARGE_ENERGY_FROM_BATTER";//放电状态电池电量
    //实时负荷
    public static final String LOAD_POWER_CONSUMPTION = "LOAD_POWER_CONSUMPTION";
    //实时负载视在功率
    public static final String LOAD_APPARENT_POWER = "LOAD_APPARENT_POWER";
    //实时视在功率
    public static final String APPARENT_POWER = "APPARENT_POWER";
}
