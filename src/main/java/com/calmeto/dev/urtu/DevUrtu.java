/*
 * Base for devices that are polled in fixed segments. A subclass supplies the request frames and
 * checks each reply per segment. It then joins the reply payloads with format and decodes them.
 * This class turns a payload into field values using the segment layouts in seg and wo. Fields are
 * read in order from the payload, and each one starts where the previous field's bits end. The
 * control hooks return null unless a subclass overrides them.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.Dev;
import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.Field;
import com.calmeto.dev.core.Position;

import java.util.ArrayList;
import java.util.List;

import misc.Log;
import misc.Misc;
import misc.Net;

public abstract class DevUrtu extends Dev {

	public String    datcls;
	public String    devcls;
	
	public abstract byte[] format(final ArrayList<byte[]> list);
	public abstract boolean checkFormat4Segment(final String pn, int segIndx, final byte[] bs);
	// the param code is ignored by default
	public boolean checkFormat4Segment(final String pn, int segIndx, final byte[] bs, int paramcode){
		return checkFormat4Segment(pn, segIndx, bs);
	}
	/**
	 * @return {@code 0} default
	 */
	public        int     getheadVal(){return 0;} 
	/**
	 * @return {@code 0} default 
	 */
	public        int     getCrcVal() {return 0;}

	public abstract ArrayList<byte[]> datFetchCmds(String pn, byte addr);

	/**
	 * field definitions of each urtu segment
	 */
	public UrtuSegment[] seg = null; // 该设备点位配置
	/**
	 * Layouts for write-only points. getField looks them up when a position's area is WRITEONLY,
	 * using the same segment and index scheme as seg.
	 */
	public UrtuSegment[] wo = null;
	
	/**
	 * maps a position to its field definition
	 */
	@Override
	public final Field getField(Position pos){
		// A position in any other area has no layout here, so the fault is logged and null is
		// returned.
		if(pos.area == DevProtocol.RegsArea.URTU)
			return seg[pos.segment].field[pos.indx];
		if(pos.area == DevProtocol.RegsArea.WRITEONLY)
			return wo[pos.segment].field[pos.indx];
		Log.fault("it`s a bug, devcode: %04X, pos: %s", devcode, pos.area);
		return null;
	}
	
	public final UrtuSegmentVal parseUrtuSegment(int segindx, final byte[] data){
		UrtuSegment me = seg[segindx];
		
		UrtuSegmentVal res = new UrtuSegmentVal();
		res.field = new Object[me.field.length];
		
		// bitpos counts the bits already consumed, and each field is decoded at byte bitpos/8.
		// Fields of 16, 16 and 8 bits therefore start at bytes 0, 2 and 4.
		int bitpos = 0;
		for(int i = 0; i < me.field.length; i++){
			Object v;
			Field dat = me.field[i];
			// One field that fails to decode rejects the whole segment, so callers never get
			// partial values.
			if((v = dat.struct.decode(data, bitpos / 8)) == null){
				// decode failed
				return null;
			}
			res.field[i] = v;
			bitpos += dat.struct.bits();
		}
		
		return res;
	}
	
	/**
	 * 用于解析以固定符号分割的数据
	 */
	public final UrtuSegmentVal parseUrtuSegmentField(int segindx, final byte[] data, byte split){
		UrtuSegment me = seg[segindx];
		
		UrtuSegmentVal res = new UrtuSegmentVal();
		res.field = new Object[me.field.length];
		//分割符split来确定数据的分隔
		List<String> strList = stringSplit(data, split);
		for(int i = 0; i < strList.size(); i++){
			Field field;
			// An empty token becomes a "-" placeholder. A missing field definition falls back to a
			// default Field.
			if(strList.get(i) == null || strList.get(i).length() <= 0){
				res.field[i] = "-";
				continue;
			}
			field = me.field[i] == null ? new Field() : me.field[i];
			// The token is hex text built by stringSplit, so it is turned back into bytes before
			// decoding at offset 0.
			Object   v     = field.struct.decode(Net.hex2bytesSpace(strList.get(i)), 0);//这种方式是解析字符串代表的十六进制数据
			res.field[i] = v;
		}
		return res;
	}
	/**
	 * Splits on the separator byte and writes every other byte as two hex digits plus a space. For
	 * {0x01, 0x2C, 0x02} split on 0x2C the result is "01 " and "02 ". A trailing separator adds a
	 * final empty token, and empty data gives an empty list.
	 */
	private List<String> stringSplit(final byte[] data, byte split){
		StringBuilder builder = new StringBuilder();
		List<String>  strList = new ArrayList<>();
		for (int i = 0; i < data.length; i++) {
			//根据split来确定分隔的地方
			if(split == data[i]){
				//遇到split则停止读取，将目前已读取的字节转化成字符串，放到list中
				strList.add(builder.toString());
				builder = new StringBuilder();
			}else{
				//没有遇见split就继续读取字符添加到builder
				builder.append(Misc.printf2Str("%02X ", data[i]));
			}
			//读到数组最后一个需要添加
			if(i == data.length - 1) strList.add(builder.toString());
		}
		return strList;
	}
	
	public final int proLen(){
		// Sums whole bytes over every field of seg only, not wo. The bits/8 division truncates per
		// field, so a 4-bit field adds nothing.
		int len = 0;
		for(int i = 0; i < seg.length; ++i)
			for(int j = 0; j < seg[i].field.length; ++j)
				len += (seg[i].field[j]).struct.bits()/8;
		return len;
	}
	
	public byte[] ctrlRead(String pn, byte addr, String cmd){
		// Default control hooks return null; a subclass overrides the ones its device supports.
		return null;
	}
	
	public List<byte[]> ctrlReads(String pn, byte addr, String cmd){
		return null;
	}
	
	public byte[] fieldCtrl(String pn, byte addr, String cmd, byte[] para){
		return null;
	}
	
	public List<byte[]> fieldCtrls(String pn, byte deviceAddr, String key, byte[] val){
		return null;
	}
	
}
