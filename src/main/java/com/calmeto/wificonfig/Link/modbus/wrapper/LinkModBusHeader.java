/*
 * Preset headers for the Link requests: transaction id 1 and device code 1, with device address -1
 * (byte 0xFF) unless an address is given.
 */
package com.calmeto.wificonfig.Link.modbus.wrapper;

import com.calmeto.wificonfig.Link.modbus.ModBusHeader;

public class LinkModBusHeader extends ModBusHeader {
    public LinkModBusHeader(){
        super.tid = 1;
        super.devaddr = -1;
        super.devcode = 1;
    }

    public LinkModBusHeader(byte  devaddr){
        super.tid = 1;
        super.devaddr = devaddr;
        super.devcode = 1;
    }
}
