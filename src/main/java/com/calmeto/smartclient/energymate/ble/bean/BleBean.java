package com.calmeto.smartclient.energymate.ble.bean;

import com.calmeto.dev.rtu.DevRtu;
import com.clj.fastble.data.BleDevice;
import com.selrivia.datalibrary.AbleDownLoadInfo;

import java.util.ArrayList;

/**
 * What the local monitor's fragments take from DeviceMessageActivity: the link to the datalogger,
 * the parsed protocol and the device it describes.
 */
public class BleBean {
    public DevRtu devRtu;
    public BleDevice bleDevice;
    public String rw_uuid_chara;
    public String rw_uuid_service;
    /**
     * Shown on the device info tab, where null or empty shows "--".
     */
    public String FileName;
    public String deviceName;
    public String deviceType;
    public String deviceBarnd;
    public String deviceNum;
    public ArrayList<AbleDownLoadInfo.QueryKanbanField> kanbanList;
    /**
     * Shown as four hex digits on the device info tab, e.g. 161 as "00A1".
     */
    public int devcode;
    public ArrayList<AbleDownLoadInfo.Packet> typeList;
    public String devtemp;
}
