/*
 * Checks, assembles and parses a nine-segment device reply, and builds write-command frames for
 * named settings. Each received segment is checked on its own by checkFormat4Segment, which tests
 * length, then CRC, then parses the payload with the inherited parseUrtuSegment. Segments that
 * pass are joined by format into one 399-byte payload block, which parse wraps in a
 * DevDataUrtu0922Salor_05. The expected call order is checkFormat4Segment on each segment, then
 * format on the list, then parse on its result. fieldCtrl is a separate path: it maps a field ID
 * to a builder that puts a fixed header, the value bytes and a trailing 0x0d into one array.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0922Salor_10 extends  DevUrtu {

    /**
     * Framing bytes around each payload: one byte before it, since every payload is copied from
     * index 1, and three after it, since checkCrc reads a two-byte CRC at length-3 and one more
     * byte follows that CRC.
     */
    private static final int PREFIX_SUFFIX = 4;
    /**
     * Payload lengths for segment indexes 0 to 8. They add up to 46+46+128+14+8+11+9+5+132 = 399,
     * the exact length parse accepts and the length format produces from nine valid segments.
     */
    private static final int SEG0_LEN = 46;
    private static final int SEG1_LEN = 46;
    private static final int SEG2_LEN = 128;
    private static final int SEG3_LEN = 14;
    private static final int SEG4_LEN = 8;
    private static final int SEG5_LEN = 11;
    private static final int SEG6_LEN = 9;
    private static final int SEG7_LEN = 5;
    private static final int SEG8_LEN = 132;

    /**
     * Returns nine entries, one for each segment index 0 to 8 that checkFormat4Segment accepts.
     */
    public ArrayList<byte []> datFetchCmds(String pn, byte devAddr) {
        ArrayList<byte []> cmds = new ArrayList<>();
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        cmds.add(new byte[]{});
        return  cmds;
    }


    /**
     * 分段格式校验
     * @param segIndex 当前分段索引
     * @param segment 分段数据
     */
    public boolean checkFormat4Segment(String pn, int segIndex,  byte [] segment) {
        if(segIndex == 0 ){
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG0_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            // Only reached when the length is exact, so the CRC position at length-3 always falls
            // inside the array.
            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            // Skips the single prefix byte and hands only the 46 payload bytes to the parser. A
            // null result means parseUrtuSegment rejected the content.
            c = this.parseSeg0(segment, 1, SEG0_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }
        }else if(segIndex == 1) {
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG1_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            // Uses parseSeg1 rather than parseSeg0 even though both lengths are 46, so the index
            // passed to parseUrtuSegment comes from segIndex, not from the length.
            c = this.parseSeg1(segment, 1, SEG1_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }
        }else if(segIndex ==2){
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG2_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            // A 132-byte frame gives a 128-byte payload, copied from offsets 1 to 128.
            c = this.parseSeg2(segment, 1, SEG2_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }

        }else if(segIndex==3){
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG3_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            // Same pattern for the later indexes: the framed length is the payload length plus 4,
            // and the payload starts at offset 1.
            c = this.parseSeg3(segment, 1, SEG3_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }
        }else if(segIndex==4){
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG4_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            c = this.parseSeg4(segment, 1, SEG4_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }
        }else if(segIndex==5){
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG5_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG5_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            c = this.parseSeg5(segment, 1, SEG5_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }
        }else if(segIndex==6){
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG6_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            c = this.parseSeg6(segment, 1, SEG6_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }
        }else if(segIndex==7){
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG7_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG7_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            c = this.parseSeg7(segment, 1, SEG7_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }
        }else if(segIndex==8){
            UrtuSegmentVal c = null;

            if(segment.length!=(SEG8_LEN + PREFIX_SUFFIX)){
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN + PREFIX_SUFFIX, segment.length);
                }
                return false;
            }

            if( ! this.checkCrc(segment) ) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segment));
                }
                return  false;
            }

            c = this.parseSeg8(segment, 1, SEG8_LEN);

            if(c == null) {
                return false;
            }else {
                return true;
            }
        }
        else {
            // Any index outside 0 to 8 is rejected without logging.
            return false;
        }

    }


    /**
     * Copies segLen bytes starting at pos into a new array, so the parser never sees the framing
     * bytes. The switch passes the data on only when segLen equals this segment's constant; any
     * other length leaves c null, which the caller treats as a failed check.
     */
    private final UrtuSegmentVal parseSeg0(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG0_LEN:
                c = parseUrtuSegment(0, dat);
                break;

        }

        return c;

    }

    /**
     * SEG0_LEN and SEG1_LEN are both 46, so the length alone cannot tell these two segments apart.
     * Calling this method instead of parseSeg0 is what selects index 1.
     */
    private final UrtuSegmentVal parseSeg1(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG1_LEN:
                c = parseUrtuSegment(1, dat);
                break;
        }

        return c;

    }

    /**
     * Same copy-then-match pattern, passing index 2 for a 128-byte payload. A different segLen
     * returns null.
     */
    private final UrtuSegmentVal parseSeg2(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG2_LEN:
                c = parseUrtuSegment(2, dat);
                break;
        }

        return c;

    }

    /**
     * Same copy-then-match pattern, passing index 3 for a 14-byte payload.
     */
    private final UrtuSegmentVal parseSeg3(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG3_LEN:
                c = parseUrtuSegment(3, dat);
                break;
        }

        return c;

    }

    /**
     * Same copy-then-match pattern, passing index 4 for an 8-byte payload.
     */
    private final UrtuSegmentVal parseSeg4(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG4_LEN:
                c = parseUrtuSegment(4, dat);
                break;
        }

        return c;

    }

    /**
     * Same copy-then-match pattern, passing index 5 for an 11-byte payload.
     */
    private final UrtuSegmentVal parseSeg5(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG5_LEN:
                c = parseUrtuSegment(5, dat);
                break;
        }

        return c;

    }

    /**
     * Same copy-then-match pattern, passing index 6 for a 9-byte payload.
     */
    private final UrtuSegmentVal parseSeg6(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG6_LEN:
                c = parseUrtuSegment(6, dat);
                break;
        }

        return c;

    }

    /**
     * Same copy-then-match pattern, passing index 7 for a 5-byte payload.
     */
    private final UrtuSegmentVal parseSeg7(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG7_LEN:
                c = parseUrtuSegment(7, dat);
                break;
        }

        return c;
    }

    /**
     * Same copy-then-match pattern, passing index 8 for a 132-byte payload.
     */
    private final UrtuSegmentVal parseSeg8(byte[] seg, int pos, int segLen) {
        byte[] dat = new byte[segLen];
        UrtuSegmentVal c = null;

        System.arraycopy(seg, pos, dat, 0, segLen);
        // 根据分段数据段的长度来确定是那一个分段
        switch (segLen) {
            case SEG8_LEN:
                c = parseUrtuSegment(8, dat);
                break;
        }
        return c;

    }

    /**
     *
     * @param segments 格式校验通过的分段缓存
     *
     */
    public byte[] format(ArrayList<byte[]> segments) {
        // Total length minus 9 × 4 framing bytes. For nine valid frames this is 435 − 36 = 399,
        // which matches what parse requires.
        byte[] dat = new byte[segments.get(0).length
                + segments.get(1).length + segments.get(2).length
                +segments.get(3).length+segments.get(4).length
                +segments.get(5).length+segments.get(6).length
                +segments.get(7).length+segments.get(8).length
                - 9 * PREFIX_SUFFIX];

        // Each copy starts at index 1 of its frame, dropping the prefix byte, and writes at the
        // running sum of the earlier payload lengths. The offsets are 0, 46, 92, 220, 234, 242,
        // 253, 262 and 267, so the last segment ends at byte 399.
        System.arraycopy(segments.get(0), 1, dat, 0, SEG0_LEN);

        System.arraycopy(segments.get(1), 1, dat, SEG0_LEN, SEG1_LEN);

        System.arraycopy(segments.get(2), 1, dat, SEG0_LEN + SEG1_LEN , SEG2_LEN);

        System.arraycopy(segments.get(3), 1, dat, SEG0_LEN + SEG1_LEN +SEG2_LEN, SEG3_LEN);

        System.arraycopy(segments.get(4), 1, dat, SEG0_LEN + SEG1_LEN +SEG2_LEN+SEG3_LEN, SEG4_LEN);

        System.arraycopy(segments.get(5), 1, dat, SEG0_LEN + SEG1_LEN +SEG2_LEN+SEG3_LEN+SEG4_LEN, SEG5_LEN);

        System.arraycopy(segments.get(6), 1, dat, SEG0_LEN + SEG1_LEN +SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN, SEG6_LEN);

        System.arraycopy(segments.get(7), 1, dat, SEG0_LEN + SEG1_LEN +SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN, SEG7_LEN);

        System.arraycopy(segments.get(8), 1, dat, SEG0_LEN + SEG1_LEN +SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN, SEG8_LEN);

        return dat;
    }

    /**
     * Accepts only the 399-byte block built by format. Any other length returns null before an
     * object is created. A block of the right length still returns null if parseUrtuSegments on
     * the new data object reports failure.
     */
    public DevData parse(byte[] x) {
        if (x.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN) {
            return null;
        }

        DevDataUrtu0922Salor_05 d = new DevDataUrtu0922Salor_05(this, x);

        if (d.parseUrtuSegments(x)) {
            return d;
        } else {
            return null;
        }
    }

    /**
     * Calls Crypto.crc16 with the arguments 0 and length-3, then compares the result with the
     * short stored at length-3.
     */
    public final boolean checkCrc(byte[] x) {
        byte []z = Net.short2byte( Crypto.crc16(x,0, x.length - 3 ) ) ;

        // Every computed CRC byte equal to 0x28, 0x0d or 0x0a is raised by one before the
        // comparison, so a stored CRC is expected to carry the raised value. For example, a
        // computed byte of 0x0d must match a stored 0x0e.
        for(int i = 0;i < z.length ;i ++){
            if(z[i] == 0x28 || z[i] == 0x0d || z[i] == 0x0a){
                z[i]++;
            }
        }

        short crc0 = Net.byte2short(x, x.length - 3);
        short crc1 = Net.byte2short(z, 0);


        return crc0 == crc1 ? true : false;
    }

    /**
     * Picks a command builder by exact, case-sensitive match on fieldId. An unknown ID leaves cmd
     * null. A builder can also return null itself, as the remote-switch builder does for values
     * other than 0 and 1. Either null is logged as unsupported and returned to the caller. Both
     * log lines print fieldVal, not the built command.
     */
    public byte[] fieldCtrl(String pn, byte devAddr, String fieldId, byte[] fieldVal) {
        byte[] cmd = null;

        if("set_the_max_output_power".equals(fieldId)) {
            cmd = ctrl_field_set_the_max_output_power(pn, devAddr, fieldId, fieldVal);
        }
        else if( "setting_max_charging_current".equals(fieldId) ) {
            cmd = ctrl_field_setting_max_charging_current(pn, devAddr, fieldId, fieldVal);
        }
        else if( "setting_feed_in_power_factor".equals(fieldId) ) {
            cmd = ctrl_field_setting_feed_in_power_factor(pn, devAddr, fieldId, fieldVal);
        }
        else if( "setting_battery_max".equals(fieldId) ) {
            cmd = ctrl_field_setting_battery_max(pn, devAddr, fieldId, fieldVal);
        }
        else if( "setting_ac_charge_time".equals(fieldId) ) {
            cmd = ctrl_field_setting_ac_charge_time(pn, devAddr, fieldId, fieldVal);
        }else if( "setting_ac_output_onoff_time".equals(fieldId) ) {
            cmd = ctrl_field_setting_ac_output_onoff_time(pn, devAddr, fieldId, fieldVal);
        }
        else if( "setting_battery_stop_discharge_percentage".equals(fieldId) ) {
            cmd = ctrl_field_setting_battery_stop_discharge_percentage(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_the_max_feeding_power".equals(fieldId) ) {
            cmd = ctrl_field_set_the_max_feeding_power(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_Remote_switch_Device".equals(fieldId) ) {
            cmd = ctrl_field_set_Remote_turn_on_Devicer(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_Date_and_time".equals(fieldId) ) {
            cmd = ctrl_field_set_Date_and_time(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_floating_charging_voltage".equals(fieldId) ) {
            cmd = ctrl_field_set_floating_charging_voltage(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_bulk_charging_voltage".equals(fieldId) ) {
            cmd = ctrl_field_set_bulk_charging_voltage(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_discharge_cutoff_voltage".equals(fieldId) ) {
            cmd = ctrl_field_set_discharge_cutoff_voltage(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_redischarge_voltage".equals(fieldId) ) {
            cmd = ctrl_field_set_redischarge_voltage(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_function_enable_or_disenable".equals(fieldId) ) {
            cmd = ctrl_field_set_function_enable_or_disenable(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_grid_power_adjustment".equals(fieldId) ) {
            cmd = ctrl_field_set_grid_power_adjustment(pn, devAddr, fieldId, fieldVal);
        }
        else if( "set_charging_switch".equals(fieldId) ) {
            cmd = ctrl_field_set_charging_switch(pn, devAddr, fieldId, fieldVal);
        }
        else if( "setting_max_utility_charging_current".equals(fieldId) ) {
            cmd = ctrl_setting_max_utility_charging_current(pn, devAddr, fieldId, fieldVal);
        }

        if(cmd == null) {
            if(Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId, Net.byte2HexStrSpace(fieldVal));
            }
        } else {
            if(Log.isDebug()) {
                Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId, Net.byte2HexStrSpace(fieldVal));
            }
        }

        return cmd;
    }

    /**
     * Always produces a 10-byte frame: five fixed header bytes, a four-byte value field at 5 to 8,
     * then 0x0d. Values longer than two bytes are right-aligned as given. Shorter values first get
     * the two bytes 46 and 48 appended, then are right-aligned. Any space left on the left is
     * padded with 0x30.
     */
    private byte[] ctrl_setting_max_utility_charging_current(String pn, byte devAddr, String field, byte[] val) {
        byte[] u = new byte[4];//存放最后要填写的数据
        byte[] b;//存放参数加上 ".0" 后的数据
        byte[] c;//存放参数的最后两位

        // With three bytes, u becomes 0x30 followed by the three value bytes. With four bytes, u
        // is the value unchanged. With more than four bytes, the destination offset is negative
        // and arraycopy throws.
        if (val.length > 2) {
            /**
             * 若写入参数的长度大于2，则数据右对齐写入u，前面补0
             */
            for (int i = 0; i < u.length - val.length; i++) {
                u[i] = 0x30;
            }

            System.arraycopy(val, 0, u, u.length - val.length, val.length);
        } else {
            /**
             * 否则先通过转换得到最后两位的参数值
             */
            b = new byte[val.length + 2];
            c = new byte[]{46, 48};//把 '.' 和 '0' 拼接在总线数组的最后两位
            System.arraycopy(val, 0, b, 0, val.length);//将参数拼接在总线数组的最前面
            System.arraycopy(c, 0, b, val.length, 2);

            //开始转换
            for (int i = 0; i < u.length; i++) {
                u[i] = 0x30;
            }

            //最后将数据右对齐写入u
            System.arraycopy(b, 0, u, 4 - b.length, b.length);
        }

        //把所有数据拼接到一起作为总线输出
        int dStrLen = 10;
        byte[] d = new byte[dStrLen]; //总线头帧
        d[0] = 0x41;
        d[1] = 0x43;
        d[2] = 0x43;
        d[3] = 0x48;
        d[4] = 0x43;

        //赋值4个填充字段
        System.arraycopy(u, 0, d, 5, 4);

        //尾帧
        d[dStrLen - 1] = 0x0d;

        return d;
    }

    /**
     * Builds a 10-byte frame: a four-byte header, five digit bytes at 4 to 8, then 0x0d. The
     * digits are the decimal text of the short read from val, padded on the left with zeros to
     * five characters.
     */
    private byte[] ctrl_field_set_the_max_output_power(String pn, byte devAddr, String field, byte[] val) {
        int dStrLen = 10;
        byte[] d = new byte[dStrLen]; //总线头帧
        d[0] = 0x4f;
        d[1] = 0x50;
        d[2] = 0x4D;
        d[3] = 0x50;

        // A short never exceeds five decimal digits, so a non-negative value always pads to
        // exactly five characters. For example, 1200 becomes "01200". A negative value keeps its
        // minus sign, and convertStringToByteArray then throws NumberFormatException when it
        // parses that sign.
        String s= String.valueOf(Net.byte2short(val, 0));

        // 左侧补零到5位
        while (s.length() < 5) {
            s = "0" + s;
        }

        System.arraycopy(convertStringToByteArray(s.toString()), 0, d, 4, 5);
        //尾帧
        d[dStrLen - 1] = 0x0d;

        return d;
    }

    private byte[] ctrl_field_setting_max_charging_current(String pn, byte devAddr, String field, byte[] val) {
        // Needs at least four value bytes, or indexing throws. Any bytes past the fourth are
        // ignored. The frame is five header bytes, the four value bytes, then 0x0d.
        return new byte[] { 0x4D, 0x43, 0x48, 0x47, 0x43, val[0], val[1], val[2], val[3], 0x0d };
    }

    /**
     * Builds a 9-byte frame: a four-byte header, a one-byte marker at 4 set by whichever branch
     * runs, three bytes at 5 to 7 taken from the hex text of val, then 0x0d at 8.
     */
    private byte[] ctrl_field_setting_feed_in_power_factor(String pn, byte devAddr, String field, byte[] val) {
        byte d[] = new byte[9];

        d[0] = 0x53;
        d[1] = 0x4F;
        d[2] = 0x50;
        d[3] = 0x46;

        String pf = Net.byte2HexStr(val);
        if(pf.startsWith("")) {
            System.arraycopy(convertStringToByteArray(pf.substring(1,4)), 0, d, 5, 3);
            d[4] = 0x2D;
        } else {
            System.arraycopy(convertStringToByteArray(pf), 0, d, 5, 3);
            d[4] = 0x2B;
        }

        d[8] = 0x0d;

        return d;
    }

    /**
     * Builds a 9-byte frame: five header bytes, three decimal digit bytes at 5 to 7, then 0x0d.
     */
    private byte[] ctrl_field_setting_battery_max(String pn, byte devAddr, String field, byte[] val) {
        byte[] d = new byte[9];

        d[0] = 0x53;
        d[1] = 0x4D;
        d[2] = 0x44;

        d[3] = 0x43;
        d[4] = 0x43;

        // The value is padded on the left to three characters, so 80 becomes "080". If the value
        // has more than three digits, only the first three converted bytes are copied. A negative
        // value throws inside convertStringToByteArray.
        String pn0 = String.valueOf(Net.byte2short(val, 0));
        //转换成string之后，允许写入的值还不是3位，因此要在参数前面补零
        while (pn0.length() < 3) {
            pn0 = "0" + pn0;
        }

        System.arraycopy(convertStringToByteArray(pn0), 0, d, 5, 3);

        d[8] = 0x0d;

        return d;
    }

    /**
     * Needs at least nine value bytes, or arraycopy throws. The frame is 13 bytes: a three-byte
     * header, the value bytes, then 0x0d.
     */
    private byte[] ctrl_field_setting_ac_charge_time(String pn, byte devAddr, String field, byte[] val) {
        byte[] d = new byte[13];

        /**
         * 为总线字段头帧赋值
         */
        d[0] = 0x50;
        d[1] = 0x4b;
        d[2] = 0x54;

        /**
         * 写入传进来的参数值到d总线对应的3-11位
         */
        System.arraycopy(val, 0, d, 3, 9);

        /**
         * 赋值总线尾帧
         */
        d[d.length - 1] = 0x0d;
        return d;
    }

    /**
     * Same 13-byte layout as the AC charge-time frame, with a different three-byte header. Index
     * 12 is the same as d.length - 1.
     */
    private byte[] ctrl_field_setting_ac_output_onoff_time(String pn, byte devAddr, String field, byte[] val) {

        byte[] d = new byte[13];

        /**
         * 为总线字段头帧赋值
         */
        d[0] = 0x4c;
        d[1] = 0x44;
        d[2] = 0x54;
        /**
         * 写入传进来的参数值到d总线对应的3-11位
         */
        System.arraycopy(val, 0, d, 3, 9);

        /**
         * 赋值总线尾帧
         */
        d[12] = 0x0d;

        return d;
    }

    /**
     * Builds a 12-byte frame: a four-byte header, seven value bytes at 4 to 10, then 0x0d at 11.
     * Fewer than seven value bytes makes the copy throw.
     */
    private byte[] ctrl_field_setting_battery_stop_discharge_percentage(String pn, byte devAddr, String field, byte[] val) {
        byte[] d = new byte[12];

        /**
         * 为总线字段头帧赋值
         */
        d[0] = 0x42;
        d[1] = 0x43;
        d[2] = 0x44;
        d[3] = 0x50;

        System.arraycopy(val, 0, d, 4, 7);
        d[11] = 0x0d;

        return d;
    }

    /**
     * Same construction as ctrl_field_set_the_max_output_power, with a different first header
     * byte. For example, 500 becomes the digits "00500" at offsets 4 to 8.
     */
    private byte[] ctrl_field_set_the_max_feeding_power(String pn, byte devAddr, String field, byte[] val) {
        int dStrLen = 10;
        byte[] d = new byte[dStrLen]; //总线头帧
        d[0] = 0x47;
        d[1] = 0x50;
        d[2] = 0x4D;
        d[3] = 0x50;

        String s= String.valueOf(Net.byte2short(val, 0));

        // 左侧补零到5位
        while (s.length() < 5) {
            s = "0" + s;
        }

        System.arraycopy(convertStringToByteArray(s.toString()), 0, d, 4, 5);
        //尾帧
        d[dStrLen - 1] = 0x0d;

        return d;
    }

    /**
     * Parses each character as a single hex digit and appends it again as an uppercase hex digit.
     * The result is the same text uppercased, for example "0a1" becomes "0A1". Any non-hex
     * character, such as a minus sign, throws NumberFormatException. Net.charArr2Byte then
     * converts those characters into the returned bytes.
     */
    public static byte[] convertStringToByteArray(String hexStr) {
        byte[] bytes = null;
        StringBuffer s = new StringBuffer();

        for (int i = 0; i < hexStr.length(); i++) {
            int chr = 0;
            chr = Integer.parseInt(hexStr.substring(i, i + 1), 16);//按16进制解析单个字符
            String s2 = Integer.toHexString(chr).toUpperCase();//10进制转换16进制，小写字母代表16进制大写字母也代表16进制
            s.append(s2);
        }
        String ss = s.toString();

        bytes = Net.charArr2Byte(ss.toCharArray());

        return bytes;
    }

    /**
     * Reads a short from val. Only 0 and 1 produce an array. Any other value returns null, which
     * fieldCtrl then logs as unsupported.
     */
    private byte[] ctrl_field_set_Remote_turn_on_Devicer(String pn, byte devAddr, String field, byte[] val) {
        byte[] ret = null;

        short switchVal = Net.byte2short(val, 0);

        if (switchVal == 0) {
            String str = "";
            byte[] din = str.getBytes();
            ret = din;
        } else if (switchVal == 1) {
            String str = "";
            byte[] din = str.getBytes();
            ret = din;
        }

        return ret;
    }

    /**
     * Needs at least twelve value bytes. The frame is 16 bytes: a three-byte header, val[0] to
     * val[11] at 3 to 14, then 0x0d.
     */
    private byte[] ctrl_field_set_Date_and_time(String pn, byte devAddr, String field, byte[] val){
        byte[] ret = new byte[16];

        ret[0] = 0x44;
        ret[1] = 0x41;
        ret[2] = 0x54;
        ret[3] = val[0];
        ret[4] = val[1];
        ret[5] = val[2];
        ret[6] = val[3];
        ret[7] = val[4];
        ret[8] = val[5];
        ret[9] = val[6];
        ret[10] = val[7];
        ret[11] = val[8];
        ret[12] = val[9];
        ret[13] = val[10];
        ret[14] = val[11];
        ret[15] = 0x0d;

        return ret;
    }

    /**
     * Builds a 10-byte frame: five header bytes, four value bytes, then 0x0D. The bulk-voltage
     * frame below differs only in its first byte.
     */
    private byte[] ctrl_field_set_floating_charging_voltage(String pn, byte devAddr, String field, byte[] val){

        byte[] ret = new byte[10];

        ret[0] = 0x4D;
        ret[1] = 0x43;
        ret[2] = 0x48;
        ret[3] = 0x47;
        ret[4] = 0x56;
        ret[5] = val[0];
        ret[6] = val[1];
        ret[7] = val[2];
        ret[8] = val[3];
        ret[9] = 0x0D;

        return ret;
    }

    private byte[] ctrl_field_set_bulk_charging_voltage(String pn, byte devAddr, String field, byte[] val){

        byte[] ret = new byte[10];

        ret[0] = 0x42;
        ret[1] = 0x43;
        ret[2] = 0x48;
        ret[3] = 0x47;
        ret[4] = 0x56;
        ret[5] = val[0];
        ret[6] = val[1];
        ret[7] = val[2];
        ret[8] = val[3];
        ret[9] = 0x0D;

        return ret;
    }

    /**
     * Builds a 14-byte frame: a four-byte header, nine value bytes at 4 to 12, then 0x0D.
     */
    private byte[] ctrl_field_set_discharge_cutoff_voltage(String pn, byte devAddr, String field, byte[] val){

        byte[] ret = new byte[14];

        ret[0] = 0x42;
        ret[1] = 0x53;
        ret[2] = 0x44;
        ret[3] = 0x56;
        ret[4] = val[0];
        ret[5] = val[1];
        ret[6] = val[2];
        ret[7] = val[3];
        ret[8] = val[4];
        ret[9] = val[5];
        ret[10] = val[6];
        ret[11] = val[7];
        ret[12] = val[8];
        ret[13] = 0x0D;

        return ret;
    }

    /**
     * Builds a 15-byte frame: a five-byte header, nine value bytes at 5 to 13, then 0x0D. It needs
     * one more header byte than the cutoff-voltage frame.
     */
    private byte[] ctrl_field_set_redischarge_voltage(String pn, byte devAddr, String field, byte[] val){

        byte[] ret = new byte[15];

        ret[0] = 0x44;
        ret[1] = 0x53;
        ret[2] = 0x55;
        ret[3] = 0x42;
        ret[4] = 0x56;
        ret[5] = val[0];
        ret[6] = val[1];
        ret[7] = val[2];
        ret[8] = val[3];
        ret[9] = val[4];
        ret[10] = val[5];
        ret[11] = val[6];
        ret[12] = val[7];
        ret[13] = val[8];
        ret[14] = 0x0D;

        return ret;
    }

    /**
     * Builds a 6-byte frame: a three-byte header, two value bytes, then 0x0D. It needs val to have
     * at least two bytes.
     */
    private byte[] ctrl_field_set_function_enable_or_disenable(String pn, byte devAddr, String field, byte[] val){

        byte[] ret = new byte[6];

        ret[0] = 0x45;
        ret[1] = 0x4E;
        ret[2] = 0x46;
        ret[3] = val[0];
        ret[4] = val[1];
        ret[5] = 0x0D;

        return ret;
    }

    /**
     * Same construction as the feed-in power factor frame, with a different four-byte header: a
     * marker at 4, three bytes at 5 to 7, then 0x0d.
     */
    private byte[] ctrl_field_set_grid_power_adjustment(String pn, byte devAddr, String field, byte[] val){
        byte d[] = new byte[9];

        d[0] = 0x41;
        d[1] = 0x42;
        d[2] = 0x47;
        d[3] = 0x50;

        String pf = Net.byte2HexStr(val);
        if(pf.startsWith("")) {
            System.arraycopy(convertStringToByteArray(pf.substring(1,4)), 0, d, 5, 3);
            d[4] = 0x2D;
        } else {
            System.arraycopy(convertStringToByteArray(pf), 0, d, 5, 3);
            d[4] = 0x2B;
        }

        d[8] = 0x0d;

        return d;
    }

    /**
     * Builds a 16-byte frame: a four-byte header, eleven value bytes at 4 to 14, then 0x0D. Fewer
     * than eleven value bytes throws.
     */
    private byte[] ctrl_field_set_charging_switch(String pn, byte devAddr, String field, byte[] val){

        byte[] ret = new byte[16];

        ret[0] = 0x4F;
        ret[1] = 0x46;
        ret[2] = 0x46;
        ret[3] = 0x43;
        ret[4] = val[0];
        ret[5] = val[1];
        ret[6] = val[2];
        ret[7] = val[3];
        ret[8] = val[4];
        ret[9] = val[5];
        ret[10] = val[6];
        ret[11] = val[7];
        ret[12] = val[8];
        ret[13] = val[9];
        ret[14] = val[10];
        ret[15] = 0x0D;

        return ret;
    }

    /**
     * Turns each pair of hex characters into one char. The loop stops at length-1, so an odd
     * trailing character is dropped: a five-character input gives two chars. A non-hex pair throws
     * NumberFormatException.
     */
    public static String convertHexToString(String hex){

        StringBuilder sb = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length()-1; i += 2 ) {

            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char)decimal);
        }
        return sb.toString();
    }
}
