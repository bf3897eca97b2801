/*
 * Starts and stops the TCP server from one process-wide instance and runs UDP discovery around it.
 * The constructor installs a delegate on YHSocketServer. When a datalogger connects, UDP scanning
 * stops. When one drops while the server still runs and no connected client remains, scanning
 * restarts after a pause. Both events go on to a single registered observer. The static setup
 * methods store the config text, the asset manager and the language on YHSocketServer.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EBSocketManager {

    /**
     * The instance is created eagerly, so the server delegate is in place as soon as the class
     * loads.
     */
    private static EBSocketManager defManager = new EBSocketManager();
    private EBSocketObserver socketObserver;

    private EBSocketManager() {
        YHSocketServer.shareInstance().delegate = new YHSocketServer.YHSocketServerDelegate() {

            @Override
            public void newDataloggerConnected(YHSocketClient socketClient) {
                YHSocketUDPClient.shareInstance().stopScanning();
                if (socketObserver != null) {
                    socketObserver.newDataloggerConnected(socketClient);
                }
            }

            @Override
            public void dataloggerDidDisconnected(YHSocketClient socketClient) {
                if (socketObserver != null) {
                    socketObserver.dataloggerDidDisconnected(socketClient);
                }

                // Scanning restarts only while the server is still running.
                if (YHSocketServer.shareInstance().isRunning) {
                    boolean isStartScanning = false;

                    if (YHSocketServer.shareInstance().lastClient() == null || YHSocketServer.shareInstance().lastClient().isConnect == false) {
                        isStartScanning = true;
                    }

                    if (isStartScanning) {
                        try {
                            // This blocks the thread that delivers the event for 2 seconds before
                            // scanning; an interruption or a scan error is printed and ignored.
                            Thread.sleep(2 * 1000);
                            YHSocketUDPClient.shareInstance().scanningDataloggers();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    public static void observerSocketStatus(EBSocketObserver observer) {
        // Only one observer is kept: a new call replaces the previous one, and null stops
        // forwarding.
        manager().socketObserver = observer;
    }

    public static void setupDataloggerJSAndLang(Context context, String fileName, String lang) {
        String js = getFromAssets(context, fileName);
        // The whole asset is read as text, and a failed read stores an empty string. Both setup
        // methods write the same static lang.
        YHSocketServer.dataloggerConfigString = js;
        YHSocketServer.lang = lang;
    }

    public static void setupManerger(AssetManager assetManager, String lang) {
        YHSocketServer.assetManager = assetManager;
        YHSocketServer.lang = lang;
    }

    public interface EBSocketObserver {
        void newDataloggerConnected(YHSocketClient socketClient);
        void dataloggerDidDisconnected(YHSocketClient socketClient);
    }

    public static EBSocketManager manager() {
        return defManager;
    }

    public void startServer() {
        // The port 8899 is fixed, and scanning starts only if the server is running and has no
        // connected last client.
        YHSocketServer.shareInstance().startServer(8899);

        boolean isStartScanning = false;
        if (YHSocketServer.shareInstance().isRunning) {

            if (YHSocketServer.shareInstance().lastClient() == null || YHSocketServer.shareInstance().lastClient().isConnect == false) {
                isStartScanning = true;
            }

            if (isStartScanning) {
                YHSocketUDPClient.shareInstance().scanningDataloggers();
            }
        }
    }

    public void stopServer() {
        YHSocketUDPClient.shareInstance().stopScanning();
        YHSocketServer.shareInstance().stopServer();
    }

    public YHSocketClient lastClient() {
        return YHSocketServer.shareInstance().lastClient();
    }

    private static String getFromAssets(Context context, String fileName){
        String result = "";
        try {
            InputStream in = context.getAssets().open(fileName);
            int count = 0;
            byte[] buff = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The loop reads 1024-byte chunks until read returns -1, and toString decodes them
            // with the platform default charset. If open or read throws, the empty initial result
            // is returned.
            while((count = in.read(buff)) > 0){
                byteArrayOutputStream.write(buff, 0, count);
            }
            result = byteArrayOutputStream.toString();
            in.close();;
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
