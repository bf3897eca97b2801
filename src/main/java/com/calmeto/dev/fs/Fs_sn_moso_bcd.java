/*
 * Prints two 16-bit words at startIndex as an eight-digit serial. It then decodes a model value
 * from the two bytes before startIndex and uses it to pick a device definition from DevMgr.devs.
 * If that device's device_type enum has an entry for the model, the entry's first i18n text is
 * prefixed.
 */
package com.calmeto.dev.fs;

import com.calmeto.dev.core.Dev;
import com.calmeto.dev.core.DevMgr;
import com.calmeto.dev.core.Field;

import misc.Misc;
import misc.Net;

public class Fs_sn_moso_bcd extends FieldStruct {

	public Fs_sn_moso_bcd()
    {
		super(32);
    }
	@Override
	public Object decode(byte[] r, int startIndex) {
		
		//设备序列号
		
		//高位
		short v1 = Net.byte2short(r, startIndex);
		//低位
		short v2 = Net.byte2short(r, startIndex + 2);
		int dt=0;
		
		int v1i = Net.short2int(v1);
		
		int v2i = Net.short2int(v2);
		
		String sn = Misc.printf2Str("%04d%04d", v1i, v2i);
		
		Fs_enum FsEnumval = new Fs_enum();
		
		// The cast unboxes the Object that Fs_enum returns, so it must be an Integer. For example,
		// words 12 and 345 give 00120345.
		int val = (int) FsEnumval.decode(r, startIndex - 2);
		
		//按型号值选择设备定义
		if(val < 100)
		{
			dt = 0x210;
		}	
		else
		{
			dt = 0x211;
		}
		Dev dev = DevMgr.devs.get(dt);
		
		// Enum entries are keyed by the decimal string of the model value. With no entry, the bare
		// serial is returned.
		Field.EnumFieldDesc fed = dev.getField(dev.getOptionalField("device_type")).enumval.get(val + "");
		if (fed == null)
			return sn;
		
		return fed.i18n[0] + sn;		
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}

}
