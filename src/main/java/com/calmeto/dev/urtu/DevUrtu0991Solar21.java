/*
 * Builds request frames for a device, checks and reassembles its reply segments, and builds the
 * byte commands that set or read individual fields. A frame here is a byte array whose last three
 * bytes are two checksum bytes and a final byte; fillCrc writes that checksum and checkCrc
 * verifies it with the same byte adjustment. checkFormat4Segment picks a reply segment by index,
 * verifies its checksum, and hands the payload between the leading byte and the trailer to a
 * parseSegN method. format joins accepted segments, rewriting segments 9 and 12 as parseSeg9 and
 * parseSeg12 do, and parse splits the joined bytes into a DevDataUrtu0991Solar18. fieldCtrl and
 * ctrlRead map field ids to builders, and no mutable state is shared.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;
import java.util.List;

import misc.Crypto;
import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Declares no instance fields, so each method depends only on its arguments, the static constants
 * below and inherited helpers such as parseUrtuSegmentField.
 */
public class DevUrtu0991Solar21 extends DevUrtu {

    private static final byte CHAR_SEG = 0x0D;      // 段分隔符 \r
    /**
     * The four bytes are one leading byte before the payload plus three trailing bytes: the two
     * checksum bytes that checkCrc reads at length-3 and length-2, and the final byte after them.
     * A 7-byte frame therefore carries a 3-byte payload at indexes 1 to 3.
     */
    private static final int PREFIX_SUFFIX = 4;     // 前缀+后缀长度 (4字节)
    private static final byte CHAR_FIELD = 0x20;    // 字段内分隔符 空格
    /**
     * HEAD and TAIL are passed unchanged to parseUrtuSegmentFields in parse, which decides what
     * they mean.
     */
    private static final int HEAD = 1, TAIL = 2, DEVICE = 3;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        ArrayList<byte[]> cmds = new ArrayList<>();

        // 20个空建帧 + 1个序列号建帧 = 总共21条发送
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));
        cmds.add(fillCrc(new byte[]{}));

        // 序列号建帧
        byte[] modelNameBytes = pn.getBytes();
        byte[] tempCmd = new byte[]{};
        System.arraycopy(modelNameBytes, 0, tempCmd, 3, 8);
        cmds.add(fillCrc(tempCmd));

        return cmds;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] frame) {
        boolean result = true;

        // Segment 0 gets two checks the other segments lack: a fixed total length and a whitelist
        // of three-character codes, both applied after the checksum.
        if (segIndex == 0) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            // Seven bytes is exactly one leading byte, three code bytes and the three-byte
            // trailer, so the copy below takes the whole payload.
            if (frame.length == 7) {
                byte[] arr = new byte[3];
                System.arraycopy(frame, 1, arr, 0, 3);
                // The code bytes become a String through the platform default charset and are
                // passed through Misc.trim before comparison, so the comparison sees the trimmed
                // text and not the raw bytes.
                String str = Misc.trim(new String(arr, 0, arr.length));
                // Only the sixteen codes in this condition are accepted; any other value is logged
                // at info level with the trimmed text and the frame is rejected. The tests are
                // plain equals calls in no particular order, so accepting a new code means adding
                // one more comparison here.
                if (!("044".equals(str) || "045".equals(str) || "046".equals(str) || "047".equals(str) || "048".equals(str) ||
                        "049".equals(str) || "050".equals(str) || "052".equals(str) || "053".equals(str) || "054".equals(str) ||
                        "022".equals(str) || "042".equals(str) || "043".equals(str) || "035".equals(str) || "036".equals(str)
                        || "037".equals(str))) {
                    Log.info("pdu no number equer, we will discard it, pn: %s, dat: %s", pn, str);
                    return false;
                }

                // With a 7-byte frame, the offset is 1 and the length is 7 - 4 = 3, so parseSeg0
                // receives exactly the three code bytes that were just checked.
                UrtuSegmentVal usv = parseSeg0(frame, 1, frame.length - PREFIX_SUFFIX);
                result = (usv != null);
                return result;
            }

            // A segment-0 frame of any length other than 7 is rejected without a log entry, even
            // when its checksum passed.
            return false;
        }

        // Indexes 1 through 20 repeat one pattern: check the checksum, then run the matching
        // parseSegN over the payload. Only the parser changes between branches. A new segment
        // index needs its own branch and parser here, or it falls through to the final false.
        if (segIndex == 1) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg1(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 2) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg2(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 3) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg3(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 4) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg4(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 5) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg5(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 6) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg6(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 7) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg7(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 8) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg8(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        // Segment 9 goes to parseSeg9, which reshapes field 16 of the payload before parsing, so
        // its field count differs from the raw frame.
        if (segIndex == 9) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg9(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 10) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg10(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 11) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg11(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        // Segment 12 goes to parseSeg12, which turns every payload byte into its own field before
        // parsing.
        if (segIndex == 12) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg12(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 13) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg13(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 14) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg14(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 15) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg15(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 16) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg16(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 17) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg17(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 18) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg18(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 19) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg19(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        if (segIndex == 20) {
            if (!checkCrc(frame)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(frame));
                return false;
            }

            UrtuSegmentVal usv = parseSeg20(frame, 1, frame.length - PREFIX_SUFFIX);
            result = (usv != null);
            return result;
        }

        // Any index above 20, or any negative index, ends here and is rejected without logging.
        return false;
    }

    /**
     * Copies the payload range into a new array so parseUrtuSegmentField sees only payload bytes,
     * without the leading byte or trailer. An offset or length that runs past the frame makes
     * System.arraycopy throw IndexOutOfBoundsException. A null return is what checkFormat4Segment
     * counts as a rejected segment.
     */
    private final UrtuSegmentVal parseSeg0(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(0, tmpBytes, CHAR_FIELD);
    }

    /**
     * Same copy-then-parse shape as parseSeg0; only the segment number given to
     * parseUrtuSegmentField changes, and here it is 1, matching the caller's segIndex.
     */
    private final UrtuSegmentVal parseSeg1(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(1, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg2(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(2, tmpBytes, CHAR_FIELD);
    }

    /**
     * Unlike the other segment parsers it is declared public, so callers outside this class can
     * run it with their own offset and length.
     */
    public final UrtuSegmentVal parseSeg3(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(3, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg4(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(4, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg5(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(5, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg6(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(6, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg7(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(7, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg8(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(8, tmpBytes, CHAR_FIELD);
    }

    /**
     * Rebuilds the payload before parsing so that field 16 (zero-based, the seventeenth field) is
     * split into one field per byte, while every other field keeps its bytes and single
     * separators. The result then goes to parseUrtuSegmentField as segment 9. If the payload has
     * 16 or fewer fields, no field is expanded and the rebuilt bytes match the payload.
     */
    private final UrtuSegmentVal parseSeg9(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        // 第16个字段按字节拆开, 每个字节后补一个字段分隔符
        List<String> list = stringSplit(tmpBytes, CHAR_FIELD);
        StringBuilder sb = new StringBuilder();
        for (int m = 0; m < list.size(); m++) {
            // Worked example: if field 16 holds bytes 0x31 0x30, it becomes "31 20 30 20", so the
            // bytes are 0x31, separator, 0x30, separator. The next field is appended straight
            // after, because the expansion already ends with a separator.
            if (m == 16) {
                byte[] temp = Net.hex2bytesSpace(list.get(m));
                StringBuilder temSb = new StringBuilder();
                for (byte b : temp) {
                    temSb.append(Misc.printf2Str("%02X ", b));
                    temSb.append(Misc.printf2Str("%02X ", CHAR_FIELD));
                }
                list.set(m, temSb.toString());
                sb.append(list.get(m));
            } else {
                sb.append(list.get(m));
                // Other fields get one separator after them except the last, so the rebuilt
                // payload does not gain a trailing separator unless field 16 is the final field.
                if (m != list.size() - 1) {
                    sb.append(Misc.printf2Str("%02X ", CHAR_FIELD));
                }
            }
        }

        // The hex text is turned back into bytes with Net.hex2bytesSpace, so every piece built
        // above must stay in the "%02X " form for the conversion to line up.
        return parseUrtuSegmentField(9, Net.hex2bytesSpace(sb.toString()), CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg10(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(10, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg11(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(11, tmpBytes, CHAR_FIELD);
    }

    /**
     * Turns every payload byte into its own field. A separator byte inside the payload is treated
     * like any other byte and gets its own added separator, so existing field boundaries are not
     * preserved.
     */
    private final UrtuSegmentVal parseSeg12(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        // 每个字节作为一个字段, 字节间补字段分隔符
        StringBuilder sb = new StringBuilder();
        // Worked example: a payload of 0x41 0x42 0x43 becomes "41 20 42 20 43 20", which is six
        // bytes ending in a separator, so the parsed field count equals the payload length.
        for (int m = 0; m < length; m++) {
            sb.append(Misc.printf2Str("%02X ", tmpBytes[m]));
            sb.append(Misc.printf2Str("%02X ", CHAR_FIELD));
        }

        return parseUrtuSegmentField(12, Net.hex2bytesSpace(sb.toString()), CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg13(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(13, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg14(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(14, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg15(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(15, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg16(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(16, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg17(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(17, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg18(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(18, tmpBytes, CHAR_FIELD);
    }

    private final UrtuSegmentVal parseSeg19(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(19, tmpBytes, CHAR_FIELD);
    }

    /**
     * Segment 20 is the highest index checkFormat4Segment dispatches, so this is the last parser
     * in the chain.
     */
    private final UrtuSegmentVal parseSeg20(byte[] bytes, int offset, int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(bytes, offset, tmpBytes, 0, length);

        return parseUrtuSegmentField(20, tmpBytes, CHAR_FIELD);
    }

    @Override
    public byte[] format(ArrayList<byte[]> usegs) {
        int totalLength = 0;
        // The first pass only adds up lengths. Segment 9 must split into at least 17 fields here,
        // or list.get(16) throws IndexOutOfBoundsException.
        for (int i = 0; i < usegs.size(); i++) {
            if (9 == i) {
                List<String> list = stringSplit(usegs.get(i), CHAR_FIELD);
                // For segment 9, the byte count of field 16 is added on top of the frame's own
                // length.
                totalLength += usegs.get(i).length + Net.hex2bytesSpace(list.get(16)).length;
                continue;
            }
            if (12 == i) {
                // For segment 12, a frame of length L carries L-4 payload bytes, and each gains
                // one separator. Worked example: L = 7 gives 3 payload bytes, so 7 + 3 = 10 bytes
                // are reserved, which is the 1 + 6 + 3 bytes that the second pass writes.
                totalLength += usegs.get(i).length + usegs.get(i).length - PREFIX_SUFFIX;
                continue;
            }
            totalLength += usegs.get(i).length;
        }
        // A new Java array starts zero-filled, so any reserved byte that the second pass does not
        // write stays 0.
        byte[] bytes = new byte[totalLength];

        int destPos = 0;

        for (int i = 0; i < usegs.size(); i++) {
            // The split here runs over the whole frame, not just the payload, so the first field
            // still begins with the leading byte and the last field still ends with the checksum
            // and final byte. Only field 16 is reshaped.
            if (9 == i) {
                List<String> list = stringSplit(usegs.get(i), CHAR_FIELD);
                StringBuilder sb = new StringBuilder();
                for (int m = 0; m < list.size(); m++) {
                    if (m == 16) {
                        byte[] temp = Net.hex2bytesSpace(list.get(m));
                        StringBuilder temSb = new StringBuilder();
                        for (byte b : temp) {
                            temSb.append(Misc.printf2Str("%02X ", b));
                            temSb.append(Misc.printf2Str("%02X ", CHAR_FIELD));
                        }
                        list.set(m, temSb.toString());
                        sb.append(list.get(m));
                    } else {
                        sb.append(list.get(m));
                        if (m != list.size() - 1) {
                            sb.append(Misc.printf2Str("%02X ", CHAR_FIELD));
                        }
                    }
                }
                // The rebuilt text is converted and copied at destPos, and destPos moves forward
                // by the converted length, not by the original frame length.
                System.arraycopy(Net.hex2bytesSpace(sb.toString()), 0, bytes, destPos, Net.hex2bytesSpace(sb.toString()).length);
                destPos += Net.hex2bytesSpace(sb.toString()).length;
                continue;
            }
            // Segment 12 is rebuilt in three parts: the leading byte unchanged, each payload byte
            // followed by a separator, then the three trailer bytes unchanged.
            if (12 == i) {
                byte[] te = usegs.get(i);
                byte[] temp = new byte[usegs.get(i).length - PREFIX_SUFFIX];
                // Copying starts at index 1, which skips the leading byte, and takes length minus
                // PREFIX_SUFFIX bytes, which stops before the three-byte trailer.
                System.arraycopy(te, 1, temp, 0, temp.length);
                StringBuilder temSb = new StringBuilder();
                temSb.append(Misc.printf2Str("%02X ", te[0]));
                for (int m = 0; m < temp.length; m++) {
                    temSb.append(Misc.printf2Str("%02X ", temp[m]));
                    temSb.append(Misc.printf2Str("%02X ", CHAR_FIELD));
                }
                // The trailer is copied without separators, so the checksum bytes and final byte
                // keep their positions at the end of the rebuilt segment.
                temSb.append(Misc.printf2Str("%02X ", te[te.length - 3]));
                temSb.append(Misc.printf2Str("%02X ", te[te.length - 2]));
                temSb.append(Misc.printf2Str("%02X ", te[te.length - 1]));
                System.arraycopy(Net.hex2bytesSpace(temSb.toString()), 0, bytes, destPos, Net.hex2bytesSpace(temSb.toString()).length);
                destPos += Net.hex2bytesSpace(temSb.toString()).length;
                continue;
            }

            // Every other segment is copied byte for byte in list order, so the order of usegs
            // decides the order of segments in the joined array.
            System.arraycopy(usegs.get(i), 0, bytes, destPos, usegs.get(i).length);
            destPos += usegs.get(i).length;
        }
        return bytes;
    }

    @Override
    public DevData parse(byte[] bytes) {
        DevDataUrtu0991Solar18 ret = new DevDataUrtu0991Solar18(this, bytes);

        boolean succ = ret.parseUrtuSegmentFields(bytes, CHAR_SEG, CHAR_FIELD, HEAD, TAIL);
        if (!succ) {
            return null;
        }

        return ret;
    }

    /**
     * Recomputes the CRC-16 over every byte except the last three, applies the same adjustment
     * fillCrc applies, and compares the result with the two bytes at length-3. Because both
     * methods adjust in the same way, a frame produced by fillCrc passes this check. The frame
     * must be at least 3 bytes long for the indexes to be valid.
     */
    public final boolean checkCrc(byte[] bytes) {
        byte[] crcBytes = Net.short2byte(Crypto.crc16(bytes, 0, bytes.length - 3));
        for (int i = 0; i < crcBytes.length; i++) {
            // If the adjustment here differs from the one in fillCrc, frames built by fillCrc
            // would fail this check whenever a checksum byte hits one of these three values. Each
            // byte is adjusted on its own, and no incremented value (0x29, 0x0E, 0x0B) is in the
            // set, so one increment always clears it.
            byte[] currentForbidden = {(byte) 0x28, (byte) 0x0d, (byte) 0x0a};
            if (crcBytes[i] == currentForbidden[0] || crcBytes[i] == currentForbidden[1] || crcBytes[i] == currentForbidden[2]){
                crcBytes[i] += 1;
            }
        }
        // Both sides go through Net.byte2short, so the comparison does not depend on the byte
        // order Net uses, as long as short2byte and byte2short use the same order.
        short recvcrc = Net.byte2short(bytes, bytes.length - 3);
        return recvcrc == Net.byte2short(crcBytes, 0);
    }

    /**
     * Writes the checksum into the given array and returns that same array, so the caller's array
     * is changed in place. The CRC-16 covers bytes 0 to length-4, and the result goes into the two
     * bytes just before the final byte. The array must hold at least 3 bytes.
     */
    public static final byte[] fillCrc(byte[] bytes) {
        byte[] crcBytes = Net.short2byte(Crypto.crc16(bytes, 0, bytes.length - 3));
        // CRC字节若与 '(' / \r / \n 冲突则加1
        for (int i = 0; i < crcBytes.length; i++) {
            byte[] currentForbidden = {(byte) 0x28, (byte) 0x0d, (byte) 0x0a};
            if (crcBytes[i] == currentForbidden[0] || crcBytes[i] == currentForbidden[1] || crcBytes[i] == currentForbidden[2]){
                crcBytes[i] += 1;
            }
        }
        // Only two bytes are written, at length-3 and length-2, and the final byte is left as it
        // is. Worked example: for {'P', x, 'a', 0, 0, CHAR_SEG}, the CRC covers indexes 0 to 2,
        // fills indexes 3 and 4, and index 5 stays 0x0D. Since CHAR_SEG is 0x0D and the adjustment
        // above never writes 0x0D, a checksum byte cannot be read as a segment separator.
        System.arraycopy(crcBytes, 0, bytes, bytes.length - 3, 2);
        return bytes;
    }

    /**
     * Splits bytes on vflag into hex-text pieces; the vflag bytes themselves are dropped. An empty
     * input gives an empty list, because the loop never runs.
     */
    private List<String> stringSplit(byte[] bytes, byte vflag) {
        StringBuilder sb = new StringBuilder();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            if (vflag == bytes[i]) {
                list.add(sb.toString());
                sb = new StringBuilder();
            } else {
                sb.append(Misc.printf2Str("%02X ", bytes[i]));
            }
            // The piece after the last separator is added when the final byte is reached. If the
            // input ends with vflag, an extra empty piece is added: bytes 0x41 0x20 0x42 0x20 give
            // "41 ", "42 " and "".
            if (i == bytes.length - 1) {
                list.add(sb.toString());
            }
        }
        return list;
    }

    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String fieldId, byte[] dat) {
        byte[] ret = null;

        if ("bse_output_source_priority".equals(fieldId)) {
            ret = ctrl_bse_output_source_priority(pn, devAddr, fieldId, dat);
        } else if ("bse_ac_input_range".equals(fieldId)) {
            ret = ctrl_bse_ac_input_range(pn, devAddr, fieldId, dat);
        } else if ("gd_bse_input_voltage".equals(fieldId)) {
            ret = ctrl_gd_bse_input_voltage(pn, devAddr, fieldId, dat);
        } else if ("gd_bse_output_frequency".equals(fieldId)) {
            ret = ctrl_gd_bse_output_frequency(pn, devAddr, fieldId, dat);
        } else if ("bat_battery_type".equals(fieldId)) {
            ret = ctrl_bat_battery_type(pn, devAddr, fieldId, dat);
        } else if ("bat_battery_cut_off_voltage".equals(fieldId)) {
            ret = ctrl_bat_battery_cut_off_voltage(pn, devAddr, fieldId, dat);
        } else if ("bat_charging_bulk_voltage".equals(fieldId)) {
            ret = ctrl_bat_charging_bulk_voltage(pn, devAddr, fieldId, dat);
        } else if ("bat_charging_float_voltage".equals(fieldId)) {
            ret = ctrl_bat_charging_float_voltage(pn, devAddr, fieldId, dat);
        } else if ("bat_max_charging_current".equals(fieldId)) {
            ret = ctrl_bat_max_charging_current(pn, devAddr, fieldId, dat);
        } else if ("bat_max_charging_current_0960".equals(fieldId)) {
            ret = ctrl_bat_max_charging_current_0960(pn, devAddr, fieldId, dat);
        } else if ("bat_maximum_battery_discharge_current".equals(fieldId)) {
            ret = ctrl_bat_maximum_battery_discharge_current(pn, devAddr, fieldId, dat);
        } else if ("bat_ac_charging_current".equals(fieldId)) {
            ret = ctrl_bat_ac_charging_current(pn, devAddr, fieldId, dat);
        } else if ("bat_charging_source".equals(fieldId)) {
            ret = ctrl_bat_charging_source(pn, devAddr, fieldId, dat);
        } else if ("bat_battery_equalization".equals(fieldId)) {
            ret = ctrl_bat_battery_equalization(pn, devAddr, fieldId, dat);
        } else if ("bat_activate_battery_equalization".equals(fieldId)) {
            ret = ctrl_bat_activate_battery_equalization(pn, devAddr, fieldId, dat);
        } else if ("bat_equalization_time".equals(fieldId)) {
            ret = ctrl_bat_equalization_time(pn, devAddr, fieldId, dat);
        } else if ("bat_equalization_time_out".equals(fieldId)) {
            ret = ctrl_bat_equalization_time_out(pn, devAddr, fieldId, dat);
        } else if ("bat_equalization_period".equals(fieldId)) {
            ret = ctrl_bat_equalization_period(pn, devAddr, fieldId, dat);
        } else if ("bat_equalization_voltage".equals(fieldId)) {
            ret = ctrl_bat_equalization_voltage(pn, devAddr, fieldId, dat);
        } else if ("bat_battery_charging_voltage".equals(fieldId)) {
            ret = ctrl_bat_battery_charging_voltage(pn, devAddr, fieldId, dat);
        } else if ("bat_battery_dischargevoltage".equals(fieldId)) {
            ret = ctrl_bat_battery_dischargevoltage(pn, devAddr, fieldId, dat);
        } else if ("bse_ac_output_mode".equals(fieldId)) {
            ret = ctrl_bse_ac_output_mode(pn, devAddr, fieldId, dat);
        } else if ("sys_set_default".equals(fieldId)) {
            ret = ctrl_sys_set_default(pn, devAddr, fieldId, dat);
        } else if ("".equals(fieldId)) {
            ret = ctrl_std_buzzer_ctrl_a(pn, devAddr, fieldId, dat);
        } else if ("std_bypass_function_ctrl_b".equals(fieldId)) {
            ret = ctrl_std_bypass_function_ctrl_b(pn, devAddr, fieldId, dat);
        } else if ("std_solar_feed_to_grid_ctrl_d".equals(fieldId)) {
            ret = ctrl_std_solar_feed_to_grid_ctrl_d(pn, devAddr, fieldId, dat);
        } else if ("std_power_saving_function_ctrl_j".equals(fieldId)) {
            ret = ctrl_std_power_saving_function_ctrl_j(pn, devAddr, fieldId, dat);
        } else if ("".equals(fieldId)) {
            ret = ctrl_std_lcd_display_ctrl_k(pn, devAddr, fieldId, dat);
        } else if ("std_overload_restart_ctrl_u".equals(fieldId)) {
            ret = ctrl_std_overload_restart_ctrl_u(pn, devAddr, fieldId, dat);
        } else if ("std_temperature_restart_ctrl_v".equals(fieldId)) {
            ret = ctrl_std_temperature_restart_ctrl_v(pn, devAddr, fieldId, dat);
        } else if ("std_backlight_function_ctrl_x".equals(fieldId)) {
            ret = ctrl_std_backlight_function_ctrl_x(pn, devAddr, fieldId, dat);
        } else if ("std_primary_source_alarm_ctrl_y".equals(fieldId)) {
            ret = ctrl_std_primary_source_alarm_ctrl_y(pn, devAddr, fieldId, dat);
        } else if ("std_fault_code_record_ctrl_z".equals(fieldId)) {
            ret = ctrl_std_fault_code_record_ctrl_z(pn, devAddr, fieldId, dat);
        } else if ("sled_led_status".equals(fieldId)) {
            ret = ctrl_sled_led_status(pn, devAddr, fieldId, dat);
        } else if ("sled_led_speed".equals(fieldId)) {
            ret = ctrl_sled_led_speed(pn, devAddr, fieldId, dat);
        } else if ("sled_led_effect".equals(fieldId)) {
            ret = ctrl_sled_led_effect(pn, devAddr, fieldId, dat);
        } else if ("sled_led_brightness".equals(fieldId)) {
            ret = ctrl_sled_led_brightness(pn, devAddr, fieldId, dat);
        } else if ("sled_led_total_number_of_colors".equals(fieldId)) {
            ret = ctrl_sled_led_total_number_of_colors(pn, devAddr, fieldId, dat);
        } else if ("sled_led_color".equals(fieldId)) {
            ret = ctrl_sled_led_color(pn, devAddr, fieldId, dat);
        } else if ("sled_led_color_2".equals(fieldId)) {
            ret = ctrl_sled_led_color_2(pn, devAddr, fieldId, dat);
        } else if ("sled_led_color_3".equals(fieldId)) {
            ret = ctrl_sled_led_color_3(pn, devAddr, fieldId, dat);
        } else {
            // An id that matches no branch is logged with the raw dat bytes and gives null, so the
            // caller cannot tell it apart from a length error by the return value alone.
            if (Log.isError())
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                        pn, devAddr, fieldId, Net.byte2HexStrSpace(dat));
            return null;
        }

        if (null == ret) {
            if (Log.isError())
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                        pn, devAddr, fieldId, Net.byte2HexStrSpace(dat));
            return null;
        }

        // The debug line logs the incoming dat value, not the frame being returned.
        if (Log.isDebug())
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s",
                    pn, devAddr, fieldId, Net.byte2HexStrSpace(dat));
        return ret;
    }

    private byte[] ctrl_sled_led_color(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_sled_led_color_2(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_sled_led_color_3(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * The LED builders share one shape: "PLED", one selector letter, one value byte from data[0],
     * two bytes where fillCrc writes the checksum, and CHAR_SEG. Only data[0] is read, so any
     * extra input bytes are ignored.
     */
    private byte[] ctrl_sled_led_total_number_of_colors(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'L', 'E', 'D', 'D', data[0], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_sled_led_brightness(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'L', 'E', 'D', 'B', data[0], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_sled_led_effect(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'L', 'E', 'D', 'M', data[0], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_sled_led_speed(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'L', 'E', 'D', 'S', data[0], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_sled_led_status(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'L', 'E', 'D', 'E', data[0], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * The single-letter option builders share one shape: 'P', the caller's byte data[0], a fixed
     * lowercase letter, the checksum slots and CHAR_SEG. Only the trailing letter differs between
     * them.
     */
    private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'a', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Same three-byte body as the other option builders, with 'z' as the fixed letter; data must
     * contain at least one byte.
     */
    private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'z', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'y', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'x', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'v', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'u', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'k', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Uses 'd' as the fixed letter, so this frame differs from its siblings only at index 2.
     */
    private byte[] ctrl_std_solar_feed_to_grid_ctrl_d(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'd', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'j', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Uses 'b' as the fixed letter; the six-byte array leaves three bytes before the trailer for
     * fillCrc's checksum calculation.
     */
    private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', data[0], 'b', 0, 0, CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }
    private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {};
        // issue all set command

        return fillCrc(dataArr);
    }


    /**
     * Accepts 2 to 4 value bytes and pads them to four characters after "PBDV". Two bytes get ".0"
     * appended: "48" becomes "PBDV48.0". Four bytes are copied as they are: "48.5" becomes
     * "PBDV48.5".
     */
    private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2) {
            dataArr = new byte[]{'P', 'B', 'D', 'V', data[0], data[1], '.', '0', 0, 0, CHAR_SEG};
        } else if (data.length == 3) {
            // For three bytes, data[1] is not copied; a '0' is put in front and a '.' is placed
            // between data[0] and data[2]. Worked example: "8.5" becomes "PBDV08.5".
            dataArr = new byte[]{'P', 'B', 'D', 'V', '0', data[0], '.', data[2], 0, 0, CHAR_SEG};
        } else if (data.length == 4) {
            dataArr = new byte[]{'P', 'B', 'D', 'V', data[0], data[1], data[2], data[3], 0, 0, CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Takes exactly the first two bytes of data after "POPM"; extra bytes are ignored, and fewer
     * than two throws ArrayIndexOutOfBoundsException.
     */
    private byte[] ctrl_bse_ac_output_mode(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'O', 'P', 'M', data[0], data[1], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Allows 2 to 4 bytes and always produces four value characters after "PBCV".
     */
    private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        // Two and three bytes share one branch, which copies only data[0] and data[1] and appends
        // ".0", so "48" and "485" both give "PBCV48.0".
        if (data.length == 2 || data.length == 3) {
            dataArr = new byte[]{'P', 'B', 'C', 'V', data[0], data[1], '.', '0',  0, 0,  CHAR_SEG};
        } else if (data.length == 4) {
            dataArr = new byte[]{'P', 'B', 'C', 'V', data[0], data[1], data[2], data[3],  0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Produces five value characters after "PBEQV", one more than the other voltage builders.
     */
    private byte[] ctrl_bat_equalization_voltage(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2 || data.length == 3) {
            // Two or three bytes use only the first two and append ".00": "58" becomes
            // "PBEQV58.00".
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'V', data[0], data[1], '.', '0', '0',  0, 0,  CHAR_SEG};
        } else if (data.length == 4) {
            // Four bytes are copied and one '0' is appended: "58.5" becomes "PBEQV58.50".
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'V', data[0], data[1], data[2], data[3], '0',  0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Left-pads the value with '0' to three characters after "PBEQP": "5" becomes "PBEQP005" and
     * "30" becomes "PBEQP030". Inputs of length 0 or 3 or more return null.
     */
    private byte[] ctrl_bat_equalization_period(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [1 - 2]
        if (data.length < 1 || data.length >= 3) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 1) {
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'P', '0', '0', data[0],  0, 0,  CHAR_SEG};
        } else if (data.length == 2) {
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'P', '0', data[0], data[1],  0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Same left-padding as the period builder, but it also accepts three bytes copied unchanged:
     * "5" gives "PBEQT005" and "120" gives "PBEQT120".
     */
    private byte[] ctrl_bat_equalization_time(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [1 - 3]
        if (data.length < 1 || data.length >= 4) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 1) {
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'T', '0', '0', data[0],  0, 0,  CHAR_SEG};
        } else if (data.length == 2) {
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'T', '0', data[0], data[1],  0, 0,  CHAR_SEG};
        } else if (data.length == 3) {
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'T', data[0], data[1], data[2],  0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Same padding rule as the equalization time builder, with the six-letter prefix "PBEQOT": "5"
     * becomes "PBEQOT005".
     */
    private byte[] ctrl_bat_equalization_time_out(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [1 - 3]
        if (data.length < 1 || data.length >= 4) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 1) {
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'O', 'T', '0', '0', data[0],  0, 0,  CHAR_SEG};
        } else if (data.length == 2) {
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'O', 'T', '0', data[0], data[1],  0, 0,  CHAR_SEG};
        } else if (data.length == 3) {
            dataArr = new byte[]{'P', 'B', 'E', 'Q', 'O', 'T', data[0], data[1], data[2],  0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Sends one value byte after "PBEQE"; any further input bytes are ignored.
     */
    private byte[] ctrl_bat_battery_equalization(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'B', 'E', 'Q', 'E', data[0], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Same shape as the equalization builder above, with "PBEQA" as the prefix.
     */
    private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'B', 'E', 'Q', 'A', data[0], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Copies exactly two value bytes after "PCP".
     */
    private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'C', 'P', data[0], data[1], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Pads to at least three value characters after "MUCHGC": "30" becomes "MUCHGC030", "030"
     * stays "MUCHGC030", and a four-byte value is copied as is, so the frame grows by one byte.
     */
    private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2) {
            dataArr = new byte[]{'M', 'U', 'C', 'H', 'G', 'C', '0', data[0], data[1],   0, 0,  CHAR_SEG};
        } else if (data.length == 3) {
            dataArr = new byte[]{'M', 'U', 'C', 'H', 'G', 'C', data[0], data[1], data[2],   0, 0,  CHAR_SEG};
        } else if (data.length == 4) {
            dataArr = new byte[]{'M', 'U', 'C', 'H', 'G', 'C', data[0], data[1], data[2], data[3],   0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Same padding rules as the AC charging current builder, with the "MNCHGC" prefix: "30"
     * becomes "MNCHGC030".
     */
    private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2) {
            dataArr = new byte[]{'M', 'N', 'C', 'H', 'G', 'C', '0', data[0], data[1],   0, 0,  CHAR_SEG};
        } else if (data.length == 3) {
            dataArr = new byte[]{'M', 'N', 'C', 'H', 'G', 'C', data[0], data[1], data[2],   0, 0,  CHAR_SEG};
        } else if (data.length == 4) {
            dataArr = new byte[]{'M', 'N', 'C', 'H', 'G', 'C', data[0], data[1], data[2], data[3],   0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Shares the "MNCHGC" prefix with bat_max_charging_current but pads one place wider: "30"
     * becomes "MNCHGC0030", "120" becomes "MNCHGC0120", and four bytes get one leading '0'.
     */
    private byte[] ctrl_bat_max_charging_current_0960(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2) {
            dataArr = new byte[]{'M', 'N', 'C', 'H', 'G', 'C', '0', '0', data[0],  data[1], 0, 0, CHAR_SEG};
        } else if (data.length == 3) {
            dataArr = new byte[]{'M', 'N', 'C', 'H', 'G', 'C', '0', data[0], data[1], data[2],   0, 0, CHAR_SEG};
        } else if (data.length == 4) {
            dataArr = new byte[]{'M', 'N', 'C', 'H', 'G', 'C', '0', data[0], data[1], data[2], data[3],   0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    private byte[] ctrl_bat_maximum_battery_discharge_current(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 3]
        if (data.length < 2 || data.length >= 4) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2) {
            dataArr = new byte[]{};
        } else if (data.length == 3) {
            dataArr = new byte[]{};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Same rules as the charging voltage builder, with "PBFT" as the prefix: "54" becomes
     * "PBFT54.0".
     */
    private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2 || data.length == 3) {
            dataArr = new byte[]{'P', 'B', 'F', 'T', data[0], data[1], '.', '0',  0, 0,  CHAR_SEG};
        } else if (data.length == 4) {
            dataArr = new byte[]{'P', 'B', 'F', 'T', data[0], data[1], data[2], data[3],  0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Same rules again, with "PCVV" as the prefix; a three-byte input keeps only its first two
     * bytes.
     */
    private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2 || data.length == 3) {
            dataArr = new byte[]{'P', 'C', 'V', 'V', data[0], data[1], '.', '0',  0, 0,  CHAR_SEG};
        } else if (data.length == 4) {
            dataArr = new byte[]{'P', 'C', 'V', 'V', data[0], data[1], data[2], data[3],  0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Same rules, with "PSDV" as the prefix: "42" becomes "PSDV42.0".
     */
    private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String fieldId, byte[] data) {
        // 长度范围检查 [2 - 4]
        if (data.length < 2 || data.length >= 5) {
            return null;
        }

        byte[] dataArr = null;
        if (data.length == 2 || data.length == 3) {
            dataArr = new byte[]{'P', 'S', 'D', 'V', data[0], data[1], '.', '0',  0, 0,  CHAR_SEG};
        } else if (data.length == 4) {
            dataArr = new byte[]{'P', 'S', 'D', 'V', data[0], data[1], data[2], data[3],  0, 0,  CHAR_SEG};
        } else {
            return null; // 长度超出范围
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Copies exactly two value bytes after "PBT".
     */
    private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'B', 'T', data[0], data[1], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Puts two value bytes after 'F', so "50" becomes "F50" followed by the checksum and CHAR_SEG.
     */
    private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'F', data[0], data[1],  0, 0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Chooses the command by input length. More than three bytes gives "POPV" plus the first four
     * bytes; otherwise 'V' plus exactly three bytes, so "230" becomes "V230". Fewer than three
     * bytes throws ArrayIndexOutOfBoundsException.
     */
    private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = null;
        if (data.length > 3) {
            dataArr = new byte[]{'P', 'O', 'P', 'V', data[0], data[1], data[2], data[3], 0, 0, CHAR_SEG};
        } else {
            dataArr = new byte[]{'V', data[0], data[1], data[2], 0,  0,  CHAR_SEG};
        }
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Copies exactly two value bytes after "PGR".
     */
    private byte[] ctrl_bse_ac_input_range(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'G', 'R', data[0], data[1], 0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    /**
     * Copies exactly two value bytes after "POP"; the four-letter "POPM" and "POPV" commands are
     * built by separate methods.
     */
    private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String fieldId, byte[] data) {
        byte[] dataArr = {'P', 'O', 'P', data[0], data[1],  0,  0,  CHAR_SEG};
        // issue all set command

        return fillCrc(dataArr);
    }

    @Override
    public byte[] ctrlRead(String pn, byte devAddr, String fieldId) {
        byte[] ret = null;

        if ("bse_output_source_priority".equals(fieldId)) {
            ret = read_bse_output_source_priority(pn, devAddr, fieldId);
        } else if ("bse_ac_input_range".equals(fieldId)) {
            ret = read_bse_ac_input_range(pn, devAddr, fieldId);
        } else if ("gd_bse_input_voltage".equals(fieldId)) {
            ret = read_gd_bse_input_voltage(pn, devAddr, fieldId);
        } else if ("gd_bse_output_frequency".equals(fieldId)) {
            ret = read_gd_bse_output_frequency(pn, devAddr, fieldId);
        } else if ("bat_battery_type".equals(fieldId)) {
            ret = read_bat_battery_type(pn, devAddr, fieldId);
        } else if ("bat_battery_cut_off_voltage".equals(fieldId)) {
            ret = read_bat_battery_cut_off_voltage(pn, devAddr, fieldId);
        } else if ("bat_charging_bulk_voltage".equals(fieldId)) {
            ret = read_bat_charging_bulk_voltage(pn, devAddr, fieldId);
        } else if ("bat_charging_float_voltage".equals(fieldId)) {
            ret = read_bat_charging_float_voltage(pn, devAddr, fieldId);
        } else if ("bat_max_charging_current".equals(fieldId)) {
            ret = read_bat_max_charging_current(pn, devAddr, fieldId);
        } else if ("bat_maximum_battery_discharge_current".equals(fieldId)) {
            ret = read_bat_maximum_battery_discharge_current(pn, devAddr, fieldId);
        } else if ("bat_ac_charging_current".equals(fieldId)) {
            ret = read_bat_ac_charging_current(pn, devAddr, fieldId);
        } else if ("bat_charging_source".equals(fieldId)) {
            ret = read_bat_charging_source(pn, devAddr, fieldId);
        } else if ("bat_battery_equalization".equals(fieldId)) {
            ret = read_bat_battery_equalization(pn, devAddr, fieldId);
        } else if ("bat_activate_battery_equalization".equals(fieldId)) {
            ret = read_bat_activate_battery_equalization(pn, devAddr, fieldId);
        } else if ("bat_equalization_time".equals(fieldId)) {
            ret = read_bat_equalization_time(pn, devAddr, fieldId);
        } else if ("bat_equalization_time_out".equals(fieldId)) {
            ret = read_bat_equalization_time_out(pn, devAddr, fieldId);
        } else if ("bat_equalization_period".equals(fieldId)) {
            ret = read_bat_equalization_period(pn, devAddr, fieldId);
        } else if ("bat_equalization_voltage".equals(fieldId)) {
            ret = read_bat_equalization_voltage(pn, devAddr, fieldId);
        } else if ("bat_battery_charging_voltage".equals(fieldId)) {
            ret = read_bat_battery_charging_voltage(pn, devAddr, fieldId);
        } else if ("bat_battery_dischargevoltage".equals(fieldId)) {
            ret = read_bat_battery_dischargevoltage(pn, devAddr, fieldId);
        } else if ("bse_ac_output_mode".equals(fieldId)) {
            ret = read_bse_ac_output_mode(pn, devAddr, fieldId);
        } else if ("".equals(fieldId)) {
            ret = read_std_buzzer_ctrl_a(pn, devAddr, fieldId);
        } else if ("std_bypass_function_ctrl_b".equals(fieldId)) {
            ret = read_std_bypass_function_ctrl_b(pn, devAddr, fieldId);
        } else if ("std_solar_feed_to_grid_ctrl_d".equals(fieldId)) {
            ret = read_std_solar_feed_to_grid_ctrl_d(pn, devAddr, fieldId);
        } else if ("std_power_saving_function_ctrl_j".equals(fieldId)) {
            ret = read_std_power_saving_function_ctrl_j(pn, devAddr, fieldId);
        } else if ("".equals(fieldId)) {
            ret = read_std_lcd_display_ctrl_k(pn, devAddr, fieldId);
        } else if ("std_overload_restart_ctrl_u".equals(fieldId)) {
            ret = read_std_overload_restart_ctrl_u(pn, devAddr, fieldId);
        } else if ("std_temperature_restart_ctrl_v".equals(fieldId)) {
            ret = read_std_temperature_restart_ctrl_v(pn, devAddr, fieldId);
        } else if ("std_backlight_function_ctrl_x".equals(fieldId)) {
            ret = read_std_backlight_function_ctrl_x(pn, devAddr, fieldId);
        } else if ("std_primary_source_alarm_ctrl_y".equals(fieldId)) {
            ret = read_std_primary_source_alarm_ctrl_y(pn, devAddr, fieldId);
        } else if ("std_fault_code_record_ctrl_z".equals(fieldId)) {
            ret = read_std_fault_code_record_ctrl_z(pn, devAddr, fieldId);
        } else if ("sled_led_status".equals(fieldId)) {
            ret = read_sled_led_status(pn, devAddr, fieldId);
        } else if ("sled_led_speed".equals(fieldId)) {
            ret = read_sled_led_speed(pn, devAddr, fieldId);
        } else if ("sled_led_effect".equals(fieldId)) {
            ret = read_sled_led_effect(pn, devAddr, fieldId);
        } else if ("sled_led_brightness".equals(fieldId)) {
            ret = read_sled_led_brightness(pn, devAddr, fieldId);
        } else if ("sled_led_total_number_of_colors".equals(fieldId)) {
            ret = read_sled_led_total_number_of_colors(pn, devAddr, fieldId);
        } else if ("sled_led_color".equals(fieldId)) {
            ret = read_sled_led_color(pn, devAddr, fieldId);
        } else if ("sled_led_color_2".equals(fieldId)) {
            ret = read_sled_led_color_2(pn, devAddr, fieldId);
        } else if ("sled_led_color_3".equals(fieldId)) {
            ret = read_sled_led_color_3(pn, devAddr, fieldId);
        } else {
            // An unmatched id and a null builder result log the same message, so the log line
            // alone does not show which case happened.
            if (Log.isError())
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
                        pn, devAddr, fieldId);
            return null;
        }

        if (null == ret) {
            if (Log.isError())
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
                        pn, devAddr, fieldId);
            return null;
        }

        if (Log.isDebug())
            Log.debug("pn: %s, devaddr: %d, id: %s",
                    pn, devAddr, fieldId);

        return ret;
    }

    /**
     * None of the read helpers use pn, devAddr or fieldId; each result comes only from passing its
     * local array through fillCrc.
     */
    private byte[] read_sled_led_color(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_sled_led_color_2(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_sled_led_color_3(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_sled_led_total_number_of_colors(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_sled_led_brightness(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_sled_led_effect(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_sled_led_speed(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_sled_led_status(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bse_ac_input_range(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bse_output_source_priority(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_battery_type(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_max_charging_current(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_maximum_battery_discharge_current(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_charging_source(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_battery_equalization(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_activate_battery_equalization(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_equalization_time(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_equalization_time_out(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_equalization_period(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_equalization_voltage(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_bse_ac_output_mode(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_bypass_function_ctrl_b(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_solar_feed_to_grid_ctrl_d(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_lcd_display_ctrl_k(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_overload_restart_ctrl_u(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_backlight_function_ctrl_x(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }

    private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devAddr, String fieldId) {
        byte[] dataArr = {};
        return fillCrc(dataArr);
    }
}
