/*
 * Polls a Modbus RTU device in two segments, checks and joins the replies into one 110-byte
 * record, and builds single-register write and read frames for named control fields. datFetchCmds
 * sends segment 0 first and segment 1 second, and the reply list given to format must keep that
 * order, because index 0 is taken as 12 data bytes and index 1 as 98. checkFormat4Segment checks
 * each reply by its segment index before format joins them. parse accepts only the joined 110-byte
 * array and hands it to DevDataUrtu02EDModbusKstar. fieldCtrl and ctrlRead map a field name to a
 * register and return a frame, or null when the name is not handled.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02EDModbusK03 extends DevUrtu {

    /**
     * Data bytes in segment 0; each Modbus register holds two bytes, so this is requested as 6
     * registers.
     */
    private static final int SEG0_LEN = 12;
    /**
     * Data bytes in segment 1, requested as 49 registers.
     */
    private static final int SEG1_LEN = 98;

    /**
     * Returns the poll requests for device id: segment 0 uses function 0x03 (read holding
     * registers) and segment 1 uses function 0x04 (read input registers). Their positions in the
     * list are the segment indexes that checkFormat4Segment and format rely on.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte id) {
        ArrayList<byte[]> reqs = new ArrayList<>();
        byte[] cmd0 = new ModBusReq(id, 0x03, 0x0c80, SEG0_LEN / 2).bytes();
        reqs.add(cmd0);
        if (Log.isDebug())
            Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd0));

        byte[] cmd1 = new ModBusReq(id, 0x04, 0x0bb8, SEG1_LEN / 2).bytes();
        reqs.add(cmd1);
        if (Log.isDebug())
            Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd1));
        return reqs;
    }

    /**
     * Removes the framing from both replies and joins their data. Each RTU reply has 3 header
     * bytes (address, function, byte count) and 2 CRC bytes, hence the minus 10: replies of 17 and
     * 103 bytes give 17 + 103 - 10 = 110. Only SEG0_LEN and SEG1_LEN bytes are copied, so a longer
     * reply leaves zero bytes at the end of val, and parse then rejects it for its length.
     */
    @Override
    public final byte[] format(ArrayList<byte[]> rsps) {
        byte[] val = new byte[rsps.get(0).length + rsps.get(1).length - 10];
        // Data starts after the 3-byte header; the segment 1 data follows directly at offset 12.
        System.arraycopy(rsps.get(0), 3, val, 0, SEG0_LEN);
        System.arraycopy(rsps.get(1), 3, val, SEG0_LEN, SEG1_LEN);
        return val;
    }

    /**
     * Accepts only the 110-byte array built by format (12 + 98); any other length, or a failure
     * inside parseUrtuSegments, returns null.
     */
    @Override
    public final DevData parse(byte[] dat) {
        if (dat.length != 110)
            return null;

        DevDataUrtu02EDModbusKstar data = new DevDataUrtu02EDModbusKstar(this, dat);
        if (!data.parseUrtuSegments(dat))
            return null;
        return data;
    }

    /**
     * Checks one raw reply before it is kept. i picks the segment, and any index other than 0 or 1
     * is rejected. The reply must be long enough for header, data and CRC, its CRC must check, and
     * the inherited parseUrtuSegment must accept its data.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int i, byte[] dat) {
        if (i == 0) {
            // 12 data bytes plus 3 header bytes and 2 CRC bytes means at least 17, so the later
            // copy of 12 bytes from offset 3 stays inside the array.
            if (dat.length < SEG0_LEN + 5) {
                if (Log.isDebug())
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, i, Net.byte2HexStrSpace(dat));
                return false;
            }
            if (!CalmetoCollector.checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                return false;
            }

            // Data starts at offset 3, after the address, function code and byte count.
            UrtuSegmentVal seg = parseSeg0(dat, 3, SEG0_LEN);
            return seg != null;
        } else if (i == 1) {
            // At least 103 bytes: 98 data bytes plus 5 framing bytes.
            if (dat.length < SEG1_LEN + 5) {
                if (Log.isDebug())
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, i, Net.byte2HexStrSpace(dat));
                return false;
            }

            if (!CalmetoCollector.checkCrc(dat)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                return false;
            }

            // Same offset as segment 0; the 98 bytes are checked as segment 1.
            UrtuSegmentVal seg = parseSeg1(dat, 3, SEG1_LEN);
            return seg != null;
        }

        return false;
    }

    /**
     * Copies len bytes starting at pos into a new array and passes them to parseUrtuSegment as
     * segment 0; a len other than SEG0_LEN returns null.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dat, int pos, int len) {
        byte[] val = new byte[len];
        System.arraycopy(dat, pos, val, 0, len);
        return len != SEG0_LEN ? null : parseUrtuSegment(0, val);
    }

    /**
     * Works like parseSeg0 for segment 1, which must be SEG1_LEN bytes.
     */
    private final UrtuSegmentVal parseSeg1(byte[] dat, int pos, int len) {
        byte[] val = new byte[len];
        System.arraycopy(dat, pos, val, 0, len);
        return len != SEG1_LEN ? null : parseUrtuSegment(1, val);
    }

    @Override
    public int getheadVal() {
        return 2;
    }

    @Override
    public int getCrcVal() {
        return 2;
    }

    /**
     * Maps a writable field name to its register and builds a write frame that carries vals; any
     * name not listed returns null. The register numbers here are written in decimal, while the
     * read requests use hexadecimal addresses.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte deviceAddr, String fieldName, byte[] vals) {
        switch (fieldName) {
            case "sy_grid_standard_setting":
                return sendControlCom(deviceAddr, 4013, vals);// 电网标准
            case "cltd_device_enable_setting":
                return sendControlCom(deviceAddr, 4031, vals);// 设备远程启动
            case "cltd_device_disenable_setting":
                return sendControlCom(deviceAddr, 4032, vals);// 设备远程关机
            case "cltd_remote_control_start":
                return sendControlCom(deviceAddr, 4029, vals);// 控制远程开始
            case "bse_power_factor_setting":
                return sendControlCom(deviceAddr, 4003, vals);// 设备功率因数设置
            case "cltd_reactive_control_setting":
                return sendControlCom(deviceAddr, 4006, vals);// 设备无功控制设置
            case "cltd_reactive_power_setting":
                return sendControlCom(deviceAddr, 4005, vals);// 无功功率设置
            case "gd_grid_voltage_limits_setting":
                return sendControlCom(deviceAddr, 4016, vals);// 电压上下限
            case "gd_grid_voltage_max_setting":
                return sendControlCom(deviceAddr, 4017, vals);// 电压上升限
            case "gd_grid_frequency_limit_setting":
                return sendControlCom(deviceAddr, 4018, vals);// 频率上下限
            case "gd_grid_frequency_max_setting":
                return sendControlCom(deviceAddr, 4019, vals);// 频率上升限
            case "cltd_over_voltage_derating_point":
                return sendControlCom(deviceAddr, 4021, vals);// 过压降额点
            case "cltd_over_frequency_derating_point":
                return sendControlCom(deviceAddr, 4008, vals);// 过频降额点
            case "cltd_over_frequency_prohibited":
                return sendControlCom(deviceAddr, 4007, vals);// 过频禁止点
            case "cltd_power_factor2_setting":
                return sendControlCom(deviceAddr, 4020, vals);// 电流外限功率
            case "cltd_restore_factory_default":
                return sendControlCom(deviceAddr, 4034, vals);// 恢复出厂设置
            case "cltd_release_remote_shutdown":
                return sendControlCom(deviceAddr, 4002, vals);// 解除远程关机
            case "cltd_remote_shutdown":
                return sendControlCom(deviceAddr, 4001, vals);// 远程关机
            default:
                break;
        }
        return null;

    }

    /**
     * Builds a Modbus RTU frame with function code 6 (write single register): device id, function,
     * the two bytes of region from Net.short2byte, then cmd, then a 2-byte CRC. The array is 6 +
     * cmd.length long and cmd starts at offset 4, so a 2-byte cmd gives 8 bytes with cmd at 4..5
     * and the CRC at 6..7. A null cmd is logged as a fault and returns null.
     */
    private byte[] sendControlCom(byte id, int region, byte[] cmd) {
        if (cmd == null) {
            if (Log.isFault())
                Log.fault("%s", "cmd is null");
            return null;
        }
        byte[] by = new byte[6 + cmd.length];

        by[0] = id;
        by[1] = 6;
        by[2] = Net.short2byte((short) region)[0];
        by[3] = Net.short2byte((short) region)[1];

        System.arraycopy(cmd, 0, by, by.length - (cmd.length + 2), cmd.length);
        // The CRC covers every byte except the two slots left for it. Net.h2l_short is applied
        // before Net.short2byte splits the value, and this sets the byte order of the CRC written
        // into the last two bytes.
        short crc = Net.h2l_short(CalmetoCollector.crc(by, 0, by.length - 2));
        System.arraycopy(Net.short2byte(crc), 0, by, by.length - 2, 2);
        return by;
    }

    /**
     * Returns a read request for a named field. It returns null, with the same error logged, when
     * the name is unknown or its builder gives null. Several names share a builder: the nine
     * device self-check names and cltd_drm_setting all read register 0x0c35, and the five grid
     * standard, voltage and frequency names read the whole segment 1 block again.
     */
    @Override
    public byte[] ctrlRead(String pn, byte deviceAddr, String fieldName) {
        byte[] cmd;
        if ("gd_grid_voltage_limits_setting".equals(fieldName)) {
            cmd = read_grid_voltage_limits_setting(pn, deviceAddr, fieldName);// 电压上下限
        } else if ("gd_grid_voltage_max_setting".equals(fieldName)) {
            cmd = read_grid_voltage_max_setting(pn, deviceAddr, fieldName);// 电压上升限
        } else if ("gd_grid_frequency_limit_setting".equals(fieldName)) {
            cmd = read_grid_frequency_limit_settingg(pn, deviceAddr, fieldName);// 频率上下限
        } else if ("gd_grid_frequency_max_setting".equals(fieldName)) {
            cmd = read_grid_frequency_max_setting(pn, deviceAddr, fieldName);// 频率上升限
        } else if ("sy_grid_standard_setting".equals(fieldName)) {
            cmd = read_grid_standard_setting(pn, deviceAddr, fieldName);
        } else if ("bse_power_factor_setting".equals(fieldName)) {
            cmd = read_bse_power_factor_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_over_frequency_derating_point".equals(fieldName)) {
            cmd = read_gd_over_frequency_derating_point(pn, deviceAddr, fieldName);//过频降额点
        } else if ("cltd_over_frequency_prohibited".equals(fieldName)) {
            cmd = read_gd_over_frequency_prohibited(pn, deviceAddr, fieldName);//过频禁止点
        } else if ("cltd_reactive_power_setting".equals(fieldName)) {
            cmd = read_bse_reactive_power_setting(pn, deviceAddr, fieldName);//无功功率设置
        } else if ("cltd_reactive_control_setting".equals(fieldName)) {
            cmd = read_bse_reactive_control_setting(pn, deviceAddr, fieldName);//无功控制设置
        } else if ("cltd_power_factor2_setting".equals(fieldName)) {
            cmd = read_gd_reverse_current_power_limit(pn, deviceAddr, fieldName);//逆流功率限值
        } else if ("cltd_over_voltage_derating_point".equals(fieldName)) {
            cmd = read_gd_over_voltage_derating_point(pn, deviceAddr, fieldName);//过压降额点
        } else if ("cltd_device_consistent_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);//设备一致性自检
        } else if ("cltd_device_gfci_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_device_iso_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_device_relay_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_device_currinv_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_device_dci_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_device_island_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_device_chkarray_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_device_voltload_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_drm_setting".equals(fieldName)) {
            cmd = read_sy_device_self_device_start_setting(pn, deviceAddr, fieldName);
        } else if ("cltd_remote_control_start".equals(fieldName)) {
            cmd = read_sy_remote_control_start(pn, deviceAddr, fieldName);//远程开机
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, deviceAddr, fieldName);
            }
            return null;
        }
        if (cmd == null) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, deviceAddr, fieldName);
            }
            return null;
        }
        if (Log.isDebug())
            Log.debug("pn: %s, devaddr: %d, id: %s", pn, deviceAddr, fieldName);
        return cmd;
    }

    /**
     * Reads one input register (function 0x04) at 0x0c35; every self-check field name and the DRM
     * setting use this request.
     */
    private byte[] read_sy_device_self_device_start_setting(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0c35, 0x01).bytes();
    }

    private byte[] read_sy_remote_control_start(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0c33, 0x01).bytes();
    }

    private byte[] read_gd_over_voltage_derating_point(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0bf5, 0x01).bytes();
    }

    private byte[] read_gd_reverse_current_power_limit(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0c2a, 0x01).bytes();
    }

    /**
     * Reads the same single register, 0x0beb, as read_bse_reactive_power_setting, so both reactive
     * fields get the same request.
     */
    private byte[] read_bse_reactive_control_setting(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0beb, 0x01).bytes();
    }

    private byte[] read_bse_reactive_power_setting(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0beb, 0x01).bytes();
    }

    private byte[] read_gd_over_frequency_prohibited(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0bf2, 0x01).bytes();
    }

    private byte[] read_gd_over_frequency_derating_point(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0bf3, 0x01).bytes();
    }


    private byte[] read_bse_power_factor_setting(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0be9, 0x01).bytes();
    }

    /**
     * Requests the full 49-register segment 1 block from 0x0bb8, the same request datFetchCmds
     * sends as its second command; the four grid-limit readers below build it the same way.
     */
    private byte[] read_grid_standard_setting(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0bb8, SEG1_LEN / 2).bytes();
    }

    private byte[] read_grid_frequency_max_setting(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0bb8, SEG1_LEN / 2).bytes();
    }


    private byte[] read_grid_frequency_limit_settingg(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0bb8, SEG1_LEN / 2).bytes();
    }

    private byte[] read_grid_voltage_max_setting(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0bb8, SEG1_LEN / 2).bytes();
    }

    private byte[] read_grid_voltage_limits_setting(String pn, byte deviceAddr, String fieldName) {
        return new ModBusReq(deviceAddr, 0x04, 0x0bb8, SEG1_LEN / 2).bytes();
    }
}
