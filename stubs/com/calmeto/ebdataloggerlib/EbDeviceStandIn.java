// Stand-in for the device behind an EB datalogger (an inverter on its serial port), for the EB Wi-Fi tool's test runs.
package com.calmeto.ebdataloggerlib;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import misc.Crypto;
import misc.Net;

/**
 * Stand-in for the device whose Modbus RTU frames an EB datalogger passes on (a single-phase string inverter of device
 * code 0001, which can't be had here): at address 1 it answers "read input registers" (0x04) from the registers it
 * keeps, with a Modbus exception for other functions (01) and registers it doesn't keep (02). A frame for another
 * address or with a bad CRC goes unanswered: the answer is empty.
 */
final class EbDeviceStandIn {

    static final int ADDRESS = 1;

    /** Input registers by number: PV voltage (0.1 V), PV current (0.01 A), output power (W, 2 registers), state. */
    final Map<Integer, Integer> registers = new ConcurrentHashMap<>();

    EbDeviceStandIn() {
        registers.put(0, 3500);
        registers.put(1, 512);
        registers.put(2, 0);
        registers.put(3, 1790);
        registers.put(4, 1);
    }

    byte[] answer(byte[] frame) {
        int n = frame.length;
        if (n < 4 || (frame[0] & 0xFF) != ADDRESS || !Arrays.equals(withCrc(Arrays.copyOf(frame, n - 2)), frame)) {
            return new byte[0];
        }
        int start = n == 8 ? (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF) : 0;
        int count = n == 8 ? (frame[4] & 0xFF) << 8 | (frame[5] & 0xFF) : 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ADDRESS);
        if (frame[1] != 4 || n != 8) {
            out.write(frame[1] | 0x80);
            out.write(1);
        } else if (count < 1 || count > 125 || !kept(start, count)) {
            out.write(0x84);
            out.write(2);
        } else {
            out.write(4);
            out.write(2 * count);
            for (int i = start; i < start + count; i++) {
                int value = registers.get(i);
                out.write(value >> 8);
                out.write(value);
            }
        }
        return withCrc(out.toByteArray());
    }

    private boolean kept(int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (!registers.containsKey(i)) {
                return false;
            }
        }
        return true;
    }

    /** The bytes followed by their Modbus RTU CRC, low byte first. */
    private static byte[] withCrc(byte[] bytes) {
        return Crypto.getSendBuf(Net.byte2HexStr(bytes));
    }
}
