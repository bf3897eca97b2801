/*
 * Wraps one connected TCP socket to a datalogger and runs a request/response protocol over it.
 * Outgoing commands go through a YHCMDQueue as tasks, each prefixed with a 2-byte tag, and every
 * pending callback is kept in a map under that tag with a 4-second timer. A reading thread parses
 * incoming frames (6-byte header, payload length in bytes 4-5) and hands the callback registered
 * for the frame's tag to a separate callback thread. The constructor queues a heartbeat and reads
 * parameters 2, 5 and 14; a valid device code from parameter 14 loads a per-device JS config from
 * assets, which then feeds looped passthrough reads. Teardown fails every pending callback,
 * notifies the delegate and closes the streams and socket; it is forced after five non-success
 * results in a row.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import android.content.res.AssetManager;
import android.util.Log;

import com.calmeto.ebdataloggerlib.core.datatool.DataloggerAnalysisTool;
import com.calmeto.ebdataloggerlib.core.datatool.DeviceAnalysisTool;
import com.calmeto.ebdataloggerlib.core.datatool.JavaJSTool;
import com.calmeto.ebdataloggerlib.core.tool.YHThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class YHSocketClient {


    // 日志器 协议解析工具
    public DataloggerAnalysisTool datalogger = new DataloggerAnalysisTool();
    // 当前采集器 下的 设备协议解析工具
    public DeviceAnalysisTool device = new DeviceAnalysisTool();

    // 设备编码
    public String devCode;

    // 当前采集器的 设备型号
    public String pn;
    // 固件版本
    public String firmwareVersion;

    // 是否已经连接
    public boolean isConnect;

    // IP
    public String IP;
    // PORT
    public int port;

    // 当前使用语言
    public String lang = "en_US";

    /**
     * Used only by getFileStringFromAssets to open "datalogger.js" and "<devCode>.js".
     */
    private AssetManager assetManager;

    // 连接 断开后的 回调
    public interface YHSocketClientDelegate {
        /**
         * Invoked from didDidsconnected while the client's lock is held, after the pending
         * callbacks have been failed; the field is cleared right after, so each registered
         * delegate is told at most once.
         */
        void socketDidDisconnected(YHSocketClient client);
    }

    // 相应数据类型
    public enum YHSocketClientSendDataType {
        // 成功
        YHSocketClientSendDataType_SUCCESS,
        // 超时
        YHSocketClientSendDataType_TIMEOUT,
        // 连接失败
        YHSocketClientSendDataType_DISCONNECTED
    }

    // 数据响应回调
    public interface YHCallBack {
        /**
         * tag is the 2-byte number prefixed to the request; on SUCCESS, data is the whole response
         * frame including the 6-byte header, and on TIMEOUT or DISCONNECTED it is null.
         */
        void finished(YHSocketClientSendDataType type, int tag, byte[] data);
    }

    // 得到参数回调
    public interface YHParameterCallBack {
        /**
         * value is the unsigned status byte at offset 8 of the response, or -1 when the request
         * failed or the frame was too short.
         */
        void finished(YHSocketClientSendDataType type, int tag, byte[] responseData,int value, String parameterValue);
    }
    // 得到设置采集器参数的 透传回调
    public interface YHThroughCMDCallBack {
        /**
         * returnData is the response from offset 8 onward, or null when not successful.
         */
        void finished(YHSocketClientSendDataType type, int tag, byte[] data,byte[] returnData);
    }

    // 得到 当前采集器 读取到的设备 设备值 包装过后的的字典数组 或 错误字典数组
    public interface YHParameterListCallBack {
        void finished(String listJson);
    }

    public interface YHScnaWifiListCallBack {
        void finished(YHSocketClientSendDataType type, int tag, byte[] responseData,int value, List<Map> wifies);
    }



    // 代理
    public YHSocketClientDelegate delegate;

    // 客户端 socket
    private Socket client;
    // 输出流
    private OutputStream outputStream;
    // 输入流
    private InputStream inputStream;

    // 请求 读取线程 与指令队初始化
    private YHCMDQueue queue = new YHCMDQueue();
    // 读取数据的 线程
    private YHThread readingThread;
    // 读取数据的回调 线程
    private YHThread callBackThread;

    /**
     * Count of consecutive non-success results seen by sendData; a success resets it to 0, and
     * setTimeoutTimes uses it to pick the heartbeat cycle and to force a disconnect.
     */
    private int timeoutTimes;
    // 客户端
    public YHSocketClient(Socket client, AssetManager assetManager, String lang) {

        this.assetManager = assetManager;
        this.lang = lang;
        this.client = client;
        // If the socket is not connected here, readingData exits on its first check and writeData
        // reports DISCONNECTED for every queued task.
        this.isConnect = client.isConnected();
        // 得到 当前 IP
        this.IP = client.getInetAddress().getHostName();
        // 端口
        this.port = client.getPort();
        // 开始循环
        queue.setAllowLoop(true);

        // If getting a stream throws, the reading thread is never started, yet the rest of the
        // constructor still queues the heartbeat and the parameter reads.
        try {
            // 输入流
            inputStream = client.getInputStream();
            // 输出流
            outputStream = client.getOutputStream();
            // 开启读取线程
            readingThread = new YHThread("socket_client");
            // 读取回调开启线程
            callBackThread = new YHThread("socket_call_back");
            // The reading thread stays inside readingData, blocked on the input stream, until the
            // connection ends.
            readingThread.runOnThread(new YHThread.YHThreadRunable() {
                @Override
                public void run() {
                    // 读取
                    readingData();

                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

        // 放心跳
        sendFirstData(EBDataloggerCMDTool.heartbeatData(queue.heartbeatCycle), null);
        // 队列任务循环仍空 开启心跳任务
        queue.deleagte = new YHCMDQueue.YHCMDQueueDelegate() {
            @Override
            public YHCMDQueue.YHCmdTask heartbeatTask() {
                // Supplies a new heartbeat task whenever the queue asks for one; the reply is
                // ignored here, but sendData still updates timeoutTimes and signals the queue, so
                // heartbeats also serve as the link check.
                return new YHCMDQueue.YHCmdTask() {
                    @Override
                    public void run() {
                        // 发送心跳
                        sendData(EBDataloggerCMDTool.heartbeatData(queue.heartbeatCycle), new YHCallBack() {
                            @Override
                            public void finished(YHSocketClientSendDataType type, int tag, byte[] data) {
                            }
                        });
                    }
                };
            }
        };
        // 初始 设置一片 结束事件  同时启动心跳
        queue.didFinshedTask(true);

        // The three reads are queued as first tasks; their callbacks only fill fields, and a
        // failed read simply leaves the field unchanged.
        readParameterWithNumber(2, new YHParameterCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] repsonseData, int value,String parameterValue) {
                // 成功且 无错误
                if (type == YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS && value == 0) {
                    // 得到当前 PN
                    pn = parameterValue;
                }
            }
        });
        readParameterWithNumber(5, new YHParameterCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] repsonseData, int value,String parameterValue) {
                // 成功且 无错误
                if (type == YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS && value == 0) {
                    // 得到当前 固件版本
                    firmwareVersion = parameterValue;
                }
            }
        });
        readParameterWithNumber(14, new YHParameterCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] repsonseData, int value,String parameterValue) {
                // 成功且 无错误
                if (type == YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS && value == 0) {
                    // 得到当前 设备编号
                    String devCode = "";
                    // Only the first comma-separated field is used, and only if it is exactly 4
                    // characters: "0102,x" gives "0102", while "01,x" leaves devCode as "".
                    String[] devCode_list = parameterValue.split(",");
                    if (devCode_list.length > 0 && devCode_list[0].length() == 4) {
                        devCode = devCode_list[0];
                    }
                    // 设置设备协议
                    setDevCode(devCode);

                    // Prints whatever pn and firmwareVersion hold at the moment this callback
                    // runs.
                    EBSocketLogTool.log("|================================");
                    EBSocketLogTool.log("|    PN : " + pn);
                    EBSocketLogTool.log("|固件版本: " + firmwareVersion);
                    EBSocketLogTool.log("|设备编码: " + devCode);
                    EBSocketLogTool.log("|================================");

                }
            }
        });

        // 加载本次的 信息配置
        String datalogger_js_string = getFileStringFromAssets("datalogger.js");
        if (datalogger_js_string != null) {
            // The load result is ignored; parameter reads still work, but parameterNumbers and
            // parameterShowList depend on this config.
            datalogger.loadLoadConfig(datalogger_js_string, lang, new JavaJSTool.JavaJSToolLoadJSCallBack() {
                @Override
                public void finished(boolean result) {
                }
            });
        }

    }

    // 得到 当前 采集器 对应下的 设备
    public DeviceAnalysisTool getDevice() {
        return device;
    }

    // 暂停或开始
    public void setAllowLoop(boolean allow) {
        // Pauses or resumes the command queue; didDidsconnected also pauses it on teardown.
        queue.setAllowLoop(allow);
    }

    /**
     * Does not send directly: it wraps sendData in a task for the queue's first-task list, so the
     * frame goes out only when the queue runs the task, and callBack may be null.
     */
    public void sendFirstData(byte[] data, YHCallBack callBack) {

        // 添加任务
        queue.addFristTask(new YHCMDQueue.YHCmdTask() {
            @Override
            public void run() {
                sendData(data, callBack);
            }
        });

    }

    /**
     * Same as sendFirstData but through the queue's loop-task list; throughOnLoop uses it for the
     * device's repeated passthrough reads.
     */
    public void sendLoopData(byte[] data, YHCallBack callBack) {
        // 添加任务
        queue.addLoopTask(new YHCMDQueue.YHCmdTask() {
            @Override
            public void run() {
                sendData(data, callBack);
            }
        });
    }

    // 设置指定编号的参数值 参考协议 for
    public void setParameterWith(int number, String parameterValue, YHParameterCallBack callBack) {

        // The callback receives the value that was sent as parameterValue, not text decoded from
        // the reply.
        sendFirstData(EBDataloggerCMDTool.parameterSetForNumber(number, parameterValue), new YHCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] data) {
                // Stays -1 unless the reply succeeded and has at least 9 bytes; for a 9-byte
                // reply, value is byte 8 read as unsigned.
                int value = -1;
                // 成功了
                if (type == YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS && data != null && data.length > 8) {
                    value = YHDataConverter.bytesToUint(YHDataConverter.bytesSubdata(data, 8, 1));
                }
                // 回调
                if (callBack != null) {
                    callBack.finished(type, tag, data, value,parameterValue);
                }
            }
        });
    }

    // 读取指定编号的参数值 参考协议 for
    public void readParameterWithNumber(int number, YHParameterCallBack callBack) {

        sendFirstData(EBDataloggerCMDTool.parameterForNumber(number), new YHCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] data) {
                // Defaults returned on failure or on a successful frame shorter than 10 bytes.
                int value = -1;
                String parameterData = "";
                // 成功了
                if (type == YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS) {
                    // 这里也存一份
                    // 放入数据   存一份 文本结构
                    datalogger.putParameterData(data);

                    // 10 开始 再本次协议中  可以理解为 数据偏移
                    if (data != null && data.length >= 10) {
                        // The parameter text is everything from offset 10 onward as ASCII; a
                        // 14-byte frame yields 4 characters.
                        parameterData = YHDataConverter.bytesToASCIIString(YHDataConverter.bytesSubdata(data, 10, data.length - 10));
                        // Byte 8 is the status: 0 means success, and callers such as the
                        // constructor and setSSIDAndPassword test for that.
                        value = YHDataConverter.bytesToUint(YHDataConverter.bytesSubdata(data, 8, 1));
                    }
                }
                if (callBack != null) {
                    callBack.finished(type, tag, data, value,parameterData);
                }
            }
        });

    }

    // 更新 当前 需要显示的 参数 此api 为异步  在参数 结构为空时 调用 或 有 参数请求失败时 调用
    public void updateShowParameters(YHParameterListCallBack callBack) {

        // 先赋值 所有需要请求的参数的数据
        datalogger.parameterNumbers(new DataloggerAnalysisTool.YHCallBack() {
            @Override
            public void finish(String number_jsons) {
                // 组装
                try {
                    // number_jsons is expected to be a JSON array of parameter numbers taken from
                    // the datalogger config.
                    JSONArray numbers = new JSONArray(number_jsons);
                    YHParameterListCallBack tarBack = callBack;


                    for (int i = 0; i < numbers.length(); i++) {

                        int number = (int) numbers.get(i);
                        // Copied into an effectively-final local so each callback knows its
                        // position in the array.
                        int index = i;
                        // 这里读 也会自动 放到 结构里
                        readParameterWithNumber(number, new YHParameterCallBack() {
                            // Only the callback for the last number builds the show list, whatever
                            // that read's result; earlier reads just store their data through
                            // putParameterData. With an empty array no read is queued and callBack
                            // is never called.
                            @Override
                            public void finished(YHSocketClientSendDataType type, int tag, byte[] responseData,int value, String parameterValue) {
                                // 结束调用最后一个
                                if (index == numbers.length() - 1 && tarBack != null) {
                                    // 从头获取 需要显示的数据
                                    datalogger.parameterShowList(new JavaJSTool.JavaJSToolCallBack() {
                                        @Override
                                        public void finished(String json_string) {
                                            tarBack.finished(json_string);
                                        }
                                    });
                                }

                            }
                        });
                    }

                } catch (JSONException e) {
                    // If the number list can't be parsed, the show list is still built from
                    // whatever parameter data is already stored.
                    e.printStackTrace();
                    // 组装出错回调
                    if (callBack != null) {
                        datalogger.parameterShowList(new JavaJSTool.JavaJSToolCallBack() {
                            @Override
                            public void finished(String json_string) {
                                callBack.finished(json_string);
                            }
                        });
                    }

                }
            }
        });

    }

    // 在队列最新处 设置透传  回调 带代包
    public void throughOnFirst(int tcp_fc, byte[] tcp_data, YHThroughCMDCallBack callBack) {

        // Queued as a first task; returnData is the reply from offset 8 on, so a successful reply
        // of exactly 8 bytes gives an empty array.
        sendFirstData(EBDataloggerCMDTool.throughCMD(tcp_fc, tcp_data), new YHCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] data) {
                byte[] returnData = null;
                if (type == YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS && data != null && data.length >= 8) {
                    // 返回数据为未解包的 设备原始协议数据 解包
                    returnData = YHDataConverter.bytesSubdata(data, 8, data.length - 8);
                }
                // 回调
                if (callBack != null) {
                    callBack.finished(type, tag, data, returnData);
                }
            }
        });
    }


    // 在队列闲时 设置透传  回调 带代包
    public void throughOnLoop(int tcp_fc, byte[] tcp_data, YHThroughCMDCallBack callBack) {

        // Same unpacking as throughOnFirst, but queued as a loop task.
        sendLoopData(EBDataloggerCMDTool.throughCMD(tcp_fc, tcp_data), new YHCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] data) {
                byte[] returnData = null;
                if (type == YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS && data != null && data.length >= 8) {
                    // 返回数据为未解包的 设备原始协议数据
                    returnData = YHDataConverter.bytesSubdata(data, 8, data.length - 8);
                }
                if (callBack != null) {
                    callBack.finished(type, tag, data, returnData);
                }
            }
        });
    }

    // 开始设备检测 结果需要去 返回数据自行解析
    public void diagnosis(YHParameterCallBack callBack) {

        // Reads parameter 0x30 and passes the raw reply through; the caller decodes responseData
        // itself.
        readParameterWithNumber(0x30, callBack);
    }

    // 设置 ssid + password  回调  会直接重启设备
    public void setSSIDAndPassword(String ssid, String password, YHParameterCallBack callBack) {

        // 设置ssid
        setParameterWith(41, ssid, new YHParameterCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] responseData,int value, String returnData) {
                // value is -1 on timeout or disconnect, so those also stop the chain, and that
                // step's result goes to callBack.
                if (value == 0) {
                    // 设置密码
                    setParameterWith(43, password, new YHParameterCallBack() {
                        @Override
                        public void finished(YHSocketClientSendDataType type, int tag, byte[] responseData,int value, String returnData) {
                            if (value == 0) {
                                // 重启
                                setParameterWith(29, "1", callBack);
                            } else {
                                if (callBack != null) {
                                    callBack.finished(type, tag, responseData,value, returnData);
                                }
                            }
                        }
                    });

                } else {
                    if (callBack != null) {
                        callBack.finished(type, tag, responseData,value, returnData);
                    }
                }
            }
        });

    }

    //扫描 wifi 列表
    public void scanWifiList(YHScnaWifiListCallBack callBack) {

        // Reads parameter 0x31; parameterValue is not parsed here.
        readParameterWithNumber(0x31, new YHParameterCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag,
                                 byte[] responseData,int value, String parameterValue) {
                if (callBack != null) {
                    // 目前仅回调空列表
                    List<Map> wifies = new ArrayList<>();

                    callBack.finished(type,tag,responseData,value,wifies);

                }
            }
        });
    }


    // 设备编码 发现后 设备协议初始加载
    private void setDevCode(String devCode) {
        // 赋值
        this.devCode = devCode;

        // 加载本次的需要协议配置
        String device_js_string = getFileStringFromAssets(this.devCode + ".js");
        // Runs only after parameter 14 returns; an empty devCode leads to opening ".js".
        if (device_js_string != null) {
            device.loadLoadConfig(device_js_string, lang, new JavaJSTool.JavaJSToolLoadJSCallBack() {
                @Override
                public void finished(boolean result) {
                    if (result) {
                        Log.e("TAG", "加载协议:成功了 " + devCode);
                        // 通过透传方法 请求设备参数
                        device.loopReadCMDs(new DeviceAnalysisTool.LoopCMDCallBack() {
                            @Override
                            public void finished(List<byte[]> cmd_datas) {

                                for (byte[] cmd :  cmd_datas) {

                                    // 首字节为透传功能码
                                    int tcp_fc  = YHDataConverter.bytesToUint(YHDataConverter.bytesSubdata(cmd,0,1));

                                    throughOnLoop(tcp_fc, cmd, new YHThroughCMDCallBack() {
                                        @Override
                                        public void finished(YHSocketClientSendDataType type, int tag, byte[] data, byte[] returnData) {
                                            // 当有回调时 返回数据也页更新
                                            device.putDeviceData(cmd,returnData);
                                        }
                                    });
                                }
                            }
                        });




                    } else {
                        Log.e("TAG", "加载协议:失败了 " + devCode);
                    }
                }
            });
        }
    }

    // assets 中读取文件为 String
    private String getFileStringFromAssets(String fileName) {
        // Returned as-is when opening or reading fails, so callers get "" rather than null.
        String fileString = "";
        try {
            InputStream in = this.assetManager.open(fileName);
            //创建byte数组
            byte[] buffer = new byte[1024];
            int ch = 0;
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();

            // Copies 1024-byte chunks until read returns 0 or -1.
            while ((ch = in.read(buffer)) > 0) {
                swapStream.write(buffer, 0, ch);
            }
            // Decodes the bytes with the platform default charset.
            fileString = swapStream.toString();
            //关闭
            in.close();
            swapStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileString;
    }

    // 重写 write  防止出现耗时
    private void write(byte[] cmd) {
        // Each frame is written from a new thread so the calling thread is not blocked; an
        // IOException is only printed, and the request then ends through its 4-second timeout.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    outputStream.write(cmd);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    // 发送 data 不做 队列 添加
    private void writeData(byte[] data, YHCallBack callBack) {
        // The tag identifies this exchange; the reading thread matches replies by the first two
        // bytes of each frame.
        int tag = EBSocketLogTool.getTcpTag();  // 唯一标识符 为本次 通信 头

        // Frame sent on the wire: 2-byte tag followed by the command bytes.
        byte[] tcpData = YHDataConverter.bytesAppendOtherbytes(YHDataConverter.intToBytes(tag, 2), data);

        EBSocketLogTool.logTCPOut(tag, this.IP, this.port, YHDataConverter.bytesToHexString(tcpData));
        // The callback and timer are registered before the write, so a fast reply already finds
        // its callback.
        if (this.isConnect) {
            // 计时器 4秒无响应 超时
            final YHTimer timer = new YHTimer();

            // 无结果的 等待回调
            putCallBack(tag, timer, callBack);

            write(tcpData);

            // getCallBack removes the callback, so after 4000 ms a still-present callback means no
            // reply came and TIMEOUT is reported. A reply arriving later finds nothing and is
            // dropped.
            timer.starAfter(4000L, new TimerTask() {
                @Override
                public void run() {
                    if (getCallBack(tag) != null) {
                        EBSocketLogTool.logTCPIn(tag, IP, port, YHSocketClientSendDataType.YHSocketClientSendDataType_TIMEOUT, "null");
                        callBackThread.runOnThread(new YHThread.YHThreadRunable() {
                            @Override
                            public void run() {
                                callBack.finished(YHSocketClientSendDataType.YHSocketClientSendDataType_TIMEOUT, tag, null);
                            }
                        });
                    }
                }
            });
        } else {
            // 是否已经连接 最终结果
            if (callBack != null) {
                // When not connected, nothing is written and DISCONNECTED is reported at once on
                // the callback thread.
                EBSocketLogTool.logTCPIn(tag, this.IP, this.port, YHSocketClientSendDataType.YHSocketClientSendDataType_DISCONNECTED, "null");
                callBackThread.runOnThread(new YHThread.YHThreadRunable() {
                    @Override
                    public void run() {
                        callBack.finished(YHSocketClientSendDataType.YHSocketClientSendDataType_DISCONNECTED, tag, null);
                    }
                });
            }
        }
    }


    // 设备 发送 data 完成后  设置下一个任务的启动
    private void sendData(byte[] data, YHCallBack callBack) {

        // Every request gets exactly one result here (success, timeout or disconnect), which then
        // updates timeoutTimes and tells the queue it may run the next task.
        writeData(data, new YHCallBack() {
            @Override
            public void finished(YHSocketClientSendDataType type, int tag, byte[] data) {
                // 响应回调
                if (callBack != null) {
                    callBack.finished(type, tag, data);
                }
                // 不成功 说明 超时了 或 本地连接已经掉线了
                if (type != YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS) {
                    // Timeouts and disconnects both count; see setTimeoutTimes for the effect.
                    setTimeoutTimes(timeoutTimes + 1);
                } else {
                    setTimeoutTimes(0);
                }
                // 最后定是需要 完结调用的
                queue.didFinshedTask(isConnect);
            }
        });
    }

    // 读取数据的线程
    private void readingData() {

        try {
            while (true) {

                // didDidsconnected sets isConnect to false, which ends the loop on the next frame.
                if (!isConnect) {
                    break;
                }

                // A fresh 10240-byte buffer per frame: 6 header bytes plus at most 10234 payload
                // bytes.
                byte[] buffer = new byte[10240];
                // 先读满 6 字节头
                int headLength = readFully(buffer, 0, 6);
                // 数据长度
                int dataLength = YHDataConverter.bytesToUint(YHDataConverter.bytesSubdata(buffer, 4, 2));

                // A short header means the stream ended or failed. A header whose length field is
                // 0 is also treated as the connection closing.
                if (dataLength == 0 || headLength < 6) {
                    // 数据长度为0代表了连接 断开
                    this.didDidsconnected();
                    return;
                }

                // Oversized frames are drained into a throwaway array to keep the stream aligned;
                // a length of 12000 exceeds 10234 and is skipped.
                if (dataLength + 6 > buffer.length) {
                    // 数据长度超出缓冲区 丢弃本次数据
                    readFully(new byte[dataLength], 0, dataLength);
                    continue;
                }

                // 按数据长度读满本帧
                if (readFully(buffer, 6, dataLength) < dataLength) {
                    // An incomplete body means the stream ended mid-frame.
                    this.didDidsconnected();
                    return;
                }

                // The delivered data is the whole frame, header included, dataLength + 6 bytes
                // long.
                final byte[] data = YHDataConverter.bytesSubdata(buffer, 0, dataLength + 6);
                // Bytes 0-1 are the tag that writeData prefixed to the request.
                final int tag = YHDataConverter.bytesToUint(YHDataConverter.bytesSubdata(data, 0, 2));

                // Taking the callback removes it and stops its timer, so each tag is answered only
                // once.
                final YHCallBack callBack = getCallBack(tag);

                // 回调是否已经等过之前回调了 为空 说明 在之前调用 超时回调后 ， 此回值走丢了，没地方给了  不出现 bug
                if (callBack != null) {
                    // 打印
                    EBSocketLogTool.logTCPIn(tag, this.IP, this.port, YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS, YHDataConverter.bytesToHexString(data));
                    // 回调线程
                    callBackThread.runOnThread(new YHThread.YHThreadRunable() {
                        @Override
                        public void run() {
                            // Delivered on the callback thread so this loop can go back to reading
                            // at once.
                            callBack.finished(YHSocketClientSendDataType.YHSocketClientSendDataType_SUCCESS, tag, data);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 读满指定长度 流结束或异常时返回已读长度
    private int readFully(byte[] buffer, int offset, int length) {
        // Returns less than length only if the stream ended (read returned -1) or an IOException
        // was thrown.
        int total = 0;
        try {
            while (total < length) {
                int n = inputStream.read(buffer, offset + total, length - total);
                if (n < 0) {
                    break;
                }
                total += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return total;
    }

    // 断开连接
    public void disConnecte() {

        // Teardown runs only while connected.
        if (!this.isConnect) {
            return;
        }
        this.didDidsconnected();
    }

    // 连接已断开 同时断开输出流与输入流操作
    private void didDidsconnected() {

        // The lock and the isConnect check make teardown run once, even though the reading thread,
        // disConnecte and setTimeoutTimes can all reach it.
        synchronized (this) {

            if (!this.isConnect) {
                return;
            }
            // 连接状态
            this.isConnect = false;
            // 队列 暂停  最后结束需要调用
            queue.setAllowLoop(false);

            // Same lock as getCallBack, so a reply or timeout can't take a callback while the map
            // is being emptied.
            synchronized (this.callBackMap) {
                // 结束 先前 的 等待回调
                for (String tagstring : callBackMap.keySet()) {


                    // Keys are "%04d" strings, parsed back to the numeric tag.
                    final int tag = Integer.valueOf(tagstring);
                    final YHCallBack fCallBack = callBackMap.get(tagstring);
                    if (fCallBack != null) {
                        EBSocketLogTool.logTCPIn(tag, this.IP, this.port, YHSocketClientSendDataType.YHSocketClientSendDataType_DISCONNECTED, "null");
                        // Called directly on this thread. These are sendData's wrappers, which
                        // call setTimeoutTimes; that can reach disConnecte again, which returns at
                        // once because isConnect is already false. Their timers stay in timerMap,
                        // but when they fire getCallBack finds nothing, so nothing is reported
                        // twice.
                        fCallBack.finished(YHSocketClientSendDataType.YHSocketClientSendDataType_DISCONNECTED, tag, null);
                    }
                }
                callBackMap.clear();
            }

            if (delegate != null) {
                delegate.socketDidDisconnected(this);
            }

            // Dropping the queue delegate stops it from creating new heartbeat tasks.
            this.queue.deleagte = null;
            this.delegate = null;

            try {
                // 关闭输入输出流
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // 关闭输入输出流
                outputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Shuts down each direction, then closes the socket; every step is tried even if
                // an earlier one throws.
                client.shutdownInput();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                client.shutdownOutput();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // 回调线程关闭
        callBackThread.quit();
        // 读取数据线程关闭
        readingThread.quit();

    }

    // 超时次数
    private void setTimeoutTimes(int timeoutTimes) {
        this.timeoutTimes = timeoutTimes;

        // timeoutTimes exceeds 4 on the fifth consecutive failure, which forces a disconnect.
        if (timeoutTimes > 4) {
            this.disConnecte();
        }

        // Any failure switches the heartbeat cycle to 1, and a success sets it back to 10; the
        // value is sent inside each heartbeat frame.
        if (timeoutTimes > 0) {
            queue.heartbeatCycle = 1;
        } else {
            queue.heartbeatCycle = 10;
        }
    }

    /**
     * Pending callbacks keyed by tag as a zero-padded decimal string, for example tag 7 as "0007".
     */
    private HashMap<String, YHCallBack> callBackMap = new HashMap<>();
    /**
     * Timeout timers under the same keys as callBackMap.
     */
    private HashMap<String, YHTimer> timerMap = new HashMap<>();

    // 写回调相关
    private void putCallBack(int tag, YHTimer timer, YHCallBack callBack) {

        String tagstring = String.format("%04d", tag);
        // A null callback is not stored, so the reply for that tag is dropped, though its timer is
        // still tracked.
        if (callBack != null) {
            this.callBackMap.put(tagstring, callBack);
        }
        if (timer != null) {
            this.timerMap.put(tagstring, timer);
        }

    }

    // 读取 相关的回调缓存
    private YHCallBack getCallBack(int tag) {
        // The lookup takes the callback out of the map and stops its timer, so a reply and a
        // timeout for the same tag can't both deliver it.
        String tagstring = String.format("%04d", tag);
        synchronized (this.callBackMap) {
            YHCallBack callBack = this.callBackMap.get(tagstring);
            this.callBackMap.remove(tagstring);
            // 计时器 结束
            YHTimer timer = this.timerMap.get(tagstring);
            if (timer != null) {
                timer.stop();
                this.timerMap.remove(tagstring);
            }
            return callBack;
        }
    }
}
