package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * Uses a private frame format, not Modbus CRC. Each frame is command, length, content, then a
 * 1-byte checksum.
 */
public class DevUrtuModbus029ASzjpyg extends DevUrtu {
	
	// frame: CMD, LEN, content, CHECKSUM (byte sum of all previous bytes)
	private final static int PREFIX_SUFFIX = 1/*CMD*/ + 1/*LEN*/ + 1/*CHECKSUM*/;
	private final static int CFG_LEN = 26;
	private final static int DAT_LEN = 2;
	
	
	//construct the data fetch command or commands
	@Override
	public ArrayList<byte[]> datFetchCmds(final String pn, final byte devaddr) {
		final ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		byte[] cmd;
		
		//using 01 1A [sum] to query the configuration
		cmd = new byte[] {0x01, 0x1A, 0x00};
		System.arraycopy(crc(cmd), 0, cmd, 2, 1);
		cmds.add(cmd);
		
		//byte[0] works as segment order identifier
		if(Log.isDebug()) {
			Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}
		
		//using 02 02 [sum] to query the data
		cmd = new byte[] {0x02, 0x02, 0x00};
		System.arraycopy(crc(cmd), 0, cmd, 2, 1);
		cmds.add(cmd);
		
		//byte[0] works as segment order identifier
		if(Log.isDebug()) {
			Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
		}
		
		return cmds;
	}
	
	
	/** step #06 check the each segment format, default is do crc check, override it when special needed
	 */
	@Override
	public boolean checkFormat4Segment(final String pn, final int seg, final byte[] dat) {
		switch(seg) {
		case 0:
			// Exact sizes are required here: 3 + 26 = 29 bytes for configuration and 3 + 2 = 5 for
			// data.
			if(dat.length != PREFIX_SUFFIX + CFG_LEN) {
				if(Log.isDebug()) {
					Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + CFG_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			else if(!checkCrc(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			else if(parseCfg(dat, 2, CFG_LEN) == null) {
				return false;
			}
			break;
		case 1:
			if(dat.length != PREFIX_SUFFIX + DAT_LEN) {
				if(Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + DAT_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			else if(!checkCrc(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			else if(parseDat(dat, 2, DAT_LEN) == null) {
				return false;
			}
			break;
		default:
			return false;
		}
		
		return true;
	}
	
	
	/** come to the data solidification and parsing method if current all fetched data frames are valid
	 *
	 * @param dats
	 * @return the solidified binary data
	 */
	@Override
	public byte[] format(final ArrayList<byte[]> dats) {
		//prepare the required template data buffer and fill it with data type specified value
		final byte[] fomat = new byte[(dats.get(0).length + dats.get(1).length) - PREFIX_SUFFIX * 2];
		
		//copy from seg0/seg1 to fomat, warning: do not copy the header from device
		System.arraycopy(dats.get(0), 2, fomat, 0, CFG_LEN);
		System.arraycopy(dats.get(1), 2, fomat, CFG_LEN, DAT_LEN);
		
		return fomat;
	}
	
	
	@Override
	public DevData parse(final byte[] data) {
		if(data.length != CFG_LEN + DAT_LEN) {
			return null;
		}
		
		//do parse and return
		final DevDataUrtuModbus029ASzjpyg devdata = new DevDataUrtuModbus029ASzjpyg(this, data);
		if(devdata.parseUrtuSegments(data)) {
			return devdata;
		}
		
		return null;
	}
	
	
	private final UrtuSegmentVal parseCfg(final byte[] raw, final int s, final int l) {
		//construct buffer
		final byte[] seg = new byte[l];
		System.arraycopy(raw, s, seg, 0, l);
		
		if(l != CFG_LEN) {
			return null;
		}
		
		//parse specific data item into UrtuSegmentVal
		return parseUrtuSegment(0, seg);
	}
	
	
	private final UrtuSegmentVal parseDat(final byte[] raw, final int s, final int l) {
		//construct buffer
		final byte[] seg = new byte[l];
		System.arraycopy(raw, s, seg, 0, l);
		
		if(l != DAT_LEN) {
			return null;
		}
		
		//parse specific data item into UrtuSegmentVal
		return parseUrtuSegment(1, seg);
	}
	
	
	public static final boolean checkCrc(final byte[] dat) {
		//calculate the data crc
		final byte[] crc = crc(dat);
		
		// Only the single checksum byte is compared.
		if(crc[crc.length - 1] != dat[dat.length - 1]) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Sums every byte except the last, which is the checksum slot itself. The byte addition wraps
	 * modulo 256.
	 */
	public static final byte[] crc(final byte[] data) {
		final byte[] c = new byte[1];
		for(int i = 0; i < data.length - 1; ++i) {
			c[0] += data[i];
		}
		
		return c;
	}
}
