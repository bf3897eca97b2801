/*
 * Plays a datalogger on loopback: a UDP thread waits for the server command, then a TCP thread
 * reads framed requests, builds each reply and writes it back. A frame has a 6-byte head
 * (transaction id, device code, length of the rest), then the device address, the function code
 * and the data. Replies are built from the request's transaction id, device code and address. The
 * public maps hold the datalogger's parameters and the registers of the device behind it; both I/O
 * threads and the tests share them. The mode field lets a test make replies go missing or come
 * back malformed, and close stops both threads.
 */
package com.calmeto.wificonfig.Link;

import com.calmeto.wificonfig.Link.modbus.ModBus;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper playing a datalogger on this machine, loopback only. It listens on UDP
 * 127.0.0.1:58899 for "set>server=IP:PORT;", connects to that TCP server (127.0.0.1 only) and
 * answers the frames the app sends: heartbeat, query and set of its own parameters (by code), and
 * Modbus RTU requests forwarded to the device behind it, whose registers it keeps (0x03 holding,
 * 0x04 input, 0x06/0x10 write holding). What the app writes is what it reads back.
 */
public class DataloggerStandIn implements Closeable {

    /** How the datalogger answers. */
    public enum Mode { NORMAL, SILENT, BAD_LENGTH, BAD_FUNCTION }

    /**
     * The serial number sent in every heartbeat reply and stored as parameter 0x02.
     */
    public static final String PN = "W2024A00000123";

    /** Parameters by code, as text (the code queried with function 0x02, set with 0x03). */
    public final Map<Integer, String> params = new ConcurrentHashMap<>();
    /**
     * The device's holding registers by address, read by function 3 and written by functions 6 and
     * 16; an address that is absent reads as 0.
     */
    public final Map<Integer, Integer> holding = new ConcurrentHashMap<>();
    /**
     * The device's input registers, read by function 4; only tests put values in them.
     */
    public final Map<Integer, Integer> input = new ConcurrentHashMap<>();
    /** The values of the system command (0x1D) received: "1" restart, "2" reset, "3" update. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /**
     * Read by the TCP thread on every frame, so a test can switch it while connected.
     */
    public volatile Mode mode = Mode.NORMAL;
    /** The last parameter code the app queried. */
    public volatile int lastQuery = -1;
    /** Frames received from the app, answered or not. */
    public final AtomicInteger framesReceived = new AtomicInteger();

    private final DatagramSocket udp;
    private volatile Socket tcp;
    private volatile boolean closed;

    public DataloggerStandIn() throws IOException {
        params.put(0x01, "2");
        params.put(0x02, PN);
        params.put(0x03, "WK-01");
        params.put(0x04, "1.0");
        params.put(0x05, "2.1.4.0");
        params.put(0x06, "H1.0");
        params.put(0x07, "2024-03-01");
        params.put(0x0B, "1");
        params.put(0x0C, "1");
        params.put(0x0E, "0001,1");
        params.put(0x22, "9600");
        params.put(0x29, "");
        params.put(0x2B, "");
        params.put(0x30, "1,0,0");
        params.put(0x31, "[[HomeNet,80],[Office,45]]");

        // Created unbound so that address reuse can be turned on before bind, letting a new
        // instance take the port soon after an earlier one closed.
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 58899));
        // A daemon thread, so a test that does not close the helper does not keep the JVM alive.
        Thread t = new Thread(this::listen, "datalogger-udp");
        t.setDaemon(true);
        t.start();
    }

    private void listen() {
        // The buffer is reused for each packet; only the packet's length is decoded.
        byte[] buf = new byte[512];
        Pattern p = Pattern.compile("set>server=([0-9.]+):(\\d+);");
        while (!closed) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                Matcher m = p.matcher(new String(buf, 0, packet.getLength(), StandardCharsets.US_ASCII));
                if (m.find() && "127.0.0.1".equals(m.group(1))) {
                    connect(Integer.parseInt(m.group(2)));
                }
            } catch (IOException e) {
                // close() closes the socket, which makes receive throw and ends the loop.
                return;
            }
        }
    }

    /**
     * Synchronized so two commands cannot open connections at once; closing the old socket makes
     * its serve thread fail its read and stop, so only the newest connection goes on being served.
     */
    private synchronized void connect(int port) throws IOException {
        if (tcp != null) {
            tcp.close();
        }
        Socket s = new Socket(InetAddress.getLoopbackAddress(), port);
        tcp = s;
        Thread t = new Thread(() -> serve(s), "datalogger-tcp");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Read once into a local so the null check and isClosed see the same socket.
     */
    public boolean isConnected() {
        Socket s = tcp;
        return s != null && !s.isClosed();
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (!s.isClosed()) {
                byte[] head = new byte[6];
                in.readFully(head);
                // Bytes 4 and 5 hold the length of what follows the head, high byte first: 0x00
                // 0x0A gives 10, so the whole frame is 16 bytes.
                int len = ((head[4] & 0xFF) << 8) | (head[5] & 0xFF);
                byte[] frame = new byte[6 + len];
                System.arraycopy(head, 0, frame, 0, 6);
                in.readFully(frame, 6, len);
                // Counted before answering, so silent and unanswered frames count too.
                framesReceived.incrementAndGet();
                byte[] reply = answer(frame);
                // In SILENT mode the reply is still built but nothing is written.
                if (reply != null && mode != Mode.SILENT) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    private byte[] answer(byte[] f) {
        short tid = (short) (((f[0] & 0xFF) << 8) | (f[1] & 0xFF));
        short devcode = (short) (((f[2] & 0xFF) << 8) | (f[3] & 0xFF));
        byte devaddr = f[6];
        byte fc = f[7];
        byte[] r;
        switch (fc) {
            case ModBus.FC_HEARTBEAT:
                r = ModBus.encodeHeartBeatRsp(tid, devcode, devaddr, PN);
                break;
            case ModBus.FC_QUERY_COLLECTOR: {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int i = 8; i < f.length; i++) {
                    // Each data byte is one parameter code, and the reply is one response per
                    // code, joined in order; lastQuery ends as the frame's last code.
                    lastQuery = f[i] & 0xFF;
                    String v = params.get(f[i] & 0xFF);
                    // An unknown code gets status 1 and no value; a known one gets status 0 and
                    // its text as UTF-8.
                    byte[] one = ModBus.encodeQueryCollectorRsp(tid, devcode, devaddr, (byte) (v == null ? 1 : 0), f[i],
                            v == null ? null : v.getBytes(StandardCharsets.UTF_8));
                    all.write(one, 0, one.length);
                }
                r = all.toByteArray();
                break;
            }
            case ModBus.FC_SET_COLLECTOR: {
                int par = f[8] & 0xFF;
                // Everything after the code byte is the new value as UTF-8.
                String val = new String(f, 9, f.length - 9, StandardCharsets.UTF_8);
                // Code 0x1D is a command, logged in order and never stored as a parameter; any
                // other code overwrites its value, and the reply always reports status 0.
                if (par == 0x1D) {
                    commands.add(val);
                } else {
                    params.put(par, val);
                }
                r = ModBus.encodeSetCollectorRsp(tid, devcode, devaddr, f[8], (byte) 0);
                break;
            }
            case ModBus.FC_FORWARD2DEVICE: {
                // Drops the 6-byte head, the address and the function code, leaving the RTU
                // request.
                byte[] rtu = new byte[f.length - 8];
                System.arraycopy(f, 8, rtu, 0, rtu.length);
                byte[] dev = device(rtu);
                if (dev == null) {
                    // No reply at all when the device stays silent.
                    return null;
                }
                r = ModBus.encodeForward2DeviceRsp(tid, devcode, devaddr, dev);
                break;
            }
            default:
                // Unknown functions get no reply.
                return null;
        }
        if (mode == Mode.BAD_FUNCTION) {
            // Puts 0x7E where the function code sits, so the reply's function no longer matches
            // the request's.
            r[7] = 0x7E;
        }
        if (mode == Mode.BAD_LENGTH) {
            // announces two bytes more than it carries
            int len = r.length - 6 + 2;
            r[4] = (byte) (len >> 8);
            r[5] = (byte) len;
        }
        return r;
    }

    /** The device behind the datalogger: a Modbus RTU slave at address 1; null when it stays silent. */
    private byte[] device(byte[] q) {
        // Answers only requests for address 1 that have at least 8 bytes and a CRC that matches,
        // the CRC being read low byte first.
        if (q.length < 8 || q[0] != 1 || crc(q, q.length - 2) != ((q[q.length - 2] & 0xFF) | ((q[q.length - 1] & 0xFF) << 8))) {
            return null;
        }
        int fc = q[1] & 0xFF;
        // The start address and count are read high byte first; for function 6 the second word is
        // the value to write, not a count.
        int start = ((q[2] & 0xFF) << 8) | (q[3] & 0xFF);
        int n = ((q[4] & 0xFF) << 8) | (q[5] & 0xFF);
        byte[] r;
        if (fc == 3 || fc == 4) {
            Map<Integer, Integer> regs = fc == 3 ? holding : input;
            // A read reply is the address, the function, a byte count, two bytes per register high
            // byte first, then the CRC; 3 registers give 3 + 6 + 2 = 11 bytes.
            r = new byte[3 + 2 * n + 2];
            r[2] = (byte) (2 * n);
            for (int i = 0; i < n; i++) {
                int v = regs.getOrDefault(start + i, 0);
                r[3 + 2 * i] = (byte) (v >> 8);
                r[4 + 2 * i] = (byte) v;
            }
        } else if (fc == 6) {
            holding.put(start, n);
            r = new byte[8];
            // Write replies echo the start address and the value or count from the request.
            System.arraycopy(q, 2, r, 2, 4);
        } else if (fc == 16) {
            for (int i = 0; i < n; i++) {
                // For function 16 the values start at index 7, after the byte-count byte.
                holding.put(start + i, ((q[7 + 2 * i] & 0xFF) << 8) | (q[8 + 2 * i] & 0xFF));
            }
            r = new byte[8];
            System.arraycopy(q, 2, r, 2, 4);
        } else {
            // Any other function gets a 5-byte exception reply with code 1 and the function code
            // with its high bit set.
            r = new byte[5];
            r[2] = 1;
            fc |= 0x80;
        }
        r[0] = 1;
        r[1] = (byte) fc;
        int c = crc(r, r.length - 2);
        // The CRC goes low byte first, the same order the request check reads.
        r[r.length - 2] = (byte) c;
        r[r.length - 1] = (byte) (c >> 8);
        return r;
    }

    /**
     * Modbus CRC-16: it starts at 0xFFFF, XORs in each byte, then shifts right eight times,
     * applying 0xA001 whenever the bit shifted out was 1.
     */
    private static int crc(byte[] b, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= b[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }

    @Override
    public void close() throws IOException {
        // Closing the UDP socket ends the listen loop, and closing the TCP socket ends serve.
        closed = true;
        udp.close();
        Socket s = tcp;
        if (s != null) {
            s.close();
        }
    }
}
