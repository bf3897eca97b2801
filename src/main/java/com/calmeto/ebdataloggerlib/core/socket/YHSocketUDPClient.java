/*
 * Sends UDP text messages from one lazily created DatagramSocket, mainly to ask dataloggers to
 * connect back to the TCP server. scanningDataloggers uses a YHTimer to build a set>server command
 * every 3000 ms. The command carries this device's first non-loopback, non-link-local address, and
 * it goes to a host read from the routing table while YHSocketServer reports it is running. Each
 * send runs on its own new thread, so callers do not wait for the name lookup or the send.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.TimerTask;

public class YHSocketUDPClient {


    private static YHSocketUDPClient shareClient = new YHSocketUDPClient();
    /**
     * The timer is static, so the shared instance has a single scan schedule, and repeated
     * scanningDataloggers calls replace it rather than adding another.
     */
    private static YHTimer timer = new YHTimer();
    private DatagramSocket udpClient;

    public static YHSocketUDPClient shareInstance() {
        return shareClient;
    }

    public void sendDataToHost(String data, String host, int port) {
        // The socket is created on the first send and then reused; each message gets a new thread.
        new YHDatagramSocketThread(getUdpClient(), host, port, data).start();
    }

    //扫描数据采集器-让数据采集器连接3阶段性ServerSocket
    public void scanningDataloggers() {
        timer.stop();
        timer.start(0, 3000, new TimerTask() {
            @Override
            public void run() {
                // The message is rebuilt on every tick, so a changed local address is used on the
                // next send; the port inside the message is fixed at 8899.
                String message = String.format("set>server=%s:8899;", getCurrentIp());
                String host = getRoutIp();
                // Ticks while the server is stopped send nothing but keep the timer running.
                if (YHSocketServer.shareInstance().isRunning) {
                    sendDataToHost(message, host, 58899);
                }
            }
        });
    }

    public void stopScanning() {
        timer.stop();
    }

    //创建一个UDP客户端，名为udpClient
    private DatagramSocket getUdpClient() {
        if (udpClient == null) {
            try {
                udpClient = new DatagramSocket();
            } catch (IOException e) {
                e.printStackTrace();
                udpClient = null;
            }
        }
        return udpClient;
    }

    //获取当前电脑的IP
    private String getCurrentIp() {
        try {
            // Returns the first address that is neither loopback nor link-local, in enumeration
            // order; with none, or on any exception, it falls back to 127.0.0.1.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    String outAdd = inetAddress.getHostAddress();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return outAdd;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    //获取当前电脑的WiFi 路由器IP地址
    private String getRoutIp() {
        try {
            Process pro = Runtime.getRuntime().exec("ip route list table 0");
            BufferedReader reader = new BufferedReader(new InputStreamReader(pro.getErrorStream()));
            reader = new BufferedReader(new InputStreamReader((pro.getInputStream())));
            // Takes the third whitespace-separated token of the first output line; a missing or
            // short line throws a RuntimeException and, like an IOException, gives
            // 255.255.255.255.
            return reader.readLine().split("\\s+")[2];
        } catch (IOException | RuntimeException ex) {
            ex.printStackTrace();
            return "255.255.255.255";
        }
    }

    class YHDatagramSocketThread extends Thread {
        private DatagramSocket udpClient;
        private String serverHost;
        private int serverPort;
        private String msg;

        public YHDatagramSocketThread(DatagramSocket udpClient, String serverHost, int serverPort, String msg) {
            this.udpClient = udpClient;
            this.serverHost = serverHost;
            this.serverPort = serverPort;
            this.msg = msg;
        }

        @Override
        public void run() {

            try {
                InetAddress address = InetAddress.getByName(serverHost);
                byte data[] = msg.getBytes();
                DatagramPacket packet = new DatagramPacket(data, data.length, address, serverPort);
                udpClient.send(packet);
                EBSocketLogTool.logUDPOut(EBSocketLogTool.getUdpTag(), serverHost, serverPort, msg);
            } catch (IOException e) {
                e.printStackTrace();
            }

            super.run();
        }
    }

}
