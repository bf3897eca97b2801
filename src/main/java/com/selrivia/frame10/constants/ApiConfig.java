/*
 * Gives each request type an int code, running from 0 (LOGIN) to 55 (WHICH_PROTOCOL) with no gaps
 * or repeats, so each of the 56 values maps back to exactly one name. All are compile-time
 * constants, so code comparing against them, for example in a switch, has the value inlined and
 * must be rebuilt if a number changes.
 */
package com.selrivia.frame10.constants;

public class ApiConfig {

    /**
     * 登录
     */
    public static final int LOGIN = 0;
    /**
     * Project, Device and MINE take 1 to 3 with no description; the mixed-case names are ordinary
     * constants like the rest.
     */
    public static final int Project = 1;
    public static final int Device = 2;
    public static final int MINE = 3;

    /**
     * 数据曲线
     */
    public static final int DATALINE = 4;

    /**
     * 电压曲线
     */
    public static final int DataDianYa = 5;
    /**
     * 告警信息列表
     */
    public static final int WARNING = 6;
    /**
     * 数据详细信息
     */
    public static final int DATADETAILED = 7;

    public static final int EMAILCODE = 8;

    public static final int PHONECODE = 9;

    public static final int REGISTERPHONE = 10;

    public static final int UPLOADIMAGE = 11;

    public static final int ADDPROJECT = 12;

    public static final int PROJECTDEVICE = 13;

    public static final int DELETEPROJECT = 14;

    public static final int UPDATAPROJECT = 15;

    public static final int PROJECTMESSAGE = 16;
    //消息列表
    public static final int CollectorMessage = 17;

    //删除设备
    public static final int DELETEDEVICE = 18;
    //删除采集器
    public static final int DELETCOLLECTOR = 19;
    /**
     * REGISTEREMAIL takes 20, between the collector codes 19 and 21, not next to REGISTERPHONE at
     * 10.
     */
    public static final int REGISTEREMAIL = 20;
    //查询采集设备类型
    public static final int JiaoCollector = 21;
    //所有的采集类型
        public static final int AllCollectorType = 22;
    //采集器品牌
    public static final int CollecotrBrand = 23;
    //用户协议
    public static final int PROTOCOL= 24;
    //添加(绑定)
    public static final int ADDDCollecotr = 25;
    public static final int AbleDownload = 26;

    /**
     * QuaryCollector here is 28, while FligConstant has a field of the same name with value 777;
     * the two are separate constants.
     */
    public static final int ProjectNum = 27;
    //    根据采集器条码，编号，查询所属项目
    public static final int QuaryCollector= 28;
    //更新采集器信息
    public static final int UPDATACOllECTOR = 29;
    public static final  int PROJECTMANAGER = 30;
    public static final int YANZHENCODE = 31;
    public static final int JIAOYANCODE = 32;
    public static final int JIAOYANPHONE = 33;
    public static final int RESETPASSWORD = 34;
    public static final int JIAOYANEMAIL= 35;
    public static final int PROJECTWARINIG = 36;
    public static final int HULUEWARNING = 37;
    //    告警数量统计
    public static final int PROJECTWARNINGNUM = 38;
    //    根据项目id查询
    public static final int DEVICETYPE = 39;
    //居民用电数据加载
    public static final int COLLECTORLOAD = 40;
    //设备设置信息(共两个接口，根据参数区分)
    public static final int DEVICESETTING = 41;
    //控制设备开关
    public static final int CTRLDEVICE = 42;
    //用户修改信息
    public static final int UPDATAUSER= 43;
    //用户修改密码
    public static final int UPPASSWORD= 44;
    //修改昵称
    public static final int UPDATNAME= 45;
    //修改签名
    public static final int UPDATQIAN= 46;
    //更换手机号
    public static final int REPLACEPHONENUM= 47;
    //更换邮箱
    public static final int ReplaceEmailNum= 48;
    /**
     * 首页数据查询
     */
    public static final int HomeList = 49;
    /**
     * 功能介绍
     */
    public static final int UpFunction = 50;
    /**
     * 检查更新
     */
    public static final int UpDataApp = 51;
    /**
     * 运行状态查询
     */
    public static final int StatusCount= 52;
    /**
     * 设备状态查询
     */
    public static final int DeviceStatus = 53;

    /**
     * WHICH_PROTOCOL at 55 is the highest code, so a new one appended below it would take 56 to
     * keep values unique.
     */
    public static final int DeviceTypeCount = 54;

    /**
     * 设备类型 必须传递
     */
    public static final int WHICH_PROTOCOL = 55;

}
