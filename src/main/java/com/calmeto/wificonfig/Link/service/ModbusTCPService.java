/*
 * Android service that keeps a TCP listener on port 8899 and a background worker running for the
 * current Collector. Each accepted connection goes to whichever collector exists at that moment,
 * and the worker calls its doWork about every 10 ms. Callers bind through LocalBinder, call
 * initCollector, then use writeFrame and the status queries. The collector reference is shared by
 * binder callers, the accept thread and the worker, and is replaced under mLock. On API 26 and
 * later the service runs in the foreground with a silent notification.
 */
package com.calmeto.wificonfig.Link.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.calmeto.wificonfig.Link.collector.Collector;
import com.calmeto.wificonfig.Link.modbus.ModBusMsg;
import com.calmeto.wificonfig.Link.net.TCPServer;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.R;

import java.io.IOException;
import java.net.Socket;

public class ModbusTCPService extends Service {

    private static final String TAG = "ModbusTCPService";
    private static String CHANNEL_ID = "EB_WIFI_SERVICE"; // 默认

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * volatile so a collector swapped in by initCollector is seen by the accept thread and the
     * worker without taking mLock.
     */
    private volatile Collector collector;

    private String ssidStr;
    private String ipStr;
    private String serverIpStr;

    private Thread mWorkThread;
    private Handler mWorkHandler;
    private boolean isRunning;

    /**
     * Gives in-process clients the service object itself once bound.
     */
    public class LocalBinder extends Binder {
        public ModbusTCPService getService() {
            return ModbusTCPService.this;
        }
    }

    private IBinder mBinder = new LocalBinder();
    private TCPServer tcpServer;
    private Object mLock = new Object();

    /**
     * Releases the previous collector before creating the new one, and clears the field even if
     * release throws, so the old one is never kept. Concurrent calls are serialized by mLock.
     */
    public Collector initCollector(String ip, String serverIp, String router) {
        synchronized (mLock) {
            if (collector != null) {
                try {
                    collector.release();
                } catch (IOException e) {
                    Log.e(TAG, String.format("release collector failed"), e);
                } finally {
                    collector = null;
                }
            }
            collector = new Collector(ip, serverIp, router);
        }
        return collector;
    }

    /**
     * Returns false without sending when there is no collector or it reports no connection;
     * otherwise the collector's own result is returned.
     */
    public boolean writeFrame(ModBusMsg msg, Collector.ResponseHandler handler) {
        if (collector != null && collector.isConnected()) {
            return collector.writeFrame(msg, handler);
        }
        return false;
    }

    /**
     * True only when a collector exists and reports a connection for sn.
     */
    public boolean isCollectorStandby(String sn) {
        return collector != null && collector.isConnected(sn);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建通道
        createChannel();

        isRunning = true;
        // Sockets accepted while no collector exists are only logged.
        tcpServer = new TCPServer(8899) {
            @Override
            public void onSocketAccepted(Socket socket) {
                if (collector != null) {
                    collector.setSocket(socket);
                }
                L.e("tcpServer socket accepted");
            }

            @Override
            public void onConnectFailed() {
            }

            @Override
            public void onServerStop() {
            }
        };
        tcpServer.start();
        mWorkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this thread a Looper, so a Handler created on it during doWork would not
                // fail for lack of one.
                Looper.prepare();

                while (isRunning) {
                    try {
                        if (collector != null) {
                            collector.doWork();
                        } else continue;
                    } catch (Exception e) {
                        Log.e(TAG, "collector doWork running exception", e);
                    }
                    // The pause is also the exit point. onDestroy interrupts the thread, and an
                    // interrupt that lands during doWork makes the next sleep throw at once, so
                    // the loop stops the TCP server and breaks.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "serivce destroyed and interrupt the thread", e);
                        if (tcpServer != null) {
                            try {
                                tcpServer.stop();
                            } catch (IOException ex) {
                                Log.e(TAG, "tcpServer close failed", e);
                            }
                        }
                        break;
                    }
                }
            }
        });
        mWorkThread.start();
    }

    private void createChannel()
    {
        // Below API 26 there are no channels, and no foreground call is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name  = getString(R.string.link_notification_title);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // High importance with sound removed; setOnlyAlertOnce keeps repeat calls from
            // alerting again.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(null, null);
            if (manager != null) {
                // Creating a channel whose ID already exists updates it rather than adding one, so
                // calling this from both onCreate and onStartCommand is harmless.
                manager.createNotificationChannel(mChannel);
            }

            Notification notification = new Notification.Builder(this).setChannelId(CHANNEL_ID).setOnlyAlertOnce(true).build();
            // 将服务置于前台状态
            startForeground(1210, notification);
        }
    }

    /**
     *
     * @return -1 未准备好，0 表示连上，-2 表示连接失败，1 其他状态
     */
    public int isCollectorConnection()
    {
        if (collector == null) return -1;
        else
        {
            int result = 1;
            int state = collector.getCurrentState();
            // STATE_FRAME_SEND maps to 0, STATE_UDP_SENDED to -1, STATE_INIT to -2, and any other
            // state to 1. A missing collector also gives -1.
            switch (state)
            {
                case Collector.STATE_FRAME_SEND:
                    result = 0;
                    break;
                case Collector.STATE_UDP_SENDED:
                    result = -1;
                    break;
                case Collector.STATE_INIT:
                    result = -2;
                    break;
            }

            return result;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 创建通道
        createChannel();
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which createChannel does not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and interrupting the worker both end its loop. The TCP server is also
        // stopped here, so it stops whichever way the worker leaves.
        isRunning = false;
        mWorkThread.interrupt();
        if (tcpServer != null) {
            try {
                tcpServer.stop();
            } catch (IOException e) {
                Log.e(TAG, "tcpServer close failed", e);
            }
        }
    }
}
