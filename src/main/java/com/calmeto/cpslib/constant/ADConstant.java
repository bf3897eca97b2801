/*
 * Shared key strings for the ad-open and ad-shown flags, each prefixed CALMETO_.
 */
package com.calmeto.cpslib.constant;

public class ADConstant {
    //是否满足延时打开的条件
    public static final String IS_AD_OPEN = "CALMETO_IS_AD_OPEN";
    //是否展示过广告 作用于本次启动
    public static final String IS_AD_SHOW = "CALMETO_IS_AD_SHOW";
}
