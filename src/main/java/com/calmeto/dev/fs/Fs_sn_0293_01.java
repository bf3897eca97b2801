/*
 * Builds a serial string from three 16-bit words. The first word selects a model text, the second
 * is appended as a plain number, and the third is appended as a decimal padded to five digits.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_0293_01 extends FieldStruct
{

	public Fs_sn_0293_01()
	{
		super(48);
	}

	@Override
	public final Object decode(final byte[] data, final int poff_bit)
	{
		String k = null;
		int h = Net.short2int(Net.byte2short(data, poff_bit));
		int h1 = Net.short2int(Net.byte2short(data, poff_bit + 2));
		int c = Net.short2int(Net.byte2short(data, poff_bit + 4));
		// Unlisted codes, including 105, 110 and 112, give "xxx", and 138 maps to "20k" with a
		// lowercase k.
		switch(h)
		{
		case 131:
			k = "30K";
			break;
		case 132:
			k = "40K";
			break;
			case 133:k = "50K";break;
			case 134:k = "60K";break;
			case 135:k = "60KHV";break;
			case 136:k = "70KHV";break;
			case 137:k = "72KHV";break;
			case  101:k = "10K";break;
			case 102:k = "12K";break;
			case 103:k = "15K";break;
			case 104:k = "17K";break;
			case 106:k = "5K0";break;
			case 107:k = "6K0";break;
				case 108:k = "7K0";break;
				case 109:k = "8K0";break;
				case 111:k = "20K";break;
				case 138:k = "20k";break;
				default:k = "xxx";break;
		}
		String s = (String.valueOf(c));
		// Only the third word is padded, so 101, 7 and 42 give "10K700042"; the width of the
		// second word varies with its value.
		for (;s.length() < 5;){
			s = "0" + s;
		}
		return k+h1+s;
	}

	@Override
	public byte[] encode(final String s_val)
	{
		return s_val.getBytes();
	}
}
