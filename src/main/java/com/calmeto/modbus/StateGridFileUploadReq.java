/*
 * Request announcing a file upload. type selects FILE_TYPE_CA or FILE_TYPE_CPOINT, and filesize,
 * blocknum and blocklen describe how the file is split into blocks for the transfer.
 */
package com.calmeto.modbus;

import misc.Misc;

public class StateGridFileUploadReq extends ModBusMsg{
    public static final byte FILE_TYPE_CA = 0x10;
    public static final byte FILE_TYPE_CPOINT = 0x20;
    public static final short FIRMWARE_UPGRADE_AUTO = 0;
    /**
     * Size limits in bytes: 127 * 1024 = 130048 for CA files and 63 * 1024 = 64512 for CPOINT
     * files.
     */
    public static final int MAX_LEN_FILE_CA = 127 * 1024;
    public static final int MAX_LEN_FILE_CPOINT = 63 * 1024;
    public byte type;
    public int filesize = 0;
    public int blocknum = 0;
    public int blocklen = 0;

    @Override
    public byte[] bytes(){
        // filesize goes out as a full int, while blocknum and blocklen are cast to short and keep
        // only their low 16 bits.
        return ModBus.encodeStateGridFileUploadReq(header.tid, header.devcode, header.devaddr, type, filesize, (short)blocknum, (short)blocklen);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, type: %04X, filesize: %04X, blocknum: %04X, blocklen: %04X", header, type, filesize, blocknum, blocklen);
    }
}
