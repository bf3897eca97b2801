/*
 * Encodes read and control frames for one device family, then checks and reassembles the ten
 * response segments it returns. Frames begin with 0x7e and end with 0x0d, and the bytes between
 * travel in an ASCII-hex form. datasChange and dataChange encode outgoing frames, parseDatas and
 * parseData decode incoming ones, and fillCrc and checkCrc write and verify a 16-bit
 * two's-complement sum over the encoded body. datFetchCmds lists ten fetch commands in segment
 * order 0 to 9, and checkFormat4Segment checks each reply. format then joins the ten decoded
 * payloads into one 1372-byte block, which parse hands to DevDataUrtu092C_01, while fieldCtrl maps
 * a field id to a fixed control frame carrying the caller's value bytes.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Segment indices 0 to 9 tie the members together: the position of a command in datFetchCmds, the
 * segidx given to checkFormat4Segment and the list index read by format all name the same segment.
 */
public class DevUrtu092CSorote_06 extends DevUrtu
{
    /**
     * Payload size in bytes of each decoded segment reply, by segment number. Together they total
     * 1372, the size format builds and parse requires. SEG5_LEN is an upper bound, because segment
     * 5 replies may be shorter and are padded with 0xf0.
     */
    private static final int SEG0_LEN = 201;

    private static final int SEG1_LEN = 201;

    private static final int SEG2_LEN = 19;

    private static final int SEG3_LEN = 94;

    private static final int SEG4_LEN = 211;

    private static final int SEG5_LEN = 336;

    private static final int SEG6_LEN = 43;

    private static final int SEG7_LEN = 102;

    private static final int SEG8_LEN = 36;

    private static final int SEG9_LEN = 129;

    /**
     * Bytes of a decoded reply that lie outside its payload. The payload starts at index 7, so a
     * decoded frame of SEGn_LEN + 10 bytes has 7 bytes before the payload and 3 after it, the last
     * of which is 0x0d.
     */
    private static final int PREFIX_SUFFIX = 10;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
    {
        // format reads the reply for segment k from bss.get(k), so element k of this list must be
        // the command for segment k.
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
       
        byte[] senddata = new byte[] {};
        // The first three commands are built with DevUrtu0918Sorotec_ctrl_01's checksum routine,
        // and the other seven with this class's fillCrc.
        senddata = DevUrtu0918Sorotec_ctrl_01.fillCrc(senddata);
        byte[] senddata1 = new byte[] {};
        senddata1 = DevUrtu0918Sorotec_ctrl_01.fillCrc(senddata1);
        byte[] senddata2 = new byte[] {};
        senddata2 = DevUrtu0918Sorotec_ctrl_01.fillCrc(senddata2);

        byte[] senddata3 = new byte[] {};
        senddata3 = fillCrc(senddata3);

        byte[] senddata4 = new byte[] {};
        senddata4 = fillCrc(senddata4);
        
        byte[] senddata5 = new byte[] {};
        senddata5 = fillCrc(senddata5);

        byte[] senddata6 = new byte[] {};
        senddata6 = fillCrc(senddata6);

        byte[] senddata7 = new byte[] {};
        senddata7 = fillCrc(senddata7);
        
        byte[] senddata8 = new byte[] {};
        senddata8 = fillCrc(senddata8);

        byte[] senddata9 = new byte[] {};
        senddata9 = fillCrc(senddata9);

        cmds.add(senddata);
        cmds.add(senddata1);
        cmds.add(senddata2);
        cmds.add(senddata3);
        
        cmds.add(senddata4);
        cmds.add(senddata5);
        cmds.add(senddata6);
        cmds.add(senddata7);
        
        cmds.add(senddata8);
        cmds.add(senddata9);
        return cmds;
    }

    /**
     * Returns true only if the reply decodes to the expected size, passes checkCrc, and its
     * payload is accepted by the matching parseSeg method. Length is measured on the decoded frame
     * bs1, but the checksum is checked on the raw encoded bs, because checkCrc sums encoded bytes.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segidx, byte[] bs)
    {
        // 检测响应过来的数据是否为空
        if (null == bs)
        {
            if (Log.isDebug())
            {
                Log.debug("Return data is empty, pn: %s", pn);
            }
            return false;
        }

        // A reply whose hex form is empty is rejected the same way as a null one.
        if ("".equals(Net.byte2HexStr(bs)))
        {
            if (Log.isDebug())
            {
                Log.debug("Return data is empty, pn: %s", pn);
            }
            return false;
        }

        // The reply is decoded once here, and every branch reads its payload from bs1 starting at
        // offset 7.
        byte[] bs1 = parseDatas(bs);
        // For segment 0 the decoded frame must be 201 + 10 = 211 bytes. That also keeps
        // parseSeg0's 201-byte copy from offset 7 in bounds, since 7 + 201 = 208 ≤ 211.
        if (segidx == 0)
        {
            // pdu长度检查
            if (bs1.length != SEG0_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
                        
            // A null segment value means parseUrtuSegment rejected the payload, and that maps to
            // false.
            return null == parseSeg0(bs1, 7, SEG0_LEN) ? false : true;
        }
        else if (segidx == 1)
        {
            // pdu长度检查
            if (bs1.length != SEG1_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
            
            return null == parseSeg1(bs1, 7, SEG1_LEN) ? false : true;
        }
        else if (segidx == 2)
        {
            // pdu长度检查
            if (bs1.length != SEG2_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
            
            return null == parseSeg2(bs1, 7, SEG2_LEN) ? false : true;
        }
        else if (segidx == 3)
        {
            // pdu长度检查
            if (bs1.length != SEG3_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
            
            return null == parseSeg3(bs1, 7, SEG3_LEN) ? false : true;
        }
        else if (segidx == 4)
        {
            // pdu长度检查
            if (bs1.length != SEG4_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
            
            return null == parseSeg4(bs1, 7, SEG4_LEN) ? false : true;
        }
        else if (segidx == 5)
        {
            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
            
            // Segment 5 has no fixed length check. Its payload length is the decoded length minus
            // 10, and parseSeg5 pads a short payload with 0xf0 before parsing it.
            return null == parseSeg5(bs1, 7, bs1.length - 10) ? false : true;
        }
        else if (segidx == 6)
        {
            // pdu长度检查
            if (bs1.length != SEG6_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
            
            return null == parseSeg6(bs1, 7, SEG6_LEN) ? false : true;
        }
        else if (segidx == 7)
        {
            // pdu长度检查
            if (bs1.length != SEG7_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG7_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
            
            return null == parseSeg7(bs1, 7, SEG7_LEN) ? false : true;
        }
        else if (segidx == 8)
        {
            // pdu长度检查
            if (bs1.length != SEG8_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }
                return false;
            }
            
            return null == parseSeg8(bs1, 7, SEG8_LEN) ? false : true;
        }
        else if (segidx == 9)
        {
            // pdu长度检查
            if (bs1.length != SEG9_LEN + PREFIX_SUFFIX)
            {
                if (Log.isDebug())
                {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG9_LEN + PREFIX_SUFFIX,
                            bs.length);
                }

                return false;
            }

            // crc校验
            if (!checkCrc(bs))
            {
                if (Log.isDebug())
                {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));
                }

                return false;
            }
            
            return null == parseSeg9(bs1, 7, SEG9_LEN) ? false : true;
        }

        // This is reached only for a segidx outside 0 to 9.
        return false;
    }

    /**
     * Builds the block parse expects by decoding each of the ten replies and copying its payload
     * from offset 7 to a running offset: 0, 201, 402, 421, 515, 726, 1062, 1105, 1207 and 1243.
     * Length and checksum are not checked here, so a decoded frame shorter than 7 plus its segment
     * size makes arraycopy throw.
     */
    @Override
    public byte[] format(ArrayList<byte[]> bss)
    {
        // 4 * 343 = 1372, which equals the sum of the ten SEGn_LEN constants.
        byte[] ret = new byte[4 * 343];

        System.arraycopy(parseDatas(bss.get(0)), 7, ret, 0, 201);
		System.arraycopy(parseDatas(bss.get(1)), 7, ret, 201, 201);
		System.arraycopy(parseDatas(bss.get(2)), 7, ret, 402, 19);
		System.arraycopy(parseDatas(bss.get(3)), 7, ret, 421, 94);
		
		System.arraycopy(parseDatas(bss.get(4)), 7, ret, 515, 211);
		// obj is a 336-byte staging copy of segment 5, holding payload length L = decoded length -
		// 10. An L above 336 makes this arraycopy throw IndexOutOfBoundsException.
		byte[] obj = new byte[336];
        System.arraycopy(parseDatas(bss.get(5)), 7, obj, 0, parseDatas(bss.get(5)).length - 10);
		// A full 336-byte payload goes straight into ret at offsets 726 to 1061.
		if (336 == parseDatas(bss.get(5)).length - 10)
		{
			System.arraycopy(parseDatas(bss.get(5)), 7, ret, 726, 336);
		}
		else
		{
			// 段5不足336字节时, 用0xf0补齐
			byte[] temp;

			// When L is 6, the first 6 payload bytes are kept and the other 330 bytes of the slot
			// are set to 0xf0.
			if (parseDatas(bss.get(5)).length - 10 - 6 == 0)
			{
				temp = new byte[330];
				for (int i = 0; i < temp.length; i++)
				{
					temp[i] = (byte) 0xf0;
				}
				System.arraycopy(temp, 0, obj, 6, temp.length);
				System.arraycopy(obj, 0, ret, 726, 336);
			}
			else
			{
			    // Otherwise n, the number of whole 33-byte blocks after the first 6 bytes, selects
			    // a pad of 330 - 33n bytes for n from 1 to 8. For example, L = 72 gives n = 2 and
			    // a 264-byte pad, and 72 + 264 = 336. Any other n gets a 33-byte pad, including 0
			    // when L is under 39 and 9 or more when L is 303 or above.
			    int length = (parseDatas(bss.get(5)).length - 10 - 6) / 33;
			    switch (length)
			    {
			        case 1:
			            temp = new byte[297];
			            for (int i = 0; i < temp.length; i++)
	                    {
	                        temp[i] = (byte) 0xf0;
	                    }
			            break;
			            
			        case 2:
                        temp = new byte[264];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;
                        
			        case 3:
                        temp = new byte[231];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;
                        
			        case 4:
                        temp = new byte[198];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;
                        
			        case 5:
                        temp = new byte[165];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;
                        
			        case 6:
                        temp = new byte[132];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;
                        
                    case 7:
                        temp = new byte[99];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;
                        
                    case 8:
                        temp = new byte[66];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;
                        
			        default:
			            temp = new byte[33];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

			    }

				// The pad is written at the end of obj, over any payload bytes already there, so
				// segment 5 always fills exactly 336 bytes of ret.
				System.arraycopy(temp, 0, obj, 336 - temp.length, temp.length);
				System.arraycopy(obj, 0, ret, 726, 336);
			}
		}
		
		// The remaining segments follow segment 5's fixed slot, starting at 726 + 336 = 1062.
		System.arraycopy(parseDatas(bss.get(6)), 7, ret, 1062, 43);
		System.arraycopy(parseDatas(bss.get(7)), 7, ret, 1105, 102);

		System.arraycopy(parseDatas(bss.get(8)), 7, ret, 1207, 36);
		System.arraycopy(parseDatas(bss.get(9)), 7, ret, 1243, 129);
       
        return ret;
    }

    /**
     * Accepts only the 1372-byte block built by format and returns null for any other length. It
     * also returns null when parseUrtuSegments rejects the block. The block and this instance are
     * passed to the DevDataUrtu092C_01 constructor.
     */
    @Override
    public DevData parse(byte[] bs)
    {
        if (bs.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN
                + SEG9_LEN)
        {
            return null;
        }

        DevDataUrtu092C_01 devData = new DevDataUrtu092C_01(this, bs);
        if (!devData.parseUrtuSegments(bs))
        {
            return null;
        }

        return devData;
    }

    /**
     * Copies len bytes from offset and passes them to parseUrtuSegment as segment 0 only when len
     * equals SEG0_LEN, and returns null otherwise. parseSeg1 to parseSeg9 follow the same pattern,
     * except parseSeg5. The copy runs before the length test, so offset + len must fit inside bs.
     */
    private final UrtuSegmentVal parseSeg0(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG0_LEN)
        {
            return parseUrtuSegment(0, bs1);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg1(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG1_LEN)
        {
            return parseUrtuSegment(1, bs1);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg2(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG2_LEN)
        {
            return parseUrtuSegment(2, bs1);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg3(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG3_LEN)
        {
            return parseUrtuSegment(3, bs1);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg4(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG4_LEN)
        {
            return parseUrtuSegment(4, bs1);
        }

        return null;
    }

    /**
     * Unlike format, which pads inside a fixed 336-byte slot, this method appends the 0xf0 pad
     * after all len bytes. The array handed to parseUrtuSegment is then len + pad long, and that
     * is 336 exactly when len is 6 + 33n for n from 0 to 9. For example, len = 105 gives n = 3, a
     * 231-byte pad and 336 bytes.
     */
    private final UrtuSegmentVal parseSeg5(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);
        // A full 336-byte payload is parsed unchanged.
        if (len == SEG5_LEN)
        {
            return parseUrtuSegment(5, bs1);
        }
        else
        {
            // 数据不足时, 在末尾用0xf0补齐
            byte[] temp;

			if (len - 6 == 0)
			{
				temp = new byte[330];
				for (int i = 0; i < temp.length; i++)
				{
					temp[i] = (byte) 0xf0;
				}
				byte[] res = new byte[len + temp.length];
				System.arraycopy(bs1, 0, res, 0, len);
				System.arraycopy(temp, 0, res, len, temp.length);

				return parseUrtuSegment(5, res);
			}
			else
			{
			    // n whole 33-byte blocks follow the first 6 bytes. The pad is 330 - 33n bytes for
			    // n from 1 to 8 and 33 bytes for any other n.
			    int length = (len - 6) / 33;
			    switch (length)
                {
                    case 1:
                        temp = new byte[297];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                    case 2:
                        temp = new byte[264];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                    case 3:
                        temp = new byte[231];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                    case 4:
                        temp = new byte[198];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                    case 5:
                        temp = new byte[165];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                    case 6:
                        temp = new byte[132];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                    case 7:
                        temp = new byte[99];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                    case 8:
                        temp = new byte[66];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                    default:
                        temp = new byte[33];
                        for (int i = 0; i < temp.length; i++)
                        {
                            temp[i] = (byte) 0xf0;
                        }
                        break;

                }
				
				byte[] res = new byte[len + temp.length];
				System.arraycopy(bs1, 0, res, 0, len);
				System.arraycopy(temp, 0, res, len, temp.length);

				return parseUrtuSegment(5, res);
			}
        }
    }

    private final UrtuSegmentVal parseSeg6(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG6_LEN)
        {
            return parseUrtuSegment(6, bs1);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg7(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG7_LEN)
        {
            return parseUrtuSegment(7, bs1);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg8(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG8_LEN)
        {
            return parseUrtuSegment(8, bs1);
        }

        return null;
    }

    private final UrtuSegmentVal parseSeg9(byte[] bs, int offset, int len)
    {
        byte[] bs1 = new byte[len];
        System.arraycopy(bs, offset, bs1, 0, len);

        if (len == SEG9_LEN)
        {
            return parseUrtuSegment(9, bs1);
        }

        return null;
    }
    
    /**
     * Encodes dat with datasChange, then sums the encoded bytes from index 1 up to but not
     * including index length - 5 into a short, so the sum wraps at 16 bits. It negates the sum by
     * two's complement and writes the encoded result at length - 5, just before the closing 0x0d.
     * For example, a sum of 0x0123 gives ~0x0123 + 1 = 0xFEDD. The input must reserve the bytes
     * before its last one for the checksum, which the control builders do with two 0x00 bytes.
     */
    public final static byte[] fillCrc(byte[] dat)
    {
        byte[] data = datasChange(dat);
        short crc = 0; // int类型占4个字节，16位只要2个字节，省略高位字节
        for (int i = 1; i < data.length - 5; i++)
        {
            crc += Net.byte2int(data[i]);
        }
        crc = (short) (~crc + 0x0001);// 取反加1
        byte[] crcB = Net.short2byte(crc);

        byte[] crcB1 = dataChange(crcB);

        System.arraycopy(crcB1, 0, data, data.length - 5, crcB1.length);

        return data;
    }
    
    /**
     * 对除头尾（7e和0d）后的数据进行处理(ASCII码)
     */
    public static final byte[] datasChange(byte[] dat)
    {
        // dat needs at least 2 bytes. Its first and last bytes are dropped whatever their values,
        // only the bytes between are encoded, and 0x7e and 0x0d are placed around the result.
        byte[] bty = new byte[dat.length - 2];
        System.arraycopy(dat, 1, bty, 0, bty.length);// 去掉头尾
        byte[] bty1 = dataChange(bty);
        byte[] bty2 = new byte[bty1.length + 2];
        bty2[0] = 0x7e;
        bty2[bty2.length - 1] = 0x0d;
        System.arraycopy(bty1, 0, bty2, 1, bty1.length);// 重组数据
        return bty2;
    }
    
    /**
     * 对最终发送的数据进行转换: 十六进制串的每个字符按其字符码格式化
     */
    private static final byte[] dataChange(byte[] dat)
    {
        // Turns the bytes into their hex-digit string, passes each digit's character code through
        // Misc.printf2Str, joins the pieces, and converts the joined string back to bytes with
        // Net.hex2bytes.
        String datdatdat = Net.byte2HexStr(dat);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datdatdat.length(); i++)
        {
            String tmp1 = Misc.printf2Str("", Integer.valueOf(datdatdat.charAt(i)));
            sb.append(tmp1);
        }
        return Net.hex2bytes(sb.toString());
    }
    
    /**
     * 对除头尾（7e和0d）后的ASCII码数据进行还原
     */
    public static final byte[] parseDatas(byte[] dat)
    {
        // Counterpart of datasChange for received frames. dat needs at least 2 bytes and an even
        // count between its end bytes, as parseData requires. Every caller reads the payload from
        // the returned frame starting at offset 7.
        byte[] bty = new byte[dat.length - 2];
        System.arraycopy(dat, 1, bty, 0, bty.length);// 去掉头尾
        byte[] bty1 = parseData(bty);
        byte[] bty2 = new byte[bty1.length + 2];
        bty2[0] = 0x7e;
        bty2[bty2.length - 1] = 0x0d;
        System.arraycopy(bty1, 0, bty2, 1, bty1.length);// 重组数据
        return bty2;
    }
    
    // 每两个字节(ASCII码)还原为一个字节
    public static final byte[] parseData(byte[] dat)
    {
        // Each pair of input bytes is read as the two hex digits of one output byte. For example,
        // 0x34 0x41 becomes the hex string 3441, the pairs 34 and 41 become the characters 4 and
        // A, and the string 4A converts to the single byte 0x4A. Odd-length input returns null.
        if (dat.length % 2 != 0)
        {
            Log.debug("");
            return null;
        }
        
        String str = Net.byte2HexStr(dat);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length()-1; i+=2)
        {
            int a = Integer.parseInt(str.substring(i, i+2), 16);
            sb.append((char)a);
        }
        
        return Net.hex2bytes(sb.toString());
    }
    
    /**
     * Recomputes fillCrc's sum over the still-encoded frame, from index 1 up to length - 6. It
     * then decodes the four bytes from length - 5 to length - 2 into two checksum bytes and
     * compares them, read as a short, with the two's-complement negation of the sum. It must be
     * given the raw received frame, not the output of parseDatas.
     */
    public final boolean checkCrc(byte[] dat)
    {
        short crc1 = 0; // crc short类型，占2个byte
        for (int i = 1; i < dat.length - 5; i++)
        {
            crc1 += Net.byte2int(dat[i]);
        }
        byte[] crcTemp = new byte[4];
        System.arraycopy(dat, dat.length - 5, crcTemp, 0, 4);
        crcTemp = parseData(crcTemp);
        
        return Net.byte2short(crcTemp, 0) == (short) (~crc1 + 0x0001) ;
    }

    /**
     * 控制命令解析
     * 
     * @param pn 设备标识
     * @param devaddr 设备地址
     * @param id 设备字段标识
     * @param val 字段需要写入的<b>控制值</b>(<b>特别注意</b>, 这个不是命令, 而是值)
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] val)
    {
        // Each supported id selects one builder. An unknown id, or a builder that returns null, is
        // logged at error level and gives null; otherwise the encoded frame with its checksum is
        // returned. Ids are matched case-sensitively with equals.
        byte[] bs = null;
        if ("set_floating_voltage".equals(id))
        {
            bs = ctrl_field_set_floating_voltage(pn, devaddr, id, val);
        }
        else if ("set_equal_charging_voltage".equals(id))
        {
            bs = ctrl_field_set_equal_charging_voltage(pn, devaddr, id, val);
        }
        else if ("set_engine_control_allowed".equals(id))
        {
            bs = ctrl_field_set_engine_control_allowed(pn, devaddr, id, val);
        }
        else if ("set_oil_machine_timing_start_enable".equals(id))
        {
            bs = ctrl_field_set_oil_machine_timing_start_enable(pn, devaddr, id, val);
        }
        else if ("set_oil_machine_timing_start_time_hour".equals(id))
        {
            bs = ctrl_field_set_oil_machine_timing_start_time_hour(pn, devaddr, id, val);
        }
        else if ("set_oil_machine_timing_start_time_minute".equals(id))
        {
            bs = ctrl_field_set_oil_machine_timing_start_time_minute(pn, devaddr, id, val);
        }
        else if ("set_engine_enable_battery_capacity".equals(id))
        {
            bs = ctrl_field_set_engine_enable_battery_capacity(pn, devaddr, id, val);
        }
        else if ("set_engine_enable_on_voltage".equals(id))
        {
            bs = ctrl_field_set_engine_enable_on_voltage(pn, devaddr, id, val);
        }
        else if ("set_engine_starting_voltage".equals(id))
        {
            bs = ctrl_field_set_engine_starting_voltage(pn, devaddr, id, val);
        }
        else if ("set_engine_stop_voltage".equals(id))
        {
            bs = ctrl_field_set_engine_stop_voltage(pn, devaddr, id, val);
        }
        else
        {
            if (Log.isError())
            {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
                        Net.byte2HexStrSpace(val));
            }

            return null;
        }

        if (null == bs)
        {
            if (Log.isError())
            {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
                        Net.byte2HexStrSpace(val));
            }

            return null;
        }
        else
        {
            if (Log.isDebug())
            {
                Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
            }
        }

        return bs;
    }
    
    /**
     * Each builder lays out a 15-byte frame: 0x7E, seven bytes fixed for this field, four value
     * bytes, two 0x00 bytes reserved for the checksum, and 0x0D. fillCrc then encodes the frame
     * and fills in the checksum. Here the four value bytes come from val in reverse order, val[3]
     * first, so val needs at least 4 bytes.
     */
    private byte[] ctrl_field_set_floating_voltage(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,0x42,0x48, 0x60,0x0A,(byte)0xF1,val[3],val[2],val[1],val[0],0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    private byte[] ctrl_field_set_equal_charging_voltage(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,0x42,0x48, 0x60,0x0A,(byte)0xF2,val[3],val[2],val[1],val[0],0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    /**
     * Single-value builders place val[0] in the first value position and zeros in the other three,
     * so only one byte of val is used.
     */
    private byte[] ctrl_field_set_engine_control_allowed(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,(byte)0xE1,(byte)0x94, 0x60,0x0A,(byte)0xE1,val[0],0x00,0x00,0x00,0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    private byte[] ctrl_field_set_oil_machine_timing_start_enable(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,(byte)0xE1,(byte)0x94, 0x60,0x0A,(byte)0xED,val[0],0x00,0x00,0x00,0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    /**
     * This builder and the minute builder take val[3] instead of val[0] as their single value
     * byte, so val needs at least 4 bytes.
     */
    private byte[] ctrl_field_set_oil_machine_timing_start_time_hour(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,(byte)0xE1,(byte)0x94, 0x60,0x0A,(byte)0xEE,val[3],0x00,0x00,0x00,0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    private byte[] ctrl_field_set_oil_machine_timing_start_time_minute(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,(byte)0xE1,(byte)0x94, 0x60,0x0A,(byte)0xEF,val[3],0x00,0x00,0x00,0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    private byte[] ctrl_field_set_engine_enable_battery_capacity(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,(byte)0xE1,(byte)0x94, 0x60,0x0A,(byte)0xF0,val[0],0x00,0x00,0x00,0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    private byte[] ctrl_field_set_engine_enable_on_voltage(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,(byte)0xE1,(byte)0x94, 0x60,0x0A,(byte)0xF1,val[0],0x00,0x00,0x00,0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    /**
     * As in the voltage builders at the top, the four value bytes are written from val[3] down to
     * val[0].
     */
    private byte[] ctrl_field_set_engine_starting_voltage(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,(byte)0xE1,(byte)0x94, 0x60,0x0A,(byte)0xF5,val[3],val[2],val[1],val[0],0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
    
    private byte[] ctrl_field_set_engine_stop_voltage(String pn, byte devaddr, String id, byte[] val)
    {
        byte[] buff = new byte[] {0x7E, 0x21,(byte)0x01,(byte)0xE1,(byte)0x94, 0x60,0x0A,(byte)0xF6,val[3],val[2],val[1],val[0],0x00,0x00,0x0D};
        
        return fillCrc(buff);
    }
}
