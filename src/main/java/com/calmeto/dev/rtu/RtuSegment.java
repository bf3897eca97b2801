package com.calmeto.dev.rtu;

import com.calmeto.dev.core.Field;

/**
 * One Modbus <segment>: read/write register ranges, function codes and its fields.
 */
public class RtuSegment {
    /**
     * These are signed shorts, so registers above 32767 read negative: 40001 is -25535. Mask with
     * 0xFFFF.
     */
    public short rsreg; // read start register
    public short rereg; // read end register (inclusive)
    public short wsreg;
    public short wereg;
    public byte rfunc; // read function code
    public byte rmfunc;
    public byte wfunc; // write single register function code
    public byte wmfunc; // write multiple registers function code
    public Field[] field;
}
