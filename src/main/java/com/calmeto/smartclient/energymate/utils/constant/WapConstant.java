/*
 * Holds the endpoint strings the request builders use. HOST_API is computed from baseApiHost at
 * class load, and URL_SHINEMONITOR_PREFIX from HOST_API, so assigning baseApiHost later changes
 * neither. Only assigning URL_SHINEMONITOR_PREFIX directly redirects main API calls, and URL_ERR
 * in VertifyUtils keeps the value in effect when that class loads.
 */
package com.calmeto.smartclient.energymate.utils.constant;

public final class WapConstant {
	private static final String HOST_MAIN = "http://android.portal.example";
	private static final String HOST_TEST_API = "http://android.portal.example";
	public static String baseApiHost = "android.portal.example";
	public static String HOST_API = "http://" + WapConstant.baseApiHost;
	public static final String VSS_URL = "http://vss.vendor.example/";
	public static final String URL_VSS = WapConstant.VSS_URL + "vss/api";
	public static final String URL_VSS_TEST = "http://192.168.1.2:1949/vss/api";

	public static String URL_SHINEMONITOR_PREFIX = WapConstant.HOST_API + "/public/";
	public final static String URL_TEST_PREFIX = WapConstant.HOST_TEST_API + "/public/";
	public final static String CFB_URL = "http://cfb.vendor.example/cfb/api";
	public final static String venderUrlFileUpload = "http://img.portal.example/file/";

	public static final String URL_TEST = "http://ess.dev.vendor.example/test/";//客户端测试接口URL

	/** 版本更新检查URL */
	public final static String URL_APP_UPDATE_CHECK = "http://app.portal.example/bin/json/SmartClient_ess.json";

	//在浏览器查找可用的蓝牙设备网址
	public final static String FIND_BLUETOOTH_DEVICE_PROTOCOL = "http://solar.vendor.example/recharge/";
}
