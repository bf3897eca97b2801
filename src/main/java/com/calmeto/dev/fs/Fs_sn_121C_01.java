/*
 * Decodes a serial from the 8 bytes at startIndex and keeps it only when it agrees with a head
 * value read from fixed buffer offsets 4 and 5. The 16 hex digits are cut into four groups of
 * four, and each group is reversed. The last digit is then dropped, and digits 3 to 6 (or 3 to 4
 * for a one-byte head) are compared with the head. A mismatch yields null, and encode returns the
 * string's bytes in the default charset.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_121C_01 extends FieldStruct {
	public Fs_sn_121C_01() {
		super(64);
	}

	@Override
	public Object decode(byte[] r, int startIndex) {
		int len;
		String head = null;
		if (startIndex > 0)
		{
			// len is the value of byte 4 alone, parsed from the first two hex digits. A nonzero
			// byte 4 gives a four-digit head covering bytes 4 and 5, while a zero byte 4 leaves
			// byte 5 as a two-digit head.
			len = Integer.valueOf(Net.byte2HexStr(r, 4, 2).substring(0, 2), 16);
			if (len > 0)
			{
				head = Net.byte2HexStr(r, 4, 2);
			}
			else
			{
				head = Net.byte2HexStr(r, 5, 1);
			}
		}
		else
		{
			// With startIndex 0 there is no head to match the serial against, so no serial is
			// returned.
			len = 0;
			return null;
		}

		String sn= Net.byte2HexStr(r, startIndex, 8);		
		
		String str1 = sn.substring(0, 4);
		String str2 = sn.substring(4, 8);
		String str3 = sn.substring(8, 12);
		String str4 = sn.substring(12, 16);
		
		StringBuffer sb1 = new StringBuffer(str1);
		StringBuffer sb2 = new StringBuffer(str2);
		StringBuffer sb3 = new StringBuffer(str3);
		StringBuffer sb4 = new StringBuffer(str4);        
		
		// Each four-digit group is reversed on its own, so 12345678ABCDEF01 becomes
		// 43218765DCBA10FE.
		sb1 = sb1.reverse();
		sb2 = sb2.reverse();
		sb3 = sb3.reverse();
		sb4 = sb4.reverse();
        sn = sb1.toString() + sb2.toString() + sb3.toString() + sb4.toString();
        
        StringBuffer nsb = new StringBuffer();
        if(sn.length() > 0)
        {
        	nsb.append(sn.substring(0, sn.length()));
        }
        sn = nsb.toString();
        
		if (sn.isEmpty()) {
			return "err:" + sn;
		}	

		String temp = "";	
 
	    if(len < 256)
	    {
	    	   temp = sn.substring(0, sn.length() - 1);
				
			if (head.length() > 2)
			{
				if(head.equals(temp.substring(3, 7)))
				{
					return temp;
				}
				// temp holds 15 digits here, so the padding adds exactly one leading zero. Window
				// 3 to 6 of the padded string then covers digits 2 to 5 of temp, which lets a head
				// one place further left still match. The value returned is the unpadded 15
				// digits.
				if(temp.length() < 16)
				{
					int num = 16 - temp.length();
					for (int i = 0; i < num; i++) {
						temp =  "0" + temp;
					}
					if(head.equals(temp.substring( 3, 7)) || head.equals(temp.substring( 4, 8)))
					{
						return sn.substring(0, sn.length() - 1);
					}
					else
					{
						return null;
					}
				}
				else
				{
					return null;
				}
			}
			else
			{
				if(head.equals(temp.substring(3, 5)))
				{
					return temp;
				}
				if(temp.length() < 16)
				{
					int num = 16 - temp.length();
					for (int i = 0; i < num; i++) {
						temp =  "0" + temp;
					}
					if(head.equals(temp.substring( 3, 5)) || head.equals(temp.substring( 4, 6)))
					{
						return sn.substring(0, sn.length() - 1);
					}
					else
					{
						return null;
					}
				}
				else
				{
					return null;
				}
			}    	
	    }
	    else
	    {
	    	if (head.length() > 2)
			{
				if(head.equals(sn.substring(3, 7)))
				{
					return sn;
				}
				if(sn.length() < 16)
				{
					temp ="";
					int num = 16 - sn.length();
					for (int i = 0; i < num; i++) {
						temp =  "0" + temp;
					}
					temp = temp + sn;
					if(head.equals(temp.substring( 3, 7)))
					{
						return sn;
					}
					else
					{
						return null;
					}
				}
				else
				{
					return null;
				}
			}
			else
			{
				if(head.equals(sn.substring(3, 5)))
				{
					return sn;
				}
				if(sn.length() < 16)
				{
					temp ="";
					int num = 16 - sn.length();
					for (int i = 0; i < num; i++) {
						temp =  "0" + temp;
					}
					temp = temp + sn;
					if(head.equals(temp.substring( 3, 5)))
					{
						return sn;
					}
					else
					{
						return null;
					}
				}
				else
				{
					return null;
				}
			}
	    }
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}

}
