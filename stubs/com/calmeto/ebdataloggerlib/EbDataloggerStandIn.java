// Stand-in for an EB datalogger (a device): answers the EB Wi-Fi tool on 127.0.0.1 for its test runs.
package com.calmeto.ebdataloggerlib;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for an EB datalogger (a device, which can't be had here), for the EB Wi-Fi tool's test runs. It plays the
 * datalogger on this machine, loopback only: it waits on UDP 127.0.0.1:58899 for
 * "set>server=IP:PORT;", connects to 127.0.0.1:PORT (the app's server listens on every address of this machine) and
 * answers heartbeats (0x01), parameter queries (0x02) and settings (0x03) from its parameters, and passes the frames
 * of the device behind it (0x04: address(1) 0x04 Modbus RTU frame) on to that device. Frames:
 * tag(2) 0001(2) length(2) 0xFF function(1) data.
 */
final class EbDataloggerStandIn implements Closeable {

    static final String PN = "E0000000000001";

    /** Parameters by number; what the app sets is kept here (29 is the system command, "1" restarts). */
    final Map<Integer, String> params = new ConcurrentHashMap<>();

    /** The device on its serial port, of device code 0001 (parameter 14). */
    final EbDeviceStandIn device = new EbDeviceStandIn();

    private final DatagramSocket udp;
    private volatile Socket tcp;
    private volatile boolean closed;

    EbDataloggerStandIn() throws IOException {
        params.put(1, "Wi-Fi datalogger");
        params.put(2, PN);
        params.put(3, "EB-W1");
        params.put(4, "1.0");
        params.put(5, "3.2.1");
        params.put(6, "H2.0");
        params.put(7, "2024-03-01");
        params.put(14, "0001,1");
        params.put(34, "9600");
        params.put(41, "OldRouter");
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 58899));
        Thread t = new Thread(this::listen, "eb-datalogger-udp");
        t.setDaemon(true);
        t.start();
    }

    private void listen() {
        byte[] buf = new byte[256];
        Pattern call = Pattern.compile("set>server=.*:(\\d+);");
        while (!closed) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                Matcher m = call.matcher(new String(buf, 0, packet.getLength(), StandardCharsets.US_ASCII));
                if (m.find() && tcp == null) {
                    Socket s = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(m.group(1)));
                    tcp = s;
                    Thread t = new Thread(() -> serve(s), "eb-datalogger-tcp");
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            long lastReply = 0;
            int replies = 0;
            while (!s.isClosed()) {
                byte[] head = new byte[6];
                in.readFully(head);
                byte[] data = new byte[((head[4] & 0xFF) << 8) | (head[5] & 0xFF)];
                in.readFully(data);
                // one answer at a time, at least 200 ms apart, as the device does (the app reads one frame per read,
                // so two answers that arrive together lose the second); the app sends its first heartbeat and its
                // first read together, so the second answer waits a second
                Thread.sleep(Math.max(0, lastReply + (replies++ == 1 ? 1000 : 200) - System.currentTimeMillis()));
                byte[] reply = answer(data);
                byte[] frame = new byte[6 + reply.length];
                System.arraycopy(head, 0, frame, 0, 4);
                frame[4] = (byte) (reply.length >> 8);
                frame[5] = (byte) reply.length;
                System.arraycopy(reply, 0, frame, 6, reply.length);
                out.write(frame);
                out.flush();
                lastReply = System.currentTimeMillis();
            }
        } catch (IOException | InterruptedException e) {
            // connection closed
        }
    }

    /** data: 0xFF, function, then its bytes; the reply's data likewise. */
    private byte[] answer(byte[] data) {
        int function = data[1];
        if (function == 2) {
            String value = params.get(data[2] & 0xFF);
            byte[] v = value == null ? new byte[0] : value.getBytes(StandardCharsets.US_ASCII);
            byte[] r = new byte[4 + v.length];
            r[2] = (byte) (value == null ? 1 : 0);
            r[3] = data[2];
            System.arraycopy(v, 0, r, 4, v.length);
            return withHead(r, 2);
        }
        if (function == 3) {
            params.put(data[2] & 0xFF, new String(data, 3, data.length - 3, StandardCharsets.US_ASCII));
            return withHead(new byte[]{0, 0, 0, data[2]}, 3);
        }
        if (function == 4) {
            byte[] heard = device.answer(Arrays.copyOfRange(data, 2, data.length));
            byte[] r = new byte[2 + heard.length];
            System.arraycopy(heard, 0, r, 2, heard.length);
            return withHead(r, 4);
        }
        byte[] r = new byte[2 + PN.length()];
        System.arraycopy(PN.getBytes(StandardCharsets.US_ASCII), 0, r, 2, PN.length());
        return withHead(r, function);
    }

    private static byte[] withHead(byte[] r, int function) {
        r[0] = (byte) 0xFF;
        r[1] = (byte) function;
        return r;
    }

    @Override
    public void close() throws IOException {
        closed = true;
        udp.close();
        Socket s = tcp;
        if (s != null) {
            s.close();
        }
    }
}
