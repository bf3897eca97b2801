/*
 * Talks to one device model through byte frames that each end in a two-byte CRC and a closing 0x0D
 * byte. datFetchCmds builds the fixed list of query frames, checkFormat4Segment checks each reply
 * by its action number, format joins the replies into one buffer, and parse hands that buffer to
 * DevDataUrtu0969Solar to split into fields. fieldCtrl and ctrlRead map a setting id to a write
 * frame or a query frame. fillCrc and checkCrc apply the same CRC rule, so a frame finished by
 * fillCrc passes checkCrc. The class itself holds only constants, so calls share no state through
 * it.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0969Solar_04 extends DevUrtu
{
	private static final int DEVICE = 2; 
	// 头部码
	private static final int HEAD = 5;
	// 尾部码
	private static final int TAIL = 2;
	// 前后都有定界符和有效字符组成
	private static final byte CHAR_SEG = 0x0D;
	/**
	 * Field separator handed to parse. The parseSegN helpers pass the same value as a literal 0x2c
	 * rather than this constant, so a change here must be made there too. Several write frames
	 * also place 0x2c between value groups.
	 */
	private static final byte CHAR_FIELD = 0x2C;
	/**
	 * Bytes around a reply's payload: the HEAD bytes in front plus three at the end, two CRC bytes
	 * and the closing 0x0D. With HEAD at 5, taking dat.length - PREFIX_SUFFIX bytes from offset 5
	 * stops just before the CRC. For a 12-byte reply that is 12 - 8 = 4 payload bytes at indices 5
	 * to 8, with the CRC at 9 and 10 and 0x0D at 11.
	 */
	private static final int PREFIX_SUFFIX = 8;

	/**
	 * Builds 22 query frames in a fixed order and returns them in a new list; devAddr does not
	 * enter any frame. Each template ends in two 00 placeholder bytes and 0x0D, and fillCrc
	 * overwrites the placeholders in place. format and checkFormat4Segment single out positions
	 * and actions 11 and 20; in this list those positions hold productCfg and batteryCtrl, so keep
	 * that in mind before inserting or removing frames ahead of them.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
	{
		ArrayList<byte[]> tupleArr = new ArrayList<byte[]>();
		
		// 2T 
		byte[] mcuProInfo = Net.hex2bytesSpace("5E 50 30 30 35 50 49 00 00 0D");
		// fillCrc changes the array it is given, so its return value is not needed. The CRC covers
		// every byte before the last three, here the first seven bytes of this 10-byte frame.
		fillCrc(mcuProInfo);
		tupleArr.add(mcuProInfo);
		
		// 2F 
		byte[] mcuVersion = Net.hex2bytesSpace("5E 50 30 30 36 47 4D 4E 00 00 0D");
		fillCrc(mcuVersion);
		tupleArr.add(mcuVersion);
		
		// 2T 
		byte[] cpuId = Net.hex2bytesSpace("5E 50 30 30 34 54 00 00 0D");
		fillCrc(cpuId);
		tupleArr.add(cpuId);
		
		// 2T 
		byte[] mcuVer = Net.hex2bytesSpace("5E 50 30 30 35 45 54 00 00 0D");
		fillCrc(mcuVer);
		tupleArr.add(mcuVer);
		
		// 3TNNNN - 需要用到4位采集卡编号
		byte[] pnHex = pn.getBytes();
		// The 14-byte template has six 00 bytes starting at index 7. The four PN bytes copied next
		// fill indices 7 to 10, and the last two zeros at 11 and 12 become the CRC. pn.getBytes()
		// uses the platform default charset, and the three copies in this method read 4, 6 and 8
		// of its bytes, so pn must encode to at least 8 bytes or System.arraycopy throws
		// IndexOutOfBoundsException.
		byte[] readMcuSerialNum = Net.hex2bytesSpace("5E 50 30 30 39 45 59 00 00 00 00 00 00 0D");
		// 填充PN
		System.arraycopy(pnHex, 0, readMcuSerialNum, 7, 4);
		// fillCrc must run after the PN copy because the CRC is computed over the PN bytes;
		// reversing the two calls would send a CRC that describes zeros instead of the PN.
		fillCrc(readMcuSerialNum);
		tupleArr.add(readMcuSerialNum);
		
		// 3T
		byte[] readMcuProSetInfo = Net.hex2bytesSpace("5E 50 30 31 31 45 4D 00 00 00 00 00 00 00 00 0D");
		// 填充PN
		System.arraycopy(pnHex, 0, readMcuProSetInfo, 7, 6);
		// This 16-byte template takes 6 PN bytes at indices 7 to 12, and the CRC lands at 13 and
		// 14.
		fillCrc(readMcuProSetInfo);
		tupleArr.add(readMcuProSetInfo);
		
		// 3F
		byte[] readProductDate = Net.hex2bytesSpace("5E 50 30 31 33 45 44 00 00 00 00 00 00 00 00 00 00 0D");
		// 填充PN
		System.arraycopy(pnHex, 0, readProductDate, 7, 8);
		// This 18-byte template takes 8 PN bytes at indices 7 to 14, with the CRC at 15 and 16;
		// this copy is what sets the 8-byte minimum for pn.
		fillCrc(readProductDate);
		tupleArr.add(readProductDate);
		
		// 2T - 厂家ID
		byte[] factoryId = Net.hex2bytesSpace("5E 50 30 30 35 49 44 00 00 0D");
		fillCrc(factoryId);
		tupleArr.add(factoryId);
		
		// 2F - 硬件作业流程版本
		byte[] hardwareRV = Net.hex2bytesSpace("5E 50 30 30 36 56 46 57 00 00 0D");
		fillCrc(hardwareRV);
		tupleArr.add(hardwareRV);
		
		// 3T - 产品信息
		byte[] productInfo = Net.hex2bytesSpace("5E 50 30 30 37 50 49 52 49 00 00 0D");
		fillCrc(productInfo);
		tupleArr.add(productInfo);
		
		// 2T - 查询设备序列号
		byte[] serialNum = Net.hex2bytesSpace("5E 50 30 30 35 47 53 00 00 0D");
		fillCrc(serialNum);
		tupleArr.add(serialNum);
		
		// 2T - 查询设备序列号
		byte[] productCfg = Net.hex2bytesSpace("5E 50 30 30 36 47 53 32 00 00 0D");
		// This frame is at list index 11, one of the two positions with special handling in
		// format.
		fillCrc(productCfg);
		tupleArr.add(productCfg);
		
		// 2T
		byte[] readMode = Net.hex2bytesSpace("5E 50 30 30 36 4D 4F 44 00 00 0D");
		fillCrc(readMode);
		tupleArr.add(readMode);
		
		// 2T
		byte[] readWarn = Net.hex2bytesSpace("5E 50 30 30 36 46 57 53 00 00 0D");
		fillCrc(readWarn);
		tupleArr.add(readWarn);
		
		// 2T
		byte[] readFault = Net.hex2bytesSpace("5E 50 30 30 37 46 4C 41 47 00 00 0D");
		fillCrc(readFault);
		tupleArr.add(readFault);
		
		// 2T-
		byte[] dataInfo = Net.hex2bytesSpace("5E 50 30 30 35 44 49 00 00 0D");
		fillCrc(dataInfo);
		tupleArr.add(dataInfo);
		
		// 2T-
		byte[] chargeStatus = Net.hex2bytesSpace("5E 50 30 30 39 4D 43 48 47 43 52 00 00 0D");
		fillCrc(chargeStatus);
		tupleArr.add(chargeStatus);
		
		// 2T-
		byte[] MUchargeStatus = Net.hex2bytesSpace("5E 50 30 31 30 4D 55 43 48 47 43 52 00 00 0D");
		fillCrc(MUchargeStatus);
		tupleArr.add(MUchargeStatus);
		
		// 2T-
		byte[] deviceParameter = Net.hex2bytesSpace("5E 50 30 30 37 50 52 49 30 00 00 0D");
		fillCrc(deviceParameter);
		tupleArr.add(deviceParameter);
		
		// 2T-
		byte[] investigation = Net.hex2bytesSpace("5E 50 30 30 37 50 47 53 30 00 00 0D");
		fillCrc(investigation);
		tupleArr.add(investigation);
		
		// 2T-
		byte[] batteryCtrl = Net.hex2bytesSpace("5E 50 30 30 37 41 43 43 54 00 00 0D");
		// This frame is at list index 20, the other position with special handling in format.
		fillCrc(batteryCtrl);
		tupleArr.add(batteryCtrl);
		
		// 2T-
		byte[] batteryStatus = Net.hex2bytesSpace("5E 50 30 30 37 41 43 4C 54 00 00 0D");
		fillCrc(batteryStatus);
		tupleArr.add(batteryStatus);
		
		return tupleArr;
	}

	/**
	 * Validates one reply for the given action and returns true only when it passes. Each action
	 * from 0 to 21 requires the CRC to match and the payload slice, from HEAD up to dat.length -
	 * 4, to parse through its own parseSegN helper; any other action number returns false. Action
	 * 0 also requires exactly 10 bytes. The parsed value is dropped, so only whether parsing
	 * yields a non-null result counts. pn is used only in the debug messages.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int action, byte[] dat)
	{
		// Replies under 8 bytes fail at once, except for actions 11 and 20, which go on to their
		// own fallback in parseSeg11 and parseSeg20. For example a 7-byte reply to action 3
		// returns false here, while the same reply to action 11 moves on to the CRC check.
		if (action != 11 && action != 20 && dat.length < PREFIX_SUFFIX)
			return false;
		if (action == 0)
		{
			// A 10-byte reply leaves 10 - 8 = 2 payload bytes, at indices 5 and 6.
			if (dat.length != 10)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 10, dat.length);
				}
				return false;
			}

			// checkCrc recomputes the CRC over all but the last three bytes and compares it with
			// the two bytes stored at dat.length - 3.
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// Only a null result fails the check; the parsed segment itself is thrown away.
			if (parseSeg0(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		else if (action == 1)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// A reply shorter than 8 bytes would make the computed length negative, so it is
			// rejected above. Only parseSeg11 and parseSeg20 accept such replies, with a fallback.
			if (parseSeg1(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		else if (action == 2)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg2(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}

		else if (action == 3)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg3(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		else if (action == 4)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg4(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 5)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg5(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 6)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg6(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 7)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg7(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 8)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg8(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 9)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg9(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 10)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg10(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 11)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// For action 11 a reply shorter than 8 bytes gives a negative length, which parseSeg11
			// replaces with a two-byte default instead of failing.
			if (parseSeg11(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 12)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg12(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 13)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg13(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 14)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg14(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 15)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg15(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 16)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg16(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 17)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg17(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 18)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg18(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 19)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg19(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 20)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			// For action 20 a length below 1, meaning a reply of 8 bytes or fewer, gets the same
			// kind of two-byte default in parseSeg20.
			if (parseSeg20(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		
		else if (action == 21)
		{
			if (!checkCrc(dat))
			{
				if (Log.isDebug())
				{
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			if (parseSeg21(dat, HEAD, dat.length - PREFIX_SUFFIX) == null)
				return false;
		}
		else
			return false;
		// Reached only after the chosen action's CRC check and parse check have both passed.
		return true;
	}

	/**
	 * Copies the payload into a new array of exactly length bytes and parses it as segment 0, with
	 * 0x2c as the field separator. A negative length would throw NegativeArraySizeException; for
	 * this action the length guard in checkFormat4Segment keeps length at 2 or more. offset plus
	 * length must also stay within dat. parseSeg1 to parseSeg21 follow the same steps with their
	 * own segment number.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(0, tmp, (byte) 0x2c);
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(1, tmp, (byte) 0x2c);
	}

	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(2, tmp, (byte) 0x2c);
	}

	/**
	 * Unlike the other helpers this one is public, so code outside the class can call it; the same
	 * bounds on offset and length apply.
	 */
	public final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(3, tmp, (byte) 0x2c);
	}
	

	private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(4, tmp, (byte) 0x2c);
	}
	
	
	private final UrtuSegmentVal parseSeg5(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(5, tmp, (byte) 0x2c);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(6, tmp, (byte) 0x2c);
	}
	
	
	private final UrtuSegmentVal parseSeg7(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(7, tmp, (byte) 0x2c);
	}
	
	private final UrtuSegmentVal parseSeg8(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(8, tmp, (byte) 0x2c);
	}
	
	
	private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(9, tmp, (byte) 0x2c);
	}
	
	private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(10, tmp, (byte) 0x2c);
	}
	
	
	/**
	 * When length is negative, that is for a reply under 8 bytes, it parses two bytes of 0x30
	 * instead of the reply, so action 11 still yields a segment. A length of exactly 0, from an
	 * 8-byte reply, takes the second branch and parses an empty array. Example: a 6-byte reply
	 * gives 6 - 8 = -2, so the default is used.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] dat, int offset, int length)
	{
		if (length < 0)
		{
			byte[] tmp = new byte[2];
			for (int i = 0; i < 2; i++)
			{
				tmp[i] = 0x30;
			}
			
			return parseUrtuSegmentField(11, tmp, (byte) 0x2c);
		}
		else
		{
			byte[] tmp = new byte[length];
			System.arraycopy(dat, offset, tmp, 0, length);
			
			return parseUrtuSegmentField(11, tmp, (byte) 0x2c);
		}
	}
	
	
	private final UrtuSegmentVal parseSeg12(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(12, tmp, (byte) 0x2c);
	}
	private final UrtuSegmentVal parseSeg13(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(13, tmp, (byte) 0x2c);
	}
	private final UrtuSegmentVal parseSeg14(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(14, tmp, (byte) 0x2c);
	}
	private final UrtuSegmentVal parseSeg15(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(15, tmp, (byte) 0x2c);
	}
	private final UrtuSegmentVal parseSeg16(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(16, tmp, (byte) 0x2c);
	}
	private final UrtuSegmentVal parseSeg17(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(17, tmp, (byte) 0x2c);
	}
	private final UrtuSegmentVal parseSeg18(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(18, tmp, (byte) 0x2c);
	}
	private final UrtuSegmentVal parseSeg19(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(19, tmp, (byte) 0x2c);
	}
	/**
	 * Same default as parseSeg11, but the test is length < 1, so an 8-byte reply with length 0
	 * also gets the two 0x30 bytes rather than an empty array.
	 */
	private final UrtuSegmentVal parseSeg20(byte[] dat, int offset, int length)
	{
		if (length < 1)
		{
			byte[] tmp = new byte[2];
			for (int i = 0; i < 2; i++)
			{
				tmp[i] = 0x30;
			}
			
			return parseUrtuSegmentField(20, tmp, (byte) 0x2c);
		}
		else
		{
			byte[] tmp = new byte[length];
			System.arraycopy(dat, offset, tmp, 0, length);
			
			return parseUrtuSegmentField(20, tmp, (byte) 0x2c);
		}
	}
	private final UrtuSegmentVal parseSeg21(byte[] dat, int offset, int length)
	{
		byte[] tmp = new byte[length];
		System.arraycopy(dat, offset, tmp, 0, length);
		return parseUrtuSegmentField(21, tmp, (byte) 0x2c);
	}
	/**
	 * Joins the frames in dats into one array, in list order. Positions 11 and 20 are replaced by
	 * a fixed 10-byte frame when they are shorter than 8 bytes; every other frame is copied
	 * unchanged. The first pass sizes the result and the second copies, and both passes must apply
	 * the same rule or the copy runs past or short of size. Example: 22 frames of 12 bytes, except
	 * a 5-byte frame at index 11, give 21 × 12 + 10 = 262 bytes. An empty list gives a zero-length
	 * array.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> dats)
	{
		int size = 0;
		for (int i = 0; i < dats.size();)
		{
			if (i == 11 || i == 20) {
				// The threshold 8 equals PREFIX_SUFFIX, the smallest reply that
				// checkFormat4Segment accepts for actions other than 11 and 20.
				if (dats.get(i).length < 8) {
					size += 10;
				} else {
					size += dats.get(i).length;
				}
			} else
				size += dats.get(i).length;

			i++;
		}

		byte[] ret = new byte[size];
		int offset = 0;
		for (int i = 0; i < dats.size();)
		{
			if (i == 11 || i == 20) {
				if (dats.get(i).length < 8) {
					// The default frame is rebuilt from its hex text on every use; its 10 bytes
					// are what the sizing pass adds for this case.
					byte[] def = Net.hex2bytesSpace("5E 44 30 30 35 30 30 89 3A 0D");

					System.arraycopy(def, 0, ret, offset, def.length);
					offset += def.length;
				} else {
					System.arraycopy(dats.get(i), 0, ret, offset, dats.get(i).length);
					offset += dats.get(i).length;
				}
			} else {
				System.arraycopy(dats.get(i), 0, ret, offset, dats.get(i).length);
				offset += dats.get(i).length;
			}

			i++;
		}

		return ret;
	}
	/**
	 * Wraps the joined bytes in a DevDataUrtu0969Solar and asks it to split them using CHAR_SEG
	 * and CHAR_FIELD as delimiters, passing HEAD and TAIL along. Returns null when that split
	 * reports failure, otherwise the filled object.
	 */
	@Override
	public DevData parse(byte[] dat)
	{
		DevDataUrtu0969Solar devData = new DevDataUrtu0969Solar(this, dat);
		if (!devData.parseUrtuSegmentFields(dat, CHAR_SEG, CHAR_FIELD, HEAD, TAIL))
			return null;

		return devData;
	}

	/**
	 * Computes crc16 over the first dat.length - 3 bytes, turns it into two bytes, raises any byte
	 * equal to 0x28, 0x0d or 0x0a by one, and compares the result with the value stored at
	 * dat.length - 3. Example: if a computed byte is 0x0d it becomes 0x0e, so the stored frame
	 * must hold 0x0e in that place. Both sides of the comparison go through Net.byte2short, so
	 * their byte order agrees.
	 */
	public final boolean checkCrc(byte[] dat)
	{
		byte[] tmp = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

		// 更改crc字节码, 避免和分割字节码冲突, 只对crc字节更改, 不会产生数据传输错误问题
		for (int i = 0; i < tmp.length; i++)
		{
			// This adjustment must stay identical to the one in fillCrc; if only one side changed,
			// every frame whose CRC contains one of these bytes would fail the check.
			if (tmp[i] == 0x28 || tmp[i] == 0x0d || tmp[i] == 0x0a)
				tmp[i] = (byte) (tmp[i] + 1);
		}

		if (Net.byte2short(dat, dat.length - 3) == Net.byte2short(tmp, 0))
			return true;
		else
			return false;
	}

	/**
	 * Writes the adjusted CRC of all but the last three bytes into dat.length - 3 and dat.length -
	 * 2, leaves the final byte alone, and returns the same array. Frames built in this class
	 * therefore carry two placeholder bytes before the closing 0x0D. Example: for an 11-byte frame
	 * the CRC covers indices 0 to 7 and is written at 8 and 9. The bytes being covered must be
	 * final before this call.
	 */
	public static final byte[] fillCrc(byte[] dat)
	{
		byte[] tmp = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

		// 更改crc字节码, 避免和分割字节码冲突, 只对crc字节更改, 不会产生数据传输错误问题
		for (int i = 0; i < tmp.length; i++)
		{
			if (tmp[i] == 0x28 || tmp[i] == 0x0d || tmp[i] == 0x0a)
				tmp[i] = (byte) (tmp[i] + 1);
		}

		System.arraycopy(tmp, 0, dat, dat.length - 3, 2);

		return dat;
	}

	/**
	 * Sums every byte except the last four, keeps the low 8 bits, and writes that value as three
	 * zero-padded decimal ASCII digits at dat.length - 4 through dat.length - 2; the last byte is
	 * untouched and the array is changed in place. Each byte's value comes from parsing its hex
	 * text in base 16. Example: bytes summing to 500 keep 500 & 0xFF = 244 and write "244"; a sum
	 * of 261 keeps 5 and writes "005".
	 */
	public static final byte[] checksum(byte[] dat)
	{
		int sum = 0;
		for (int i = 0; i < dat.length - 4; i++)
		{
			sum += Integer.valueOf(Net.byte2HexStr(dat, i, 1), 16);
		}

		int ch = sum & 0xFF;

		String sch = String.valueOf(ch);
		int leng = String.valueOf(ch).length();

		// ch is at most 255 after the mask, so left padding to three characters always fits.
		if (leng < 3)
		{
			for (int k = 0; k < 3 - leng; k++)
			{
				sch = "0" + sch;
			}
		}

		// sch has exactly three characters here; dat needs at least 4 bytes or the target index
		// goes negative and arraycopy throws.
		System.arraycopy(sch.getBytes(), 0, dat, dat.length - 4, 3);
		return dat;
	}

	/**
	 * Turns a write request for setting id into a complete frame, built by the matching ctrl_
	 * helper from the value bytes in data. An unknown id, or a helper that returns null, is logged
	 * as an error and gives null; otherwise the frame comes back with its CRC already filled. pn
	 * and devAddr reach only the log messages, and the helpers build their frames from data alone.
	 * Each helper needs data to hold as many bytes as it reads, or indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] data)
	{

		byte[] data1 = null;
		if ("bse_output_source_priority".equals(id))
		{// 输出优先级
			data1 = ctrl_bse_output_source_priority(pn, devAddr, id, data);
		}

		else if ("bse_input_voltage_range".equals(id))
		{// 输入电压范围
			data1 = ctrl_bse_input_voltage_range(pn, devAddr, id, data);
		}

		else if ("gd_bse_input_voltage".equals(id))
		{// 电网输入电压
			data1 = ctrl_gd_bse_input_voltage(pn, devAddr, id, data);
		}

		else if ("gd_bse_output_frequency".equals(id))
		{// 电网输出频率
			data1 = ctrl_gd_bse_output_frequency(pn, devAddr, id, data);
		}

		else if ("bat_battery_type".equals(id))
		{// 电池类型
			data1 = ctrl_bat_battery_type(pn, devAddr, id, data);
		}

		else if ("bat_battery_cut_off_voltage".equals(id))
		{// 电池截止电压
			data1 = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, data);
		}

		else if ("bat_charging_bulk_voltage".equals(id))
		{// 充电电压
			data1 = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, data);
		}

		else if ("bat_charging_float_voltage".equals(id))
		{// 浮充电电压
			data1 = ctrl_bat_battery_float_voltage(pn, devAddr, id, data);
		}

		else if ("bat_max_charging_current".equals(id))
		{// 最大充电电流
			data1 = ctrl_bat_max_charging_current(pn, devAddr, id, data);
		}

		else if ("bat_ac_charging_current".equals(id))
		{// 最大交流充电电流
			data1 = ctrl_bat_ac_charging_current(pn, devAddr, id, data);
		}

		else if ("bat_charging_source".equals(id))
		{// 充电源优先级
			data1 = ctrl_bat_charging_source(pn, devAddr, id, data);
		}

		else if ("bat_ac_output_mode".equals(id))
		{// 负载优先级
			data1 = ctrl_bat_ac_output_mode(pn, devAddr, id, data);
		}

		else if ("bat_battery_charging_voltage".equals(id))
		{// 电池充电电压
			data1 = ctrl_bat_battery_charging_voltage(pn, devAddr, id, data);
		}

		else if ("bat_battery_dischargevoltage".equals(id))
		{// 电池放电电压
			data1 = ctrl_bat_battery_dischargevoltage(pn, devAddr, id, data);
		}

		else if ("std_buzzer_ctrl_a".equals(id))
		{// 蜂鸣器（告警）控制
			data1 = ctrl_std_buzzer_ctrl_a(pn, devAddr, id, data);
		}

		else if ("std_overload_restart_ctrl_d".equals(id))
		{// 过载重启使能控制指令
			data1 = ctrl_std_overload_restart_ctrl_d(pn, devAddr, id, data);
		}

		else if ("std_temperature_restart_ctrl_e".equals(id))
		{// 过温重启使能设置
			data1 = ctrl_std_temperature_restart_ctrl_e(pn, devAddr, id, data);
		}

		else if ("std_backlight_function_ctrl_f".equals(id))
		{// 背光功能控制
			data1 = ctrl_std_backlight_function_ctrl_f(pn, devAddr, id, data);
		}

		else if ("std_primary_source_alarm_ctrl_g".equals(id))
		{// 市电输入告警
			data1 = ctrl_std_primary_source_alarm_ctrl_g(pn, devAddr, id, data);
		}

		else if ("std_fault_code_record_ctrl_h".equals(id))
		{// 故障码记录功能控制
			data1 = ctrl_std_fault_code_record_ctrl_h(pn, devAddr, id, data);
		}

		else if ("std_overload_bypass_ctrl_b".equals(id))
		{// 过载自动旁路功能设置
			data1 = ctrl_std_overload_bypass_ctrl_b(pn, devAddr, id, data);
		}

		else if ("std_lcd_return_to_default_display_ctrl_c".equals(id))
		{// LCD 回到默认显示设置
			data1 = ctrl_std_lcd_return_to_default_display_ctrl_c(pn, devAddr, id, data);
		}

		else if ("std_power_for_grid_frequency_ctrl".equals(id))
		{// 电网市电频率
			// This id is built by ctrl_std_machine_type_ctrl, which puts data[0] at index 6 and
			// 0x49 at index 7.
			data1 = ctrl_std_machine_type_ctrl(pn, devAddr, id, data);
		}

		else if ("std_battrey_immediately_turnon_ctrl_j".equals(id))
		{// 立即从电池开机使能
			data1 = ctrl_std_battrey_immediately_turnon_ctrl_j(pn, devAddr, id, data);
		}

		else if ("std_battrey_auto_turnon_ctrl_k".equals(id))
		{// 电池自动开机控制
			data1 = ctrl_std_battrey_auto_turnon_ctrl_k(pn, devAddr, id, data);
		}

		else if ("cts_power_priority".equals(id))
		{// 功率优先级设置控制指
			data1 = ctrl_std_power_priority(pn, devAddr, id, data);
		}

		else if ("cts_reset_pv_energy_storage".equals(id))
		{// 重置总驱动和发电量
			// This helper ignores data, so any value bytes sent with this id are dropped.
			data1 = ctrl_std_reset_pv_energy_storage(pn, devAddr, id, data);
		}

		else if ("cts_start_time_for_enable_ac_charger_working".equals(id))
		{// 充电时间1
			data1 = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devAddr, id, data);
		}

		else if ("cts_endin_time_for_enable_ac_charger_working".equals(id))
		{// 充电结束时间
			data1 = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, id, data);
		}

		else if ("cts_scheduled_time_for_ac_output_on".equals(id))
		{// 定时开机控制指令
			data1 = ctrl_cts_scheduled_time_for_ac_output_on(pn, devAddr, id, data);
		}

		else if ("cts_scheduled_time_for_ac_output_off".equals(id))
		{// 定时关机控制指令
			data1 = ctrl_cts_scheduled_time_for_ac_output_off(pn, devAddr, id, data);
		}

		else if ("cts_set_date_time".equals(id))
		{// 时间设置
			data1 = ctrl_cts_set_date_time(pn, devAddr, id, data);
		}

		else if ("cts_regulations_state".equals(id))
		{// 法规状态查询以及控制指令
			data1 = ctrl_cts_regulations_state(pn, devAddr, id, data);
		}

		else if ("sys_set_default".equals(id))
		{// 恢复出厂设置
			// sys_set_default also ignores data.
			data1 = ctrl_sys_set_default(pn, devAddr, id, data);
		}

		else if ("sled_on_off_control_for_rgb".equals(id))
		{// 开关机控制
			data1 = ctrl_sled_on_off_control_for_rgb(pn, devAddr, id, data);
		}

		else if ("sled_brightness_for_rgb".equals(id))
		{// 亮度
			data1 = ctrl_sled_brightness_for_rgb(pn, devAddr, id, data);
		}

		else if ("sled_scrolling_style_for_rgb".equals(id))
		{// 滚动样式
			data1 = ctrl_sled_scrolling_style_for_rgb(pn, devAddr, id, data);
		}

		else if ("sled_scrolling_speed_for_rgb".equals(id))
		{// 滚动速度
			data1 = ctrl_sled_scrolling_speed_for_rgb(pn, devAddr, id, data);
		}

		else if ("sled_data_presentation_of_data_color".equals(id))
		{// 数据展示界面颜色
			data1 = ctrl_sled_data_presentation_of_data_color(pn, devAddr, id, data);
		}

		else if ("sled_color_of_led1_rgb".equals(id))
		{// LED 灯 1 的颜色
			data1 = ctrl_sled_color_of_led1_rgb(pn, devAddr, id, data);
		}

		else if ("sled_color_of_led2_rgb".equals(id))
		{// LED 灯 2 的颜色
			data1 = ctrl_sled_color_of_led2_rgb(pn, devAddr, id, data);
		}

		else if ("sled_color_of_led3_rgb".equals(id))
		{// LED 灯 3 的颜色
			data1 = ctrl_sled_color_of_led3_rgb(pn, devAddr, id, data);
		}

		else
		{
			if (Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devAddr, id, Net.byte2HexStrSpace(data));
			}

			return null;
		}

		// Of the helpers above, only ctrl_bat_battery_cut_off_voltage returns null, for data
		// lengths other than 2 or 4; too-short data in the others throws before this check is
		// reached.
		if (null == data1)
		{
			if (Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devAddr, id, Net.byte2HexStrSpace(data));
			}

			return null;
		}

		// The debug line logs the incoming data, not the frame about to be returned.
		if (Log.isDebug())
		{
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr,
					id, Net.byte2HexStrSpace(data));
		}

		return data1;
	}

	// LED 灯 3 的颜色
	private byte[] ctrl_sled_color_of_led3_rgb(String pn, byte devAddr, String id,
			byte[] data) {
		// Frame is 22 bytes: a fixed 10-byte lead ending in 0x33, nine value bytes data[0] to
		// data[8] at indices 10 to 18, the CRC at 19 and 20 and 0x0D at 21. data must hold at
		// least 9 bytes; extra bytes are ignored. Write frames like this carry 0x53 as their
		// second byte, where query frames carry 0x50.
		byte[] param = new byte[22];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x43;
		param[9] = 0x33;
		param[10] = data[0];
		param[11] = data[1];
		param[12] = data[2];
		param[13] = data[3];
		param[14] = data[4];
		param[15] = data[5];
		param[16] = data[6];
		param[17] = data[7];
		param[18] = data[8];
		param[19] = 0x0;
		param[20] = 0x0;
		param[21] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Same 22-byte layout as the LED 3 builder with 0x32 at index 9; the nine value bytes go to
	 * indices 10 to 18.
	 */
	private byte[] ctrl_sled_color_of_led2_rgb(String pn, byte devAddr, String id,
			byte[] data) {
		byte[] param = new byte[22];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x43;
		param[9] = 0x32;
		param[10] = data[0];
		param[11] = data[1];
		param[12] = data[2];
		param[13] = data[3];
		param[14] = data[4];
		param[15] = data[5];
		param[16] = data[6];
		param[17] = data[7];
		param[18] = data[8];
		param[19] = 0x0;
		param[20] = 0x0;
		param[21] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Same 22-byte layout with 0x31 at index 9; data needs at least nine bytes.
	 */
	private byte[] ctrl_sled_color_of_led1_rgb(String pn, byte devAddr, String id,
			byte[] data) {
		byte[] param = new byte[22];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x43;
		param[9] = 0x31;
		param[10] = data[0];
		param[11] = data[1];
		param[12] = data[2];
		param[13] = data[3];
		param[14] = data[4];
		param[15] = data[5];
		param[16] = data[6];
		param[17] = data[7];
		param[18] = data[8];
		param[19] = 0x0;
		param[20] = 0x0;
		param[21] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 13-byte frame: a fixed 8-byte lead, a selector byte at index 8 (0x44 here), the single value
	 * data[0] at 9, the CRC at 10 and 11 and 0x0D at 12. The four single-value LED builders that
	 * follow use this layout and differ only in the selector byte.
	 */
	private byte[] ctrl_sled_data_presentation_of_data_color(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[13];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x44;
		param[9] = data[0];
		param[10] = 0x0;
		param[11] = 0x0;
		param[12] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Selector byte 0x42; only data[0] is sent.
	 */
	private byte[] ctrl_sled_scrolling_speed_for_rgb(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[13];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x42;
		param[9] = data[0];
		param[10] = 0x0;
		param[11] = 0x0;
		param[12] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Selector byte 0x4d; only data[0] is sent.
	 */
	private byte[] ctrl_sled_scrolling_style_for_rgb(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[13];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x4d;
		param[9] = data[0];
		param[10] = 0x0;
		param[11] = 0x0;
		param[12] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Selector byte 0x53; only data[0] is sent.
	 */
	private byte[] ctrl_sled_brightness_for_rgb(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[13];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x53;
		param[9] = data[0];
		param[10] = 0x0;
		param[11] = 0x0;
		param[12] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Selector byte 0x45; data must hold at least one byte.
	 */
	private byte[] ctrl_sled_on_off_control_for_rgb(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[13];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x45;
		param[9] = data[0];
		param[10] = 0x0;
		param[11] = 0x0;
		param[12] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 12-byte frame with two value bytes, data[0] and data[1], at indices 7 and 8, then the CRC at
	 * 9 and 10.
	 */
	private byte[] ctrl_cts_regulations_state(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x52;
		param[6] = 0x53;
		param[7] = data[0];
		param[8] = data[1];
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 23-byte frame taking twelve value bytes, data[0] to data[11], at indices 8 to 19; the CRC
	 * goes to 20 and 21. data shorter than 12 bytes throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] ctrl_cts_set_date_time(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[23];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x38;
		param[5] = 0x44;
		param[6] = 0x41;
		param[7] = 0x54;
		param[8] = data[0];
		param[9] = data[1];
		param[10] = data[2];
		param[11] = data[3];
		param[12] = data[4];
		param[13] = data[5];

		param[14] = data[6];
		param[15] = data[7];
		param[16] = data[8];
		param[17] = data[9];
		param[18] = data[10];
		param[19] = data[11];
		param[20] = 0x0;
		param[21] = 0x0;
		param[22] = 0x0d;

		fillCrc(param);
		return param;
	}

	/**
	 * 21-byte frame with two groups of four value bytes split by a 0x2c separator. Example: data
	 * d0 to d7 becomes d0 d1 d2 d3 0x2c d4 d5 d6 d7 at indices 9 to 17, then the CRC at 18 and 19.
	 * data needs at least 8 bytes.
	 */
	private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[21];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x36;
		param[5] = 0x41;
		param[6] = 0x43;
		param[7] = 0x4c;
		param[8] = 0x54;
		param[9] = data[0];
		param[10] = data[1];
		param[11] = data[2];
		param[12] = data[3];

		param[13] = 0x2c;

		param[14] = data[4];
		param[15] = data[5];
		param[16] = data[6];
		param[17] = data[7];

		param[18] = 0x0;
		param[19] = 0x0;
		param[20] = 0x0d;

		fillCrc(param);
		return param;
	}

	/**
	 * Lays out eight value bytes as two groups of four around the 0x2c at index 13, with the CRC
	 * at 18 and 19.
	 */
	private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[21];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x36;
		param[5] = 0x41;
		param[6] = 0x43;
		param[7] = 0x4c;
		param[8] = 0x54;
		param[9] = data[0];
		param[10] = data[1];
		param[11] = data[2];
		param[12] = data[3];

		param[13] = 0x2c;

		param[14] = data[4];
		param[15] = data[5];
		param[16] = data[6];
		param[17] = data[7];

		param[18] = 0x0;
		param[19] = 0x0;
		param[20] = 0x0d;

		fillCrc(param);
		return param;
	}

	/**
	 * Two four-byte groups around 0x2c as well, with 0x43 at index 7 of the lead.
	 */
	private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[21];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x36;
		param[5] = 0x41;
		param[6] = 0x43;
		param[7] = 0x43;
		param[8] = 0x54;
		param[9] = data[0];
		param[10] = data[1];
		param[11] = data[2];
		param[12] = data[3];

		param[13] = 0x2c;

		param[14] = data[4];
		param[15] = data[5];
		param[16] = data[6];
		param[17] = data[7];

		param[18] = 0x0;
		param[19] = 0x0;
		param[20] = 0x0d;

		fillCrc(param);
		return param;
	}

	/**
	 * data[0] to data[3] go to indices 9 to 12 and data[4] to data[7] to 14 to 17; 0x2c sits
	 * between them.
	 */
	private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[21];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x36;
		param[5] = 0x41;
		param[6] = 0x43;
		param[7] = 0x43;
		param[8] = 0x54;
		param[9] = data[0];
		param[10] = data[1];
		param[11] = data[2];
		param[12] = data[3];

		param[13] = 0x2c;

		param[14] = data[4];
		param[15] = data[5];
		param[16] = data[6];
		param[17] = data[7];

		param[18] = 0x0;
		param[19] = 0x0;
		param[20] = 0x0d;

		fillCrc(param);
		return param;
	}

	/**
	 * 11-byte frame with no value bytes; data is not read, so an empty array works.
	 */
	private byte[] ctrl_std_reset_pv_energy_storage(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x43;
		param[6] = 0x4c;
		param[7] = 0x45;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 12-byte frame with one value byte, data[0], at index 8.
	 */
	private byte[] ctrl_std_power_priority(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x53;
		param[7] = 0X50;
		param[8] = data[0];
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 11-byte frame where the value byte data[0] sits at index 6, between the fixed 0x50 at index
	 * 5 and the fixed 0x49 at index 7. The builders below that share this pattern differ only in
	 * the fixed byte at index 7.
	 */
	private byte[] ctrl_std_machine_type_ctrl(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X49;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x4A; otherwise laid out as in ctrl_std_machine_type_ctrl.
	 */
	private byte[] ctrl_std_battrey_immediately_turnon_ctrl_j(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X4A;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x4B; data[0] goes to index 6.
	 */
	private byte[] ctrl_std_battrey_auto_turnon_ctrl_k(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X4B;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x43; data[0] goes to index 6.
	 */
	private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X43;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x42; data[0] goes to index 6.
	 */
	private byte[] ctrl_std_overload_bypass_ctrl_b(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X42;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x48; data[0] goes to index 6.
	 */
	private byte[] ctrl_std_fault_code_record_ctrl_h(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X48;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x47; data[0] goes to index 6.
	 */
	private byte[] ctrl_std_primary_source_alarm_ctrl_g(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X47;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x46; data[0] goes to index 6.
	 */
	private byte[] ctrl_std_backlight_function_ctrl_f(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X46;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x45; data[0] goes to index 6.
	 */
	private byte[] ctrl_std_temperature_restart_ctrl_e(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X45;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x44; data[0] goes to index 6.
	 */
	private byte[] ctrl_std_overload_restart_ctrl_d(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X44;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 15-byte frame with two value bytes split by 0x2c: data[0] at index 9, the separator at 10,
	 * data[1] at 11, then the CRC at 12 and 13.
	 */
	private byte[] ctrl_bat_ac_output_mode(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[15];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x30;
		param[5] = 0x50;
		param[6] = 0x4f;
		param[7] = 0x50;
		param[8] = 0x4d;
		param[9] = data[0];
		param[10] = 0x2c;
		param[11] = data[1];
		param[12] = 0x0;
		param[13] = 0x0;
		param[14] = 0x0d;

		fillCrc(param);
		return param;
	}

	/**
	 * 12-byte frame; data[0] goes to index 8 after the fixed 0x52 at index 7.
	 */
	private byte[] ctrl_bse_input_voltage_range(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x47;
		param[7] = 0X52;
		param[8] = data[0];
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Index 7 holds 0x41 in this member of the single-value group described for
	 * ctrl_std_machine_type_ctrl.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x50;
		param[6] = data[0];
		param[7] = 0X41;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 10-byte frame with no value bytes; data is not read.
	 */
	private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[10];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x35;
		param[5] = 0x50;
		param[6] = 0x46;
		param[7] = 0x0;
		param[8] = 0x0;
		param[9] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 19-byte frame: data[0] to data[2] at indices 9 to 11, 0x2c at 12, data[3] to data[5] at 13
	 * to 15, and the CRC at 16 and 17. data needs six bytes.
	 */
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String id,
			byte[] data) {
		byte[] param = new byte[19];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x34;
		param[5] = 0x42;
		param[6] = 0x55;
		param[7] = 0x43;
		param[8] = 0x44;
		param[9] = data[0];
		param[10] = data[1];
		param[11] = data[2];

		param[12] = 0x2c;

		param[13] = data[3];
		param[14] = data[4];
		param[15] = data[5];
		param[16] = 0x0;
		param[17] = 0x0;
		param[18] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Takes six value bytes, three before and three after the 0x2c at index 12, with the CRC at 16
	 * and 17.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String id,
			byte[] data) {
		byte[] param = new byte[19];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x34;
		param[5] = 0x42;
		param[6] = 0x55;
		param[7] = 0x43;
		param[8] = 0x44;
		param[9] = data[0];
		param[10] = data[1];
		param[11] = data[2];

		param[12] = 0x2c;

		param[13] = data[3];
		param[14] = data[4];
		param[15] = data[5];
		param[16] = 0x0;
		param[17] = 0x0;
		param[18] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 14-byte frame whose single value data[0] follows a fixed 0x30 and 0x2c at indices 8 and 9.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[14];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x39;
		param[5] = 0x50;
		param[6] = 0x43;
		param[7] = 0X50;
		param[8] = 0x30;
		param[9] = 0x2c;
		param[10] = data[0];
		param[11] = 0x0;
		param[12] = 0x0;
		param[13] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 19-byte frame; the three value bytes data[0] to data[2] follow the 0x2c at index 12 and fill
	 * indices 13 to 15.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[19];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x34;
		param[5] = 0x4d;
		param[6] = 0x55;
		param[7] = 0x43;
		param[8] = 0x48;
		param[9] = 0x47;
		param[10] = 0x43;
		param[11] = 0X30;
		param[12] = 0x2c;
		param[13] = data[0];
		param[14] = data[1];
		param[15] = data[2];
		param[16] = 0x0;
		param[17] = 0x0;
		param[18] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 18-byte frame; three value bytes go to indices 12 to 14 after the 0x2C at 11, and the CRC to
	 * 15 and 16.
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[18];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x33;
		param[5] = 0x4d;
		param[6] = 0x43;
		param[7] = 0x48;
		param[8] = 0x47;
		param[9] = 0x43;
		param[10] = 0X30;
		param[11] = 0X2C;
		param[12] = data[0];
		param[13] = data[1];
		param[14] = data[2];
		param[15] = 0x0;
		param[16] = 0x0;
		param[17] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 20-byte frame with two three-byte groups around the 0x2C at index 13: data[0] to data[2] at
	 * 10 to 12 and data[3] to data[5] at 14 to 16.
	 */
	private byte[] ctrl_bat_battery_float_voltage(String pn, byte devAddr, String id,
			byte[] data) {
		byte[] param = new byte[20];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x35;
		param[5] = 0x4d;
		param[6] = 0x43;
		param[7] = 0x48;
		param[8] = 0x47;
		param[9] = 0x56;
		param[10] = data[0];
		param[11] = data[1];
		param[12] = data[2];
		param[13] = 0x2C;
		param[14] = data[3];
		param[15] = data[4];
		param[16] = data[5];

		param[17] = 0x0;
		param[18] = 0x0;
		param[19] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 20-byte layout with six value bytes split three and three around 0x2C; the CRC goes to 17
	 * and 18.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[20];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x31;
		param[4] = 0x35;
		param[5] = 0x4d;
		param[6] = 0x43;
		param[7] = 0x48;
		param[8] = 0x47;
		param[9] = 0x56;
		param[10] = data[0];
		param[11] = data[1];
		param[12] = data[2];
		param[13] = 0x2C;
		param[14] = data[3];
		param[15] = data[4];
		param[16] = data[5];

		param[17] = 0x00;
		param[18] = 0x00;
		param[19] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Accepts data of length 2 or 4 only; any other length, 3 included, leaves param null and
	 * returns null, which fieldCtrl logs as unsupported. With 2 bytes the frame gets data[0],
	 * data[1], then 0x30; with 4 bytes it gets data[0], data[1], data[3], skipping data[2].
	 * Example: a, b, c, d yields a b d at indices 9 to 11.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id,
			byte[] data) {
		byte[] param = null;
		if (data.length <= 1 || data.length >= 5) {
			return null;
		} else {
			if (data.length == 2) {
				param = new byte[15]; // 固定参数
				param[0] = 0x5e;
				param[1] = 0x53;
				param[2] = 0x30;
				param[3] = 0x31;
				param[4] = 0x30;
				param[5] = 0x50;
				param[6] = 0x53;
				param[7] = 0X44;
				param[8] = 0X56;
				param[9] = data[0];
				param[10] = data[1];
				param[11] = 0x30;

				param[12] = 0x0;
				param[13] = 0x0;
				param[14] = 0x0d;
				fillCrc(param);
			} else if (data.length == 4) {
				param = new byte[15]; // 固定参数
				param[0] = 0x5e;
				param[1] = 0x53;
				param[2] = 0x30;
				param[3] = 0x31;
				param[4] = 0x30;
				param[5] = 0x50;
				param[6] = 0x53;
				param[7] = 0X44;
				param[8] = 0X56;
				param[9] = data[0];
				param[10] = data[1];
				param[11] = data[3];

				param[12] = 0x0;
				param[13] = 0x0;
				param[14] = 0x0d;
				fillCrc(param);
			}
		}
		return param;
	}

	/**
	 * 12-byte frame; data[0] goes to index 8.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x42;
		param[7] = 0X54;
		param[8] = data[0];
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 11-byte frame; data[0] and data[1] go to indices 6 and 7.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x46;
		param[6] = data[0];
		param[7] = data[1];
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 13-byte frame; four value bytes data[0] to data[3] go to indices 6 to 9.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] data) {
		byte[] param = new byte[13];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x38;
		param[5] = 0x56;
		param[6] = data[0];
		param[7] = data[1];
		param[8] = data[2];
		param[9] = data[3];
		param[10] = 0x0;
		param[11] = 0x0;
		param[12] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * 12-byte frame; data[0] goes to index 8 after the fixed bytes 0x4f and 0x50.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id,
			byte[] data) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x53;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x4f;
		param[7] = 0X50;
		param[8] = data[0];
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}


	/**
	 * Maps a setting id to the query frame whose reply carries that setting and returns it with
	 * the CRC filled. Several ids share one frame: ten std_ ids use read_std_primary_flag, every
	 * sled_ id uses read_sled_color_of_led1_rgb, and every bse_, gd_ and bat_ id, together with
	 * cts_power_priority, cts_regulations_state and std_power_for_grid_frequency_ctrl, gets the
	 * same 12-byte query from separate helpers. Ids with no read entry, such as sys_set_default
	 * and cts_reset_pv_energy_storage, reach the final branch and return null after an error log.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id) {
		byte[] data = null;
		if ("bse_output_source_priority".equals(id)) {// 输出优先级
			data = read_bse_output_source_priority(pn, devAddr, id);
		}

		else if ("bse_input_voltage_range".equals(id)) {// 输入电压范围
			data = read_bse_input_voltage_range(pn, devAddr, id);
		}

		else if ("gd_bse_input_voltage".equals(id)) {// 电网输入电压
			data = read_gd_bse_input_voltage(pn, devAddr, id);
		}

		else if ("gd_bse_output_frequency".equals(id)) {// 电网输出频率
			data = read_gd_bse_output_frequency(pn, devAddr, id);
		}

		else if ("bat_battery_type".equals(id)) {// 电池类型
			data = read_bat_battery_type(pn, devAddr, id);
		}

		else if ("bat_battery_cut_off_voltage".equals(id)) {// 电池截止电压
			data = read_bat_battery_cut_off_voltage(pn, devAddr, id);
		}

		else if ("bat_charging_bulk_voltage".equals(id)) {// 充电电压
			data = read_bat_charging_bulk_voltage(pn, devAddr, id);
		}

		else if ("bat_charging_float_voltage".equals(id)) {// 浮充电电压
			data = read_bat_battery_float_voltage(pn, devAddr, id);
		}

		else if ("bat_max_charging_current".equals(id)) {// 最大充电电流
			data = read_bat_max_charging_current(pn, devAddr, id);
		}

		else if ("bat_ac_charging_current".equals(id)) {// 最大交流充电电流
			data = read_bat_ac_charging_current(pn, devAddr, id);
		}

		else if ("bat_charging_source".equals(id)) {// 充电源优先级
			data = read_bat_charging_source(pn, devAddr, id);
		}

		else if ("bat_ac_output_mode".equals(id)) {// 负载优先级
			data = read_bat_ac_output_mode(pn, devAddr, id);
		}

		else if ("bat_battery_charging_voltage".equals(id)) {// 电池充电电压
			data = read_bat_battery_charging_voltage(pn, devAddr, id);
		}

		else if ("bat_battery_dischargevoltage".equals(id)) {// 电池放电电压
			data = read_bat_battery_dischargevoltage(pn, devAddr, id);
		}

		else if ("std_buzzer_ctrl_a".equals(id)) {// 蜂鸣器（告警）控制
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_overload_bypass_ctrl_b".equals(id)) {// 过载自动旁路功能设置
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {// LCD 回到默认显示设置
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_overload_restart_ctrl_d".equals(id)) {// 过载重启使能控制指令
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_temperature_restart_ctrl_e".equals(id)) {// 过温重启使能设置
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_backlight_function_ctrl_f".equals(id)) {// 背光功能控制
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_primary_source_alarm_ctrl_g".equals(id)) {// 市电输入告警
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_fault_code_record_ctrl_h".equals(id)) {// 故障码记录功能控制
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_power_for_grid_frequency_ctrl".equals(id)) {// 电网市电频率
			// This id is served by read_bat_charging_source.
			data = read_bat_charging_source(pn, devAddr, id);
		}

		else if ("std_battrey_immediately_turnon_ctrl_j".equals(id)) {// 立即从电池开机使能
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("std_battrey_auto_turnon_ctrl_k".equals(id)) {// 电池自动开机控制
			data = read_std_primary_flag(pn, devAddr, id);
		}

		else if ("cts_power_priority".equals(id)) {// 功率优先级设置控制指
			data = read_std_power_priority(pn, devAddr, id);
		}

		else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {// 充电时间1
			data = read_cts_start_time_for_enable_ac_charger_working(pn, devAddr, id);
		}

		else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {// 充电结束时间
			data = read_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, id);
		}

		else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {// 定时开机控制指令
			data = read_cts_scheduled_time_for_ac_output_on(pn, devAddr, id);
		}

		else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {// 定时关机控制指令
			data = read_cts_scheduled_time_for_ac_output_off(pn, devAddr, id);
		}

		else if ("cts_set_date_time".equals(id)) {// 时间设置
			data = read_cts_set_date_time(pn, devAddr, id);
		}

		else if ("cts_regulations_state".equals(id)) {// 法规状态查询以及控制指令
			data = read_cts_regulations_state(pn, devAddr, id);
		}

		else if ("sled_on_off_control_for_rgb".equals(id)) {// 开关机控制
			data = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		else if ("sled_brightness_for_rgb".equals(id)) {// 亮度
			data = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		else if ("sled_scrolling_style_for_rgb".equals(id)) {// 滚动样式
			data = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		else if ("sled_scrolling_speed_for_rgb".equals(id)) {// 滚动速度
			data = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		else if ("sled_data_presentation_of_data_color".equals(id)) {// 数据展示界面颜色
			data = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		else if ("sled_color_of_led1_rgb".equals(id)) {// LED 灯 1 的颜色
			data = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		else if ("sled_color_of_led2_rgb".equals(id)) {// LED 灯 2 的颜色
			data = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		else if ("sled_color_of_led3_rgb".equals(id)) {// LED 灯 3 的颜色
			data = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}

			return null;
		}

		// Each read helper above returns a non-null array, so in practice null comes only from the
		// final else branch.
		if (null == data) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}

			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
		}

		return data;
	}

	// LED 灯光参数查询
	private byte[] read_sled_color_of_led1_rgb(String pn, byte devAddr, String id) {
		// 11-byte query with no value bytes, used for every sled_ id in ctrlRead; bytes 5 to 7
		// match those of the LED write frames.
		byte[] param = new byte[11];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x36;
		param[5] = 0x4c;
		param[6] = 0x45;
		param[7] = 0X44;
		param[8] = 0x0;
		param[9] = 0x0;
		param[10] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 法规状态查询以及控制指令
	private byte[] read_cts_regulations_state(String pn, byte devAddr, String id) {
		// Produces the same 12 bytes as the productInfo frame in datFetchCmds, the query many
		// other read helpers here also build.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0x49;
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 时间设置
	private byte[] read_cts_set_date_time(String pn, byte devAddr, String id) {
		// Builds the same 9 bytes as the cpuId frame in datFetchCmds.
		byte[] param = new byte[9];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x34;
		param[5] = 0x54;
		param[6] = 0x0;
		param[7] = 0x0;
		param[8] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 定时关机控制指令
	private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte devAddr, String id) {
		// Same bytes as the batteryStatus frame in datFetchCmds.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x41;
		param[6] = 0x43;
		param[7] = 0X4c;
		param[8] = 0X54;
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 定时开机控制指令
	private byte[] read_cts_scheduled_time_for_ac_output_on(String pn, byte devAddr, String id) {
		// Also builds the batteryStatus query bytes.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x41;
		param[6] = 0x43;
		param[7] = 0X4c;
		param[8] = 0X54;
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 充电结束时间
	private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte devAddr, String id) {
		// Same bytes as the batteryCtrl frame in datFetchCmds, which sits at list index 20.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x41;
		param[6] = 0x43;
		param[7] = 0X43;
		param[8] = 0X54;
		param[9] = 0x0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 充电时间1
	private byte[] read_cts_start_time_for_enable_ac_charger_working(String pn, byte devAddr, String id) {
		// Also builds the batteryCtrl query bytes.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x41;
		param[6] = 0x43;
		param[7] = 0X43;
		param[8] = 0X54;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 功率优先级设置控制指
	private byte[] read_std_power_priority(String pn, byte devAddr, String id) {
		// Builds the shared 12-byte query, also sent as productInfo by datFetchCmds.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 标志（告警）的控制指令
	private byte[] read_std_primary_flag(String pn, byte devAddr, String id) {
		// Same bytes as the readFault frame in datFetchCmds; ctrlRead uses it for ten std_ ids.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x46;
		param[6] = 0x4c;
		param[7] = 0X41;
		param[8] = 0X47;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 负载优先级的查询和控制
	private byte[] read_bat_ac_output_mode(String pn, byte devAddr, String id) {
		// Builds the shared productInfo query bytes.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 输入电压范围
	private byte[] read_bse_input_voltage_range(String pn, byte devAddr, String id) {
		// Builds the shared productInfo query bytes.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 电网输出频率
	private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 电网输入电压
	private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String id) {
		// Builds the shared productInfo query bytes.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 输出优先级
	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 电池类型
	private byte[] read_bat_battery_type(String pn, byte devAddr, String id) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 电池截止电压
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id) {
		// Builds the shared productInfo query bytes; the cut-off write frame is built separately
		// by ctrl_bat_battery_cut_off_voltage.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 充电电压
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 浮充电电压
	private byte[] read_bat_battery_float_voltage(String pn, byte devAddr, String id) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 最大充电电流
	private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 最大交流充电电流
	private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 充电源优先级
	private byte[] read_bat_charging_source(String pn, byte devAddr, String id) {
		// Builds the shared productInfo query; ctrlRead also sends it for
		// std_power_for_grid_frequency_ctrl.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 电池充电电压
	private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String id) {
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	// 电池放电电压
	private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String id) {
		// Builds the shared productInfo query bytes.
		byte[] param = new byte[12];
		param[0] = 0x5e;
		param[1] = 0x50;
		param[2] = 0x30;
		param[3] = 0x30;
		param[4] = 0x37;
		param[5] = 0x50;
		param[6] = 0x49;
		param[7] = 0X52;
		param[8] = 0X49;
		param[9] = 0X0;
		param[10] = 0x0;
		param[11] = 0x0d;
		fillCrc(param);
		return param;
	}

	/**
	 * Returns 3, the same count that checkCrc and fillCrc subtract from a frame's length to find
	 * the CRC position.
	 */
	@Override
	public int getCrcVal() {
		return 3;
	}

	@Override
	public int getheadVal() {
		return 4;
	}

}
