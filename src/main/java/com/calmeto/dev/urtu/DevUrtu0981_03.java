/*
 * Fetches three segments of 13, 7 and 7 bytes and accepts each reply only when its length matches
 * and parseUrtuSegment returns a value. It joins the replies into a 27-byte record that parse
 * passes to DevDataUrtu0981. No framing bytes or checksum are stripped, since each reply is the
 * segment itself. Three field names share one write command built from the first byte of fieldVal.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0981_03 extends DevUrtu {
	/**
	 * Offsets in the joined record follow from these sizes: 0, 13 and 13 + 7 = 20.
	 */
	private final static int SEG0_LEN = 13;
	private final static int SEG1_LEN = 7;
	private final static int SEG2_LEN = 7;
	
	/**
	 * Requests come back in segment order 0, 1, 2, which is also the stage numbering
	 * checkFormat4Segment expects.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String devpn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		//1. 分段0
		{
			byte[] formatted = {};
			cmds.add(formatted);
		}
		
		//1. 分段1
		{
			byte[] formatted = {};
			cmds.add(formatted);
		}
		
		//1. 分段2
		{
			byte[] formatted = {};
			cmds.add(formatted);
		}
		
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String devpn, int stage, byte[] dat) {
		// Each stage first checks the exact length, since parseSegN copies that many bytes from
		// index 0; unknown stages return false.
		switch (stage) {
			case 0:{
				final int ASK_LEN = 13;

				if(dat.length != ASK_LEN) {
					if(Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devpn, ASK_LEN, dat.length);
					return false;
				}
	
				UrtuSegmentVal parsed = parseSeg0(dat, 0, SEG0_LEN);
				return null != parsed;
			}

			case 1:{
				final int ASK_LEN = 7;

				if(dat.length != ASK_LEN) {
					if(Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devpn, ASK_LEN, dat.length);
					return false;
				}
	
				UrtuSegmentVal parsed = parseSeg1(dat, 0, SEG1_LEN);
				return null != parsed;
			}

			case 2:{
				final int ASK_LEN = 7;

				if(dat.length != ASK_LEN) {
					if(Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devpn, ASK_LEN, dat.length);
					return false;
				}
	
				UrtuSegmentVal parsed = parseSeg2(dat, 0, SEG2_LEN);
				return null != parsed;
			}
		}
		return false;
	}

	/**
	 * The copy runs before the len check, so a short dat makes arraycopy throw rather than return
	 * null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int len) {
		byte[] segmentDat = new byte[len];
		System.arraycopy(dat, offset, segmentDat, 0, len);
		
		if(!(SEG0_LEN == len)) {
			return null;
		}
		return parseUrtuSegment(0, segmentDat);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len) {
		byte[] segmentDat = new byte[len];
		System.arraycopy(dat, offset, segmentDat, 0, len);
		
		if(!(SEG1_LEN == len)) {
			return null;
		}
		return parseUrtuSegment(1, segmentDat);
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int len) {
		byte[] segmentDat = new byte[len];
		System.arraycopy(dat, offset, segmentDat, 0, len);
		
		if(!(SEG2_LEN == len)) {
			return null;
		}
		return parseUrtuSegment(2, segmentDat);
	}
	
	@Override
	public byte[] format(ArrayList<byte[]> datFragments) {
		// Needs fragments 0..2 in order, at least 13, 7 and 7 bytes long; the result's 27 bytes
		// match what parse checks.
		byte[] totalSyncDat = new byte[13 + 7 + 7];
		
		System.arraycopy(datFragments.get(0), 0, totalSyncDat, 0, 13);
		System.arraycopy(datFragments.get(1), 0, totalSyncDat, 13, 7);
		System.arraycopy(datFragments.get(2), 0, totalSyncDat, 20, 7);
		
		return totalSyncDat;
	}

	@Override
	public DevData parse(byte[] dat) {
		// Other lengths return null without building DevDataUrtu0981.
		final int verifyLen = 27;
		
		if(dat.length != verifyLen)
			return null;
		
		DevDataUrtu0981 attach = new DevDataUrtu0981(this, dat);
		//解析数据
		if(!attach.parseUrtuSegments(dat))
			return null;
		else
			return attach;
	}

	//====================有关字段的写操作===================
	@Override
	public byte[] fieldCtrl(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		// Unknown names log at error level and return null; the debug line shows fieldVal, not the
		// command.
		byte[] cmd = null;
		
		if("sys_turn_on_the_inverter".equals(filedName)) {
			cmd = ctrl_turn_on_the_inverter(devpn, devaddr, filedName, fieldVal);
		}else if("sys_cancel_shutdown".equals(filedName)){
			cmd = ctrl_turn_on_the_inverter(devpn, devaddr, filedName, fieldVal);
		}else if("sys_output_shutdown".equals(filedName)){
			cmd = ctrl_turn_on_the_inverter(devpn, devaddr, filedName, fieldVal);
		}else {
			if(Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devpn, devaddr, filedName, Net.byte2HexStrSpace(fieldVal));;
			return null;
		}
		
		if(null == cmd) {
			if(Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devpn, devaddr, filedName, Net.byte2HexStrSpace(fieldVal));;
			return null;
		}else {
			if(Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", devpn, devaddr, filedName, Net.byte2HexStrSpace(fieldVal));
		}
		
		return cmd;
	}
	
	private byte[] ctrl_turn_on_the_inverter(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		// Three bytes: 'W', fieldVal[0], and 13. devaddr and the field name are not used, and an
		// empty fieldVal throws ArrayIndexOutOfBoundsException.
		byte[] formatted = {'W', fieldVal[0], 13};
		
		return formatted;
	}
}
