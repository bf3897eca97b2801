/*
 * Bit masks for warning and fault words: W00 to W0B are short masks and the F constants are long
 * masks. Masks that set one bit combine with OR and are tested with AND; for example W00 | W03
 * gives 0x0009, and (word & W03) != 0 is true for that value while (word & W01) != 0 is false.
 */
package com.calmeto.wificonfig.Link.modbus;

public class RtuWarning
{
	/**
	 * Twelve warning bits, each double the one before: W00 is bit 0, 0x0001, and W0B is bit 11,
	 * 0x0800, so bits 12 to 15 of a short word have no name here.
	 */
	public static final short W00 = 0x0001;
	public static final short W01 = 0x0002;
	public static final short W02 = 0x0004;
	public static final short W03 = 0x0008;
	public static final short W04 = 0x0010;
	public static final short W05 = 0x0020;
	public static final short W06 = 0x0040;
	public static final short W07 = 0x0080;
	public static final short W08 = 0x0100;
	public static final short W09 = 0x0200;
	public static final short W0A = 0x0400;
	public static final short W0B = 0x0800;
	
	/**
	 * F00 to F1E cover bits 0 through 30 of a long, one bit each; for example F0A is 0x400, bit
	 * 10, and F1E is 0x40000000, bit 30.
	 */
	public static final long F00 = 0x00000001L;
	public static final long F01 = 0x00000002L;
	public static final long F02 = 0x00000004L;
	public static final long F03 = 0x00000008L;
	public static final long F04 = 0x00000010L;
	public static final long F05 = 0x00000020L;
	public static final long F06 = 0x00000040L;
	public static final long F07 = 0x00000080L;
	public static final long F08 = 0x00000100L;
	public static final long F09 = 0x00000200L;
	public static final long F0A = 0x00000400L;
	public static final long F0B = 0x00000800L;
	public static final long F0C = 0x00001000L;
	public static final long F0D = 0x00002000L;
	public static final long F0E = 0x00004000L;
	public static final long F0F = 0x00008000L;
	public static final long F10 = 0x00010000L;
	public static final long F11 = 0x00020000L;
	public static final long F12 = 0x00040000L;
	public static final long F13 = 0x00080000L;
	public static final long F14 = 0x00100000L;
	public static final long F15 = 0x00200000L;
	public static final long F16 = 0x00400000L;
	public static final long F17 = 0x00800000L;
	public static final long F18 = 0x01000000L;
	public static final long F19 = 0x02000000L;
	public static final long F1A = 0x04000000L;
	public static final long F1B = 0x08000000L;
	public static final long F1C = 0x10000000L;
	public static final long F1D = 0x20000000L;
	public static final long F1E = 0x40000000L;
	public static final long F1F = 0x80000000;
	
	/**
	 * F20 to F3F repeat the exact values of F00 to F1F, so F20 equals F00 and F2A equals F0A; a
	 * bit from this group cannot be told apart from its F00 to F1F counterpart by value alone.
	 */
	public static final long F20 = 0x00000001L;
	public static final long F21 = 0x00000002L;
	public static final long F22 = 0x00000004L;
	public static final long F23 = 0x00000008L;
	public static final long F24 = 0x00000010L;
	public static final long F25 = 0x00000020L;
	public static final long F26 = 0x00000040L;
	public static final long F27 = 0x00000080L;
	public static final long F28 = 0x00000100L;
	public static final long F29 = 0x00000200L;
	public static final long F2A = 0x00000400L;
	public static final long F2B = 0x00000800L;
	public static final long F2C = 0x00001000L;
	public static final long F2D = 0x00002000L;
	public static final long F2E = 0x00004000L;
	public static final long F2F = 0x00008000L;
	public static final long F30 = 0x00010000L;
	public static final long F31 = 0x00020000L;
	public static final long F32 = 0x00040000L;
	public static final long F33 = 0x00080000L;
	public static final long F34 = 0x00100000L;
	public static final long F35 = 0x00200000L;
	public static final long F36 = 0x00400000L;
	public static final long F37 = 0x00800000L;
	public static final long F38 = 0x01000000L;
	public static final long F39 = 0x02000000L;
	public static final long F3A = 0x04000000L;
	public static final long F3B = 0x08000000L;
	public static final long F3C = 0x10000000L;
	public static final long F3D = 0x20000000L;
	public static final long F3E = 0x40000000L;
	public static final long F3F = 0x80000000;
	
	
}
