/*
 * Runs one shared TCP server that accepts datalogger connections, wraps each socket in a
 * YHSocketClient and keeps them in a list, newest last. An accept loop runs on one YHThread, and
 * delegate callbacks are queued on a second YHThread so listener work stays off that loop. A new
 * connection from an IP that already has a connected client first disconnects the older one. Each
 * client's disconnect removes it from the list and notifies the delegate. startServer creates both
 * threads, so it must come before the other calls; stopServer quits them.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import android.content.res.AssetManager;

import com.calmeto.ebdataloggerlib.core.tool.YHThread;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class YHSocketServer {

    private ServerSocket serverSocket;
    /**
     * This is read at each event, so it can be set or replaced while the server runs; when it is
     * null, events are only logged.
     */
    public YHSocketServerDelegate delegate;
    private List<YHSocketClient> clients = new ArrayList();
    public boolean isRunning = false;
    private YHThread acceptThread;
    private YHThread callBackThread;
    private Socket datalogger;
    /**
     * lang and assetManager are static and passed into every YHSocketClient built in the accept
     * loop, so they need to be set before connections arrive.
     */
    public static String lang;
    public static AssetManager assetManager;
    public static String dataloggerConfigString;

    private static YHSocketServer shareServer = new YHSocketServer();

    private YHSocketServer() {

    }

    public static YHSocketServer shareInstance() {
        return shareServer;
    }

    public void startServer(int port) {
        if (isRunning) {
            return;
        }
        try {
            // Binding can throw, for example if the port is taken; the catch then resets isRunning
            // and no threads are created.
            serverSocket = new ServerSocket(port);
            isRunning = true;
            //维护连接专用的线程
            acceptThread = new YHThread("tcp_server_accept_thread");
            //维护回调业务的线程
            callBackThread = new YHThread("tcp_call_back_thread");
            acceptThread.runOnThread(new YHThread.YHThreadRunable() {
                @Override
                public void run() {
                    while (isRunning) {
                        try {
                            // accept blocks until a datalogger connects; an IOException, such as
                            // one raised when stopServer closes the socket, is printed and the
                            // loop checks isRunning again.
                            Socket remoteDatalogger = serverSocket.accept();
                            EBSocketLogTool.log("设备连接成功：" + remoteDatalogger.getInetAddress().getHostName() + ":" + remoteDatalogger.getPort());
                            YHSocketClient newClient = new YHSocketClient(remoteDatalogger, assetManager, lang);
                            YHSocketServer.this.acceptNewClient(newClient);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (IOException ex) {
            ex.printStackTrace();
            isRunning = false;
        }
    }

    //取最后一个进来的
    public YHSocketClient lastClient() {
        // Clients are appended in arrival order, so the last element is the most recent
        // connection; an empty list gives null.
        if (clients.size() > 0) {
            return clients.get(clients.size() - 1);
        } else {
            return null;
        }
    }

    public void stopServer() {
        if (isRunning) {
            //先断开客户端连接，再停止服务
            try {
                // Iterates a copy so that removals from clients, like the one in
                // socketDidDisconnected, cannot disturb the loop; clients are disconnected before
                // the server socket closes.
                for (YHSocketClient client : new ArrayList<>(clients)) {
                    client.disConnecte();
                }
                clients.clear();
                serverSocket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            isRunning = false;
            acceptThread.quit();
            callBackThread.quit();
        }
    }

    //新客户端接入
    private void acceptNewClient(YHSocketClient theNewClient) {
        // Installed before the client is listed, so a later disconnect comes back here to drop the
        // client and forward the event through callBackThread.
        theNewClient.delegate = new YHSocketClient.YHSocketClientDelegate() {
            /**
             * 1.从队列里移除旧的那个Client
             * 2.给App回调，设备断开连接
             */
            @Override
            public void socketDidDisconnected(YHSocketClient oldClient) {
                //旧的数据采集器，断开链接
                clients.remove(oldClient);
                EBSocketLogTool.log("设备断开连接：" + oldClient.IP + ":" + oldClient.port);
                if (delegate != null) {
                    callBackThread.runOnThread(new YHThread.YHThreadRunable() {
                        @Override
                        public void run() {
                            delegate.dataloggerDidDisconnected(oldClient);
                        }
                    });
                }
            }
        };
        //新设备连接上来，先清除IP地址相同的老client,再接收新的client
        for (YHSocketClient client : new ArrayList<>(clients)) {
            // Only a still-connected client with the same IP is dropped; for example, a second
            // connection from one address disconnects the first before the new client is added.
            if (client.IP.equals(theNewClient.IP) && client.isConnect) {
                client.disConnecte();
            }
        }
        clients.add(theNewClient);
        if (delegate != null) {
            callBackThread.runOnThread(new YHThread.YHThreadRunable() {
                @Override
                public void run() {
                    delegate.newDataloggerConnected(theNewClient);
                }
            });
        }
    }

    /**
     * Socket服务端回调-数据采集器连接断开
     * 新数据采集器TCP连接时的回调
     */
    interface YHSocketServerDelegate {
        //新数据采集器接入时获取的新连接
        void newDataloggerConnected(YHSocketClient theNewClient);

        //断开连接时获取的旧连接
        void dataloggerDidDisconnected(YHSocketClient oldClient);
    }
}
