/*
 * Reply carrying a result code, three counters and optional raw segment bytes. bytes() narrows
 * indx, count and total to one byte each and converts segments with ModBus.parseSegments before
 * calling ModBus.encodePvCurveScanRsp. When there are no segments, it passes null instead.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

/**
 * Description: PV曲线扫描回复
 *
 */
public class PvCurveScanRsp extends ModBusMsg {

    // 当前请求扫描
    public static final byte RET_CODE_START_SCAN = 0x0;
    // 扫描进行中
    public static final byte RET_CODE_SCANING = 0x1;
    // 触发上传
    public static final byte RET_CODE_UPLOAD = 0x2;

    // 扫描失败
    public static final byte RET_CODE_SCAN_FAILED = 0x11;
    // Web端忙,无法处理
    public static final byte RET_CODE_BUSY = 0x12;
    // Web端上传失败
    public static final byte RET_CODE_UPLOAD_FAILED = 0x13;


    public byte code = RET_CODE_START_SCAN;
    /**
     * These are held as ints but sent and printed as single bytes. For example, 256 goes out as
     * 0x00 and 300 goes out as 0x2C.
     */
    public int indx = 0;
    public int count = 0;
    public int total = 0;

    /**
     * null means there is no segment data. bytes() and toString both check for null before using
     * the array.
     */
    public byte[] segments = null;

    @Override
    public byte[] bytes() {
        return ModBus.encodePvCurveScanRsp(header.tid, header.devcode, header.devaddr, code, (byte) indx, (byte) count, (byte) total, segments == null ? null : ModBus.parseSegments(segments));
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, code: %02X, indx: %02X, count: %02X, total: %02X, segments: %s", header, code, ((byte) indx), ((byte) count), ((byte) total), (segments == null ? "null" : Net.byte2HexStrSpace(segments)));
    }

}
