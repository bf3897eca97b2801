/*
 * Groups int flag codes whose names mostly follow screens or actions; every value in this class
 * differs from the others, so each can be told apart by value alone.
 */
package com.selrivia.frame10.constants;

public class FligConstant {

    public static final int LOGINWIFILINK = 10;
    /**
     * 无线通讯进入正常进入逻辑
     */
    public static final int WifiLinkActivity = 9;

    public static final int ADDRESSFILG = 1;

    public static final int REPLACEPHONENUMACTIVITY = 6;

    public static final int TIMETOADDPROJECT = 2;
//    选择项目成功，关闭其他的数据
    public static final int CHILDPROJECTFRAGMENT = 3;
//    进入设备列表，关闭之前的fragment
    public static final int FINISHMONITORFRAGMENT = 4;
//    进入设备列表，关闭之前的fragment
    public static final int FINISHCHILDDEVICE = 5;

    public static final int DeviceWarningDetailsActivity = 1111;
    //扫描二维码型的广播Q
    public static final int QuaryCollector= 777;
    public static final int RefreshMessageActivity = 7;
    public static final int ReplaceEmailNumActivity = 8;

    //如果无需请求服务器接口，返回上一页，直接更新UI
    public static final int ABLEMESSAGE = 2222;
    public static final int ABLEDEBUGE = 3333;
    public static final int MineMessageActivity = 4444;
    public static final int ProjectWarningDetailsActivity = 999;
    public static final int ProjectMessageActivity = 8899;



    public static final int REGISTERSHIQU = 888;
    /**
     * QrCode and Qr_photo equal LoadType.NORMAL and LoadType.REFRESH (10086, 10010), so they stay
     * distinct only when compared within their own set.
     */
    public static final int QrCode = 10086;
    public static final int Qr_photo = 10010;
    public static final int CollectorWifiActivity = 666;

}
