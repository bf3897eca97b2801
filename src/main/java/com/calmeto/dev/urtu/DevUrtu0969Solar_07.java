/*
 * Exchanges CRC-protected byte frames with one device type. datFetchCmds builds a fixed list of
 * read requests, checkFormat4Segment validates each reply by its segment number, format joins the
 * replies into one buffer, and parse hands that buffer to DevDataUrtu0969Solar, which splits it on
 * CHAR_SEG and CHAR_FIELD. fieldCtrl and ctrlRead turn a setting id into a single write frame or
 * read frame. Every frame built here ends in two CRC slots and 0x0D, and fillCrc must run after
 * all other bytes are placed because the CRC covers them. checkCrc uses the same CRC rule on
 * replies, so the two methods must change together.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Keeps no instance state: every field is a static constant, and each method works only from its
 * arguments, so one instance can serve any number of devices.
 */
public class DevUrtu0969Solar_07 extends DevUrtu {
	
	/**
	 * Terminator value. Every frame built here ends with this byte, and fillCrc and checkCrc
	 * adjust any CRC byte equal to it so a CRC never contains it.
	 */
	private final static byte CHAR_SEG = 0x0D;// 回车
	
	/**
	 * Field separator. Write builders put the same byte 0x2C between multi-part values, and every
	 * parseSeg method splits payloads on it.
	 */
	private final static byte CHAR_FIELD = 0x2C;// 逗号

	/**
	 * Count of leading bytes in a reply before its payload starts. Each parseSeg method copies
	 * from this index.
	 */
	private final static int HEAD = 5;
	private final static int TAIL = 2;
	private final static int DEVICE = 2;
	/**
	 * Equals HEAD plus the three trailing bytes (two CRC bytes and 0x0D), so
	 * fmt.length-PREFIX_SUFFIX is the payload length. A 10-byte reply gives a 2-byte payload at
	 * indices 5 and 6.
	 */
	private final static int PREFIX_SUFFIX = 8;

	/**
	 * Builds 22 read request frames in a fixed order. That count matches segment numbers 0 to 21,
	 * which checkFormat4Segment and format handle by index. The list is new on each call.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
		ArrayList<byte[]> list = new ArrayList<byte[]>();

		// Each template carries two zero CRC slots before the trailing 0x0D. fillCrc overwrites
		// those slots in place, and only then is the frame added to the list.
		final byte[] cmd1=Net.hex2bytesSpace("5E 50 30 30 35 50 49 00 00 0D");
		fillCrc(cmd1);list.add(cmd1);

		final byte[] cmd2=Net.hex2bytesSpace("5E 50 30 30 36 47 4D 4E 00 00 0D");
		fillCrc(cmd2);list.add(cmd2);

		final byte[] cmd3=Net.hex2bytesSpace("5E 50 30 30 34 54 00 00 0D");
		fillCrc(cmd3);list.add(cmd3);

		final byte[] cmd4=Net.hex2bytesSpace("5E 50 30 30 35 45 54 00 00 0D");
		fillCrc(cmd4);list.add(cmd4);

		// pn is encoded with the platform default charset. The result must hold at least 8 bytes,
		// because cmd7 copies 8 and System.arraycopy throws IndexOutOfBoundsException on a shorter
		// source.
		byte[] pn1=pn.getBytes();
		final byte [] cmd5=Net.hex2bytesSpace("5E 50 30 30 39 45 59 00 00 00 00 00 00 0D");
		// The first 4 bytes of pn fill indices 7 to 10 of this 14-byte frame, which leaves 11 and
		// 12 for the CRC. The copy must come before fillCrc because the CRC covers these bytes.
		System.arraycopy(pn1, 0, cmd5, 7, 4);
		fillCrc(cmd5);list.add(cmd5);
		
		final byte [] cmd6=Net.hex2bytesSpace("5E 50 30 31 31 45 4D 00 00 00 00 00 00 00 00 0D");
		// Six pn bytes fill indices 7 to 12, so the CRC lands at 13 and 14 of the 16-byte frame.
		System.arraycopy(pn1, 0, cmd6, 7, 6);
		fillCrc(cmd6);list.add(cmd6);
		
		final byte [] cmd7=Net.hex2bytesSpace("5E 50 30 31 33 45 44 00 00 00 00 00 00 00 00 00 00 0D");
		// Eight pn bytes fill indices 7 to 14, so the CRC lands at 15 and 16 of the 18-byte frame.
		System.arraycopy(pn1, 0, cmd7, 7, 8);
		fillCrc(cmd7);list.add(cmd7);

		final byte[] cmd8=Net.hex2bytesSpace("5E 50 30 30 35 49 44 00 00 0D");
		fillCrc(cmd8);list.add(cmd8);

		final byte[] cmd9=Net.hex2bytesSpace("5E 50 30 30 36 56 46 57 00 00 0D");
		fillCrc(cmd9);list.add(cmd9);

		final byte[] cmd10=Net.hex2bytesSpace("5E 50 30 30 37 50 49 52 49 00 00 0D");
		fillCrc(cmd10);list.add(cmd10);

		final byte[] cmd11=Net.hex2bytesSpace("5E 50 30 30 35 47 53 00 00 0D");
		fillCrc(cmd11);list.add(cmd11);

		final byte[] cmd12=Net.hex2bytesSpace("5E 50 30 30 36 47 53 32 00 00 0D");
		fillCrc(cmd12);list.add(cmd12);

		final byte[] cmd13=Net.hex2bytesSpace("5E 50 30 30 36 4D 4F 44 00 00 0D");
		fillCrc(cmd13);list.add(cmd13);

		final byte[] cmd14=Net.hex2bytesSpace("5E 50 30 30 36 46 57 53 00 00 0D");
		fillCrc(cmd14);list.add(cmd14);

		final byte[] cmd15=Net.hex2bytesSpace("5E 50 30 30 37 46 4C 41 47 00 00 0D");
		fillCrc(cmd15);list.add(cmd15);

		final byte[] cmd16=Net.hex2bytesSpace("5E 50 30 30 35 44 49 00 00 0D");
		fillCrc(cmd16);list.add(cmd16);

		final byte[] cmd17=Net.hex2bytesSpace("5E 50 30 30 39 4D 43 48 47 43 52 00 00 0D");
		fillCrc(cmd17);list.add(cmd17);

		final byte[] cmd18=Net.hex2bytesSpace("5E 50 30 31 30 4D 55 43 48 47 43 52 00 00 0D");
		fillCrc(cmd18);list.add(cmd18);

		final byte[] cmd19=Net.hex2bytesSpace("5E 50 30 30 37 50 52 49 30 00 00 0D");
		fillCrc(cmd19);list.add(cmd19);

		final byte[] cmd20=Net.hex2bytesSpace("5E 50 30 30 37 50 47 53 30 00 00 0D");
		fillCrc(cmd20);list.add(cmd20);

		final byte[] cmd21=Net.hex2bytesSpace("5E 50 30 30 37 41 43 43 54 00 00 0D");
		fillCrc(cmd21);list.add(cmd21);

		final byte[] cmd22=Net.hex2bytesSpace("5E 50 30 30 37 41 43 4C 54 00 00 0D");
		fillCrc(cmd22);list.add(cmd22);
		return list;
	}


	/**
	 * Validates one reply by its segment number. The steps are a length check where the branch has
	 * one, then checkCrc, then a trial parse of the payload through the matching parseSeg method.
	 * Returns true only when all steps pass, and a null parse result counts as failure.
	 */
	@Override
	public boolean checkFormat4Segment(final String pn, final int segment, final byte[] recv) {
		// fmt is the same array as recv, not a copy. Nothing in this method writes to it, since
		// parseSeg methods copy the payload out.
		final byte[] fmt=recv;

		final String err="cfg segment length not match, pn: %s, need: %d, recv: %d";
		
		try
		{
			// Segment 0 must be exactly 10 bytes, which leaves a 2-byte payload (10 minus
			// PREFIX_SUFFIX) at indices 5 and 6.
			if (segment==0)
			{
				if (fmt.length!=10)
				{
					if (Log.isDebug()) Log.debug(err, pn, 10, fmt.length);
					return false;
				}
				
				// The length test must come first. checkCrc reads at fmt.length-3, and parseSeg0
				// allocates fmt.length-8 bytes; both need a frame of sensible size.
				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg0(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==1)
			{
				// Branches with this test need at least 8 bytes, so the payload length
				// fmt.length-8 is never negative here. Exactly 8 bytes gives an empty payload.
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				// A reply whose two bytes before the terminator don't match the recomputed CRC is
				// rejected before any parsing.
				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg1(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==2)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg2(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==3)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg3(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==4)
			{
				// Segment 4 has no minimum length. A reply shorter than 8 bytes gives a negative
				// payload length, and parseSeg4 then parses a two-character zero payload instead
				// of failing. format pads short copies of this segment.
				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg4(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==5)
			{
				// Same unchecked-length rule as segment 4; parseSeg5 covers the short case.
				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg5(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==6)
			{
				// Same unchecked-length rule as segment 4; parseSeg6 covers the short case.
				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg6(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==7)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg7(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==8)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg8(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==9)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg9(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==10)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg10(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==11)
			{
				// Segment 11 also skips the minimum length test; parseSeg11 substitutes the zero
				// payload for short replies.
				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg11(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==12)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg12(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==13)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg13(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==14)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s,  recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg14(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==15)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg15(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==16)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg16(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==17)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg17(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==18)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg18(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==19)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg19(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==20)
			{
				// Segment 20 skips the length test too. parseSeg20 also substitutes for an exact
				// 8-byte reply, whose payload length is 0.
				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg20(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
			else if (segment==21)
			{
				if (fmt.length<8)
				{
					if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, recv: %d", pn, fmt.length);
					return false;
				}

				if (!checkCrc(fmt))
				{
					if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(fmt));
					return false;
				}

				else return parseSeg21(fmt, HEAD, fmt.length-PREFIX_SUFFIX)==null?false:true;
			}
		}
		catch (Exception e)
		{
			// Any exception from the CRC helpers or the parse is logged with the segment number
			// and its stack trace, then falls through to the final false.
			Log.debug("error segment :%s", segment);
			e.printStackTrace();
		}
		
		// Reached after a caught exception, or for a segment number outside 0 to 21.
		return false;
	}


	
	/**
	 * Copies length bytes from pos into a new array and splits that payload on CHAR_FIELD through
	 * parseUrtuSegmentField, tagged with segment number 0. checkFormat4Segment counts a null
	 * result as a failed segment.
	 */
	private final UrtuSegmentVal parseSeg0(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(0, tmp, CHAR_FIELD);
	}
	/**
	 * Same copy-and-split as parseSeg0, tagged 1. The length test in the caller keeps length at 0
	 * or more.
	 */
	private final UrtuSegmentVal parseSeg1(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(1, tmp, CHAR_FIELD);
	}
	/**
	 * Same copy-and-split as parseSeg0, tagged 2.
	 */
	private final UrtuSegmentVal parseSeg2(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(2, tmp, CHAR_FIELD);
	}
	/**
	 * Public, unlike the other parseSeg methods, but otherwise the same copy-and-split, tagged 3.
	 */
	public final UrtuSegmentVal parseSeg3(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(3, tmp, CHAR_FIELD);
	}
	/**
	 * Handles replies shorter than PREFIX_SUFFIX. A negative length is replaced by a payload of
	 * two '0' characters, so a 6-byte reply (length -2) still parses. Length 0 takes the normal
	 * path with an empty array.
	 */
	private final UrtuSegmentVal parseSeg4(final byte[] fmt, final int pos, final int length) {

		byte[] tmp=null;

		if (length<0)
		{
			tmp=new byte[2];
			for (int i = 0; i < 2; i++) {
				tmp[i]='0';
			}
			return parseUrtuSegmentField(4, tmp, CHAR_FIELD);
		}



		// Normal path: copy the payload that sits between the HEAD bytes and the CRC and
		// terminator.
		tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(4, tmp, CHAR_FIELD);
	}
	/**
	 * Same short-reply fallback as parseSeg4, tagged 5.
	 */
	private final UrtuSegmentVal parseSeg5(final byte[] fmt, final int pos, final int length) {
		byte[] tmp=null;

		if (length<0)
		{
			tmp=new byte[2];
			for (int i = 0; i < 2; i++) {
				tmp[i]='0';
			}
			return parseUrtuSegmentField(5, tmp, CHAR_FIELD);
		}



		tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(5, tmp, CHAR_FIELD);
	}
	/**
	 * Same short-reply fallback as parseSeg4, tagged 6.
	 */
	private final UrtuSegmentVal parseSeg6(final byte[] fmt, final int pos, final int length) {
		byte[] tmp=null;

		if (length<0)
		{
			tmp=new byte[2];
			for (int i = 0; i < 2; i++) {
				tmp[i]='0';
			}
			return parseUrtuSegmentField(6, tmp, CHAR_FIELD);
		}



		tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(6, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 7. The caller's 8-byte minimum keeps length non-negative.
	 */
	private final UrtuSegmentVal parseSeg7(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(7, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 8.
	 */
	private final UrtuSegmentVal parseSeg8(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(8, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 9.
	 */
	private final UrtuSegmentVal parseSeg9(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(9, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 10.
	 */
	private final UrtuSegmentVal parseSeg10(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(10, tmp, CHAR_FIELD);
	}
	/**
	 * Same short-reply fallback as parseSeg4, tagged 11.
	 */
	private final UrtuSegmentVal parseSeg11(final byte[] fmt, final int pos, final int length) {
		byte[] tmp=null;

		if (length<0)
		{
			tmp=new byte[2];
			for (int i = 0; i < 2; i++) {
				tmp[i]='0';
			}
			return parseUrtuSegmentField(11, tmp, CHAR_FIELD);
		}



		tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(11, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 12.
	 */
	private final UrtuSegmentVal parseSeg12(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(12, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 13.
	 */
	private final UrtuSegmentVal parseSeg13(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(13, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 14.
	 */
	private final UrtuSegmentVal parseSeg14(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(14, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 15.
	 */
	private final UrtuSegmentVal parseSeg15(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(15, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 16.
	 */
	private final UrtuSegmentVal parseSeg16(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(16, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 17.
	 */
	private final UrtuSegmentVal parseSeg17(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(17, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 18.
	 */
	private final UrtuSegmentVal parseSeg18(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(18, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 19.
	 */
	private final UrtuSegmentVal parseSeg19(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(19, tmp, CHAR_FIELD);
	}
	/**
	 * Uses length<1 rather than length<0, so an exact 8-byte reply, whose payload is empty, also
	 * gets the two '0' characters.
	 */
	private final UrtuSegmentVal parseSeg20(final byte[] fmt, final int pos, final int length) {
		byte[] tmp=null;

		if (length<1)
		{
			tmp=new byte[2];
			for (int i = 0; i < 2; i++) {
				tmp[i]='0';
			}
			return parseUrtuSegmentField(20, tmp, CHAR_FIELD);
		}

		tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(20, tmp, CHAR_FIELD);
	}
	/**
	 * Plain copy-and-split for segment 21.
	 */
	private final UrtuSegmentVal parseSeg21(final byte[] fmt, final int pos, final int length) {
		final byte[] tmp=new byte[length];
		System.arraycopy(fmt, pos, tmp, 0, length);
		
		return parseUrtuSegmentField(21, tmp, CHAR_FIELD);
	}
	/**
	 * Concatenates the reply segments in list order into one buffer. Segments 4, 5, 6, 11 and 20,
	 * the ones checkFormat4Segment accepts without a minimum length, are swapped for a fixed
	 * 10-byte frame when shorter than 8 bytes. Example: sizes 10, 12, 9, 14 and 5 at indices 0 to
	 * 4 give 10+12+9+14+10 = 55 bytes. No list entry may be null.
	 */
	@Override
	public byte[] format(final ArrayList<byte[]> segments) {

		int l=0;

		// This first pass only sizes the buffer. Its replacement rule must match the copy loop
		// below exactly, or the copy overruns the array or leaves trailing zero bytes.
		for (int i = 0; i < segments.size(); i++) {

			// A short segment counts as 10 bytes, the length of the replacement frame below.
			// Changing that frame's length requires changing this constant.
			if(i==4||i==5||i==6||i==11||i==20){
				if(segments.get(i).length>=8)
					l=l+segments.get(i).length;
				else
					l=l+10;
			}else{
				l=l+segments.get(i).length;
			}
		}
		
		byte[] fmt=new byte[l];
		int cur=0;
		// cur advances by exactly what each copy writes, so it ends equal to l.
		for (int i=0; i<segments.size(); i++)
		{
			if(i==4||i==5||i==6||i==11||i==20){
				if(segments.get(i).length>=8){
					System.arraycopy(segments.get(i), 0, fmt, cur, segments.get(i).length);
					cur=cur+segments.get(i).length;
				}
				else
				{
					// The replacement frame is fixed and not passed through fillCrc. Its 10 bytes
					// match the count added in the sizing loop.
					final byte[] tmp=Net.hex2bytesSpace("5E 44 30 30 35 30 30 89 3A 0D");// 段过短时用固定的默认段代替
					System.arraycopy(tmp, 0, fmt, cur, tmp.length);
					cur=cur+tmp.length;
				}
			}else{
				System.arraycopy(segments.get(i), 0, fmt, cur, segments.get(i).length);
				cur=cur+segments.get(i).length;
			}
		}
		
		return fmt;
	}
	
	/**
	 * Wraps the whole buffer in a DevDataUrtu0969Solar. Returns it only if parseUrtuSegmentFields
	 * returns true when splitting on CHAR_SEG and CHAR_FIELD with HEAD and DEVICE; otherwise
	 * returns null.
	 */
	@Override
	public DevData parse(final byte[] recv) {
		final DevDataUrtu0969Solar devData=new DevDataUrtu0969Solar(this, recv);
		return devData.parseUrtuSegmentFields(recv, CHAR_SEG, CHAR_FIELD, HEAD, DEVICE)?devData:null;
	}

	/**
	 * Recomputes the CRC over every byte before the last three, applies the same byte adjustment
	 * as fillCrc, and compares it as a short with the two bytes at fmt.length-3. For a 10-byte
	 * reply, the CRC covers indices 0 to 6 and is compared with indices 7 and 8. The adjustment
	 * must match fillCrc exactly, or every reply fails.
	 */
	public final boolean checkCrc(final byte[] fmt) {
		final byte[] real = Net.short2byte(Crypto.crc16(fmt, 0, fmt.length-3));
		
		for (int i = 0; i < real.length; i++) {
			// Each CRC byte equal to 0x28, 0x0D or 0x0A is raised by one, so a stored CRC byte is
			// never one of those three values. For example, 0x0D becomes 0x0E. As a result, 0x29,
			// 0x0E and 0x0B can each come from two different raw CRC bytes.
			if(real[i]==0x28||real[i]==0x0D||real[i]==0x0A){
				real[i]+=1;
			}
		}
		
		final int rCheck=Net.byte2short(real, 0);
		final int check=Net.byte2short(fmt,fmt.length-3);
		
		if (rCheck!=check) return false;
		return true;
	}
	
	/**
	 * Writes the adjusted CRC of fmt[0 .. length-3) into fmt[length-3] and fmt[length-2] and
	 * returns the same array. The array needs at least three bytes, with its payload already in
	 * place; changing an earlier byte after this call makes the CRC stale. Example: the 10-byte
	 * cmd1 gets its CRC over indices 0 to 6, stored at 7 and 8.
	 */
	public final static byte[] fillCrc(final byte[] fmt)
	{
		final byte[] crc=Net.short2byte(Crypto.crc16(fmt, 0, fmt.length-3));
		
		for (int i = 0; i < crc.length; i++) {
			if(crc[i]==0x28||crc[i]==0x0D||crc[i]==0x0A){
				crc[i]+=1;
			}
		}
		
		// Only two bytes are copied, so the 0x0D at the last index stays.
		System.arraycopy(crc, 0, fmt, fmt.length-3, 2);
		return fmt;
	}
	/**
	 * Sums every byte except the last four, each added as the number parsed in base 16 from its
	 * Net.byte2HexStr text. It keeps the low 8 bits and writes them as three decimal digit
	 * characters at pdu.length-4 to pdu.length-2. Example: a sum of 501 gives 501 & 0xFF = 245,
	 * written as 2, 4, 5. A sum of 263 gives 7, written as 0, 0, 7. pdu needs at least four bytes.
	 */
	public final static byte[] checksum(final byte[] pdu)
	{
		int checkSum=0;
		
		for (int i = 0; i < pdu.length-4; i++) {
			final String str=Net.byte2HexStr(pdu,i,1);
			checkSum+=Integer.valueOf(str, 16);
		}

		int res=checkSum & 0xFF;
		String substring = String.valueOf(res);
		int length = String.valueOf(res).length();
		// res is at most 255, so it has one to three digits. Padding brings it to exactly three,
		// so the 3-byte copy below never reads past the string.
		if(length<3)
		{
			for (int i = 0; i < 3-length; i++) {
				substring="0"+substring;
			}
			System.arraycopy(substring.getBytes(), 0, pdu, pdu.length-4, 3);
		}
		else{
			System.arraycopy(substring.getBytes(), 0, pdu, pdu.length-4, 3);
		}
		return pdu;
	}

	/**
	 * Maps a setting id to a builder that places bytes of data into a fixed write frame and fills
	 * its CRC. Builders index data directly, so data must be as long as the builder reads, e.g. 9
	 * bytes for the LED colour ids and 12 for cts_set_date_time. A shorter array makes
	 * ArrayIndexOutOfBoundsException escape this method.
	 */
	@Override
	public byte[] fieldCtrl(final String pn, final byte devAddr, final String id, final byte[] data) {
		byte[] array = null;

		if ("bse_output_source_priority".equals(id)) {
			array = ctrl_bse_output_source_priority(pn, devAddr, id, data);
		} else if ("bse_input_voltage_range".equals(id)) {
			array = ctrl_bse_input_voltage_range(pn, devAddr, id, data);
		} else if ("gd_bse_input_voltage".equals(id)) {
			array = ctrl_gd_bse_input_voltage(pn, devAddr, id, data);
		} else if ("gd_bse_output_frequency".equals(id)) {
			array = ctrl_gd_bse_output_frequency(pn, devAddr, id, data);
		} else if ("bat_battery_type".equals(id)) {
			array = ctrl_bat_battery_type(pn, devAddr, id, data);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			array = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, data);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			array = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, data);
		} else if ("bat_charging_float_voltage".equals(id)) {
			array = ctrl_bat_battery_float_voltage(pn, devAddr, id, data);
		} else if ("bat_max_charging_current".equals(id)) {
			array = ctrl_bat_max_charging_current(pn, devAddr, id, data);
		} else if ("bat_ac_charging_current".equals(id)) {
			array = ctrl_bat_ac_charging_current(pn, devAddr, id, data);
		} else if ("bat_charging_source".equals(id)) {
			array = ctrl_bat_charging_source(pn, devAddr, id, data);
		} else if ("bat_ac_output_mode".equals(id)) {
			array = ctrl_bat_ac_output_mode(pn, devAddr, id, data);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			array = ctrl_bat_battery_charging_voltage(pn, devAddr, id, data);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			array = ctrl_bat_battery_dischargevoltage(pn, devAddr, id, data);
		} else if ("std_buzzer_ctrl_a".equals(id)) {
			array = ctrl_std_buzzer_ctrl_a(pn, devAddr, id, data);
		} else if ("std_overload_restart_ctrl_d".equals(id)) {
			array = ctrl_std_overload_restart_ctrl_d(pn, devAddr, id, data);
		} else if ("std_temperature_restart_ctrl_e".equals(id)) {
			array = ctrl_std_temperature_restart_ctrl_e(pn, devAddr, id, data);
		} else if ("std_backlight_function_ctrl_f".equals(id)) {
			array = ctrl_std_backlight_function_ctrl_f(pn, devAddr, id, data);
		} else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			array = ctrl_std_primary_source_alarm_ctrl_g(pn, devAddr, id, data);
		} else if ("std_fault_code_record_ctrl_h".equals(id)) {
			array = ctrl_std_fault_code_record_ctrl_h(pn, devAddr, id, data);
		} else if ("std_overload_bypass_ctrl_b".equals(id)) {
			array = ctrl_std_overload_bypass_ctrl_b(pn, devAddr, id, data);
		} else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			array = ctrl_std_lcd_return_to_default_display_ctrl_c(pn, devAddr, id, data);
		} else if ("std_power_for_grid_frequency_ctrl".equals(id)) {
			array = ctrl_std_machine_type_ctrl(pn, devAddr, id, data);
		} else if ("std_battrey_immediately_turnon_ctrl_j".equals(id)) {
			array = ctrl_std_battrey_immediately_turnon_ctrl_j(pn, devAddr, id, data);
		} else if ("std_battrey_auto_turnon_ctrl_k".equals(id)) {
			array = ctrl_std_battrey_auto_turnon_ctrl_k(pn, devAddr, id, data);
		} else if ("cts_power_priority".equals(id)) {
			array = ctrl_std_power_priority(pn, devAddr, id, data);
		} else if ("cts_reset_pv_energy_storage".equals(id)) {
			array = ctrl_std_reset_pv_energy_storage(pn, devAddr, id, data);
		} else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
			array = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devAddr, id, data);
		} else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
			array = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, id, data);
		} else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
			array = ctrl_cts_scheduled_time_for_ac_output_on(pn, devAddr, id, data);
		} else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
			array = ctrl_cts_scheduled_time_for_ac_output_off(pn, devAddr, id, data);
		} else if ("cts_set_date_time".equals(id)) {
			array = ctrl_cts_set_date_time(pn, devAddr, id, data);
		} else if ("cts_regulations_state".equals(id)) {
			array = ctrl_cts_regulations_state(pn, devAddr, id, data);
		} else if ("sys_set_default".equals(id)) {
			array = ctrl_sys_set_default(pn, devAddr, id, data);
		} else if ("sled_on_off_control_for_rgb".equals(id)) {
			array = ctrl_sled_on_off_control_for_rgb(pn, devAddr, id, data);
		} else if ("sled_brightness_for_rgb".equals(id)) {
			array = ctrl_sled_brightness_for_rgb(pn, devAddr, id, data);
		} else if ("sled_scrolling_style_for_rgb".equals(id)) {
			array = ctrl_sled_scrolling_style_for_rgb(pn, devAddr, id, data);
		} else if ("sled_scrolling_speed_for_rgb".equals(id)) {
			array = ctrl_sled_scrolling_speed_for_rgb(pn, devAddr, id, data);
		} else if ("sled_data_presentation_of_data_color".equals(id)) {
			array = ctrl_sled_data_presentation_of_data_color(pn, devAddr, id, data);
		} else if ("sled_color_of_led1_rgb".equals(id)) {
			array = ctrl_sled_color_of_led1_rgb(pn, devAddr, id, data);
		} else if ("sled_color_of_led2_rgb".equals(id)) {
			array = ctrl_sled_color_of_led2_rgb(pn, devAddr, id, data);
		} else if ("sled_color_of_led3_rgb".equals(id)) {
			array = ctrl_sled_color_of_led3_rgb(pn, devAddr, id, data);
		}


		// null here covers both an id with no branch and a builder that returned null, such as
		// ctrl_bat_battery_cut_off_voltage given 3 bytes.
		if (array == null) {
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(data));
			return null;
		}

		if (Log.isDebug())
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(data));


		return array;
	}

	/**
	 * Nine data bytes follow a ten-byte prefix, and the three LED colour builders differ only in
	 * the prefix's last byte. The 22-byte frame gets its CRC at indices 19 and 20.
	 */
	private byte[] ctrl_sled_color_of_led3_rgb(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x38, 0x4C, 0x45, 0x44, 0x43, 0x33, cmd[0],
				cmd[1],cmd[2],cmd[3],cmd[4],cmd[5],cmd[6],cmd[7],cmd[8],0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Same 22-byte layout as the LED3 builder, with a different tenth prefix byte.
	 */
	private byte[] ctrl_sled_color_of_led2_rgb(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x38, 0x4C, 0x45, 0x44, 0x43, 0x32, cmd[0],
				cmd[1],cmd[2],cmd[3],cmd[4],cmd[5],cmd[6],cmd[7],cmd[8],0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Same 22-byte layout as the LED3 builder, with a different tenth prefix byte.
	 */
	private byte[] ctrl_sled_color_of_led1_rgb(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x38, 0x4C, 0x45, 0x44, 0x43, 0x31, cmd[0],
				cmd[1],cmd[2],cmd[3],cmd[4],cmd[5],cmd[6],cmd[7],cmd[8],0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * One data byte at index 9 of a 13-byte frame. The five one-byte LED builders here differ only
	 * in the prefix byte at index 8.
	 */
	private byte[] ctrl_sled_data_presentation_of_data_color(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x38, 0x4C, 0x45, 0x44, 0x44, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_sled_scrolling_speed_for_rgb(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x38, 0x4C, 0x45, 0x44, 0x42, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_sled_scrolling_style_for_rgb(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x38, 0x4C, 0x45, 0x44, 0x4D, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_sled_brightness_for_rgb(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x38, 0x4C, 0x45, 0x44, 0x53, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_sled_on_off_control_for_rgb(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x38, 0x4C, 0x45, 0x44, 0x45, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Two data bytes at indices 7 and 8 of a 12-byte frame.
	 */
	private byte[] ctrl_cts_regulations_state(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x37, 0x52, 0x53, cmd[0], cmd[1], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Twelve data bytes fill indices 8 to 19 of a 23-byte frame, so data shorter than 12 bytes
	 * throws.
	 */
	private byte[] ctrl_cts_set_date_time(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x38, 0x44, 0x41, 0x54, cmd[0], cmd[1], cmd[2], cmd[3], cmd[4],cmd[5],cmd[6],cmd[7],cmd[8],cmd[9],cmd[10],cmd[11],0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Eight data bytes are split four and four around 0x2C, the CHAR_FIELD value. Data d0..d7
	 * becomes d0 d1 d2 d3 0x2C d4 d5 d6 d7 at indices 9 to 17 of the 21-byte frame.
	 */
	private byte[] ctrl_cts_scheduled_time_for_ac_output_off(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x36, 0x41, 0x43, 0x4C, 0x54, cmd[0], cmd[1], cmd[2], cmd[3],0x2C,cmd[4],cmd[5],cmd[6],cmd[7], 0x00, 0x00, 0x0D};
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Same 21-byte layout and 4+4 split as the output-off builder.
	 */
	private byte[] ctrl_cts_scheduled_time_for_ac_output_on(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x36, 0x41, 0x43, 0x4C, 0x54, cmd[0], cmd[1], cmd[2], cmd[3],0x2C,cmd[4],cmd[5],cmd[6],cmd[7], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Same 4+4 split around 0x2C as the output-off builder, with a different byte at index 7.
	 */
	private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x36, 0x41, 0x43, 0x43, 0x54, cmd[0], cmd[1], cmd[2], cmd[3],0x2C,cmd[4],cmd[5],cmd[6],cmd[7], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Same layout and split as the ending-time builder.
	 */
	private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x36, 0x41, 0x43, 0x43, 0x54, cmd[0], cmd[1], cmd[2], cmd[3],0x2C,cmd[4],cmd[5],cmd[6],cmd[7], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Ignores data; the frame is fixed apart from its CRC.
	 */
	private byte[] ctrl_std_reset_pv_energy_storage(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x43, 0x4C, 0x45, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * One data byte at index 8 of a 12-byte frame.
	 */
	private byte[] ctrl_std_power_priority(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x37, 0x50, 0x53, 0x50, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * The data byte sits inside the prefix at index 6, ahead of a fixed byte at index 7. The other
	 * 11-byte builders with this shape differ only in that index-7 byte.
	 */
	private byte[] ctrl_std_machine_type_ctrl(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_battrey_immediately_turnon_ctrl_j(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x4A, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_battrey_auto_turnon_ctrl_k(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x4B, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x43, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_overload_bypass_ctrl_b(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x42, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_fault_code_record_ctrl_h(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x48, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_primary_source_alarm_ctrl_g(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x47, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_backlight_function_ctrl_f(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x46, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_temperature_restart_ctrl_e(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x45, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_overload_restart_ctrl_d(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x44, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Two data bytes with 0x2C between them, at indices 9 to 11 of the 15-byte frame.
	 */
	private byte[] ctrl_bat_ac_output_mode(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
//		5E 53 30 31 30 50 4F 50 4D,A,44,B bat_ac_output_mode
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x31, 0x30, 0x50, 0x4F, 0x50, 0x4D, cmd[0], 0x2C,cmd[1], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * One data byte at index 8 of a 12-byte frame.
	 */
	private byte[] ctrl_bse_input_voltage_range(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x37, 0x50, 0x47, 0x52, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_std_buzzer_ctrl_a(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x50, cmd[0], 0x41, 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Ignores data and sends a fixed 10-byte frame.
	 */
	private final byte[] ctrl_sys_set_default(final String pn, final byte devAddr, final String id, final byte[] data) {
		final byte[] array = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x35, 0x50, 0x46, 0x00, 0x00, 0x0D };
		fillCrc(array);
		return array;
	}

	/**
	 * Six data bytes, split three and three around 0x2C, fill indices 9 to 15 of a 19-byte frame.
	 */
	private byte[] ctrl_bat_battery_dischargevoltage(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte [] cmds=new byte[]{0x5E, 0x53, 0x30, 0x31, 0x34, 0x42, 0x55, 0x43, 0x44, cmd[0], cmd[1], cmd[2], 0x2C,cmd[3],cmd[4],cmd[5],0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Same six-byte, 3+3 layout as the discharge builder above.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte [] cmds=new byte[]{0x5E, 0x53, 0x30, 0x31, 0x34, 0x42, 0x55, 0x43, 0x44, cmd[0], cmd[1], cmd[2], 0x2C,cmd[3],cmd[4],cmd[5],0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * The data byte follows a fixed byte and a 0x2C, at index 10 of a 14-byte frame.
	 */
	private byte[] ctrl_bat_charging_source(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte [] cmds=new byte[]{0x5E, 0x53, 0x30, 0x30, 0x39, 0x50, 0x43, 0x50, 0x30, 0x2C, cmd[0],0x00,0x00,0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Three data bytes follow the 0x2C at index 12, filling indices 13 to 15 of the 19-byte frame.
	 */
	private byte[] ctrl_bat_ac_charging_current(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte [] cmds=new byte[]{0x5E, 0x53, 0x30, 0x31, 0x34, 0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, 0x30, 0x2C,cmd[0],cmd[1],cmd[2], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Three data bytes follow the 0x2C at index 11, filling indices 12 to 14 of the 18-byte frame.
	 */
	private byte[] ctrl_bat_max_charging_current(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte [] cmds=new byte[]{0x5E, 0x53, 0x30, 0x31, 0x33, 0x4D, 0x43, 0x48, 0x47, 0x43, 0x30, 0x2C,cmd[0],cmd[1],cmd[2], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Six data bytes split 3+3 around 0x2C at index 13, filling indices 10 to 16 of a 20-byte
	 * frame.
	 */
	private byte[] ctrl_bat_battery_float_voltage(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte [] cmds=new byte[]{0x5E, 0x53, 0x30, 0x31, 0x35, 0x4D, 0x43, 0x48, 0x47, 0x56, cmd[0], cmd[1], cmd[2], 0x2C,cmd[3],cmd[4],cmd[5], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	/**
	 * Same 20-byte, 3+3 layout as the float voltage builder.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte [] cmds=new byte[]{0x5E, 0x53, 0x30, 0x31, 0x35, 0x4D, 0x43, 0x48, 0x47, 0x56, cmd[0], cmd[1], cmd[2], 0x2C,cmd[3],cmd[4],cmd[5], 0x00, 0x00, 0x0D };
		fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_bat_battery_cut_off_voltage(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		byte[] cmds=null;
		// Only 2 or 4 data bytes get a frame. Lengths 0, 1 and 5 or more return null here. Length
		// 3 passes this test but matches neither branch below, so it also returns null.
		if(cmd.length<=1 || cmd.length>=5){
			return null;
		}
		if(cmd.length==2){
			// With two bytes, a fixed 0x30 is appended as the third value byte: {a, b} gives a, b,
			// 0x30 at indices 9 to 11.
			cmds=new byte[]{0x5E, 0x53, 0x30, 0x31, 0x30, 0x50, 0x53, 0x44, 0x56, cmd[0],cmd[1],0x30, 0x00, 0x00, 0x0D };
		}else if(cmd.length==4){
			// With four bytes, data[2] is skipped: {a, b, c, d} gives a, b, d at indices 9 to 11.
			cmds=new byte[]{0x5E, 0x53, 0x30, 0x31, 0x30, 0x50, 0x53, 0x44, 0x56, cmd[0],cmd[1],cmd[3], 0x00, 0x00, 0x0D };
		}
		// The guard is needed because length 3 leaves cmds null, and fillCrc reads its length.
		if(cmds!=null)
			fillCrc(cmds);
		return cmds;
	}

	private byte[] ctrl_bat_battery_type(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {

		// One data byte at index 8 of a 12-byte frame.
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x37, 0x50, 0x42, 0x54, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] ctrl_gd_bse_output_frequency(final String pn, final byte devAddr, final String id, final byte[] cmd) {
		// Two data bytes at indices 6 and 7 of the 11-byte frame.
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x36, 0x46, cmd[0], cmd[1], 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}


	private byte[] ctrl_gd_bse_input_voltage(final String pn, final byte devAddr, final String id, final byte[] cmd) {
		// Four data bytes at indices 6 to 9 of a 13-byte frame.
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x38, 0x56, cmd[0], cmd[1], cmd[2], cmd[3], 0x00, 0x00,0x0D };
		fillCrc(cmds);

		return cmds;
	}



	private byte[] ctrl_bse_output_source_priority(final String pn, final byte devAddr, final String id,
			final byte[] cmd) {
		// One data byte at index 8 of a 12-byte frame.
		byte[] cmds = new byte[] { 0x5E, 0x53, 0x30, 0x30, 0x37, 0x50, 0x4F, 0x50, cmd[0], 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}


	/**
	 * Maps a setting id to a read request frame, and needs no data. Several ids share one builder:
	 * all eight LED ids use read_sled_color_of_led1_rgb, and the ten std flag ids use
	 * read_std_primary_flag. Ids that have a write builder but no branch here, such as
	 * sys_set_default and cts_reset_pv_energy_storage, give null and an error log.
	 */
	@Override
	public byte[] ctrlRead(final String pn, final byte devAddr, final String id) {
		byte[] array = null;

		if ("bse_output_source_priority".equals(id)) {
			array = read_bse_output_source_priority(pn, devAddr, id);
		} else if ("bse_input_voltage_range".equals(id)) {
			array = read_bse_input_voltage_range(pn, devAddr, id);
		} else if ("gd_bse_input_voltage".equals(id)) {
			array = read_gd_bse_input_voltage(pn, devAddr, id);
		} else if ("gd_bse_output_frequency".equals(id)) {
			array = read_gd_bse_output_frequency(pn, devAddr, id);
		} else if ("bat_battery_type".equals(id)) {
			array = read_bat_battery_type(pn, devAddr, id);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			array = read_bat_battery_cut_off_voltage(pn, devAddr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			array = read_bat_charging_bulk_voltage(pn, devAddr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {
			array = read_bat_battery_float_voltage(pn, devAddr, id);
		} else if ("bat_max_charging_current".equals(id)) {
			array = read_bat_max_charging_current(pn, devAddr, id);
		} else if ("bat_ac_charging_current".equals(id)) {
			array = read_bat_ac_charging_current(pn, devAddr, id);
		} else if ("bat_charging_source".equals(id)) {
			array = read_bat_charging_source(pn, devAddr, id);
		} else if ("bat_ac_output_mode".equals(id)) {
			array = read_bat_ac_output_mode(pn, devAddr, id);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			array = read_bat_battery_charging_voltage(pn, devAddr, id);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			array = read_bat_battery_dischargevoltage(pn, devAddr, id);
		} else if ("std_buzzer_ctrl_a".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_overload_bypass_ctrl_b".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_overload_restart_ctrl_d".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_temperature_restart_ctrl_e".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_backlight_function_ctrl_f".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_fault_code_record_ctrl_h".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_power_for_grid_frequency_ctrl".equals(id)) {
			array = read_bat_charging_source(pn, devAddr, id);
		} else if ("std_battrey_immediately_turnon_ctrl_j".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("std_battrey_auto_turnon_ctrl_k".equals(id)) {
			array = read_std_primary_flag(pn, devAddr, id);
		} else if ("cts_power_priority".equals(id)) {
			array = read_std_power_priority(pn, devAddr, id);
		} else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
			array = read_cts_start_time_for_enable_ac_charger_working(pn, devAddr, id);
		} else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
			array = read_cts_endin_time_for_enable_ac_charger_working(pn, devAddr, id);
		} else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
			array = read_cts_scheduled_time_for_ac_output_on(pn, devAddr, id);
		} else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
			array = read_cts_scheduled_time_for_ac_output_off(pn, devAddr, id);
		} else if ("cts_set_date_time".equals(id)) {
			array = read_cts_set_date_time(pn, devAddr, id);
		} else if ("cts_regulations_state".equals(id)) {
			array = read_cts_regulations_state(pn, devAddr, id);
		} else if ("sled_on_off_control_for_rgb".equals(id)) {
			array = read_sled_color_of_led1_rgb(pn, devAddr, id);
		} else if ("sled_brightness_for_rgb".equals(id)) {
			array = read_sled_color_of_led1_rgb(pn, devAddr, id);
		} else if ("sled_scrolling_style_for_rgb".equals(id)) {
			array = read_sled_color_of_led1_rgb(pn, devAddr, id);
		} else if ("sled_scrolling_speed_for_rgb".equals(id)) {
			array = read_sled_color_of_led1_rgb(pn, devAddr, id);
		} else if ("sled_data_presentation_of_data_color".equals(id)) {
			array = read_sled_color_of_led1_rgb(pn, devAddr, id);
		} else if ("sled_color_of_led1_rgb".equals(id)) {
			array = read_sled_color_of_led1_rgb(pn, devAddr, id);
		} else if ("sled_color_of_led2_rgb".equals(id)) {
			array = read_sled_color_of_led1_rgb(pn, devAddr, id);
		} else if ("sled_color_of_led3_rgb".equals(id)) {
			array = read_sled_color_of_led1_rgb(pn, devAddr, id);
		}

		if (array == null) {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			return null;
		}

		if (Log.isDebug())
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);

		return array;
	}



	/**
	 * Fixed 11-byte request shared by all eight LED ids. It is not among the frames datFetchCmds
	 * builds.
	 */
	private byte[] read_sled_color_of_led1_rgb(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x36, 0x4C, 0x45, 0x44, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	/**
	 * Same bytes as cmd10 in datFetchCmds. Sixteen of the read builders return this same 12-byte
	 * frame, each as a new array.
	 */
	private byte[] read_cts_regulations_state(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	/**
	 * Same bytes as cmd3 in datFetchCmds.
	 */
	private byte[] read_cts_set_date_time(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x34, 0x54, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	/**
	 * Same bytes as cmd22 in datFetchCmds, and the same frame as the output-on read.
	 */
	private byte[] read_cts_scheduled_time_for_ac_output_off(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x41, 0x43, 0x4C, 0x54, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	/**
	 * Same bytes as cmd22 in datFetchCmds.
	 */
	private byte[] read_cts_scheduled_time_for_ac_output_on(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x41, 0x43, 0x4C, 0x54, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	/**
	 * Same bytes as cmd21 in datFetchCmds, and the same frame as the starting-time read.
	 */
	private byte[] read_cts_endin_time_for_enable_ac_charger_working(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x41, 0x43, 0x43, 0x54, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	/**
	 * Same bytes as cmd21 in datFetchCmds.
	 */
	private byte[] read_cts_start_time_for_enable_ac_charger_working(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x41, 0x43, 0x43, 0x54, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_std_power_priority(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	/**
	 * Same bytes as cmd15 in datFetchCmds. Ten std flag ids read through this one frame.
	 */
	private byte[] read_std_primary_flag(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x46, 0x4C, 0x41, 0x47, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private  byte[] read_bat_ac_output_mode(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private  byte[] read_bse_input_voltage_range(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_gd_bse_output_frequency(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_gd_bse_input_voltage(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_bse_output_source_priority(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_bat_battery_type(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_bat_battery_cut_off_voltage(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_bat_charging_bulk_voltage(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_bat_battery_float_voltage(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private  byte[] read_bat_max_charging_current(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private  byte[] read_bat_ac_charging_current(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_bat_charging_source(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_bat_battery_charging_voltage(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	private byte[] read_bat_battery_dischargevoltage(final String pn, final byte devAddr, final String id) {
		byte[] cmds = new byte[] { 0x5E, 0x50, 0x30, 0x30, 0x37, 0x50, 0x49, 0x52, 0x49, 0x00, 0x00, 0x0D };
		fillCrc(cmds);

		return cmds;
	}

	/**
	 * Constant 3, equal to the count of trailing bytes that fillCrc and checkCrc leave out of the
	 * CRC span.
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
