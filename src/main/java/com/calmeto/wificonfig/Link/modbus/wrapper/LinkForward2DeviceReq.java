package com.calmeto.wificonfig.Link.modbus.wrapper;

import com.calmeto.wificonfig.Link.modbus.Forward2DeviceReq;
import com.calmeto.wificonfig.Link.modbus.ModBus;

public class LinkForward2DeviceReq extends Forward2DeviceReq {

    /**
     * @param dat 下设备的数据，0103或0106的数据
     * @param devaddr 设备地址
     */
    public LinkForward2DeviceReq(byte[] dat, byte devaddr){
        // The header carries the target device address, so it must exist before the payload is
        // attached.
        super.header = new LinkModBusHeader(devaddr);
        super.dat = dat;
    }


    /**
     * 特殊的，用于读多个寄存器
     * @param dat 0103获取的数据
     * @param devaddr 设备地址
     * @param len 寄存器个数，1个为两字节，2个为4子节，3个为6字节等。
     */
    public LinkForward2DeviceReq(byte[] dat, byte devaddr, int len){
        // The header length is the register byte count plus two. For example, three registers give
        // 6 + 2 = 8.
        super.header = new LinkModBusHeader(devaddr);
        super.header.len = len + 2;
        //这里是功能码04
        super.header.fcode = ModBus.FC_FORWARD2DEVICE;
        super.dat = dat;
    }
    

}
