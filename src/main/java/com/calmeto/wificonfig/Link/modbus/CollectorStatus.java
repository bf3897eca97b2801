/*
 * Status byte codes for collector replies, with the same names and values as the status codes in
 * CollectorPars; only the comment on 0x03 differs.
 */
package com.calmeto.wificonfig.Link.modbus;

public class CollectorStatus
{
	public static final byte STATUS_SUCCESS = 0x00;
	public static final byte STATUS_ILLEGAL = 0x01;//无效参数
	public static final byte STATUS_FORBIDDEN = 0x02;//无权操作
	public static final byte STATUS_UNSUPPORTED = 0x03;//不支持的参数(查询命令)
	public static final byte STATUS_UPGRADE_SUCCESS = 0x10;//远程升级进行中	
	public static final byte STATUS_UPGRADE_FAILED = 0x15;//远程升级失败
}
