/*
 * Holds an RTU device's register layout as four segment arrays (cfg, dat, mixed, wo) and maps a
 * Position, made of area, segment index and field index, onto them. parse wraps a frame in a
 * DevDataRtu after handling three devcodes: one has a short frame padded, and two have frames
 * dropped when a mode or status field says so. The write helpers take function codes and target
 * registers from the same arrays.
 */
package com.calmeto.dev.rtu;

import com.calmeto.dev.core.Dev;
import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.Field;
import com.calmeto.dev.core.Position;

import misc.Log;
import misc.Net;

public class DevRtu extends Dev {

    public RtuSegment[] cfg=null;
    public RtuSegment[] dat=null;
    public RtuSegment[] mixed=null;
    public RtuSegment[] wo=null;

    @Override
    public DevDataRtu parse(byte[] dat) {

        // The new buffer holds 432 bytes; the words go at bytes 328 and 330, and the bytes after
        // 332 stay zero.
        if ( devcode == 608 && dat.length == 328 ) {
            // short frame: extend the buffer and fill two fixed words after the received data
            byte []arr = new byte[328+100+4];
            System.arraycopy(Net.short2byte((short) 0x4268), 0, arr, 328, 2);
            System.arraycopy(Net.short2byte((short) 0x4299), 0, arr, 330, 2);
            // The copy fills only bytes 0 to 327, so it leaves the two words already written
            // untouched.
            System.arraycopy(dat, 0, arr, 0, dat.length);
            return new DevDataRtu(this, arr);
        }else if( devcode == 675 ) {
            DevDataRtu devData = new DevDataRtu(this, dat);
            double val = devData.getOptionalFieldVal("mpv_mode");
            if ( val == 1 ){
                if(Log.isDebug()) Log.debug("SUNTRIO mpv mode exception, mpv mode: %f, devcode: %02X, raw data: %s", val, devcode, Net.byte2HexStrSpace(dat));
                return null;
            }
        }

        // The frame is dropped when there is no "status" field or its enum text has no entry in
        // enumval; enumunexpect is not consulted here.
        if( devcode == 560 ) {
            DevDataRtu devData = new DevDataRtu(this, dat);
            Position pos = getOptionalField("status");
            if (pos == null) {
                return null;
            }
            Field field = getField(pos);
            String val = devData.getEnumVal(pos);
            Field.EnumFieldDesc des = field.enumval.get(val);
            if (des == null) {
                if(Log.isDebug()) Log.debug("INVT dev status exception, devcode: %02X, raw data: %s", devcode, Net.byte2HexStrSpace(dat));
                return null;
            }
        }
        return new DevDataRtu(this, dat);
    }

    /**
     * A null area array, an index out of range or an unknown area gives null; exceptions are
     * logged only at debug level.
     */
    @Override
    public final Field getField(Position pos){

        try{
            if( pos.area == DevProtocol.RegsArea.MIXED ) {
                return mixed[pos.segment].field[pos.indx];
            }else if( pos.area == DevProtocol.RegsArea.CFG ) {
                return cfg[pos.segment].field[pos.indx];
            }else if( pos.area == DevProtocol.RegsArea.DAT ) {
                return dat[pos.segment].field[pos.indx];
            }else if( pos.area == DevProtocol.RegsArea.WRITEONLY ) {
                return wo[pos.segment].field[pos.indx];
            }
            Log.fault("it`s a bug, devcode: %04X, pos: %s", devcode, pos.area);
        }catch ( Exception e ){
            if( Log.isDebug() ) Log.debug("pos: %s\n%s", pos, Log.trace(e));
        }
        return null;
    }

    /**
     * An unknown area is logged and gives 6, the Modbus write-single-register code.
     */
    public final byte getWfunc(Position pos){

        if( pos.area == DevProtocol.RegsArea.MIXED ) {
            return mixed[pos.segment].wfunc;
        }else if( pos.area == DevProtocol.RegsArea.CFG ) {
            return cfg[pos.segment].wfunc;
        }else if( pos.area == DevProtocol.RegsArea.DAT ) {
            return dat[pos.segment].wfunc;
        }else if( pos.area == DevProtocol.RegsArea.WRITEONLY ) {
            return wo[pos.segment].wfunc;
        }
        Log.fault("it`s a bug, devcode: %04X, pos: %s", devcode, pos.area);
        return 6;
    }


    /**
     * An unknown area is logged and gives 16, the Modbus write-multiple-registers code.
     */
    public final byte getWmfunc(Position pos){

        if( pos.area == DevProtocol.RegsArea.MIXED ) {
            return mixed[pos.segment].wmfunc;
        }else if( pos.area == DevProtocol.RegsArea.CFG ) {
            return cfg[pos.segment].wmfunc;
        }else if( pos.area == DevProtocol.RegsArea.DAT ) {
            return dat[pos.segment].wmfunc;
        }else if( pos.area == DevProtocol.RegsArea.WRITEONLY ) {
            return wo[pos.segment].wmfunc;
        }
        Log.fault("it`s a bug, devcode: %04X, pos: %s", devcode, pos.area);
        return 16;
    }


    /**
     * Adds the field's word offset to the segment's write start register, read unsigned, and casts
     * back to short, so wsreg 0x1000 with ofst 5 gives 0x1005 and a sum above 0xFFFF wraps.
     */
    public final short getFiledWsreg(Position pos){

        short wsreg;

        Field field = getField(pos);

        if( pos.area == DevProtocol.RegsArea.MIXED ) {
            wsreg = (short)(Net.short2int(mixed[pos.segment].wsreg) + field.ofst);
            return wsreg;
        }else if( pos.area == DevProtocol.RegsArea.CFG ) {
            wsreg = (short)(Net.short2int(cfg[pos.segment].wsreg) + field.ofst);
            return wsreg;
        }else if( pos.area == DevProtocol.RegsArea.DAT ) {
            wsreg = (short)(Net.short2int(dat[pos.segment].wsreg) + field.ofst);
            return wsreg;
        }else if( pos.area == DevProtocol.RegsArea.WRITEONLY ) {
            wsreg = (short)(Net.short2int(wo[pos.segment].wsreg) + field.ofst);
            return wsreg;
        }
        Log.fault("it`s a bug, devcode: %04X, pos: %s", devcode, pos.area);
        return 0;
    }

}
