/*
 * Provides checksum helpers alongside a main that only prints three fixed values. The checkCrc
 * instance method compares an additive 8-bit sum with a trailing byte, and DLT645crc renders a
 * mod-256 sum as two hex digits. The fillCrc method writes a CRC16 into the packet in place. The
 * methods share no state and do not call each other.
 */
package com.calmeto.dev.fs;

import misc.Crypto;
import misc.Net;

public class Test {

	public static void main(String[] args) {
		// main calls none of the helper methods; it just prints these literals.
		System.out.println(44);
		System.out.println("53 41 53 56");
		System.out.println(false);
	}

	public final boolean checkCrc(byte[] localData)
	  {
	    int i = 0;
	    // The last two bytes are excluded from the sum because one of them holds the received
	    // check value.
	    for (int pos = 0; pos < localData.length - 2; pos++) {
	      i += Net.byte2short(localData[pos]);
	    }
	    // The sum is increased by one and then reduced to its low 8 bits, so a sum of 3 gives 4
	    // and a sum of 255 gives 0.
	    int crcvalue = i+1;
	    crcvalue &= 0xFF;
	    System.out.println(crcvalue);
	    
	    // The check byte is the second-to-last byte; the final byte is not used in the comparison.
	    int rvcrc = Net.byte2int(localData[(localData.length - 2)]);
	    System.out.println(rvcrc);
	    return rvcrc == crcvalue;
	  }

	public static String DLT645crc(byte[] Msg){
	    
	    int crc = 0;    
	    // Summing starts at index 4, so the first four bytes do not count, and a message of four
	    // bytes or fewer gives "00".
	    for(int i=4;i<Msg.length;i++){        
	        crc += Net.byte2int(Msg[i]);    
	    }    
	    // For example, a sum of 266 reduces to 10, which is hex "a".
	    String str = Integer.toHexString(crc%256);    
	        
	    // Single hex digits get a leading zero, so "a" becomes "0a" and is returned as "0A".
	    if(str.length()<2){        
	        str ="0"+str;    
	    }    
	    Integer.parseInt(str, 16);    
	    return str.toUpperCase();
	}

	public static final byte[] fillCrc(byte[] packetData){
		// The CRC covers the first length-3 bytes; the array needs at least three bytes so the two
		// CRC bytes and one trailing byte fit.
		byte[] crc = Net.short2byte(Crypto.crc16(packetData, 0, packetData.length - 3));
		  for(int x=0; x<crc.length; x++) {//不允许出现的字符 0x28,0x0D,0x0A
			  // Each CRC byte is checked separately, so both bytes can be bumped by one.
			  if(crc[x]==0x28 || crc[x]==0x0D || crc[x]==0x0A) {
				  crc[x]++;
			  }
		  }
		  // The two CRC bytes overwrite positions length-3 and length-2, leaving the last byte
		  // untouched. The same array is modified and returned, not a copy.
		  System.arraycopy(crc, 0, packetData, packetData.length - 3, 2);
		  return packetData;
	}
}
