/*
 * Holds one record's ids, string timestamps, names, address, coordinates, time zone, image, code,
 * device count and remark, with no methods.
 */
package com.selrivia.datalibrary;

public class ProjectMessageInfo {

    public int id;
    public String createTime;
    public String updateTime;
    public String userId;
    public String deviceGroupName;
    public String englishName;
    public String chinaName;
    public String country;
    public String address;
    public int timeZone;
    public double addressLon;
    public double addressLat;
    public String deviceGroupImage;
    public String projectCode;
    public int devNum;
    public String remark;
}
