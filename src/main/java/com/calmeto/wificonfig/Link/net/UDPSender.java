/*
 * Sends one UDP datagram from a socket bound to the same port it targets, and separately waits for
 * one UDP reply and turns its text into a status number.
 */
package com.calmeto.wificonfig.Link.net;

import android.util.Log;

import com.calmeto.wificonfig.Link.util.L;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class UDPSender {

    private String TAG = "com.calmeto.modbus.indep.UDPSender";

    private byte[] mSendData;
    private String mIpAddress;
    private int mPort;
    private int mLength;

    public UDPSender(String ipAddress, int port, byte[] sendData){
        // sendData must be non-null; the whole array is sent.
        this(ipAddress, port, sendData, sendData.length);
    }

    public UDPSender(String ipAddress, int port, byte[] sendData, int length){

        this.mIpAddress = ipAddress;
        this.mPort = port;
        this.mSendData = sendData;
        this.mLength = length;

    }

    public void send() throws Exception{

        Log.e(TAG, "udp socket init start...");

        // The socket is created unbound so address reuse can be switched on before bind, where it
        // takes effect; reuse lets the port be bound while an earlier socket still holds it.
        DatagramSocket socket = new DatagramSocket(null);
        // Wildcard local address, with the destination port used as the source port too.
        InetSocketAddress LocalAddress = new InetSocketAddress(mPort);
        socket.setReuseAddress(true);

        // Broadcast is enabled so mIpAddress may be a broadcast address.
        socket.setBroadcast(true);

        Log.e(TAG, "udp socket bind start...");

        socket.bind(LocalAddress);

        InetAddress remoteaddr = InetAddress.getByName(mIpAddress);

        // Only the first mLength bytes are sent; an mLength larger than the array makes this
        // constructor throw.
        DatagramPacket packet = new DatagramPacket(mSendData, mLength, remoteaddr, mPort);

        Log.e(TAG, "udp socket init complete...");
        socket.send(packet);
        Log.e(TAG, "udp datagram packet sended...");

        socket.close();

        Log.e(TAG, "udp datagram packet closed...");

    }


    /**
     * Waits on UDP port 58899 for one reply and parses the number between '=' and ';'.
     */
    public static int receiverUDP() {
        int result = -1;
        DatagramSocket receiverSocket = null;
        try {
            receiverSocket = new DatagramSocket(58899);
            // waits 6 s for the gateway, as the collector's UDP step does
            receiverSocket.setSoTimeout(6000);
        } catch (Exception e) {
            e.printStackTrace();
            // 端口占用的返回
            return -1;
        }
        // Replies longer than 1024 bytes are cut to their first 1024.
        byte[] buf = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        try {
            // -2 covers the 6000 ms timeout as well as any other receive error.
            receiverSocket.receive(packet);
        } catch (IOException e) {
            e.printStackTrace();
            // 网关没有返回数据
            receiverSocket.close();
            return -2;
        }
        String msg = new String(packet.getData(), packet.getOffset(),
                packet.getLength());

        try {
            receiverSocket.close();
            // Example: "a=1;" gives substring(2,3), so 1. With no '=' the start is 0, so "5;"
            // gives 5. A missing ';', or one before the '=', makes substring throw and gives -3.
            // Non-digit text between them, such as " 1", leaves -1.
            result = Integer.parseInt(msg.substring(msg.indexOf("=") + 1,
                    msg.indexOf(";")));
        } catch (NumberFormatException error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
          // 网关没有按要求返回
          result = -3;
        }
        L.d("udp data back,result:" + result);
        // 接收到的msg里包含的字符,0代表没有连接服务成功，非0代表连接服务成功
        return result;
    }
}
