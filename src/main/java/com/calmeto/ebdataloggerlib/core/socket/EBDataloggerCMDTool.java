/*
 * Builds the byte frames sent to a datalogger. Each frame has bytes 0 and 1, then a big-endian
 * length at indexes 2 and 3 that counts every byte after those four, then two bytes set per
 * method, then any payload, which YHDataConverter appends.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EBDataloggerCMDTool {

    public static byte[] heartbeatData(int sn) {
        byte[] cmdData = new byte[14];
        cmdData[0] = 0;
        cmdData[1] = 1;
        cmdData[2] = 0;
        // Byte 3 is '\n', which is 10: the number of bytes after the header in this 14-byte frame.
        cmdData[3] = '\n';
        cmdData[4] = -1;
        cmdData[5] = 1;

        Date time = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String timeStr = simpleDateFormat.format(time);
        String[] timeStringArray = timeStr.split("-");

        // The fields are in the default time zone, and subtracting 2000 lets the year fit in one
        // byte.
        int year = Integer.parseInt(timeStringArray[0]) - 2000;
        int month = Integer.parseInt(timeStringArray[1]);
        int day = Integer.parseInt(timeStringArray[2]);
        int hour = Integer.parseInt(timeStringArray[3]);
        int mins = Integer.parseInt(timeStringArray[4]);
        int second = Integer.parseInt(timeStringArray[5]);

        cmdData[6] = (byte)year;
        cmdData[7] = (byte)month;
        cmdData[8] = (byte)day;
        cmdData[9] = (byte)hour;

        cmdData[10] = (byte)mins;
        cmdData[11] = (byte)second;

        // Only the low 16 bits of sn are sent, high byte first, so 0x1234 gives 0x12 then 0x34.
        cmdData[12] = (byte)(sn >> 8);
        cmdData[13] = (byte)sn;

        return cmdData;
    }

    public static byte[] parameterForNumber(int parameterNumber)
    {
        byte[] cmdData = new byte[7];
        cmdData[0] = 0;
        cmdData[1] = 1;
        cmdData[2] = 0;
        cmdData[3] = 3;
        cmdData[4] = -1;
        cmdData[5] = 2;
        cmdData[6] = (byte) parameterNumber;

        return cmdData;
    }

    public static byte[] parameterSetForNumber(int parameterNumber, String string)
    {
        // The 3 covers bytes 4 to 6, and getBytes uses the platform default charset, so a 2-byte
        // string gives length 5 and a 9-byte frame.
        int len  = 3 + string.getBytes().length;
        byte[] cmdData = new byte[] {0, 1, (byte)(len / 256), (byte)(len), -1, 3, (byte)parameterNumber};
        cmdData = YHDataConverter.bytesAppendOtherbytes(cmdData, string.getBytes());

        return cmdData;
    }

    public static byte[] throughCMD(int cmd, byte[] data) {
        byte[] cmdData = new byte[6];
        cmdData[0] = 0;
        cmdData[1] = 1;

        // The length counts the payload plus bytes 4 and 5, so 3 data bytes give length 5 and a
        // 9-byte frame.
        int len = data.length + 2;

        cmdData[2] = (byte) (len / 256);
        cmdData[3] = (byte) len;
        cmdData[4] = (byte) cmd;
        cmdData[5] = (byte) 4;

        cmdData = YHDataConverter.bytesAppendOtherbytes(cmdData, data);

        return cmdData;
    }
}
