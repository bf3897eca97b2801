/*
 * One settings row: int itemName and itemImage plus a string itemId.
 */
package com.calmeto.smartclient.energymate.bean;

public class SettingItemBean {

    public int itemName;
    public int itemImage;
    public String itemId;

}
