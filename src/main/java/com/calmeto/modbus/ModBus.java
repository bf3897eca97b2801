/*
 * Encodes and decodes the binary messages exchanged between a server and data collectors, each an
 * 8-byte header (transaction id, device code, length of the remaining bytes, device address,
 * function code) followed by a function-specific body. Each function code has up to four static
 * helpers: encoders allocate the whole message and let encodeModeBusHeader fill its first 8 bytes,
 * while decoders check the supplied length, call decodeModBusHeader and fill a message object,
 * returning null with a debug log when the size or layout does not fit. decodeC2S and decodeS2C
 * read the function code at byte 7 and route to the decoder for that direction. Register data
 * travels as segments of start register, end register and one 16-bit value per register, handled
 * by parseSegments and segments2bytes. Device type constants and range checks at the end classify
 * a device id by its second byte.
 */
package com.calmeto.modbus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import misc.Dateu;
import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Holds only static members; the one piece of shared state is the fcodes table, filled once by the
 * static initializer when the class loads, so every encoder and decoder is a pure function of its
 * arguments apart from the clock read by the heartbeat encoder.
 */
public final class ModBus {
	
	/** 报文方向:客户端->服务器 **/
	public static final boolean FC_DIR_C2S = false;
	/** 报文方向:服务器->客户端 **/
	public static final boolean FC_DIR_S2C = true;
	
	/** 功能码:心跳 **/
	public static final byte FC_HEARTBEAT = 0x01;
	/** 功能码:查询采集器信息 **/
	public static final byte FC_QUERY_COLLECTOR = 0x02;
	/** 功能码:设置采集器信息 **/
	public static final byte FC_SET_COLLECTOR = 0x03;
	/** 功能码:采集器透传设备数据 **/
	public static final byte FC_FORWARD2DEVICE = 0x04;
	/** 功能码:触发查询设备实时数据 **/
	public static final byte FC_TRIGGER_QUERY_REAL_TIME = 0x11;
	/** 功能码:设置设备数据(寄存器) **/
	public static final byte FC_SET_DEIVCE_REG = 0x12;	// 18
	/** 功能码:触发查询设备历史数据 **/
	public static final byte FC_TRIGGER_QUERY_HISTORY = 0x13;
	/** 功能码:国网要求的上传文件 **/
	public static final byte FC_STATE_GRID_FILE_UPLOAD = 0x20;
	/** 功能码:采集器软件升级 **/
	public static final byte FC_COLLECTOR_FIRMWARE_UPGRADE = 0x21;
	/** 功能码:设备软件升级 **/
	public static final byte FC_DEVICE_FIRMWARE_UPGRADE = 0x22;
	/** 功能码:查询设备软件升级进度 **/
	public static final byte FC_QUERY_DEVICE_FIRMWARE_UPGRADE_PROGESS = 0x23;
	/** 功能码:取消设备软件升级过程 **/
	public static final byte FC_CANCEL_DEVICE_FIRMWARE_UPGRADE = 0x24;
	/** 功能码:查询当前的固件版本信息 **/
	public static final byte FC_QUERY_FIRMWARE_INFO = 0x25;
	/** 功能码:请求发送下一块固件数据块 **/
	public static final byte FC_SEND_FIRMWARE_BLOCK = 0x26;
	/** 功能码:查询当前缓存的固件块的接收信息 **/
	public static final byte FC_QUERY_FIRMWARE_BLOCK_RECV_INFO = 0x27;
	/** 功能码:检测当前固件的写入状态 **/
	public static final byte FC_CHECK_FIRMWARE_WRITE_STATUS = 0x28;
	/** 功能码:退出文件传输状态 **/
	public static final byte FC_EXIT_FILE_TRANSF_STATUS = 0x29;
	
	/** 功能码: 采集器导入生产包pn号 **/
	public static final byte FC_DATALOGPN_IMPORT_PN = (byte)(0xFF - 'o' + 1); 
	/** 功能码: 生产测试: 验证PN号 **/
	public static final byte FC_DATALOGTEST_AUTH = (byte)(0xFF - 'n' + 1);
	/** 功能码: 生产测试: 请求产生pn号 **/
	public static final byte FC_DATALOGTEST_PN_PRODUCE = (byte)(0xFF - 'm' + 1);
	/** 功能码: 生产测试: 查询订单号生产数量 **/
	public static final byte FC_DATALOGTEST_QUERY_ORDERNUM = (byte)(0xFF - 'l' + 1);
	/** 功能码: 生产测试: 查询PN号 **/
	public static final byte FC_DATALOGTEST_GET_PN = (byte)(0xFF - 'k' + 1);
	/** 功能码: 生产测试: 查询PN号详细信息 **/
	public static final byte FC_DATALOGTEST_QUERY_PN = (byte)(0xFF - 'j' + 1);
	/** 功能码: 生产测试: 查询订单详细信息 **/
	public static final byte FC_DATALOGTEST_QUERY_ORDER = (byte)(0xFF - 'i' + 1);
	/** 功能码: 生产测试: 下单PN号产生 **/
	public static final byte FC_DATALOGTEST_DELIVERY_ORDER_PRODUCE = (byte)(0xFF - 'h' + 1);
	/** 功能码: 生产测试: 采集器登陆授权 **/
	public static final byte FC_DATALOGTEST_LOGIN_AUTH = (byte)(0xFF - 'g' + 1);
	
	
	/** 功能码:扫描PV曲线 **/
	public static final byte FC_PVCURVESCAN = 0x1F;
	
	/** 功能码:采集器上传 **/
	public static final byte FC_COLLECTOR_DATA_UPLOAD = 0x16;
	/** 功能码:采集器上传设备信息 **/
	public static final byte FC_DEVICE_DATA_UPLOAD = 0x17;
	/** 功能码:采集器GPS GIS定位信息上传 **/
	public static final byte FC_COLLECTOR_GIS_UPLOAD = 0x18;
	
	/** 功能码:上报设备实时数据 **/
	public static final byte FC_DEVICE_REALTIME_DATA_UPLOAD = 0x32;
	

	/** 功能码描述信息 **/
	public static final HashMap<Byte, String> fcodes;
	static {
		// Maps each function code byte to the name of its constant, useful for turning a received
		// code into readable text. All 31 codes declared above are registered and their values are
		// distinct, so no put replaces an earlier entry; the map is a plain public HashMap, so any
		// later writes from several threads would need outside synchronization.
		fcodes = new HashMap<>();
		
		// Server-started operations come first: heartbeat, collector query and setting,
		// pass-through to a device, register reads and writes, history, file upload and the
		// firmware transfer steps from 0x21 to 0x29.
		fcodes.put(FC_HEARTBEAT, "FC_HEARTBEAT");
		fcodes.put(FC_QUERY_COLLECTOR, "FC_QUERY_COLLECTOR");
		fcodes.put(FC_SET_COLLECTOR, "FC_SET_COLLECTOR");
		fcodes.put(FC_FORWARD2DEVICE, "FC_FORWARD2DEVICE");
		fcodes.put(FC_TRIGGER_QUERY_REAL_TIME, "FC_TRIGGER_QUERY_REAL_TIME");
		fcodes.put(FC_SET_DEIVCE_REG, "FC_SET_DEIVCE_REG");
		fcodes.put(FC_TRIGGER_QUERY_HISTORY, "FC_TRIGGER_QUERY_HISTORY");
		fcodes.put(FC_STATE_GRID_FILE_UPLOAD, "FC_STATE_GRID_FILE_UPLOAD");
		fcodes.put(FC_COLLECTOR_FIRMWARE_UPGRADE, "FC_COLLECTOR_FIRMWARE_UPGRADE");
		fcodes.put(FC_DEVICE_FIRMWARE_UPGRADE, "FC_DEVICE_FIRMWARE_UPGRADE");
		fcodes.put(FC_QUERY_DEVICE_FIRMWARE_UPGRADE_PROGESS, "FC_QUERY_DEVICE_FIRMWARE_UPGRADE_PROGESS");
		fcodes.put(FC_CANCEL_DEVICE_FIRMWARE_UPGRADE, "FC_CANCEL_DEVICE_FIRMWARE_UPGRADE");
		fcodes.put(FC_QUERY_FIRMWARE_INFO, "FC_QUERY_FIRMWARE_INFO");
		fcodes.put(FC_SEND_FIRMWARE_BLOCK, "FC_SEND_FIRMWARE_BLOCK");
		fcodes.put(FC_QUERY_FIRMWARE_BLOCK_RECV_INFO, "FC_QUERY_FIRMWARE_BLOCK_RECV_INFO");
		fcodes.put(FC_CHECK_FIRMWARE_WRITE_STATUS, "FC_CHECK_FIRMWARE_WRITE_STATUS");
		fcodes.put(FC_EXIT_FILE_TRANSF_STATUS, "FC_EXIT_FILE_TRANSF_STATUS");
		
		// The production-test codes are computed as 0xFF minus a letter plus one, giving 0x91 for
		// 'o' down to 0x99 for 'g'. These exceed 127, so the cast makes them negative Java bytes
		// (0x91 is -111); they still match in the byte switch statements and as Byte keys here,
		// but comparing them with an int such as 0x91 without a cast would fail.
		fcodes.put(FC_DATALOGPN_IMPORT_PN, "FC_DATALOGPN_IMPORT_PN");
		fcodes.put(FC_DATALOGTEST_AUTH, "FC_DATALOGTEST_AUTH");
		fcodes.put(FC_DATALOGTEST_PN_PRODUCE, "FC_DATALOGTEST_PN_PRODUCE");
		fcodes.put(FC_DATALOGTEST_QUERY_ORDERNUM, "FC_DATALOGTEST_QUERY_ORDERNUM");
		fcodes.put(FC_DATALOGTEST_GET_PN, "FC_DATALOGTEST_GET_PN");
		fcodes.put(FC_DATALOGTEST_QUERY_PN, "FC_DATALOGTEST_QUERY_PN");
		fcodes.put(FC_DATALOGTEST_QUERY_ORDER, "FC_DATALOGTEST_QUERY_ORDER");
		fcodes.put(FC_DATALOGTEST_DELIVERY_ORDER_PRODUCE, "FC_DATALOGTEST_DELIVERY_ORDER_PRODUCE");
		fcodes.put(FC_DATALOGTEST_LOGIN_AUTH, "FC_DATALOGTEST_LOGIN_AUTH");
		
		fcodes.put(FC_PVCURVESCAN, "FC_PVCURVESCAN");
		
		// Collector-started uploads: collector data, device data and GIS position, followed by
		// realtime device data at 0x32.
		fcodes.put(FC_COLLECTOR_DATA_UPLOAD, "FC_COLLECTOR_DATA_UPLOAD");
		fcodes.put(FC_DEVICE_DATA_UPLOAD, "FC_DEVICE_DATA_UPLOAD");
		fcodes.put(FC_COLLECTOR_GIS_UPLOAD, "FC_COLLECTOR_GIS_UPLOAD");
		
		fcodes.put(FC_DEVICE_REALTIME_DATA_UPLOAD, "FC_DEVICE_REALTIME_DATA_UPLOAD");
	}

	
	/** 设备类型: 采集器 **/
	public static final int DEVICE_TYPE_COLLECTOR	= 0x0100;
	
	/** 设备类型: 逆变器 **/
	public static final int DEVICE_TYPE_INVERTER		= 0x0200;
	/**
	 * Extended inverter type: getDeviceType folds ids with this second byte back into
	 * DEVICE_TYPE_INVERTER, and isInverter accepts 0x1200 to 0x12FF as well as 0x0200 to 0x02FF.
	 */
	public static final int DEVICE_TYPE_INVERTER_EXT = 0x1200; // 扩展
	
	/**
	 * Device codes are 16-bit values whose high byte matches a device type. Several inverter codes
	 * here sit outside 0x02xx and 0x12xx, so the range checks below place them elsewhere: 0x0935
	 * passes isStorageContainer and getDeviceType gives 0x0900 for it, and 0x0E0E lands in the
	 * water-pump range.
	 */
	public static final short DEVICE_CODE_INVERTER				= 0x0200;
	public static final short DEVICE_CODE_INVERTER_INVT			= 0x0230;
	public static final short DEVICE_CODE_INVERTER_JINLANG		= 0x0206;
	public static final short DEVICE_CODE_INVERTER_JINLANG1		= 0x0935;
	public static final short DEVICE_CODE_INVERTER_JINLANG2		= 0x1203;
	/**
	 * This value doubles as the lower bound of isGridLight, which therefore starts at 0x090D
	 * rather than at a round type boundary.
	 */
	public static final short DEVICE_CODE_INVERTER_SHUORO		= 0x090D;
	public static final short DEVICE_CODE_INVERTER_HEWANG1		= 0x0231;
	public static final short DEVICE_CODE_INVERTER_HEWANG2		= 0x0237;
	public static final short DEVICE_CODE_INVERTER_HEWANG3		= 0x0239;
	public static final short DEVICE_CODE_INVERTER_HEWANG4		= 0x023A;
	public static final short DEVICE_CODE_INVERTER_HEWANG5		= 0x023B;
	public static final short DEVICE_CODE_INVERTER_HEWANG6		= 0x023C;
	public static final short DEVICE_CODE_INVERTER_HEWANG7		= 0x023D;
	public static final short DEVICE_CODE_INVERTER_HEWANG8		= 0x023E;
	public static final short DEVICE_CODE_INVERTER_HEWANG9		= 0x023F;
	public static final short DEVICE_CODE_INVERTER_HEWANG10		= 0x0246;
	public static final short DEVICE_CODE_INVERTER_HEWANG11		= 0x0247;
	public static final short DEVICE_CODE_INVERTER_HEWANG12		= 0x0257;
	public static final short DEVICE_CODE_INVERTER_HEWANG		= 0x0288;
	public static final short DEVICE_CODE_INVERTER_SINENG_SP	= 0x0240;
	public static final short DEVICE_CODE_INVERTER_KEHUA		= 0x0909;
	public static final short DEVICE_CODE_INVERTER_JINTAIKE		= 0x0E0E;
	public static final short DEVICE_CODE_INVERTER_MK			= 0x02BB;
	public static final short DEVICE_CODE_INVERTER_MK1			= 0x02C1;
	public static final short DEVICE_CODE_INVERTER_DELI			= 0x02B8;
	public static final short DEVICE_CODE_INVERTER_JINGLANG		= 0x02BA;
	public static final short DEVICE_CODE_INVERTER_NICEST		= 0x0925;
	public static final short DEVICE_CODE_INVERTER_KSD			= 0x092D;
	public static final short DEVICE_CODE_INVERTER_HUINENG		= 0x091D;
	public static final short DEVICE_CODE_INVERTER_SOFAR		= 0x02A0;
	public static final short DEVICE_CODE_INVERTER_CLOU			= 0x0220;
	public static final short DEVICE_CODE_INVERTER_SMK			= 0x0948;
	
	/**  逆变器型号 **/
	public static final short DEVICE_CODE_INVERTER_MOSO_1_PHASE		= 0x0210;
	/**
	 * Like the other 0x02xx codes, these fall within isInverter's first range and getDeviceType
	 * maps them to 0x0200.
	 */
	public static final short DEVICE_CODE_INVERTER_MOSO_3_PHASE		= 0x0211;
	public static final short DEVICE_CODE_INVERTER_MOSO_50KW_PHASE	= 0x0212;
	
	/** 设备类型: 环境监测仪 **/
	public static final int DEVICE_TYPE_ENV_MONITOR 	= 0x0300;
	/**
	 * Same numeric value as the matching type constant but typed short, matching the 2-byte device
	 * code field that encodeModeBusHeader writes.
	 */
	public static final short DEVICE_CODE_ENV_MONITOR			= 0x0300;

	/** 设备类型: 用电表 **/
	public static final int DEVICE_TYPE_SUPPLY_METER 	= 0x0400;
	/**
	 * Short copy of DEVICE_TYPE_SUPPLY_METER for use as a header device code.
	 */
	public static final short DEVICE_CODE_SUPPLY_METER			= 0x0400;

	/** 设备类型: 汇流箱 **/
	public static final int DEVICE_TYPE_COMBINER_BOX	= 0x0500;
	/**
	 * Short copy of DEVICE_TYPE_COMBINER_BOX for use as a header device code.
	 */
	public static final short DEVICE_CODE_COMBINER_BOX			= 0x0500;

	/** 设备类型: 摄像头 **/
	public static final int DEVICE_TYPE_CAMERA			= 0x0600;
	
	/** 设备类型: 电池 **/
	public static final int DEVICE_TYPE_BATTERY			= 0x0700;
	
	/** 设备类型: 充电桩 **/
	public static final int DEVICE_TYPE_CHARGER			= 0x0800;
	
	/** 设备类型: 储能集装箱 **/
	public static final int DEVICE_TYPE_ENERGY_STORAGE_CONTAINER = 0x0900;
	
	/** 设备类型: 微型逆变器集装箱 **/
	public static final int DEVICE_TYPE_MICRO_INVERTER	= 0x0b00;
	
	/** 设备类型: 电表集装箱 **/
	public static final int DEVICE_TYPE_NEW_METER		= 0x0c00;
	
	/** 设备类型: 灯 **/
	public static final int DEVICE_TYPE_LIGHT			= 0x1000;
	
	/** 设备类型: 防孤岛 **/
	public static final int DEVICE_TYPE_ANTI_ISLANDING	= 0x0a00;
	
	/** 设备类型: 支架 **/
	public static final int DEVICE_TYPE_TRACE_BRACKET	= 0x0d00;
	
	/** 设备类型: 水泵 **/
	public static final int DEVICE_TYPE_WATER_PUMP		= 0x0e00;
	
	/** 设备类型: UPS **/
	public static final int DEVICE_TYPE_UPS				= 0x0f00;
	
	
	/** modbus 采集器网关识别码 **/
	public static final short DEVICE_CODE_SMARTBOX		= 0x0101;
	/** modbus WIFI识别码 **/
	public static final short DEVICE_CODE_WIFIKIT		= 0x0102;
	/** modbus 未知设备识别码 **/
	public static final short DEVICE_CODE_UNKNOWN		= 0x01;
	
	/** modbus 协议无设备地址 **/
	public static final byte DEVICE_ADDRESS_UNKNOWN		= -1;
	/** modbus 协议广播地址 **/
	public static final byte DEVICE_ADDRESS_BROADCAST	= 0;

	/** 响应报文: 状态码: 成功 **/
	public static final byte RSP_CODE_SUCCESS = 0;
	/** 响应报文: 状态码: 失败 **/
	public static final byte RSP_CODE_FAILED = 1;
	/** 响应报文: 状态码: 错误 **/
	public static final byte RSP_CODE_ERROR	= 2;
	/** 响应报文: 状态码: 忙, 设备正忙,请稍后再试 **/
	public static final byte RSP_CODE_BUSY = 3;
	/** 响应报文: 状态码: 模式不匹配 **/
	public static final byte RSP_CODE_MODE_NOT_MATCH = 4;
	/** 响应报文: 状态码: 数据长度不完整 **/
	public static final byte RSP_CODE_DATA_INCOMPLETE = 5;
	/** 响应报文: 状态码: 请继续余下的动作 **/
	public static final byte RSP_CODE_CONTINUE = 1;
	/** 响应报文: 状态码: 动作已经结束 **/
	public static final byte RSP_CODE_END = 0;
	
	
	/** 设备(微型逆变器)上报历史数据类型: 不包含分组标识和累计发电量 **/
	public static final byte DATATYPE_MIXED = 0x00;
	/** 设备(微型逆变器)上报历史数据类型: 包含分组标识和累计发电量并且写保护 **/
	public static final byte DATATYPE_READONLY_REG = 0x01;
	/** 设备(微型逆变器)上报历史数据类型: 包含分组标识和累计发电量并且可读写 **/
	public static final byte DATATYPE_READWRITE_REG = 0x02;
	
	
	
	/**
	 * 采集器号长度为14字节
	 */
	public static final byte COLLECTOR_PN_LEN_14 = 14;
	/**
	 * 采集器号长度为18字节
	 */
	public static final byte COLLECTOR_PN_LEN_18 = 18;
	
	/**
	 * Routes a collector-to-server message by the function code at off + 7. For codes the server
	 * starts (heartbeat, collector query and setting, firmware steps, PV scan) the collector's
	 * message is a response; for codes the collector starts (production tests, uploads, GIS,
	 * realtime data) it is a request. len covers the whole message including the header, and at
	 * least 8 bytes must be present because byte 7 is read before any size check.
	 */
	public static final ModBusMsg decodeC2S(byte[] pdu, int off, int len) {
		switch (pdu[off + 7]) {
		case FC_HEARTBEAT:
			return decodeHeartBeatRsp(pdu, off, len);
		case FC_QUERY_COLLECTOR:
			return decodeQueryCollectorRsp(pdu, off, len);
		case FC_SET_COLLECTOR:
			return decodeSetCollectorRsp(pdu, off, len);
		case FC_FORWARD2DEVICE:
			return decodeForward2DeviceRsp(pdu, off, len);
		case FC_TRIGGER_QUERY_REAL_TIME:
			return decodeTriggerQueryRealTimeRsp(pdu, off, len);
		case FC_SET_DEIVCE_REG:
			return decodeSetDeviceRegRsp(pdu, off, len);
		case FC_TRIGGER_QUERY_HISTORY:
			return decodeTriggerQueryHistoryRsp(pdu, off, len);
		case FC_STATE_GRID_FILE_UPLOAD:
			return decodeStateGridFileUploadRsp(pdu, off, len);
		case FC_COLLECTOR_FIRMWARE_UPGRADE:
			return decodeCollectorFirmwareUpgradeRsp(pdu, off, len);
		case FC_DEVICE_FIRMWARE_UPGRADE:
			return decodeDeviceFirmwareUpgradeRsp(pdu, off, len);
		case FC_QUERY_DEVICE_FIRMWARE_UPGRADE_PROGESS:
			return decodeQueryDeviceFirmwareUpgradeProgressRsp(pdu, off, len);
		case FC_CANCEL_DEVICE_FIRMWARE_UPGRADE:
			return decodeCancelDeviceFirmwareUpgradeRsp(pdu, off, len);
		case FC_QUERY_FIRMWARE_INFO:
			return decodeQueryFirmwareInfoRsp(pdu, off, len);
		case FC_SEND_FIRMWARE_BLOCK:
			return decodeSendFirmwareBlockRsp(pdu, off, len);
		case FC_QUERY_FIRMWARE_BLOCK_RECV_INFO:
			return decodeQueryFirmwareBlockRecvInfoRsp(pdu, off, len);
		case FC_CHECK_FIRMWARE_WRITE_STATUS:
			return decodeCheckFirmwareWriteStatusRsp(pdu, off, len);
		case FC_EXIT_FILE_TRANSF_STATUS:
			return decodeExitFileTranfStatusRsp(pdu, off, len);
		

		// From here the production-test codes decode as requests, since in this direction the
		// collector is the side asking.
		case FC_DATALOGPN_IMPORT_PN:
			return decodeDatalogpnImportPnReq(pdu, off, len);
		case FC_DATALOGTEST_AUTH:
			return decodeDatalogTestAuthReq(pdu, off, len);
		case FC_DATALOGTEST_PN_PRODUCE:
			return decodeDatalogTestPnProduceReq(pdu, off, len);
		case FC_DATALOGTEST_QUERY_ORDERNUM:
			return decodeDatalogTestQueryOrderNumReq(pdu, off, len);
		case FC_DATALOGTEST_QUERY_PN:
			return decodeDatalogTestQueryPnReq(pdu, off, len);
			
		case FC_DATALOGTEST_GET_PN:
			return decodeDatalogTestGetPnReq(pdu, off, len);
		case FC_DATALOGTEST_QUERY_ORDER:
			return decodeDatalogTestQueryOrderReq(pdu, off, len);
		case FC_DATALOGTEST_DELIVERY_ORDER_PRODUCE:
			return decodeDatalogTestDeliveryOrderProduceReq(pdu, off, len);
		case FC_DATALOGTEST_LOGIN_AUTH:
			return decodeDatalogTestLoginAuthReq(pdu, off, len);
		case FC_PVCURVESCAN:
			return decodePvCurveScanRsp(pdu, off, len);
		
		// Device and collector data uploads are collector-initiated, so their request decoders are
		// used here.
		case FC_DEVICE_DATA_UPLOAD:
			return decodeDeviceDataUploadReq(pdu, off, len);
		case FC_COLLECTOR_DATA_UPLOAD:
			return decodeCollectorDataUploadReq(pdu, off, len);
			
		case FC_COLLECTOR_GIS_UPLOAD:
			return decodeCollectorGisUploadReq(pdu, off, len);
	
		case FC_DEVICE_REALTIME_DATA_UPLOAD:
			return decodeDeviceRealtimeDataUploadReq(pdu, off, len);
		// An unknown code returns null just as a malformed body does, so a null result alone does
		// not tell the caller which of the two happened.
		default:
			// The guard means the hex dump is only built when debug logging is enabled, keeping
			// the cost off the normal path; every decoder below uses the same pattern.
			if (Log.isDebug())
				Log.debug("unsupported fcode, pdu: %s", Net.byte2HexStrSpace(pdu, off, len));
			return null;
		}
	}

	/**
	 * Mirror of decodeC2S for messages going from server to collector: each code maps to the
	 * opposite decoder, Req where decodeC2S uses Rsp and the reverse, so a receiver on the
	 * collector side dispatches through this method. The same precondition of at least 8 bytes
	 * applies.
	 */
	public static final ModBusMsg decodeS2C(byte[] pdu, int off, int len) {
		switch (pdu[off + 7]) {
		case FC_HEARTBEAT:
			return decodeHeartBeatReq(pdu, off, len);
		case FC_QUERY_COLLECTOR:
			return decodeQueryCollectorReq(pdu, off, len);
		case FC_SET_COLLECTOR:
			return decodeSetCollectorReq(pdu, off, len);
		case FC_FORWARD2DEVICE:
			return decodeForward2DeviceReq(pdu, off, len);
		case FC_TRIGGER_QUERY_REAL_TIME:
			return decodeTriggerQueryRealTimeReq(pdu, off, len);
		case FC_SET_DEIVCE_REG:
			return decodeSetDeviceRegReq(pdu, off, len);
		case FC_TRIGGER_QUERY_HISTORY:
			return decodeTriggerQueryHistoryReq(pdu, off, len);
		case FC_STATE_GRID_FILE_UPLOAD:
			return decodeStateGridFileUploadReq(pdu, off, len);
		case FC_COLLECTOR_FIRMWARE_UPGRADE:
			return decodeCollectorFirmwareUpgradeReq(pdu, off, len);
		case FC_DEVICE_FIRMWARE_UPGRADE:
			return decodeDeviceFirmwareUpgradeReq(pdu, off, len);
		case FC_QUERY_DEVICE_FIRMWARE_UPGRADE_PROGESS:
			return decodeQueryDeviceFirmwareUpgradeProgressReq(pdu, off, len);
		case FC_CANCEL_DEVICE_FIRMWARE_UPGRADE:
			return decodeCancelDeviceFirmwareUpgradeReq(pdu, off, len);
		case FC_QUERY_FIRMWARE_INFO:
			return decodeQueryFirmwareInfoReq(pdu, off, len);
		case FC_SEND_FIRMWARE_BLOCK:
			return decodeSendFirmwareBlockReq(pdu, off, len);
		case FC_QUERY_FIRMWARE_BLOCK_RECV_INFO:
			return decodeQueryFirmwareBlockRecvInfoReq(pdu, off, len);
		case FC_CHECK_FIRMWARE_WRITE_STATUS:
			return decodeCheckFirmwareWriteStatusReq(pdu, off, len);
		case FC_EXIT_FILE_TRANSF_STATUS:
			return decodeExitFileTranfStatusReq(pdu, off, len);
		

		// Production-test answers travel server to collector, so the response decoders are chosen
		// in this direction.
		case FC_DATALOGPN_IMPORT_PN:
			return decodeDatalogpnImportPnRsp(pdu, off, len);
		case FC_DATALOGTEST_AUTH:
			return decodeDatalogTestAuthRsp(pdu, off, len);
		case FC_DATALOGTEST_PN_PRODUCE:
			return decodeDatalogTestPnProduceRsp(pdu, off, len);
		case FC_DATALOGTEST_QUERY_ORDERNUM:
			return decodeDatalogTestQueryOrderNumRsp(pdu, off, len);
		case FC_DATALOGTEST_GET_PN:
			return decodeDatalogTestGetPnRsp(pdu, off, len);
		case FC_DATALOGTEST_QUERY_PN:
			return decodeDatalogTestQueryPnRsp(pdu, off, len);
		case FC_DATALOGTEST_QUERY_ORDER:
			return decodeDatalogTestQueryOrderRsp(pdu, off, len);
		case FC_DATALOGTEST_DELIVERY_ORDER_PRODUCE:
			return decodeDatalogTestDeliveryOrderProduceRsp(pdu, off, len);
		case FC_DATALOGTEST_LOGIN_AUTH:
			return decodeDatalogTestLoginAuthRsp(pdu, off, len);
		case FC_PVCURVESCAN:
			return decodePvCurveScanReq(pdu, off, len);
		
		case FC_DEVICE_DATA_UPLOAD:
			return decodeDeviceDataUploadRsp(pdu, off, len);
		case FC_COLLECTOR_DATA_UPLOAD:
			return decodeCollectorDataUploadRsp(pdu, off, len);
		
		case FC_COLLECTOR_GIS_UPLOAD:
			return decodeCollectorGisUploadRsp(pdu, off, len);
			
		case FC_DEVICE_REALTIME_DATA_UPLOAD:
			return decodeDeviceRealtimeDataUploadRsp(pdu, off, len);
		default:
			if (Log.isDebug())
				Log.debug("unsupported fcode, pdu: %s", Net.byte2HexStrSpace(pdu, off, len));
			return null;
		}
	}
	
	/** 编码ModBus报文头的功能码等部分 **/
	public static final void encodeModeBusHeader(short tid, short devcode, byte devaddr, byte fcode, byte[] pdu) {
		// Writes only bytes 0 to 7, so the caller must allocate the full message first: the length
		// field is pdu.length minus the 6 bytes of transaction id, device code and the length
		// field itself. A 16-byte heartbeat request gets 10, counting device address, function
		// code and the 8 body bytes.
		System.arraycopy(Net.short2byte(tid), 0, pdu, 0, 2);		// tid
		System.arraycopy(Net.short2byte(devcode), 0, pdu, 2, 2);	// devcode
		// pdu len
		System.arraycopy(Net.short2byte((short) (pdu.length - 6)), 0, pdu, 4, 2);
		pdu[6] = devaddr;
		pdu[7] = fcode;
	}
	
	/** 解码ModBus报文头的功能码等部分 **/
	public static final ModBusHeader decodeModBusHeader(byte[] pdu, int off, int len) {
		ModBusHeader header = new ModBusHeader();
		
		// Copies the header fields as they are without comparing header.len to len or checking the
		// function code; the decoders below size-check against their len argument, not against
		// this field.
		header.tid = Net.byte2short(pdu, off + 0);
		header.devcode = Net.byte2short(pdu, off + 2);
		// The length field goes through Net.short2int so it is held as an int in the header
		// object.
		header.len = Net.short2int(Net.byte2short(pdu, off + 4));
		header.devaddr = pdu[off + 6];
		header.fcode = pdu[off + 7];
		
		return header;
	}
	
	/** 解析RegSegment, 获取寄存器段数组 **/
	public static final RegSegment[] parseSegments(byte[] pdu) {
		// Convenience form that treats the whole array, from index 0 to its end, as segment data.
		return parseSegments(pdu, 0, pdu.length);
	}
	
	/** 解析RegSegment, 获取寄存器段数组 **/
	public static final RegSegment[] parseSegments(byte[] pdu, int off, int len) {
		// Walks back-to-back segments, each a 2-byte start register, a 2-byte end register and one
		// 16-bit value per register from start to end inclusive. It returns null when a segment
		// ends below its start or when fewer bytes remain than the segment claims; a len of 0
		// skips the loop and yields an empty array, not null.
		ArrayList<RegSegment> list = new ArrayList<>();
		int rlen = len;
		int index = off;
		while (rlen > 0) {
			RegSegment seg = new RegSegment();
			int sreg = Net.short2int(Net.byte2short(pdu, index + 0));
			int ereg = Net.short2int(Net.byte2short(pdu, index + 2));
			if (ereg < sreg) {
				if (Log.isDebug())
					Log.debug("segments format error: %s", Net.byte2HexStrSpace(pdu, off, len));
				return null;  
			}
			// Example: start 0x0010 and end 0x0012 give dlen 3, so the segment occupies 4 + 3 * 2
			// = 10 bytes and both index and rlen move by 10 before the next segment is read.
			int dlen = ereg - sreg + 1;
			if (rlen < 4 + dlen * 2) {
				if (Log.isDebug())
					Log.debug("segments format error, rlen: %d, need: %d, %s", rlen, 4 + dlen * 2, Net.byte2HexStrSpace(pdu, off, len));
				return null;
			}
			// Bounds are narrowed back to short for storage; a register above 0x7FFF becomes a
			// negative short but keeps its 16 bits, so writing it out again reproduces the same
			// bytes.
			seg.sreg = (short) sreg;
			seg.ereg = (short) ereg;
			seg.dat = new short[dlen];
			for (int i = 0; i < seg.dat.length; i++)
				seg.dat[i] = Net.byte2short(pdu, index + 4 + i * 2);
			
			list.add(seg);
			
			index += 4 + dlen * 2;
			rlen -= 4 + dlen * 2;
		}
		
		// The list is copied into an exact-size array so callers get one RegSegment per parsed
		// segment in wire order.
		int size = list.size();
		RegSegment[] registerSegments = new RegSegment[size];
		for (int i = 0; i < size; i++)
			registerSegments[i] = list.get(i);
		
		return registerSegments;
	}
	
	/** 服务器 -> 采集器
	 * 功能码: FC_HEARTBEAT = 0x01
	 * @param tid 事务号
	 * @param devcode modbus 从机识别码: 2bytes
	 * @param devaddr modbus 从机地址: 1byte
	 * @param interval 心跳周期 : 2bytes
	 * @return PDU编码后的字节数组
	 **/
	public static final byte[] encodeHeartBeatReq(short tid, short devcode, byte devaddr, short interval) {
		// Body is 8 bytes: year, month, day, hour, minute and second, one byte each, then the
		// 2-byte heartbeat interval, for 16 bytes in total, the exact size decodeHeartBeatReq
		// insists on.
		byte[] pdu = new byte[16];
		encodeModeBusHeader(tid, devcode, devaddr, FC_HEARTBEAT, pdu);
		// The current instant is moved back by the default zone's raw UTC offset before Dateu
		// splits it into fields; the raw offset leaves daylight saving out of the shift.
		Date date = new Date(System.currentTimeMillis() - TimeZone.getDefault().getRawOffset());
		// The year travels as an offset from 2000 kept within one byte, so 2031 is sent as 31; a
		// year before 2000 would give a negative remainder that the cast stores as a high byte.
		pdu[8]  = (byte)((Dateu.yearInt(date) - 2000) % 256);
		pdu[9]  = (byte)Dateu.monthInt(date);
		pdu[10] = (byte)Dateu.dayInt(date);
		pdu[11] = (byte)Dateu.hourInt(date);
		pdu[12] = (byte)Dateu.minuteInt(date);
		// Seconds are taken from epoch milliseconds directly: dividing by 1000 gives whole seconds
		// and % 60 the second within the minute, which matches the shifted clock because the zone
		// offsets used are whole minutes.
		pdu[13] = (byte)(date.getTime() / 1000 % 60);
		
		System.arraycopy(Net.short2byte(interval), 0, pdu, 14, 2);
		return pdu;
	}
	/**
	 * Same layout as the clock-reading overload, but the six time bytes are written exactly as
	 * passed, with no shift and no range check, for callers that already hold the values.
	 */
	public static final byte[] encodeHeartBeatReq(short tid, short devcode, byte devaddr, 
			byte y, byte m, byte d, byte h, byte mi, byte s, short interval) {
		byte[] pdu = new byte[16];
		encodeModeBusHeader(tid, devcode, devaddr, FC_HEARTBEAT, pdu);
		pdu[8]  = y;
		pdu[9]  = m;
		pdu[10] = d;
		pdu[11] = h;
		pdu[12] = mi;
		pdu[13] = s;
		System.arraycopy(Net.short2byte(interval), 0, pdu, 14, 2);
		return pdu;
	}
	
	// 服务器 -> 采集器
	public static final HeartBeatReq decodeHeartBeatReq(byte[] payload, int index, int len) {
		// Only an exact 16-byte message is accepted; the time bytes are kept as signed Java bytes,
		// so a field above 127 would read back negative.
		if (len != 16) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		HeartBeatReq req = new HeartBeatReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.y = payload[index + 8];
		req.m = payload[index + 9];
		req.d = payload[index + 10];
		req.h = payload[index + 11];
		req.mi = payload[index + 12];
		req.s = payload[index + 13];
		// The interval is the last 2 bytes, at body offsets 6 and 7.
		req.interval = Net.byte2short(payload, index + 14);
		
		return req;
	}
	
	/** 采集器 -> 服务器
	 * 功能码: FC_HEARTBEAT = 0x01
	 * @param tid 事务号
	 * @param devcode modbus 从机识别码
	 * @param devaddr modbus 从机地址
	 * @param pn 采集器序号
	 * @param devc 设备表个数
	 * @return PDU编码后的字节数组
	 **/
	public static final byte[] encodeHeartBeatRsp(short tid, short devcode, byte devaddr, String pn, int devc) {
		// PN bytes follow the header and, when devc is positive, one more byte carries the device
		// count; a devc of 0 or below leaves it out, which decodeHeartBeatRsp recognizes by the
		// message length. Both the array size and the copy length come from pn.length(), so the PN
		// must encode to one byte per character; a 14-character PN gives 22 bytes, or 23 with a
		// count.
		byte[] pdu = null;
		if (devc > 0) {
			pdu = new byte[8 + pn.length() + 1];
			// The count is cut to its low byte and read back unsigned, so 1 to 255 survive the
			// round trip while 256 would arrive as 0.
			pdu[pdu.length - 1] = (byte)devc;
		} else {
			pdu = new byte[8 + pn.length()];
		}
		
		encodeModeBusHeader(tid, devcode, devaddr, FC_HEARTBEAT, pdu);
		System.arraycopy(pn.getBytes(), 0, pdu, 8, pn.length());
		
		return pdu;
	}
	
	// 采集器 -> 服务器
	public static final HeartBeatRsp decodeHeartBeatRsp(byte[] payload, int index, int len) {
		// Message size selects the layout: 22 or 26 bytes are a 14- or 18-byte PN alone, 23 or 27
		// add a trailing device count. Any other size, including a PN of another length, returns
		// null, and in the first branch devc is left unassigned.
		if (len == COLLECTOR_PN_LEN_14 + 8 || len == COLLECTOR_PN_LEN_18 + 8) {
			HeartBeatRsp rsp = new HeartBeatRsp();
			rsp.header = decodeModBusHeader(payload, index, len);
			/** 采集器序号PN **/
			int pnLen = len - 8;
			rsp.pn = new String(payload, index + 8, pnLen);
			return rsp;
		}
		if (len == COLLECTOR_PN_LEN_14 + 8 + 1 ||
			len == COLLECTOR_PN_LEN_18 + 8 + 1) {
			HeartBeatRsp rsp = new HeartBeatRsp();
			rsp.header = decodeModBusHeader(payload, index, len);
			int pnLen = len - 8 - 1;
			rsp.pn = new String(payload, index + 8, pnLen);
			// The mask reads the count unsigned, so a byte of 0xC8 yields 200 rather than -56.
			rsp.devc = payload[index + 8 + pnLen] & 0xFF;
			return rsp;
		}
		
		if (Log.isDebug())
			Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));	
		return null;
	}
	
	/** 查询采集器信息
	 * 功能码: FC_QUERY_COLLECTOR = 0x02
	 **/
	public static final byte[] encodeQueryCollectorReq(short tid, short devcode, byte devaddr, byte[] pars) {
		// The parameter bytes are copied verbatim after the header; what each byte asks for is not
		// interpreted here, and an empty pars gives an 8-byte message that decodeQueryCollectorReq
		// would reject.
		byte[] payload = new byte[8 + pars.length];
		encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_COLLECTOR, payload);
		System.arraycopy(pars, 0, payload, 8, pars.length);
		return payload;
	}
	
	public static final QueryCollectorReq decodeQueryCollectorReq(byte[] payload, int index, int len) {
		// At least one parameter byte must follow the header; everything after it becomes req.pars
		// unchanged.
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		QueryCollectorReq req = new QueryCollectorReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.pars = new byte[len - 8];
		System.arraycopy(payload, index + 8, req.pars, 0, req.pars.length);
		return req;
	}
	
	/** 查询采集器信息响应
	 * 功能码: FC_QUERY_COLLECTOR = 0x02
	 **/
	public static final byte[] encodeQueryCollectorRsp(short tid, short devcode, byte devaddr, byte code, byte par, byte[] dat) {
		// Body is a status code, the parameter being answered, then optional data; a null dat
		// gives the 10-byte minimum that decodeQueryCollectorRsp accepts.
		byte[] pdu = new byte[8 + (dat == null ? 0 : dat.length) + 2];
		encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_COLLECTOR, pdu);
		pdu[8] = code;
		pdu[9] = par;
		if (dat != null)
			System.arraycopy(dat, 0, pdu, 10, dat.length);
		
		return pdu;
	}
	
	public static final QueryCollectorRsp decodeQueryCollectorRsp(byte[] payload, int index, int len) {
		if (len < 8 + 2) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		QueryCollectorRsp rsp = new QueryCollectorRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.code = payload[index + 8];
		rsp.par  = payload[index + 8 + 1];
		// Data after the two fixed bytes becomes a String in the platform default charset; with
		// only the two fixed bytes rsp.dat is not assigned.
		if (len > 8 + 2)
			rsp.dat = new String(payload, index + 8 + 2, len - 8 - 2);
		
		return rsp;
	}
	
	/** 设置采集器信息
	 * 功能码: FC_SET_COLLECTOR = 0x03
	 * @param par 设置项
	 * @param val 设定值
	 * @return ModBus 报文
	 **/
	public static final byte[] encodeSetCollectorReq(short tid, short devcode, byte devaddr, byte par, String val) {
		// The value is encoded with the platform default charset and its byte count, not its
		// character count, sizes the message, so multi-byte characters fit correctly here.
		byte[] dat = val.getBytes();
		byte[] pdu = new byte[8 + 1 + dat.length];
		encodeModeBusHeader(tid, devcode, devaddr, FC_SET_COLLECTOR, pdu);
		pdu[8] = par;
		System.arraycopy(dat, 0, pdu, 9, dat.length);
		return pdu;
	}
	
	public static final SetCollectorReq decodeSetCollectorReq(byte[] payload, int index, int len) {
		// Needs at least 10 bytes: the parameter byte plus one or more value bytes, which are
		// decoded back to a String with the platform default charset.
		if (len < 8 + 2) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		SetCollectorReq req = new SetCollectorReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.par = payload[index + 8];
		req.val = new String(payload, index + 8 + 1, len - 8 - 1);
		
		return req;
	}
	
	public static final byte[] encodeSetCollectorRsp(short tid, short devcode, byte devaddr, byte status, byte par) {
		// Response is status then the parameter it refers to, 10 bytes in all.
		byte[] pdu = new byte[8 + 2];
		encodeModeBusHeader(tid, devcode, devaddr, FC_SET_COLLECTOR, pdu);
		pdu[8] = status;
		pdu[9] = par;
		return pdu;
	}
	
	public static final SetCollectorRsp decodeSetCollectorRsp(byte[] payload, int index, int len) {
		// Only an exact 10-byte message is accepted.
		if (len != 8 + 2) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		SetCollectorRsp rsp = new SetCollectorRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.status = payload[index + 8];
		rsp.par = payload[index + 8 + 1];
		
		return rsp;
	}
	
	/** 采集器透传设备数据
	 * 功能码: FC_FORWARD2DEVICE = 0x04
	 **/
	public static final byte[] encodeForward2DeviceReq(short tid, short devcode, byte devaddr, byte[] dat) {
		// Device data is passed through untouched after the header; its length is limited only by
		// what the length field and the array can hold.
		byte[] pdu = new byte[8 + dat.length];
		encodeModeBusHeader(tid, devcode, devaddr, FC_FORWARD2DEVICE, pdu);
		System.arraycopy(dat, 0, pdu, 8, dat.length);
		return pdu;
	}
	
	public static final Forward2DeviceReq decodeForward2DeviceReq(byte[] payload, int index, int len) {
		// At least one data byte is required, so a header-only request returns null.
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		Forward2DeviceReq req = new Forward2DeviceReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.dat = new byte[len - 8];
		System.arraycopy(payload, index + 8, req.dat, 0, req.dat.length);
		
		return req;
	}
	
	public static byte[] encodeForward2DeviceRsp(short tid, short devcode, byte devaddr, byte[] dat) {
		// A null dat gives a header-only 8-byte response, which the decoder accepts.
		byte[] pdu = new byte[8 + (dat == null ? 0 : dat.length)];
		encodeModeBusHeader(tid, devcode, devaddr, FC_FORWARD2DEVICE, pdu);
		if (dat != null)
			System.arraycopy(dat, 0, pdu, 8, dat.length);
		return pdu;
	}
	
	public static final Forward2DeviceRsp decodeForward2DeviceRsp(byte[] payload, int index, int len) {
		if (len < 8) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		Forward2DeviceRsp rsp = new Forward2DeviceRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		// A header-only response returns here without assigning dat, matching what
		// encodeForward2DeviceRsp produces for null data.
		if (len == 8)
			return rsp;
		rsp.dat = new byte[len - 8];
		System.arraycopy(payload, index + 8, rsp.dat, 0, rsp.dat.length);
		
		return rsp;
	}
	
	/** 触发查询设备实时数据
	 * 功能码: FC_TRIGGER_QUERY_REAL_TIME = 0x11
	 **/
	public static final byte[] encodeTriggerQueryRealTimeReq(short tid, short devcode, byte devaddr, byte type) {
		// Single type byte after the header, 9 bytes in total.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_TRIGGER_QUERY_REAL_TIME, pdu);
		pdu[8] = type;
		return pdu;
	}
	
	public static final TriggerQueryRealTimeReq decodeTriggerQueryRealTimeReq(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		TriggerQueryRealTimeReq req = new TriggerQueryRealTimeReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.type = payload[index + 8];
		
		return req;
	}
	
	/**
	 * Each segment adds 4 bytes of bounds plus 2 per value: segments holding 3 and 1 values add 10
	 * + 6 = 16 bytes, for a 26-byte message. Null or empty segments give a 10-byte message with
	 * just code and type. The bounds are written as stored in each segment and are not compared
	 * with dat.length.
	 */
	public static final byte[] encodeTriggerQueryRealTimeRsp(short tid, short devcode, byte devaddr, byte code, byte type, RegSegment[] segments) {
		int dlen  = 0;
		if (segments != null) {
			int len = 0;
			for (int i = 0; i < segments.length; i++)
				len += 4 + segments[i].dat.length * 2;
			dlen = len;
		}
		byte[] pdu = new byte[8 + 1 + 1 + dlen];
		encodeModeBusHeader(tid, devcode, devaddr, FC_TRIGGER_QUERY_REAL_TIME, pdu);
		pdu[8] = code;
		pdu[9] = type;
		if (dlen == 0)
			return pdu;
		
		// Segment data starts right after the code and type bytes at offset 10.
		segments2bytes(segments, pdu, 10);
		
		return pdu;
	}

	/**
	 * Writes segments back to back from dstPos: start register, end register, then the values. dst
	 * must already have room for 4 + 2 * dat.length bytes per segment, which is what the sizing
	 * loops in the encoders compute.
	 */
	public static final void segments2bytes(RegSegment[] segments, byte[] dst, int dstPos) {
		int index = dstPos;
		for (int i = 0; i < segments.length; i++) {
			System.arraycopy(Net.short2byte(segments[i].sreg), 0, dst, index, 2);
			index += 2;
			System.arraycopy(Net.short2byte(segments[i].ereg), 0, dst, index, 2);
			index += 2;
			// The whole value array is converted by Net.shortArr2byte and copied in one step, 2
			// bytes per register.
			System.arraycopy(Net.shortArr2byte(segments[i].dat), 0, dst, index, segments[i].dat.length * 2);
			index += segments[i].dat.length * 2;
		}
	}
	
	/**
	 * Allocating variant: it sums the same per-segment sizes, then fills a new array from position
	 * 0; an empty segments array gives an empty byte array.
	 */
	public static final byte[] segments2bytes(RegSegment[] segments) {
		int len = 0;
		for (int i = 0; i < segments.length; i++) {
			len += 4 + segments[i].dat.length * 2;
		}
		byte[] dst = new byte[len];
		segments2bytes(segments, dst, 0);
		return dst;
	}
	
	/**
	 * Code and type are required; anything after them is checked as a chain of segments but kept
	 * as raw bytes in rsp.segments, so users of the result parse it again, for example with
	 * parseSegments.
	 */
	public static final TriggerQueryRealTimeRsp decodeTriggerQueryRealTimeRsp(byte[] payload, int index, int len) {
		if (len < 8 + 2) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		TriggerQueryRealTimeRsp rsp = new TriggerQueryRealTimeRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.code = payload[index + 8];
		rsp.type = payload[index + 8 + 1];
		if (len == 8 + 2)
			return rsp;
		
		int start = index + 8 + 2;
		int rlen = len - 8 - 2;
		int pos = start;
		
		while (rlen > 0) {
			// A segment needs at least 6 bytes, 4 for its bounds and 2 for a single value when
			// start equals end, so 1 to 5 trailing bytes make the whole message invalid.
			if (rlen < 6)
			{
				if (Log.isDebug())
					Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			int sreg = Net.short2int(Net.byte2short(payload, pos + 0));
			int ereg = Net.short2int(Net.byte2short(payload, pos + 2));
			if (ereg < sreg) {
				if (Log.isDebug())
					Log.debug("PDU format error, ereg: %04X, sreg: %04X, index: %d pdu: %s", ereg, sreg, pos, Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			int dlen = ereg - sreg + 1;
			// Example: with 16 bytes left, a segment from 0x0100 to 0x0102 uses 10 and leaves 6; a
			// following segment from 0x0200 to 0x0201 would need 8, more than 6, so the message is
			// rejected.
			if (rlen < 4 + dlen * 2) {
				if (Log.isDebug())
					Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			pos += 4 + dlen * 2;
			rlen -= 4 + dlen * 2;
		}
		
		// The stored copy covers every byte after code and type, which the loop has just shown
		// splits exactly into whole segments.
		rsp.segments = new byte[len - 8 - 2];
		System.arraycopy(payload, start, rsp.segments, 0, rsp.segments.length);
		
		return rsp;
	}
	
	/** 设置设备数据(寄存器)
	 * 功能码: FC_SET_DEIVCE_REG = 0x12
	 **/
	public static final byte[] encodeSetDeviceRegReq(short tid, short devcode, byte devaddr, RegSegment seg) {
		// A segment needs at least one register value here. Anything shorter is refused and null
		// is returned.
		if (seg == null || seg.dat == null || seg.dat.length < 1) {
			if (Log.isDebug())
				Log.debug("RegSegment format error.");
			return null;
		}
		
		// Message is header, start register, end register, then each value as 2 bytes; one value
		// gives 14 bytes, the minimum decodeSetDeviceRegReq accepts. The bounds are written as
		// given, while the decoder rejects a message unless end minus start plus one equals the
		// number of values.
		byte[] pdu = new byte[8 + 4 + seg.dat.length * 2];
		encodeModeBusHeader(tid, devcode, devaddr, FC_SET_DEIVCE_REG, pdu);
		System.arraycopy(Net.short2byte(seg.sreg), 0, pdu, 8, 2);
		System.arraycopy(Net.short2byte(seg.ereg), 0, pdu, 10, 2);
		for (int i = 0; i < seg.dat.length; i++)
			System.arraycopy(Net.short2byte(seg.dat[i]), 0, pdu, 12 + i * 2, 2);
		
		return pdu;
	}
	
	/**
	 * Packs dat two bytes per register with Net.byte2short; an odd trailing byte is dropped, so 5
	 * bytes give 2 registers, and fewer than 2 bytes leave dat empty so the delegate returns null.
	 */
	public static final byte[] encodeSetDeviceRegReq(short tid, short devcode, byte devaddr, short sreg, short ereg, byte[] dat) {
		RegSegment seg = new RegSegment();
		seg.sreg = sreg;
		seg.ereg = ereg;
		seg.dat = new short[dat.length / 2];
		for (int i = 0; i < seg.dat.length; i++)
			seg.dat[i] = Net.byte2short(dat, i * 2);
		
		return encodeSetDeviceRegReq(tid, devcode, devaddr, seg);
	}
	
	public static final SetDeviceRegReq decodeSetDeviceRegReq(byte[] payload, int index, int len) {
		// Header, two bounds and at least one value make 14 bytes; shorter messages are rejected
		// before the bounds are read.
		if (len < 8 + 6) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		SetDeviceRegReq req = new SetDeviceRegReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		int sreg = Net.short2int(Net.byte2short(payload, index + 8));
		int ereg = Net.short2int(Net.byte2short(payload, index + 10));
		if (ereg < sreg) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
			
		}
		int dlen = ereg - sreg + 1;
		// The length must match the bounds exactly: start 0x0001 and end 0x0003 give dlen 3 and
		// require 8 + 4 + 6 = 18 bytes, so any extra or missing byte returns null.
		if (len != 8 + 4 + dlen * 2) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		req.seg.sreg = (short) sreg;
		req.seg.ereg = (short) ereg;
		req.seg.dat = new short[dlen];
		for (int i = 0; i < req.seg.dat.length; i++)
			req.seg.dat[i] = Net.byte2short(payload, index + 12 + i * 2);
		
		return req;
	}
	
	public static final byte[] encodeSetDeviceRegRsp(short tid, short devcode, byte devaddr, short sreg, short ereg, byte code) {
		// Response echoes the start and end registers and adds one result code, 13 bytes in all.
		byte[] pdu = new byte[8 + 4 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_SET_DEIVCE_REG, pdu);
		System.arraycopy(Net.short2byte(sreg), 0, pdu, 8, 2);
		System.arraycopy(Net.short2byte(ereg), 0, pdu, 10, 2);
		pdu[12] = code;
		return pdu;
	}
	
	public static final SetDeviceRegRsp decodeSetDeviceRegRsp(byte[] payload, int index, int len) {
		// Only an exact 13-byte message is accepted.
		if (len != 8 + 4 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		SetDeviceRegRsp rsp = new SetDeviceRegRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.sreg = Net.byte2short(payload, index + 8 + 0);
		rsp.ereg = Net.byte2short(payload, index + 8 + 2);
		rsp.code = payload[index + 8 + 4];
		return rsp;
	}
	
	/** 触发查询设备历史数据
	 * 功能码: FC_TRIGGER_QUERY_HISTORY = 0x13
	 **/
	public static final byte[] encodeTriggerQueryHistoryReq(short tid, short devcode, byte devaddr, byte code, short interval) {
		// Body is the code byte then the 2-byte interval, 11 bytes in total.
		byte[] pdu = new byte[8 + 3];
		encodeModeBusHeader(tid, devcode, devaddr, FC_TRIGGER_QUERY_HISTORY, pdu);
		pdu[8] = code;
		System.arraycopy(Net.short2byte(interval), 0, pdu, 9, 2);
		return pdu;
	}
	
	public static final TriggerQueryHistoryReq decodeTriggerQueryHistoryReq(byte[] payload, int index, int len) {
		// Only an exact 11-byte message is accepted.
		if (len != 8 + 3) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		TriggerQueryHistoryReq req = new TriggerQueryHistoryReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.code = payload[index + 8];
		req.interval = Net.byte2short(payload, index + 8 + 1);
		return req;
	}
	
	public static final byte[] encodeTriggerQueryHistoryRsp(short tid, short devcode, byte devaddr, 
			byte code, Date date, byte type, RegSegment[] segments) {
		// Same shift as encodeHeartBeatReq: the given date is moved back by the default zone's raw
		// offset before its fields are split into bytes and passed to the byte-level overload.
		Date dt = new Date(date.getTime() - TimeZone.getDefault().getRawOffset());
		
		return encodeTriggerQueryHistoryRsp(
				tid, devcode, devaddr, 
				code, 
				(byte)((Dateu.yearInt(dt) - 2000) % 256), 
				(byte)Dateu.monthInt(dt), 
				(byte)Dateu.dayInt(dt), 
				(byte)Dateu.hourInt(dt), 
				(byte)Dateu.minuteInt(dt), 
				(byte)(dt.getTime() / 1000 % 60), 
				type, 
				segments
		);
	}
	
	public static final byte[] encodeTriggerQueryHistoryRsp(short tid, short devcode, byte devaddr, 
			byte code, byte y, byte m, byte d, byte h, byte mi, byte s, byte type, RegSegment[] segments) {
		// Without segments the response is only the code byte, 9 bytes. With a segments array,
		// even an empty one, six time bytes and the type follow the code, making 16 bytes before
		// the segment data.
		int slen = 0;
		if (segments != null) {
			for (int i = 0; i < segments.length; i++)
				slen += 4 + segments[i].dat.length * 2;
		}
		byte[] pdu = new byte[8 + 1 + (segments != null ? 7 : 0) + slen];
		encodeModeBusHeader(tid, devcode, devaddr, FC_TRIGGER_QUERY_HISTORY, pdu);
		
		pdu[8] = code;
		if (segments == null)
			return pdu;
		
		pdu[9]  = y;
		pdu[10] = m;
		pdu[11] = d;
		pdu[12] = h;
		pdu[13] = mi;
		pdu[14] = s;
		pdu[15] = type;
		segments2bytes(segments, pdu, 8 + 1 + 7);
		
		return pdu;
	}
	
	public static final TriggerQueryHistoryRsp decodeTriggerQueryHistoryRsp(byte[] payload, int index, int len) {
		// A 9-byte message is a bare status code. Otherwise at least 22 bytes are needed: code,
		// six time bytes, type and room for one 6-byte segment; the segments after offset 16 are
		// checked the same way as in decodeTriggerQueryRealTimeRsp and kept as raw bytes.
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		TriggerQueryHistoryRsp rsp = new TriggerQueryHistoryRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.code = payload[index + 8];
		
		if (len == 8 + 1)
			return rsp;
		
		if (len < 8 + 14) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		rsp.y = payload[index + 8 + 1];
		rsp.m = payload[index + 8 + 2];
		rsp.d = payload[index + 8 + 3];
		rsp.h = payload[index + 8 + 4];
		rsp.mi = payload[index + 8 + 5];
		rsp.s = payload[index + 8 + 6];
		rsp.type = payload[index + 8 + 7];
		
		// Segment data starts after header, code, six time bytes and type, i.e. at offset 16 from
		// the message start.
		int start = index + 8 + 8;
		int rlen = len - 8 - 8;
		int pos = start;
		
		while (rlen > 0) {
			if (rlen < 6)
			{
				if (Log.isDebug())
					Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			int sreg = Net.short2int(Net.byte2short(payload, pos + 0));
			int ereg = Net.short2int(Net.byte2short(payload, pos + 2));
			if (ereg < sreg) {
				if (Log.isDebug())
					Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			
			int dlen = ereg - sreg + 1;
			if (rlen < 4 + dlen * 2)
			{
				if (Log.isDebug())
					Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			pos += 4 + dlen * 2;
			rlen -= 4 + dlen * 2;
		}
		
		rsp.segments = new byte[len - 8 - 8];
		System.arraycopy(payload, start, rsp.segments, 0, rsp.segments.length);
		
		return rsp;
	}
	
	/** 采集器导入生产包pn号
	 * 功能码: FC_DATALOGPN_IMPORT_PN
	 **/
	public static final byte[] encodeDatalogpnImportPnReq(short tid, short devcode, byte devaddr, String seqnum, ArrayList<String> _pns) {
		// Layout is a 9-byte sequence number then 14 bytes per PN. Exactly 9 and 14 bytes are
		// copied from each string's default-charset encoding, so a shorter string makes
		// System.arraycopy throw and a longer one is cut; two PNs give 8 + 9 + 28 = 45 bytes.
		byte[] pdu = new byte[8 + 9 + 14 * _pns.size()];
		int index = 0;
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGPN_IMPORT_PN, pdu);
		index += 8;
		System.arraycopy(seqnum.getBytes(), 0, pdu, index, 9);
		index += 9;
		for (int i = 0; i < _pns.size(); i++) {
			System.arraycopy(_pns.get(i).getBytes(), 0, pdu, index, 14);
			index += 14;
		}
		
		return pdu;
	}
	
	public static final DatalogpnImportPnReq decodeDatalogpnImportPnReq(byte[] payload, int index, int len) {
		// At least one PN must follow the sequence number (31 bytes), and what remains after 17
		// bytes must split evenly into 14-byte PNs: 59 bytes leave 42, i.e. 3 PNs, while 60 bytes
		// are rejected.
		if (len < 8 + 9 + 14) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		int pnsLen = len - (8 + 9);
		if (pnsLen % 14 != 0) {
			if (Log.isDebug())
				Log.debug("PDU format error, some one PN length error, pdu: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogpnImportPnReq req = new DatalogpnImportPnReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.seqnum = new String(payload, index + 8, 9);
		int packets = pnsLen / 14;
		for (int i = 0; i < packets; i++)
			req.pns.add(new String(payload, index + 8 + 9 + i * 14, 14));
		
		return req;
	}
	
	public static final byte[] encodeDatalogpnImportPnRsp(short tid, short devcode, byte devaddr, byte code, 
				ArrayList<DatalogpnImportPnRsp.DatalogpnImportPnRspSeg> segs) {
		// Sizing: a null list reserves one byte for the status code; otherwise each segment takes
		// one status byte plus 14 per PN, so segments with 2 and 1 PNs need 29 + 15 = 44 bytes
		// after the header.
		int dlen = 0;
		if (segs == null) {
			dlen = 1;
		} else {
			for (DatalogpnImportPnRsp.DatalogpnImportPnRspSeg seg : segs)
				dlen += 1 + 14 * seg.pns.size();
		}
		
		byte[] pdu = new byte[8 + dlen];
		int index = 0;
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGPN_IMPORT_PN, pdu);
		// index now points at the first body byte, where the overall code is written and where the
		// segment loop starts.
		index += 8;
		pdu[index] = code;
		
		if (segs == null)
			return pdu;
		
		// 各段从状态码所在位置开始写入, 第一段的状态码覆盖整体状态码
		for (int i = 0; i < segs.size(); i++) {
			DatalogpnImportPnRsp.DatalogpnImportPnRspSeg seg = segs.get(i);
			pdu[index] = seg.code;
			++index;
			for (int j = 0; j < seg.pns.size(); j++) {
				System.arraycopy(seg.pns.get(j).getBytes(), 0, pdu, index, 14);
				index += 14;
			}
		}
		
		return pdu;
	}
	
	/**
	 * A 9-byte message carries only the status code. Longer messages are read as segments starting
	 * at the same byte as rsp.code, so the first segment's status equals rsp.code.
	 */
	public static final DatalogpnImportPnRsp decodeDatalogpnImportPnRsp(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogpnImportPnRsp rsp = new DatalogpnImportPnRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.code = payload[index + 8];
		if (len == 8 + 1)
			return rsp;
		
		rsp.segs = new ArrayList<>();
		int rlen = len - 8;
		index += 8;
		
		DatalogpnImportPnRsp.DatalogpnImportPnRspSeg seg = decodeDatalogpnImportPnRspSeg(payload, index, rlen);
		while (seg != null) {
			rsp.segs.add(seg);
			// Each decoded segment advances by one status byte plus 14 per PN; once fewer than 15
			// bytes remain, too few for a status and a PN, parsing stops and any leftover bytes
			// are ignored rather than rejected.
			int dlen = 1 + seg.pns.size() * 14;
			index += dlen;
			rlen -= dlen;
			if (rlen < 14 + 1)
				break;
			seg = decodeDatalogpnImportPnRspSeg(payload, index, rlen);
		}
		
		return rsp;
	}
	
	/**
	 * Reads one status byte, then as many 14-byte PNs as fit, stopping early when the next byte is
	 * below '0'. That byte is taken as the status of the following segment, so statuses must be
	 * below 0x30 and PNs must start at '0' or above for the split to land correctly: status 0, two
	 * PNs, status 1, one PN decodes as segments of 2 and 1 PNs.
	 */
	private static final DatalogpnImportPnRsp.DatalogpnImportPnRspSeg decodeDatalogpnImportPnRspSeg(byte[] payload, int index, int len) {
		if (len < 14 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogpnImportPnRsp.DatalogpnImportPnRspSeg seg = new DatalogpnImportPnRsp.DatalogpnImportPnRspSeg();
		seg.code = payload[index];
		index += 1;
		len -= 1;
		
		while (len >= 14) {
			seg.pns.add(new String(payload, index, 14));
			index += 14;
			len -= 14;
			
			if (len < 1)
				break;
			if (payload[index] < '0')
				break;
		}
		
		return seg;
	}
	
	/** 生产测试: 验证PN号
	 * 功能码: FC_DATALOGTEST_AUTH
	 **/
	public static final byte[] encodeDatalogTestAuthReq(short tid, short devcode, byte devaddr, String auth) {
		// Exactly 16 bytes of the auth string are copied, so it must encode to at least 16 bytes;
		// the message is 24 bytes.
		byte[] pdu = new byte[8 + 16];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_AUTH, pdu);
		System.arraycopy(auth.getBytes(), 0, pdu, 8, 16);
		
		return pdu;
	}
	
	public static final DatalogTestAuthReq decodeDatalogTestAuthReq(byte[] payload, int index, int len) {
		// Only an exact 24-byte message is accepted, and the 16 bytes are decoded with the
		// platform default charset.
		if (len != 8 + 16) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestAuthReq req = new DatalogTestAuthReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.auth = new String(payload, index + 8, 16);
		return req;
	}
	
	public static final byte[] encodeDatalogTestAuthRsp(short tid, short devcode, byte devaddr, byte code) {
		// Response is a single code byte, 9 bytes in total.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_AUTH, pdu);
		pdu[8] = code;
		return pdu;
	}
	
	public static final DatalogTestAuthRsp decodeDatalogTestAuthRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestAuthRsp rsp = new DatalogTestAuthRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.code = payload[index + 8];
		return rsp;
	}
	
	/** 生产测试: 请求产生pn号
	 * 功能码: FC_DATALOGTEST_PN_PRODUCE
	 **/
	public static final byte[] encodeDatalogTestPnProduceReq(short tid, short devcode, byte devaddr, String pn, 
			byte datalen, DatalogTestPnProduceReq.DatalogTestPnProduceReqExtra extra) {
		// Two body layouts exist: a 14-character PN selects the older one of PN, status byte and
		// optional JSON, while any other length moves the PN into the JSON extra and uses status
		// byte then JSON. datalen is written to the byte that the decoder reads back as ret.
		if (pn.length() == 14) {
			// 旧格式: PN(14字节) + 状态 + json
			String json = null;
			if (extra == null)
				json = null;
			else
				json = Misc.obj2json(extra);
			
			// The JSON part is sized by its default-charset byte count, so non-ASCII content still
			// fits.
			byte[] pdu = new byte[8 + 14 + 1 + ( json == null ? 0 : json.getBytes().length)];
			encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_PN_PRODUCE, pdu);
			System.arraycopy(pn.getBytes(), 0, pdu, 8, 14);
			pdu[8 + 14] = datalen;
			
			if (extra != null)
				System.arraycopy(json.getBytes(), 0, pdu, 8 + 14 + 1, json.getBytes().length);
			
			return pdu;
		}
		
		// When extra is supplied its pn field is overwritten on the caller's own object; when
		// absent a fresh extra is created so the PN still travels inside the JSON.
		if (extra == null)
			extra = new DatalogTestPnProduceReq.DatalogTestPnProduceReqExtra();
		extra.pn = pn;
		
		return encodeDatalogTestPnProduceReq(tid, devcode, devaddr, datalen, extra);
	}
	
	/**
	 * Needs at least PN plus status, 23 bytes; any bytes after the status are decoded with the
	 * platform default charset and parsed as JSON into extra by Misc.json2Obj.
	 */
	private static final DatalogTestPnProduceReq decodeDatalogTestPnProduceReq_old(byte[] payload, int index, int len)
	{
		if (len < 8 + 14 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestPnProduceReq req = new DatalogTestPnProduceReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		index += 8;
		req.pn = new String(payload, index, 14);
		index += 14;
		req.ret = payload[index];
		if (len == 8 + 14 + 1)
			return req;
		
		index += 1;
		// len is reduced from the whole message to just the JSON byte count that follows the
		// status.
		len -= 8 + 14 + 1;
		req.extra = Misc.json2Obj(new String(payload, index, len), DatalogTestPnProduceReq.DatalogTestPnProduceReqExtra.class);
		
		return req;
	}
	
	/**
	 * Newer layout: status byte then optional JSON, with the PN carried inside the JSON; with a
	 * null extra the message is 9 bytes.
	 */
	private static final byte[] encodeDatalogTestPnProduceReq(short tid, short devcode, byte devaddr, byte datalen, 
			DatalogTestPnProduceReq.DatalogTestPnProduceReqExtra extra) {
		
		String json = null;
		if (extra == null)
			json = null;
		else
			json = Misc.obj2json(extra);
		
		byte[] pdu = new byte[8 + 1 + ( json == null ? 0 : json.getBytes().length)];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_PN_PRODUCE, pdu);
		pdu[8] = datalen;
		
		if (extra != null)
			System.arraycopy(json.getBytes(), 0, pdu, 8 + 1, json.getBytes().length);
		
		return pdu;
	}
	
	/**
	 * The layout is chosen by the first body byte: below 'A' (0x41) it is taken as the status of
	 * the newer layout, otherwise as the first character of an older-layout PN, so an older-layout
	 * PN starting with a digit would be read as the newer layout. In the newer layout the PN is
	 * taken from the decoded JSON.
	 */
	public static final DatalogTestPnProduceReq decodeDatalogTestPnProduceReq(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestPnProduceReq req = new DatalogTestPnProduceReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		index += 8;
		byte datalen = payload[index];
		// 首字节小于'A'时按新格式(状态 + json)解析, 否则按旧格式(PN开头)解析
		if (datalen < 'A') {
			req.ret = datalen;
			req.extra = Misc.json2Obj(new String(payload, index + 1, len - 8 - 1), DatalogTestPnProduceReq.DatalogTestPnProduceReqExtra.class);
			req.pn = req.extra.pn;
		} else {
			// index was advanced past the header, so index - 8 hands the older-layout decoder the
			// original message start.
			return decodeDatalogTestPnProduceReq_old(payload, index - 8, len);
		}
		
		return req;
	}
	
	public static final byte[] encodeDatalogTestPnProduceRsp(short tid, short devcode, byte devaddr, byte code) {
		// Response is a single code byte, 9 bytes in total.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_PN_PRODUCE, pdu);
		pdu[8] = code;
		return pdu;
	}
	
	public static final DatalogTestPnProduceRsp decodeDatalogTestPnProduceRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}

		DatalogTestPnProduceRsp rsp = new DatalogTestPnProduceRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.code = payload[index + 8];
		return rsp;
	}
	
	/** 生产测试: 查询订单号生产数量
	 * 功能码: FC_DATALOGTEST_QUERY_ORDERNUM
	 **/
	public static final byte[] encodeDatalogTestQueryOrderNumReq(short tid, short devcode, byte devaddr, String ordernum) {
		// Sized and copied by ordernum.length(), the character count, so the order number must
		// encode to one byte per character for the copy to fit its encoded bytes.
		byte[] pdu = new byte[8 + ordernum.length()];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_QUERY_ORDERNUM, pdu);
		System.arraycopy(ordernum.getBytes(), 0, pdu, 8, ordernum.length());
		
		return pdu;
	}
	
	public static final DatalogTestQueryOrderNumReq decodeDatalogTestQueryOrderNumReq(byte[] payload, int index, int len) {
		// Any non-empty body is accepted and kept whole as the order number string.
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}

		DatalogTestQueryOrderNumReq req = new DatalogTestQueryOrderNumReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.ordernum = new String(payload, index + 8, len - 8);
		return req;
	}
	
	/**
	 * Response is a result byte followed by optional JSON; with a null extra it is 9 bytes.
	 */
	public static final byte[] encodeDatalogTestQueryOrderNumRsp(short tid, short devcode, byte devaddr, byte ret, 
			DatalogTestQueryOrderNumRsp.DatalogTestQueryOrderNumRspExtra extra) {
		
		String json = null;
		if (extra == null)
			json = null;
		else
			json = Misc.obj2json(extra);
		byte[] pdu = new byte[8 + 1 + ( json == null ? 0 : json.getBytes().length)];
		
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_QUERY_ORDERNUM, pdu);
		pdu[8] = ret;
		if (json != null)
			System.arraycopy(json.getBytes(), 0, pdu, 8 + 1, json.getBytes().length);
		
		return pdu;
	}
	
	public static final DatalogTestQueryOrderNumRsp decodeDatalogTestQueryOrderNumRsp(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestQueryOrderNumRsp rsp = new DatalogTestQueryOrderNumRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.ret = payload[index + 8];
		
		// JSON is parsed only when bytes follow the result byte; otherwise extra is left
		// unassigned.
		if (len > 8 + 1) {
			rsp.extra = Misc.json2Obj(new String(payload, index + 8 + 1, len - 8 - 1), DatalogTestQueryOrderNumRsp.DatalogTestQueryOrderNumRspExtra.class);
		}
		
		return rsp;
	}
	
	/** 生产测试: 查询PN号详细信息
	 * 功能码: FC_DATALOGTEST_QUERY_PN
	 **/
	public static final byte[] encodeDatalogTestQueryPnReq(short tid, short devcode, byte devaddr, 
			DatalogTestQueryPnReq.DatalogTestQueryPnReqDat dat) {
		// The JSON text is sized and copied by its character count, so it must be single-byte
		// characters to fill the message exactly.
		String json = Misc.obj2json(dat);
		byte[] pdu = new byte[8 + json.length()];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_QUERY_PN, pdu);
		System.arraycopy(json.getBytes(), 0, pdu, 8, json.length());
		
		return pdu;
	}
	
	/**
	 * The whole body is parsed as JSON; when Misc.json2Obj returns null the message is logged and
	 * null is returned, so a request without usable data never reaches the caller.
	 */
	public static final DatalogTestQueryPnReq decodeDatalogTestQueryPnReq(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestQueryPnReq req = new DatalogTestQueryPnReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.dat = Misc.json2Obj(new String(payload, index + 8, len - 8), DatalogTestQueryPnReq.DatalogTestQueryPnReqDat.class);
		if (req.dat != null)
			return req;
		
		if (Log.isDebug())
			Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
		return null;
	}
	
	/**
	 * Result byte then optional JSON sized by its default-charset byte count.
	 */
	public static final byte[] encodeDatalogTestQueryPnRsp(short tid, short devcode, byte devaddr, 
			byte ret, DatalogTestQueryPnRsp.DatalogTestQueryPnRspDat dat) {
		String json = null;
		if (dat == null)
			json = null;
		else
			json = Misc.obj2json(dat);
		byte[] pdu = new byte[8 + 1 + ( json == null ? 0 : json.getBytes().length)];
		
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_QUERY_PN, pdu);
		pdu[8] = ret;
		if (json != null)
			System.arraycopy(json.getBytes(), 0, pdu, 8 + 1, json.getBytes().length);
		
		return pdu;
	}
	
	public static final DatalogTestQueryPnRsp decodeDatalogTestQueryPnRsp(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestQueryPnRsp rsp = new DatalogTestQueryPnRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.ret = payload[index + 8];
		
		// Without bytes after the result, dat is left unassigned.
		if (len > 8 + 1)
			rsp.dat = Misc.json2Obj(new String(payload, index + 8 + 1, len - 8 - 1), DatalogTestQueryPnRsp.DatalogTestQueryPnRspDat.class);
		
		return rsp;
	}
	
	/** 生产测试: 查询PN号
	 * 功能码: FC_DATALOGTEST_GET_PN
	 **/
	public static final byte[] encodeDatalogTestGetPnReq(short tid, short devcode, byte devaddr, String ordernum) {
		// Same layout as the order-count request: the order number alone, sized by character
		// count, so single-byte characters are required.
		byte[] pdu = new byte[8 + ordernum.length()];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_GET_PN, pdu);
		System.arraycopy(ordernum.getBytes(), 0, pdu, 8, ordernum.length());
		
		return pdu;
	}
	
	/**
	 * Any non-empty body is kept as the order number string.
	 */
	public static final DatalogTestGetPnReq decodeDatalogTestGetPnReq(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}

		DatalogTestGetPnReq req = new DatalogTestGetPnReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.ordernum = new String(payload, index + 8, len - 8);
		return req;
	}
	
	/**
	 * Result byte then optional JSON; a null extra gives a 9-byte response.
	 */
	public static final byte[] encodeDatalogTestGetPnRsp(short tid, short devcode, byte devaddr, 
			byte ret, DatalogTestGetPnRsp.DatalogTestGetPnRspExtra extra) {
		String json = null;
		if (extra == null)
			json = null;
		else
			json = Misc.obj2json(extra);
		byte[] pdu = new byte[8 + 1 + ( json == null ? 0 : json.getBytes().length)];
		
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_GET_PN, pdu);
		pdu[8] = ret;
		if (json != null)
			System.arraycopy(json.getBytes(), 0, pdu, 8 + 1, json.getBytes().length);
		
		return pdu;
	}
	
	/**
	 * JSON after the result byte is parsed into extra only when present.
	 */
	public static final DatalogTestGetPnRsp decodeDatalogTestGetPnRsp(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestGetPnRsp rsp = new DatalogTestGetPnRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.ret = payload[index + 8];
		
		if (len > 8 + 1)
			rsp.extra = Misc.json2Obj(new String(payload, index + 8 + 1, len - 8 - 1), DatalogTestGetPnRsp.DatalogTestGetPnRspExtra.class);
		
		return rsp;
	}
	
	/** 生产测试: 查询订单详细信息
	 * 功能码: FC_DATALOGTEST_QUERY_ORDER
	 **/
	public static final byte[] encodeDatalogTestQueryOrderReq(short tid, short devcode, byte devaddr, 
			DatalogTestQueryOrderReq.DatalogTestQueryOrderReqExtra extra) {
		// The body is the JSON of extra alone, sized by character count like the other JSON-only
		// requests.
		String json = Misc.obj2json(extra);
		byte[] pdu = new byte[8 + json.length()];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_QUERY_ORDER, pdu);
		System.arraycopy(json.getBytes(), 0, pdu, 8, json.length());
		
		return pdu;
	}
	
	/**
	 * A body that Misc.json2Obj cannot turn into an object gives null rather than a request with
	 * empty data.
	 */
	public static final DatalogTestQueryOrderReq decodeDatalogTestQueryOrderReq(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestQueryOrderReq req = new DatalogTestQueryOrderReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.extra = Misc.json2Obj(new String(payload, index + 8, len - 8), DatalogTestQueryOrderReq.DatalogTestQueryOrderReqExtra.class);
		if (req.extra != null)
			return req;
		
		if (Log.isDebug())
			Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
		return null;
	}
	
	/**
	 * Result byte then optional JSON of dat.
	 */
	public static final byte[] encodeDatalogTestQueryOrderRsp(short tid, short devcode, byte devaddr, 
			byte ret, DatalogTestQueryOrderRsp.DatalogTestQueryOrderRspDat dat) {
		String json = null;
		if (dat == null)
			json = null;
		else
			json = Misc.obj2json(dat);
		byte[] pdu = new byte[8 + 1 + ( json == null ? 0 : json.getBytes().length)];
		
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_QUERY_ORDER, pdu);
		pdu[8] = ret;
		if (json != null)
			System.arraycopy(json.getBytes(), 0, pdu, 8 + 1, json.getBytes().length);
		
		return pdu;
	}
	
	/**
	 * dat is parsed only when bytes follow the result byte.
	 */
	public static final DatalogTestQueryOrderRsp decodeDatalogTestQueryOrderRsp(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}

		DatalogTestQueryOrderRsp rsp = new DatalogTestQueryOrderRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.ret = payload[index + 8];
		
		if (len > 8 + 1)
			rsp.dat = Misc.json2Obj(new String(payload, index + 8 + 1, len - 8 - 1), DatalogTestQueryOrderRsp.DatalogTestQueryOrderRspDat.class);
		
		return rsp;
	}
	
	/** 生产测试: 下单PN号产生
	 * 功能码: FC_DATALOGTEST_DELIVERY_ORDER_PRODUCE
	 **/
	public static byte[] encodeDatalogTestDeliveryOrderProduceReq(short tid, short devcode, byte devaddr, 
			DatalogTestDeliveryOrderProduceReq.DatalogTestDeliveryOrderProduceReqExtra extra) {
		// JSON-only request body, again sized by character count.
		String json = Misc.obj2json(extra);
		byte[] pdu = new byte[8 + json.length()];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_DELIVERY_ORDER_PRODUCE, pdu);
		System.arraycopy(json.getBytes(), 0, pdu, 8, json.length());
		
		return pdu;
	}
	
	/**
	 * As with the other JSON-only requests, a null parse result makes the whole decode return
	 * null.
	 */
	public static DatalogTestDeliveryOrderProduceReq decodeDatalogTestDeliveryOrderProduceReq(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestDeliveryOrderProduceReq req = new DatalogTestDeliveryOrderProduceReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.extra = Misc.json2Obj(new String(payload, index + 8, len - 8), DatalogTestDeliveryOrderProduceReq.DatalogTestDeliveryOrderProduceReqExtra.class);
		if (req.extra != null)
			return req;
		
		if (Log.isDebug())
			Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
		return null;
	}
	
	/**
	 * Result byte then optional JSON; pairs with decodeDatalogTestDeliveryOrderProduceRsp.
	 */
	public static byte[] encodeTestDeliveryOrderProduceRsp(short tid, short devcode, byte devaddr, 
			byte ret, DatalogTestDeliveryOrderProduceRsp.DatalogTestDeliveryOrderProduceDat dat) {
		
		String json = null;
		if (dat == null)
			json = null;
		else
			json = Misc.obj2json(dat);
		byte[] pdu = new byte[8 + 1 + ( json == null ? 0 : json.getBytes().length)];
		
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_DELIVERY_ORDER_PRODUCE, pdu);
		pdu[8] = ret;
		if (json != null)
			System.arraycopy(json.getBytes(), 0, pdu, 8 + 1, json.getBytes().length);
		
		return pdu;
	}
	
	/**
	 * dat is parsed only when bytes follow the result byte.
	 */
	public static DatalogTestDeliveryOrderProduceRsp decodeDatalogTestDeliveryOrderProduceRsp(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestDeliveryOrderProduceRsp rsp = new DatalogTestDeliveryOrderProduceRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.ret = payload[index + 8];
		
		if (len > 8 + 1)
			rsp.dat = Misc.json2Obj(new String(payload, index + 8 + 1, len - 8 - 1), DatalogTestDeliveryOrderProduceRsp.DatalogTestDeliveryOrderProduceDat.class);
		
		return rsp;
	}
	
	/** 生产测试: 采集器登陆授权
	 * 功能码: FC_DATALOGTEST_LOGIN_AUTH
	 **/
	public static final byte[] encodeDatalogTestLoginAuthReq(short tid, short devcode, byte devaddr, 
			DatalogTestLoginAuthReq.DatalogTestLoginInfoExtra extra) {
		// JSON-only request body carrying the login information, sized by character count.
		String json = Misc.obj2json(extra);
		byte[] pdu = new byte[8 + json.length()];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_LOGIN_AUTH, pdu);
		System.arraycopy(json.getBytes(), 0, pdu, 8, json.length());
		
		return pdu;
	}
	
	/**
	 * Declared to return ModBusMsg, so callers get the base type even though the object built is a
	 * DatalogTestLoginAuthReq.
	 */
	public static final ModBusMsg decodeDatalogTestLoginAuthReq(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestLoginAuthReq req = new DatalogTestLoginAuthReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.extra = Misc.json2Obj(new String(payload, index + 8, len - 8), DatalogTestLoginAuthReq.DatalogTestLoginInfoExtra.class);
		if (req.extra != null)
			return req;
		
		if (Log.isDebug())
			Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
		return null;
	}
	
	public static final byte[] encodeDatalogTestLoginAuthRsp(short tid, short devcode, byte devaddr, byte code) {
		// Response is a single code byte, 9 bytes in total.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DATALOGTEST_LOGIN_AUTH, pdu);
		pdu[8] = code;
		return pdu;
	}
	
	/**
	 * Accepts 9 bytes or more but reads only the code byte; any trailing bytes are ignored.
	 */
	public static final ModBusMsg decodeDatalogTestLoginAuthRsp(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DatalogTestLoginAuthRsp rsp = new DatalogTestLoginAuthRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.code = payload[index + 8];
		
		return rsp;
	}
	
	/** 国网要求的上传文件结构
	 * 功能码: FC_STATE_GRID_FILE_UPLOAD = 0x20
	 **/
	public static final byte[] encodeStateGridFileUploadReq(short tid, short devcode, byte devaddr, 
			byte type, int filesize, short blocknum, short blocklen) {
		
		// Body of 9 bytes: type at offset 8, 4-byte file size at 9, block count at 13 and block
		// length at 15, making 17 bytes.
		byte[] pdu = new byte[8 + 9];
		encodeModeBusHeader(tid, devcode, devaddr, FC_STATE_GRID_FILE_UPLOAD, pdu);
		pdu[8] = type;
		System.arraycopy(Net.int2byte(filesize), 0, pdu, 9, 4);
		System.arraycopy(Net.short2byte(blocknum), 0, pdu, 13, 2);
		System.arraycopy(Net.short2byte(blocklen), 0, pdu, 15, 2);
		
		return pdu;
	}
	
	public static final StateGridFileUploadReq decodeStateGridFileUploadReq(byte[] payload, int index, int len) {
		// Only an exact 17-byte message is accepted; after index moves to the body the fields are
		// read at body offsets 0, 1, 5 and 7, with the two block fields widened by Net.short2int.
		if (len != 8 + 9) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		StateGridFileUploadReq req = new StateGridFileUploadReq();
		req.header = decodeModBusHeader(payload, index, len);
		index += 8;
		
		req.type = payload[index];
		req.filesize = Net.byte2int(payload, index + 1);
		req.blocknum = Net.short2int(Net.byte2short(payload, index + 5));
		req.blocklen = Net.short2int(Net.byte2short(payload, index + 7));
		
		return req;
	}
	
	public static final byte[] encodeStateGridFileUploadRsp(short tid, short devcode, byte devaddr, byte code) {
		// Response is a single code byte, 9 bytes in total.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_STATE_GRID_FILE_UPLOAD, pdu);
		pdu[8] = code;
		return pdu;
	}
	
	public static final StateGridFileUploadRsp decodeStateGridFileUploadRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		StateGridFileUploadRsp rsp = new StateGridFileUploadRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		
		rsp.code = payload[index + 8];
		
		return rsp;
	}
	
	/** 采集器软件升级 
	 * 功能码: FC_COLLECTOR_FIRMWARE_UPGRADE = 0x21
	 **/
	public static final byte[] encodeCollectorFirmwareUpgradeReq(short tid, short devcode, byte devaddr, 
			short blocknum, short blocklen) {
		
		// Body is block count then block length, 2 bytes each, 12 bytes in total.
		byte[] pdu = new byte[8 + 4];
		encodeModeBusHeader(tid, devcode, devaddr, FC_COLLECTOR_FIRMWARE_UPGRADE, pdu);
		
		System.arraycopy(Net.short2byte(blocknum), 0, pdu, 8, 2);
		System.arraycopy(Net.short2byte(blocklen), 0, pdu, 10, 2);
		
		return pdu;
	}
	
	public static final CollectorFirmwareUpgradeReq decodeCollectorFirmwareUpgradeReq(byte[] payload, int index, int len) {
		// Only an exact 12-byte message is accepted; both fields are widened to int after index
		// moves past the header.
		if (len != 8 + 4) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CollectorFirmwareUpgradeReq req = new CollectorFirmwareUpgradeReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		index += 8;
		
		req.blocknum = Net.short2int(Net.byte2short(payload, index));
		req.blocklen = Net.short2int(Net.byte2short(payload, index + 2));
		
		return req;
	}
	
	public static final byte[] encodeCollectorFirmwareUpgradeRsp(short tid, short devcode, byte devaddr, byte code) {
		// Response is a single code byte.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_COLLECTOR_FIRMWARE_UPGRADE, pdu);
		pdu[8] = code;
		return pdu;
	}
	
	public static final CollectorFirmwareUpgradeRsp decodeCollectorFirmwareUpgradeRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CollectorFirmwareUpgradeRsp rsp = new CollectorFirmwareUpgradeRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		
		rsp.code = payload[index + 8];
		
		return rsp;
	}
	
	/** 设备软件升级
	 * 功能码: FC_DEVICE_FIRMWARE_UPGRADE = 0x22
	 **/
	public static final byte[] encodeDeviceFirmwareUpgradeReq(short tid, short devcode, byte devaddr, 
			byte type, short brate, short blocknum, short blocklen) {
		
		// Body is type at offset 8, rate at 9, block count at 11 and block length at 13, 15 bytes
		// in total.
		byte[] pdu = new byte[8 + 7];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DEVICE_FIRMWARE_UPGRADE, pdu);
		
		pdu[8] = type;
		System.arraycopy(Net.short2byte(brate), 0, pdu, 9, 2);
		System.arraycopy(Net.short2byte(blocknum), 0, pdu, 11, 2);
		System.arraycopy(Net.short2byte(blocklen), 0, pdu, 13, 2);
		
		return pdu;
	}
	
	public static final DeviceFirmwareUpgradeReq decodeDeviceFirmwareUpgradeReq(byte[] payload, int index, int len) {
		// Only an exact 15-byte message is accepted.
		if (len != 8 + 7) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DeviceFirmwareUpgradeReq req = new DeviceFirmwareUpgradeReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		index += 8;
		
		req.type = payload[index];
		// The rate stays a short, while block count and length are widened to int.
		req.brate = Net.byte2short(payload, index + 1);
		req.blocknum = Net.short2int(Net.byte2short(payload, index + 3));
		req.blocklen = Net.short2int(Net.byte2short(payload, index + 5));
		
		return req;
	}
	
	public static final byte[] encodeDeviceFirmwareUpgradeRsp(short tid, short devcode, byte devaddr, byte code) {
		// Response is a single code byte.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DEVICE_FIRMWARE_UPGRADE, pdu);
		pdu[8] = code;
		return pdu;
	}
	
	public static final DeviceFirmwareUpgradeRsp decodeDeviceFirmwareUpgradeRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DeviceFirmwareUpgradeRsp rsp = new DeviceFirmwareUpgradeRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		
		rsp.code = payload[index + 8];
		
		return rsp;
	}
	
	/** 查询设备软件升级进度
	 * 功能码: FC_QUERY_DEVICE_FIRMWARE_UPGRADE_PROGESS = 0x23
	 **/
	public static final byte[] encodeQueryDeviceFirmwareUpgradeProgressReq(short tid, short devcode, byte devaddr) {
		// Header-only request: the function code alone asks the question, giving an 8-byte message
		// with length field 2.
		byte[] pdu = new byte[8];
		encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_DEVICE_FIRMWARE_UPGRADE_PROGESS, pdu);
		return pdu;
	}
	
	public static final QueryDeviceFirmwareUpgradeProgressReq decodeQueryDeviceFirmwareUpgradeProgressReq(byte[] payload, int index, int len) {
		// Anything other than exactly 8 bytes returns null.
		if (len != 8) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		QueryDeviceFirmwareUpgradeProgressReq req = new QueryDeviceFirmwareUpgradeProgressReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		return req;
	}
	
	public static final byte[] encodeQueryDeviceFirmwareUpgradeProgressRsp(short tid, short devcode, byte devaddr, byte val) {
		// The progress value is one byte after the header.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_DEVICE_FIRMWARE_UPGRADE_PROGESS, pdu);
		pdu[8] = val;
		return pdu;
	}
	
	public static final QueryDeviceFirmwareUpgradeProgressRsp decodeQueryDeviceFirmwareUpgradeProgressRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		QueryDeviceFirmwareUpgradeProgressRsp rsp = new QueryDeviceFirmwareUpgradeProgressRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		
		rsp.val = payload[index + 8];
		return rsp;
	}
	
	/** 取消设备软件升级过程
	 * 功能码: FC_CANCEL_DEVICE_FIRMWARE_UPGRADE = 0x24
	 **/
	public static final byte[] encodeCancelDeviceFirmwareUpgradeReq(short tid, short devcode, byte devaddr, byte cancel) {
		// One flag byte after the header, 9 bytes in total.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_CANCEL_DEVICE_FIRMWARE_UPGRADE, pdu);
		pdu[8] = cancel;
		return pdu;
	}
	
	public static final CancelDeviceFirmwareUpgradeReq decodeCancelDeviceFirmwareUpgradeReq(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CancelDeviceFirmwareUpgradeReq req = new CancelDeviceFirmwareUpgradeReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.cancel = payload[index + 8];
		return req;
	}
	
	public static final byte[] encodeCancelDeviceFirmwareUpgradeRsp(short tid, short devcode, byte devaddr, byte code) {
		// Response is a single code byte.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_CANCEL_DEVICE_FIRMWARE_UPGRADE, pdu);
		pdu[8] = code;
		return pdu;
	}
	
	public static final CancelDeviceFirmwareUpgradeRsp decodeCancelDeviceFirmwareUpgradeRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CancelDeviceFirmwareUpgradeRsp rsp = new CancelDeviceFirmwareUpgradeRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		
		rsp.code = payload[index + 8];
		return rsp;
	}
	
	/** 查询当前的固件版本信息
	 * 功能码: FC_QUERY_FIRMWARE_INFO = 0x25
	 **/
	public static final byte[] encodeQueryFirmwareInfoReq(short tid, short devcode, byte devaddr, byte area) {
		// The firmware area being asked about is one byte, 9 bytes in total.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_FIRMWARE_INFO, pdu);
		pdu[8] = area;
		return pdu;
	}
	
	public static final QueryFirmwareInfoReq decodeQueryFirmwareInfoReq(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		QueryFirmwareInfoReq req = new QueryFirmwareInfoReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.area = payload[index + 8];
		return req;
	}
	
	public static final byte[] encodeQueryFirmwareInfoRsp(short tid, short devcode, byte devaddr, 
			byte area, byte subarea, String md5) {
		// Body is area, sub-area, then exactly 32 bytes of the md5 string, 42 bytes in total; a
		// 32-character hex digest fits, while a shorter string makes System.arraycopy throw.
		byte[] pdu = new byte[8 + 2 + 32];
		encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_FIRMWARE_INFO, pdu);
		pdu[8] = area;
		pdu[9] = subarea;
		System.arraycopy(md5.getBytes(), 0, pdu, 10, 32);
		
		return pdu;
	}
	
	public static final QueryFirmwareInfoRsp decodeQueryFirmwareInfoRsp(byte[] payload, int index, int len) {
		// Only an exact 42-byte message is accepted.
		if (len != 8 + 2 + 32) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		QueryFirmwareInfoRsp rsp = new QueryFirmwareInfoRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		
		index += 8;
		rsp.area = payload[index];
		// The second body byte, written by the encoder as the sub-area, is stored in rsp.code.
		rsp.code = payload[index + 1];
		
		rsp.md5 = new String(payload, index + 2, 32);
		return rsp;
	}
	
	/** 请求发送下一块固件数据块
	 * 功能码: FC_SEND_FIRMWARE_BLOCK = 0x26
	 **/
	public static final byte[] encodeSendFirmwareBlockReq(short tid, short devcode, byte devaddr, 
			short seq, byte[] block, short crc) {
		// Layout is a 2-byte sequence number, the block bytes and a 2-byte CRC, so a 128-byte
		// block gives 8 + 2 + 128 + 2 = 140 bytes.
		byte[] pdu = new byte[8 + 2 + block.length + 2];
		encodeModeBusHeader(tid, devcode, devaddr, FC_SEND_FIRMWARE_BLOCK, pdu);
		System.arraycopy(Net.short2byte(seq), 0, pdu, 8, 2);
		System.arraycopy(block, 0, pdu, 8 + 2, block.length);
		// crc 小端模式
		System.arraycopy(Net.short2byte(Net.h2l_short(crc)), 0, pdu, 8 + 2 + block.length, 2);
		
		return pdu;
	}
	
	public static final SendFirmwareBlockReq decodeSendFirmwareBlockReq(byte[] payload, int index, int len) {
		// At least one block byte is required (13 bytes); the block length is whatever remains
		// after header, sequence number and CRC, so the CRC always comes from the last two bytes
		// of len.
		if (len < 8 + 2 + 2 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		SendFirmwareBlockReq req = new SendFirmwareBlockReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		index += 8;
		req.seq = Net.short2int(Net.byte2short(payload, index));
		req.block = new byte[len - 8 - 2 - 2];
		System.arraycopy(payload, index + 2, req.block, 0, req.block.length);
		// The CRC is read with plain Net.byte2short, without the Net.h2l_short step the encoder
		// applies, so code comparing it with a computed CRC must account for that byte order.
		req.crc = Net.byte2short(payload, index + 2 + req.block.length);
		
		return req;
	}
	
	public static final byte[] encodeSendFirmwareBlockRsp(short tid, short devcode, byte devaddr, 
			short num, byte ret) {
		// Response is the block number echoed as 2 bytes plus a result byte, 11 bytes in total.
		byte[] pdu = new byte[8 + 2 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_SEND_FIRMWARE_BLOCK, pdu);
		System.arraycopy(Net.short2byte(num), 0, pdu, 8, 2);
		pdu[8 + 2] = ret;
		return pdu;
	}
	
	public static final SendFirmwareBlockRsp decodeSendFirmwareBlockRsp(byte[] payload, int index, int len) {
		// Only an exact 11-byte message is accepted.
		if (len != 8 + 2 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		SendFirmwareBlockRsp rsp = new SendFirmwareBlockRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		
		index += 8;
		rsp.num = Net.byte2short(payload, index);
		rsp.ret = payload[index + 2];
		
		return rsp;
	}
	
	/** 查询当前缓存的固件块的接收信息
	 * 功能码: FC_QUERY_FIRMWARE_BLOCK_RECV_INFO = 0x27
	 **/
	public static final byte[] encodeQueryFirmwareBlockRecvInfoReq(short tid, short devcode, byte devaddr, short num) {
		// Body is a 2-byte block number, 10 bytes in total.
		byte[] pdu = new byte[8 + 2];
		encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_FIRMWARE_BLOCK_RECV_INFO, pdu);
		System.arraycopy(Net.short2byte(num), 0, pdu, 8, 2);
		return pdu;
	}
	
	public static final QueryFirmwareBlockRecvInfoReq decodeQueryFirmwareBlockRecvInfoReq(byte[] payload, int index, int len) {
		// Only an exact 10-byte message is accepted; the number is widened to int.
		if (len != 8 + 2) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		QueryFirmwareBlockRecvInfoReq req = new QueryFirmwareBlockRecvInfoReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.num = Net.short2int(Net.byte2short(payload, index + 8));
		return req;
	}
	
	public static final byte[] encodeQueryFirmwareBlockRecvInfoRsp(short tid, short devcode, byte devaddr, 
			byte status, byte[] table) {
		// Status byte then the table bytes copied verbatim; table must be non-null, as its length
		// sizes the message.
		byte[] pdu = new byte[8 + 1 + table.length];
		encodeModeBusHeader(tid, devcode, devaddr, FC_QUERY_FIRMWARE_BLOCK_RECV_INFO, pdu);
		pdu[8] = status;
		System.arraycopy(table, 0, pdu, 8 + 1, table.length);
		
		return pdu;
	}
	
	public static final QueryFirmwareBlockRecvInfoRsp decodeQueryFirmwareBlockRecvInfoRsp(byte[] payload, int index, int len) {
		// At least one table byte must follow the status, and the table is everything after it.
		if (len < 8 + 1 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		QueryFirmwareBlockRecvInfoRsp rsp = new QueryFirmwareBlockRecvInfoRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		index += 8;
		rsp.status = payload[index];
		rsp.table = new byte[len - 8 - 1];
		System.arraycopy(payload, index + 1, rsp.table, 0, rsp.table.length);
		
		return rsp;
	}
	
	/** 检测当前固件的写入状态
	 * 功能码: FC_CHECK_FIRMWARE_WRITE_STATUS = 0x28
	 **/
	public static final byte[] encodeCheckFirmwareWriteStatusReq(short tid, short devcode, byte devaddr, int len, String md5) {
		// Body is a 4-byte length then exactly 32 bytes of the md5 string, 44 bytes in total.
		byte[] pdu = new byte[8 + 4 + 32];
		encodeModeBusHeader(tid, devcode, devaddr, FC_CHECK_FIRMWARE_WRITE_STATUS, pdu);
		System.arraycopy(Net.int2byte(len), 0, pdu, 8, 4);
		System.arraycopy(md5.getBytes(), 0, pdu, 8 + 4, 32);
		
		return pdu;
	}
	
	public static final CheckFirmwareWriteStatusReq decodeCheckFirmwareWriteStatusReq(byte[] payload, int index, int len) {
		// Only an exact 44-byte message is accepted.
		if (len != 8 + 4 + 32) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CheckFirmwareWriteStatusReq req = new CheckFirmwareWriteStatusReq();
		req.header = decodeModBusHeader(payload, index, len);
		index += 8;
		// req.len is the length carried in the body, unrelated to the len parameter that holds the
		// message size.
		req.len = Net.byte2int(payload, index);
		req.md5 = new String(payload, index + 4, 32);
		
		return req;
	}
	
	public static final byte[] encodeCheckFirmwareWriteStatusRsp(short tid, short devcode, byte devaddr, 
			byte val) {
		// Response is a single value byte.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_CHECK_FIRMWARE_WRITE_STATUS, pdu);
		pdu[8] = val;
		
		return pdu;
	}
	
	public static final CheckFirmwareWriteStatusRsp decodeCheckFirmwareWriteStatusRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CheckFirmwareWriteStatusRsp rsp = new CheckFirmwareWriteStatusRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.val = payload[index + 8];
		
		return rsp;
	}
	
	/** 退出文件传输状态
	 * 功能码: FC_EXIT_FILE_TRANSF_STATUS = 0x29
	 **/
	public static final byte[] encodeExitFileTranfStatusReq(short tid, short devcode, byte devaddr, 
			byte status) {
		// One status byte after the header.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_EXIT_FILE_TRANSF_STATUS, pdu);
		pdu[8] = status;
		
		return pdu;
	}
	
	public static final ExitFileTranfStatusReq decodeExitFileTranfStatusReq(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		ExitFileTranfStatusReq req = new ExitFileTranfStatusReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.status = payload[index + 8];
		
		return req;
	}
	
	public static final byte[] encodeExitFileTranfStatusRsp(short tid, short devcode, byte devaddr, 
			byte code) {
		// Response is a single code byte.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_EXIT_FILE_TRANSF_STATUS, pdu);
		pdu[8] = code;
		
		return pdu;
	}
	
	public static final ExitFileTranfStatusRsp decodeExitFileTranfStatusRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		ExitFileTranfStatusRsp rsp = new ExitFileTranfStatusRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.code = payload[index + 8];
		
		return rsp;
	}
	
	/** 扫描PV曲线
	 * 功能码: FC_PVCURVESCAN = 0x1F
	 **/
	public static final byte[] encodePvCurveScanReq(short tid, short devcode, byte devaddr, byte type) {
		// One type byte after the header, 9 bytes in total.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_PVCURVESCAN, pdu);
		pdu[8] = type;
		return pdu;
	}
	
	public static final PvCurveScanReq decodePvCurveScanReq(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		PvCurveScanReq req = new PvCurveScanReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.type = payload[index + 8];
		
		return req;
	}
	
	public static final byte[] encodePvCurveScanRsp(short tid, short devcode, byte devaddr, byte code, 
			byte indx, byte count, byte total, RegSegment[] segments) {
		
		// Segment data is serialized up front so its byte count can size the message; null
		// segments give a 12-byte response.
		byte[] seg = null;
		if (segments == null)
			seg = null;
		else
			seg = segments2bytes(segments);
		
		byte[] pdu = new byte[8 + 4 + (seg == null ? 0 : seg.length)];
		encodeModeBusHeader(tid, devcode, devaddr, FC_PVCURVESCAN, pdu);
		
		// The four fixed body bytes are code, indx, count and total, in that order.
		pdu[8] = code;
		pdu[9] = indx;
		pdu[10] = count;
		pdu[11] = total;
		
		if (seg != null)
			System.arraycopy(seg, 0, pdu, 12, seg.length);
		
		return pdu;
	}
	
	/**
	 * Only RET_CODE_UPLOAD responses carry more than the code: any other code returns after
	 * reading that single byte, whatever the length.
	 */
	public static final PvCurveScanRsp decodePvCurveScanRsp(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		PvCurveScanRsp rsp = new PvCurveScanRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		
		int pos = index + 8;
		rsp.code = payload[pos];
		if (rsp.code != PvCurveScanRsp.RET_CODE_UPLOAD)
			return rsp;
		
		// An upload response needs indx, count and total after the code, so at least 12 bytes.
		if (len < 8 + 4) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		++pos;
		rsp.indx = Net.byte2int(payload[pos]);
		++pos;
		rsp.count = Net.byte2int(payload[pos]);
		++pos;
		rsp.total = Net.byte2int(payload[pos]);
		
		if (rsp.code == PvCurveScanRsp.RET_CODE_UPLOAD)
		{
			// An upload must also carry at least one segment byte after the four fixed bytes.
			if (len <= 8 + 4) {
				if (Log.isDebug())
					Log.debug("response code RET_CODE_UPLOAD must have payload: %s", Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			
			// pos + 1 is the first byte after total, offset 12; the data is fully parsed, so one
			// malformed segment rejects the message, and it is then serialized again into
			// rsp.segments.
			RegSegment[] segments = parseSegments(payload, pos + 1, len - 8 - 4);
			if (segments == null)
				return null;
			rsp.segments = segments2bytes(segments);
		}
		else
		{
			if (len == 8 + 4)
				return rsp;
			else
				return null;
		}
		
		return rsp;
	}
	
	/** 采集器GPS GIS定位信息上传
	  * 功能码: FC_COLLECTOR_GIS_UPLOAD = 0x18
	  **/
	public static final byte[] encodeCollectorGisUploadReq(short tid, short devcode, byte devaddr, byte par, String val) {
		// The value is encoded with the platform default charset and sized by its byte count,
		// after a one-byte parameter.
		byte[] vals = val.getBytes();
		
		byte[] pdu = new byte[8 + 1 + vals.length];
		encodeModeBusHeader(tid, devcode, devaddr, FC_COLLECTOR_GIS_UPLOAD, pdu);
		pdu[8] = par;
		
		System.arraycopy(vals, 0, pdu, 8 + 1, vals.length);
		
		return pdu;
	}
	
	public static final CollectorGisUploadReq decodeCollectorGisUploadReq(byte[] payload, int index, int len) {
		// Needs the parameter byte and at least one value byte, 10 bytes minimum.
		if (len < 8 + 1 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CollectorGisUploadReq req = new CollectorGisUploadReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.par = payload[index + 8];
		req.val = new String(payload, index + 8 + 1, len - 8 - 1);
		
		return req;
	}
	
	public static final byte[] encodeCollectorGisUploadRsp(short tid, short devcode, byte devaddr, byte status) {
		// Response is a single status byte.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_COLLECTOR_GIS_UPLOAD, pdu);
		pdu[8] = status;
		
		return pdu;
	}
	
	public static final CollectorGisUploadRsp decodeCollectorGisUploadRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CollectorGisUploadRsp rsp = new CollectorGisUploadRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.status = payload[index + 8];
		
		return rsp;
	}
	
	/** 采集器上传
	 * 功能码: FC_COLLECTOR_DATA_UPLOAD = 0x16
	 **/
	public static final byte[] encodeCollectorDataUploadReq(short tid, short devcode, byte devaddr, byte val) {
		// Single value byte after the header; the response below has the same 9-byte shape.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_COLLECTOR_DATA_UPLOAD, pdu);
		pdu[8] = val;
		
		return pdu;
	}
	
	public static final CollectorDataUploadReq decodeCollectorDataUploadReq(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CollectorDataUploadReq req = new CollectorDataUploadReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		req.val = payload[index + 8];
		return req;
	}
	
	public static final byte[] encodeCollectorDataUploadRsp(short tid, short devcode, byte devaddr, byte val) {
		// Response echoes a single value byte.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_COLLECTOR_DATA_UPLOAD, pdu);
		pdu[8] = val;
		
		return pdu;
	}
	
	public static final CollectorDataUploadRsp decodeCollectorDataUploadRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		CollectorDataUploadRsp rsp = new CollectorDataUploadRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.val = payload[index + 8];
		
		return rsp;
	}
	
	/** 采集器上传设备信息
	 * 功能码: FC_DEVICE_DATA_UPLOAD = 0x17
	 **/
	public static final byte[] encodeDeviceDataUploadReq(short tid, short devcode, byte devaddr, byte[] segments) {
		// segments is already serialized and is copied verbatim; nothing here checks that it
		// splits into whole segments.
		byte[] pdu = new byte[8 + segments.length];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DEVICE_DATA_UPLOAD, pdu);
		System.arraycopy(segments, 0, pdu, 8, segments.length);
		
		return pdu;
	}
	
	public static final DeviceDataUploadReq decodeDeviceDataUploadReq(byte[] payload, int index, int len) {
		if (len < 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DeviceDataUploadReq req = new DeviceDataUploadReq();
		req.header = decodeModBusHeader(payload, index, len);
		
		// Unlike the realtime and history decoders, the body is copied raw with no segment walk,
		// so malformed segment data is passed on to the caller.
		int slen = len - 8;
		byte[] segments = new byte[slen];
		System.arraycopy(payload, index + 8, segments, 0, slen);
		req.segments = segments;
		
		return req;
	}
	
	public static final byte[] encodeDeviceDataUploadRsp(short tid, short devcode, byte devaddr, byte status) {
		// Response is a single status byte.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DEVICE_DATA_UPLOAD, pdu);
		pdu[8] = status;
		
		return pdu;
	}
	
	public static final DeviceDataUploadRsp decodeDeviceDataUploadRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DeviceDataUploadRsp rsp = new DeviceDataUploadRsp();
		rsp.header = decodeModBusHeader(payload, index, len);

		rsp.status = payload[index + 8];
		return rsp;
	}
	
	/** 上报设备实时数据
	 * 功能码: FC_DEVICE_REALTIME_DATA_UPLOAD = 0x32
	 **/
	public static final byte[] encodeDeviceRealtimeDataUploadReq(short tid, short devcode, byte devaddr,
			byte code, byte type, RegSegment[] segments) {
		// Same layout as encodeTriggerQueryRealTimeRsp, code, type and segment data, but under the
		// collector-initiated function code 0x32; null or empty segments give a 10-byte message.
		int dlen = 0;
		if (segments != null) {
			int len = 0;
			for (int i = 0; i < segments.length; i++)
				len += 4 + segments[i].dat.length * 2;
			dlen = len;
		}
		byte[] pdu = new byte[8 + 1 + 1 + dlen];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DEVICE_REALTIME_DATA_UPLOAD, pdu);
		pdu[8] = code;
		pdu[9] = type;
		if (dlen == 0)
			return pdu;
		
		segments2bytes(segments, pdu, 10);
		
		return pdu;
	}
	
	public static final DeviceRealtimeDataUploadReq decodeDeviceRealtimeDataUploadReq(
			byte[] payload, int index, int len) {
		// Code and type are required, and any trailing bytes must split into whole segments,
		// checked exactly as in decodeTriggerQueryRealTimeRsp before being kept as raw bytes.
		if (len < 8 + 2) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DeviceRealtimeDataUploadReq req = new DeviceRealtimeDataUploadReq();
		req.header = decodeModBusHeader(payload, index, len);
		req.code = payload[index + 8];
		req.type = payload[index + 8 + 1];
		if (len == 8 + 2)
			return req;
		
		int start = index + 8 + 2;
		int rlen = len - 8 - 2;
		int pos = start;
		
		// Each step consumes one segment of 4 + 2 * (end - start + 1) bytes; the loop ends at
		// exactly zero bytes left or returns null.
		while (rlen > 0) {
			if (rlen < 6)
			{
				if (Log.isDebug())
					Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			int sreg = Net.short2int(Net.byte2short(payload, pos + 0));
			int ereg = Net.short2int(Net.byte2short(payload, pos + 2));
			if (ereg < sreg) {
				if (Log.isDebug())
					Log.debug("PDU format error, ereg: %04X, sreg: %04X, index: %d pdu: %s", ereg, sreg, pos, Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			int dlen = ereg - sreg + 1;
			if (rlen < 4 + dlen * 2) {
				if (Log.isDebug())
					Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
				return null;
			}
			pos += 4 + dlen * 2;
			rlen -= 4 + dlen * 2;
		}
		
		req.segments = new byte[len - 8 - 2];
		System.arraycopy(payload, start, req.segments, 0, req.segments.length);
		
		return req;
	}
	
	public static final byte[] encodeDeviceRealtimeDataUploadRsp(short tid, short devcode, byte devaddr, byte type) {
		// Response is a single byte, stored as type.
		byte[] pdu = new byte[8 + 1];
		encodeModeBusHeader(tid, devcode, devaddr, FC_DEVICE_REALTIME_DATA_UPLOAD, pdu);
		pdu[8] = type;
		return pdu;
	}
	
	public static final DeviceRealtimeDataUploadRsp decodeDeviceRealtimeDataUploadRsp(byte[] payload, int index, int len) {
		// Only an exact 9-byte message is accepted.
		if (len != 8 + 1) {
			if (Log.isDebug())
				Log.debug("PDU format error: %s", Net.byte2HexStrSpace(payload, index, len));
			return null;
		}
		
		DeviceRealtimeDataUploadRsp rsp = new DeviceRealtimeDataUploadRsp();
		rsp.header = decodeModBusHeader(payload, index, len);
		rsp.type = payload[index + 8];
		return rsp;
	}
	
	
	
	/** 从设备编码中提取设备类型, 扩展逆变器类型归为逆变器 **/
	public static final int getDeviceType(int deviceId) {
		// Ids below 0x0200, which includes the collector range 0x0100 to 0x01FF, are all reported
		// as inverters. Otherwise bits 8 to 15 are kept: 0x0C05 gives 0x0C00, 0x1203 gives 0x1200,
		// which is then folded into DEVICE_TYPE_INVERTER, and 0x10500 gives 0x0500 because the
		// mask drops everything above bit 15.
		if (deviceId < DEVICE_TYPE_INVERTER)
			return DEVICE_TYPE_INVERTER;
		
		int typeId = deviceId & 0X0FF00;
		return typeId == DEVICE_TYPE_INVERTER_EXT ? DEVICE_TYPE_INVERTER : typeId;
	}
	
	public static final boolean isMeterContainer(int type) {
		// Each range test accepts the 256 values from its type base to base + 0xFF, so it works
		// both on a full device id and on a base returned by getDeviceType; here that is 0x0C00 to
		// 0x0CFF.
		return type >= DEVICE_TYPE_NEW_METER && type <= DEVICE_TYPE_NEW_METER + 0xFF;
	}
	
	public static final boolean isEnvMonitor(int type) {
		return type >= DEVICE_TYPE_ENV_MONITOR && type <= DEVICE_TYPE_ENV_MONITOR + 0xFF;
	}
	
	public static final boolean isUps(int type) {
		return type >= DEVICE_TYPE_UPS && type <= DEVICE_TYPE_UPS + 0xFF;
	}
	
	public static final boolean isSupplyMeter(int type) {
		return type >= DEVICE_TYPE_SUPPLY_METER && type <= DEVICE_TYPE_SUPPLY_METER + 0xFF;
	}
	
	public static final boolean isTraceBracket(int type) {
		return type >= DEVICE_TYPE_TRACE_BRACKET && type <= DEVICE_TYPE_TRACE_BRACKET + 0xFF;
	}
	
	public static final boolean isWaterPump(int type) {
		return type >= DEVICE_TYPE_WATER_PUMP && type <= DEVICE_TYPE_WATER_PUMP + 0xFF;
	}
	
	public static final boolean isCombinerBox(int type) {
		return type >= DEVICE_TYPE_COMBINER_BOX && type <= DEVICE_TYPE_COMBINER_BOX + 0xFF;
	}
	
	public static final boolean isBattery(int type) {
		return type >= DEVICE_TYPE_BATTERY && type <= DEVICE_TYPE_BATTERY + 0xFF;
	}
	
	public static final boolean isCharger(int type) {
		return type >= DEVICE_TYPE_CHARGER && type <= DEVICE_TYPE_CHARGER + 0xFF;
	}
	
	public static final boolean isInverter(int type) {
		// Two ranges count as inverters, 0x0200 to 0x02FF and the extended 0x1200 to 0x12FF.
		return (type >= DEVICE_TYPE_INVERTER && type <= DEVICE_TYPE_INVERTER + 0xFF) ||
				(type >= DEVICE_TYPE_INVERTER_EXT && type <= DEVICE_TYPE_INVERTER_EXT + 0xFF) ;
	}
	
	public static final boolean isMicroContainer(int type) {
		return type >= DEVICE_TYPE_MICRO_INVERTER && type <= DEVICE_TYPE_MICRO_INVERTER + 0xFF;
	}
	
	public static final boolean isStorageContainer(int type) {
		return type >= DEVICE_TYPE_ENERGY_STORAGE_CONTAINER && type <= DEVICE_TYPE_ENERGY_STORAGE_CONTAINER + 0xFF;
	}
	
	public static final boolean isCamera(int type) {
		return type >= DEVICE_TYPE_CAMERA && type <= DEVICE_TYPE_CAMERA + 0xFF;
	}
	
	public static final boolean isLight(int type) {
		return type >= DEVICE_TYPE_LIGHT && type <= DEVICE_TYPE_LIGHT + 0xFF;
	}
	
	public static final boolean isGridLight(int type) {
		// Starts at DEVICE_CODE_INVERTER_SHUORO, 0x090D, and ends at 0x09FF, so it overlaps
		// isStorageContainer, which accepts all of 0x0900 to 0x09FF; 0x090D itself passes both
		// tests.
		return type >= DEVICE_CODE_INVERTER_SHUORO && type <= 0x09FF;
	}
	
}
