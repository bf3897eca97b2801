/*
 * Byte codes for collector settings: two collector type codes, a 0x00 code listed beside them, and
 * the status codes a collector reply can carry.
 */
package com.calmeto.wificonfig.Link.modbus;

public class CollectorPars
{
	public static final byte PAR_COLLECTOR_TYPE_WIFIKIT = 0x02;
	public static final byte PAR_COLLECTOR_TYPE_SMARTBOX = 0x01;
	public static final byte PAR_COLLECTOR_BOARDCAST = 0x00;
	
	public static final byte STATUS_SUCCESS = 0x00;
	public static final byte STATUS_ILLEGAL = 0x01;//无效参数
	public static final byte STATUS_FORBIDDEN = 0x02;//无权操作
	public static final byte STATUS_UNSUPPORTED = 0x03;//不支持的参数码
	public static final byte STATUS_UPGRADE_SUCCESS = 0x10;//远程升级进行中	
	public static final byte STATUS_UPGRADE_FAILED = 0x15;//远程升级失败
}
