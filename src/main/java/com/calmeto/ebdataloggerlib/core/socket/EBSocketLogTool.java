/*
 * Writes timestamped lines about socket traffic to the Android debug log under one tag. Callers
 * take a sequence number from the UDP or TCP counter and pass it in, and each line prints it.
 * Every log method puts the current time from currentTiem in front of its text.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EBSocketLogTool {
    public enum LogType {
        SEND_TCP_DATA_SUCCESS,
        SEND_TCP_DATA_TIMEOUT,
        SEND_TCP_DATA_DISCONNECTED,
    }

    /**
     * These counters back getUdpTag and getTcpTag, and the pre-increment makes 1 the first tag
     * returned.
     */
    private static int udpTag;
    private static int tcpTag;

    public static int getUdpTag() {
        return ++udpTag;
    }
    public static int getTcpTag() {
        return ++tcpTag;
    }

    public static void log(String string) {
        String content = currentTiem() + " : " + string;
        Log.d("EBSocketLog", content);
    }

    public static void logUDPOut(int tag, String ip, int port, String content) {
        // %04d pads the tag to four digits, so 7 prints as 0007, and the fixed-width labels keep
        // the arrows in line across entries.
        String string = String.format("[UDP | %04d | send success] >>>OUT>>> %s:%d %s", tag, ip, port, content);
        String log = currentTiem() + " : " + string;
        Log.d("EBSocketLog", log);
    }

    public static void logTCPOut(int tag, String ip, int port, String content) {
        String string = String.format("[TCP | %04d |         send] >>>OUT>>> %s:%d %s", tag, ip, port, content);
        String log = currentTiem() + " : " + string;
        Log.d("EBSocketLog", log);
    }

    public static void logTCPIn(int tag, String ip, int port, YHSocketClient.YHSocketClientSendDataType type, String content) {
        String string = "";
        // The result type picks the label, and any other value leaves the string empty, so only
        // the timestamp and the separator get logged.
        switch (type) {
            case YHSocketClientSendDataType_SUCCESS:
                string = String.format("[TCP | %04d |      success] <<< IN<<< %s:%d %s", tag, ip, port, content);
                break;
            case YHSocketClientSendDataType_TIMEOUT:
                string = String.format("[TCP | %04d |      timeout] <<< IN<<< %s:%d %s", tag, ip, port, content);
                break;
            case YHSocketClientSendDataType_DISCONNECTED:
                string = String.format("[TCP | %04d |  disconneted] <<< IN<<< %s:%d %s", tag, ip, port, content);
                break;
            default:
                break;
        }
        String log = currentTiem() + " : " + string;
        Log.d("EBSocketLog", log);
    }

    private static String currentTiem(){
        // A new formatter is made on each call and uses the default time zone, giving the date,
        // the time and a sub-second field.
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("yyyy-MM-dd HH:mm:ss.SSSS");
        Date curDate = new Date(System.currentTimeMillis());;
        return formatter.format(curDate);
    }

}
