package com.calmeto.modbus;

/**
 * Description: 设备实时数据上传请求
 *
 */
public class DeviceRealtimeDataUploadReq extends TriggerQueryRealTimeRsp {

}
