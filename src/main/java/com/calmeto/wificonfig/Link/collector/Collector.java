/*
 * Drives a connection to one device as a state machine that advances one step on each call to
 * doWork under mInnerLock. From STATE_INIT it sends a UDP message naming this side's address and
 * TCP port 8899, then waits up to 6 s for setSocket to hand over the accepted TCP socket;
 * otherwise it starts over. Once connected it cycles send, wait and receive, handing each reply to
 * the ResponseHandler registered with writeFrame, matched by transaction id. When no request is
 * pending it queues a heartbeat after 30 s without received data, and repeated receive timeouts
 * send it back to STATE_INIT.
 */
package com.calmeto.wificonfig.Link.collector;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import misc.Net;
import com.calmeto.wificonfig.Link.modbus.ModBus;
import com.calmeto.wificonfig.Link.modbus.ModBusMsg;
import com.calmeto.wificonfig.Link.net.UDPSender;
import com.calmeto.wificonfig.Link.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Collector {
    public static final int STATE_INIT = 0;
    public static final int STATE_UDP_SENDED = 1;
    private static final int STATE_SOCKET_ACCEPT = 2;
    public static final int STATE_FRAME_SEND = 3;
    public static final int STATE_FRAME_SENDED = 4;
    public static final int STATE_FRAME_RECEIVE = 5;
    public static final int STATE_FRAME_RECEIVED = 6;

    private static final String TAG = "Collector";
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_RECEIVE_TIMEOUT = 1;
    public static final int ERROR_CODE_RECEIVE_EXCEPTION = 2;
    public static final int ERROR_CODE_COLLECTOR_BUSY = 3;
    private static final long UDP_RECEIVE_TIMEOUT_MAX = 6000;
    private static final long FRAME_RECEIVE_TIMEOUT_MAX = 5000;
    private static final int MAX_RECEIVE_FAILED_TIME = 2;
    /**
     * Receive buffer; each read takes at most 2048 bytes, and that one read is decoded as a whole
     * frame.
     */
    private byte[] buff = new byte[2048];

    private static final int HEART_BEAT_REQUEST_INTERVAL_TIME = 1000 * 30;

    private static final int HEART_BEAT_RESPONSE_WHAT = 10210;        //心跳包响应成功
    private static final int HEART_BEAT_RESPONSE_ERROR_WHAT = 10220;        //心跳包响应失败

    private final Object mInnerLock = new Object();
    /**
     * Time of the last received data, from elapsedRealtime; it starts at -1, so the first idle
     * check compares against uptime plus one millisecond.
     */
    private long lts = -1L;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * Collector, which must have one. It only logs by the error code in arg1, and returning false
     * lets Handler.handleMessage run as well.
     */
    private Handler heartBeatHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int errorCode = msg.arg1;
            switch (errorCode) {
                case ERROR_CODE_SUCCESS:
                    L.d("Heart Beat callback success");

                    break;
                case ERROR_CODE_RECEIVE_TIMEOUT:
                    L.d("Heart Beat callback, receive data time out, error code: " + errorCode);

                    break;
                case ERROR_CODE_RECEIVE_EXCEPTION:
                    L.d("Heart Beat callback,receive data exception, error code: " + errorCode);

                    break;
                case ERROR_CODE_COLLECTOR_BUSY:
                    L.d("Heart Beat callback,the collector is busy, error code: " + errorCode);
                    break;
                default:
                    L.d("Heart Beat callback unexpected, error code: " + errorCode);
                    break;
            }
            return false;
        }
    });

    /**
     * Current state of the collector workflow
     */
    private int currentState;

    /**
     * Each entry is a single-key map pairing a request with its handler; see addFrame.
     */
    private BlockingQueue<Map<ModBusMsg, ResponseHandler>> modbusQueue = new LinkedBlockingQueue<>();

    private String ipString;
    private String serverIpString;
    private String ssidString;
    private Socket socket;

    /**
     * The request in flight; while it is non-null, writeFrame refuses new work until a reply,
     * timeout or failure clears it.
     */
    private ModBusMsg mCurrentFrame;
    private ModBusMsg receiveMsg;
    private long receiveStartTime;
    private long _UDPStartTime;

    private int receiveFailedTime;

    private AtomicInteger tidGenerator = new AtomicInteger(1);

    /**
     * 是否经过了三次的握手连接的３次最后一次确认阶段．
     */
    private boolean isConnected;
    protected ResponseHandler handler;

    private InputStream receiveStream;
    private OutputStream sendStream;


    /**
     * New Instance
     *
     * @param ssidString 采集服务SSID.
     * @param ipString       局域网IP
     * @param serverIpString 广播ip
     */
    public Collector(String ssidString, String ipString, String serverIpString) {
        this.ipString = ipString;
        this.serverIpString = serverIpString;
        this.ssidString = ssidString;
        this.currentState = STATE_INIT;
    }

    @Override
    public String toString() {
        return ">>>ssid :" + ssidString + "..." + "server ip: " + serverIpString + "..." + "ip: " + ipString;
    }

    /**
     * 采集器处理流程
     * 1.udp ->创建连接之后采集器进入接入状态(连接服务器)
     * 2.socket accept ->获取到socket 采集器处于数据传输状态
     * 3.数据采集(send-->receive)
     * 4.心跳包
     **/
    public void doWork() {
        synchronized (mInnerLock) {
            // Each call does one step and returns, so callers must keep calling doWork for the
            // workflow to progress.
            switch (currentState) {
                case Collector.STATE_INIT:   //采集器刚被创建
                    try {
                        // The send time is stamped and the state moved before sending, so a failed
                        // send still waits the full timeout before retrying from STATE_INIT.
                        _UDPStartTime = SystemClock.elapsedRealtime();
                        this.currentState = Collector.STATE_UDP_SENDED;
                        Log.e(TAG, "ready to send udp to collector:" + this.toString());
                        sendUDP(ipString, serverIpString);
                    } catch (Exception e) {
                        Log.e(TAG, "send udp failed", e);
                    }
                    break;
                case Collector.STATE_UDP_SENDED:
                    // Only setSocket moves the state on from here; after more than 6000 ms without
                    // it, the next call resends the UDP message.
                    if ((SystemClock.elapsedRealtime() - _UDPStartTime) > Collector.UDP_RECEIVE_TIMEOUT_MAX) {
                        Log.e(TAG, "udp sent but tcp receive timeout...ssidString=" + ssidString + "..." + toString());
                        this.currentState = Collector.STATE_INIT;
                    }
                    break;
                case STATE_SOCKET_ACCEPT:
                    // A completed handshake clears the timeout count before the first frame is
                    // sent.
                    resetCollector();
                    setConnectState(true);
                    this.currentState = Collector.STATE_FRAME_SEND;
                    break;
                case STATE_FRAME_SEND:
                    if (mCurrentFrame != null) {
                        try {
                            sendFrame(mCurrentFrame);
                            this.currentState = Collector.STATE_FRAME_SENDED;
                        } catch (Exception e) {
                            // A write failure drops the state back to STATE_INIT and reports
                            // ERROR_CODE_RECEIVE_EXCEPTION with no response; the handler is
                            // cleared so it fires once.
                            this.currentState = Collector.STATE_INIT;
                            if (handler != null) {
                                receiveMsg = null;
                                handler.onHandle(null, Collector.ERROR_CODE_RECEIVE_EXCEPTION);
                                handler = null;
                            }
                            Log.e(TAG, "udp send frame failed", e);
                            mCurrentFrame = null;
                        }
                    } else {
                        // With nothing to send, this may place a heartbeat in mCurrentFrame, which
                        // the next call writes.
                        sendHeartBeatData();
                    }
                    break;
                case STATE_FRAME_SENDED:
                    // The receive timeout is measured from this moment, one doWork call after the
                    // write.
                    receiveStartTime = SystemClock.elapsedRealtime();
                    currentState = STATE_FRAME_RECEIVE;
                    receiveMsg = null;
                    break;
                case STATE_FRAME_RECEIVE:
                    try {
                        receiveFrame();
                    } catch (Exception e) {
                        // A read error, or any exception thrown inside receiveFrame, goes back to
                        // STATE_INIT and reports ERROR_CODE_RECEIVE_EXCEPTION.
                        currentState = Collector.STATE_INIT;
                        if (handler != null) {
                            handler.onHandle(receiveMsg, Collector.ERROR_CODE_RECEIVE_EXCEPTION);
                            handler = null;
                        }
                        Log.e(TAG, "tcp receive frame failed", e);
                        mCurrentFrame = null;
                    }
                    break;
                case Collector.STATE_FRAME_RECEIVED:
                    // Back to sending: a pending frame goes next, otherwise the heartbeat check
                    // runs.
                    currentState = Collector.STATE_FRAME_SEND;
                    break;
            }
        }
    }

    private void sendHeartBeatData() {
        if (currentState != STATE_FRAME_SEND) {
            return;
        }
        // A heartbeat goes out only when more than 30000 ms have passed since data was last
        // received; lts is updated on each read, so a busy link sends none. Its result is posted
        // to heartBeatHandler through a DefaultResponseHandler.
        if (SystemClock.elapsedRealtime() - lts > HEART_BEAT_REQUEST_INTERVAL_TIME) {
            if (!writeFrame(getHeartBeat(), new DefaultResponseHandler(HEART_BEAT_RESPONSE_WHAT, HEART_BEAT_RESPONSE_ERROR_WHAT, this.heartBeatHandler))) {
                L.d("send heart beat failed ,seems it's busy now.");
            }
        }
    }

    /**
     * 重置信息:当该采集器　，第一次与服务器连接成功之后
     */
    private void resetCollector() {
        receiveFailedTime = 0;
    }

    private ModBusMsg getHeartBeat() {
        // Builds the heartbeat by encoding the request bytes and decoding them again, so it
        // becomes a ModBusMsg whose bytes() sendFrame can write and whose header tid writeFrame
        // can set.
        byte[] sendData = ModBus.encodeHeartBeatReq((short) -16657, (short) 1, (byte) -1, (short) 300);
        return ModBus.decodeHeartBeatReq(sendData, 0, sendData.length);
    }

    /**
     * 添加采集数据指令
     *
     * @param msg
     * @param resp
     */
    public void addFrame(ModBusMsg msg, ResponseHandler resp) {
        // Wraps the pair in a one-entry map and offers it to the unbounded queue, so the offer
        // does not fail for lack of capacity.
        Map<ModBusMsg, ResponseHandler> map = new HashMap<>();
        map.put(msg, resp);
        modbusQueue.offer(map);
    }

    /**
     * Returns false only for a null handler. While a frame is in flight, the new handler gets
     * ERROR_CODE_COLLECTOR_BUSY at once and the call still returns true; otherwise the frame gets
     * a fresh tid and the next doWork in STATE_FRAME_SEND writes it. It synchronizes on this, not
     * on mInnerLock.
     */
    public synchronized boolean writeFrame(ModBusMsg mbs, ResponseHandler resp) {
        if (resp == null) {
            return false;

        }

        if (mCurrentFrame != null) {
            resp.onHandle(null, ERROR_CODE_COLLECTOR_BUSY);
            L.e("write frame busy now, current frame :" + mCurrentFrame);

            return true;
        }

        this.mCurrentFrame = mbs;
        mbs.header.tid = getTid();
        this.handler = resp;
        L.e("ready to write frame :" + mbs);
        return true;
    }


    /**
     * tid 生成
     *
     * @return
     */
    public short getTid() {
        // The reset happens before the read, so the largest id handed out is 65534; the cast to
        // short turns values above 32767 negative, for example 65534 becomes -2.
        if (tidGenerator.get() >= 0xFFFF) {
            tidGenerator.set(1);
        }
        return (short) tidGenerator.getAndAdd(1);
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * True only for the SSID given at construction, and only after doWork has processed an
     * accepted socket.
     */
    public boolean isConnected(String ssid) {
        return ssid != null && ssid.equals(this.ssidString) && isConnected;
    }

    private void setConnectState(boolean state) {
        this.isConnected = state;
    }

    /**
     * 发送数据到与该采集器建立的TCP连接
     *
     * @param frame
     * @throws IOException
     */
    private void sendFrame(ModBusMsg frame) throws IOException {
        // Writes the whole encoded frame in one call on the accepted socket's stream.
        L.e(TAG, "send data ---> " + Net.byte2HexStrSpace(frame.bytes()));
        sendStream.write(frame.bytes());
    }

    /**
     * 接收数据
     */
    private void receiveFrame() throws IOException {
        // Non-blocking poll: with no bytes ready it simply returns until the 5000 ms timeout
        // passes, leaving the state at STATE_FRAME_RECEIVE.
        if (receiveStream.available() == 0) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - receiveStartTime > Collector.FRAME_RECEIVE_TIMEOUT_MAX) {
                Log.e(TAG, "receive data wait timeout... ");
                // The state is set to received before countFailedTime, which may override it with
                // STATE_INIT.
                currentState = Collector.STATE_FRAME_RECEIVED;
                countFailedTime();
                handler.onHandle(receiveMsg, Collector.ERROR_CODE_RECEIVE_TIMEOUT);
                handler = null;
                mCurrentFrame = null;
            }
        } else {
            lts = SystemClock.elapsedRealtime();
            int pos = 0;
            int len = receiveStream.read(buff);
            L.e(TAG, "recv data <--- " + Net.byte2HexStrSpace(buff, pos, len));
            // A null decode is not treated as an error: it falls through and is reported as
            // success with a null response.
            receiveMsg = ModBus.decodeC2S(buff, pos, len);
            if (receiveMsg != null) {
                try {
                    // A reply with another tid is ignored and the wait continues, still bounded by
                    // the original receiveStartTime.
                    if (receiveMsg.header.tid != mCurrentFrame.header.tid) {
                        L.e(TAG, "receive msg tid not match. wait for next rsp!");
                        return;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "tid compare error:" + receiveMsg + "/" + mCurrentFrame, e);
                    return;
                }
            }

            currentState = Collector.STATE_FRAME_RECEIVED;
            // Any matched reply resets the consecutive timeout count.
            receiveFailedTime = 0;
            if (handler != null) {
                handler.onHandle(receiveMsg, Collector.ERROR_CODE_SUCCESS);
                handler = null;
            }
            mCurrentFrame = null;
        }
    }

    /**
     * 计算发生了接受时间超时问题
     */
    private void countFailedTime() {
        // With a limit of 2 the count goes from 0 to 1, then 1 to 2, and the third consecutive
        // timeout finds 2, restarts from STATE_INIT and resets the count.
        if (receiveFailedTime >= Collector.MAX_RECEIVE_FAILED_TIME) {
            this.currentState = Collector.STATE_INIT;
            receiveFailedTime = 0;
        } else {
            receiveFailedTime++;
        }
    }

    private UDPSender initUdpSend(String ipString, String serverIpString) {
        StringBuffer buffer = new StringBuffer();
        // The payload tells the device to connect to ipString on TCP port 8899; getBytes uses the
        // platform default charset.
        buffer.append("set>server=").append(ipString).append(":8899;");
        byte[] send_data = buffer.toString().getBytes();
        // Sent to serverIpString on UDP port 58899.
        return new UDPSender(serverIpString, 58899, send_data);
    }

    /**
     * 发送UDP广播数据到wifi network
     *
     * @param ipString       局域网IP
     * @param serverIpString 广播ip
     */
    private void sendUDP(String ipString, String serverIpString) throws Exception {
        initUdpSend(ipString, serverIpString).send();
    }

    public void release() throws IOException {
        // Closes the streams and then the socket under the same lock as doWork; currentState is
        // left as it is.
        synchronized (mInnerLock) {
            setConnectState(false);
            if (sendStream != null) {
                sendStream.close();
                sendStream = null;
            }

            if (receiveStream != null) {
                receiveStream.close();
                receiveStream = null;
            }

            if (socket != null) {
                socket.close();
                socket = null;
            }
        }
    }

    public void setSocket(Socket socket) {
        synchronized (mInnerLock) {
            // Called from outside once the TCP connection arrives; it replaces the state, whatever
            // it was.
            Log.e(TAG, "synchronized tcp socket accepted..." + "ssidString=" + ssidString + "..." + toString() + "..." + "socket" + socket.toString());
            this.socket = socket;

            try {
                this.receiveStream = this.socket.getInputStream();
                this.sendStream = this.socket.getOutputStream();
                // The next doWork finishes the handshake in STATE_SOCKET_ACCEPT.
                currentState = STATE_SOCKET_ACCEPT;
            } catch (IOException e) {
                Log.e(TAG, "socket accept failed,then send socket again", e);
                // Falling back to STATE_INIT makes the next doWork resend the UDP message.
                currentState = Collector.STATE_INIT;
            }
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * 对待连接的采集器进行匹配
     */
    public static boolean checkPn(String pn) {
        // Accepts only 14 or 18 characters: an uppercase letter followed by uppercase letters or
        // digits. matches() requires the whole string to fit, so "A1234567890123" passes and a
        // lowercase letter anywhere fails.
        if (pn == null) {
            return false;
        }
        if (pn.length() != 14 && pn.length() != 18) {
            return false;
        }

        Pattern pattern = Pattern.compile("^[A-Z][A-Z0-9]+");
        Matcher matcher = pattern.matcher(pn);
        return matcher.matches();
    }


    /**
     * Called with the decoded reply and one of the ERROR_CODE values; the response may be null on
     * errors, and also on success when the reply could not be decoded.
     */
    public interface ResponseHandler {
        void onHandle(ModBusMsg resp, int errorCode);//采集器TCP请求数据的返回数据处理回调
    }
}
