/*
 * Polls a device over a text protocol. Six ASCII commands are sent in order, each reply is a
 * comma-separated list, and the replies are joined into one pipe-separated pdu.
 * checkFormat4Segment compares each reply's field count with its configured segment. format adds
 * the missing trailing value to the fifth reply before joining, and parse splits the pdu back into
 * groups and converts each field by its configured struct type. Reply i is checked and parsed
 * against this.seg[i], so the command order must match the segment order.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.dev.core.DevMgr;
import com.calmeto.dev.fs.Fs_enum_string_x;
import com.calmeto.dev.fs.Fs_string_x_double;
import com.calmeto.dev.fs.Fs_string_x_long;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import misc.Log;
import misc.Misc;

public class DevUrtu02FFHongGuang extends DevUrtu {
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {

		ArrayList<byte[]> cmds = new ArrayList<>();

		//获取设备信息
		cmds.add("^P000MOD".getBytes());
		//获取在线状态
		cmds.add("^P000ST1".getBytes());
		//获取在线电网Voltage
		cmds.add("^P000ST2".getBytes());
		//获取LOAD，LOSS： A相/B相/C相
		cmds.add("^P000ST3".getBytes());
		//获取设备状态等
		cmds.add("^P000ST4".getBytes());
		//获取采集器onLiveData
		cmds.add("^P000ST6".getBytes());

		if (Log.isDebug()) {
			Log.debug("pn: %s, URTU cmds: %s",pn, Misc.obj2json(cmds));
		}
		return cmds;
	}

	@Override
	public final boolean checkFormat4Segment(String pn, int seg, byte[] dat) {
		try {
			String[] datas = new String(dat).split(",");

			if (seg == 4) {
				//设备状态
				return datas.length == this.seg[seg].field.length - 1;
			} else {
				return datas.length == this.seg[seg].field.length;
			}
		} catch (Exception e) {
			if (Log.isDebug()) {
				Log.debug("%s",Log.trace(e));
			}
			return false;
		}
	}

	@Override
	public final byte[] format(ArrayList<byte[]> packets) {
		StringBuilder sbPdu = new StringBuilder();
		for(int i = 0; i < packets.size();i++) {
			//状态值那帧数据比配置字段少了个故障代码，这里重组包时补齐为0
			if (i == 4) {
				// Every group, including the last, ends with "|". String.split drops the trailing
				// empty string, so parse sees exactly packets.size() groups.
				String sbtemp = new String(packets.get(i)) + "," + 0;
				sbPdu.append(sbtemp);
				sbPdu.append("|");
			} else {
				String sbtemp = new String(packets.get(i));
				sbPdu.append(sbtemp);
				sbPdu.append("|");
			}
		}
		return sbPdu.toString().getBytes();
	}

	@Override
	public final DevData parse(byte[] pdu) {
		try {
			DevDataUrtu devdata = null;
			// The data class is looked up in DevMgr.devdataurtu by this class name and built
			// through its (DevUrtu, byte[]) constructor. A missing entry throws, and the catch
			// returns null.
			Constructor<?> con = DevMgr.devdataurtu.get(DevDataUrtu02FFHongGuang.class.getName()).getConstructor(DevUrtu.class, byte[].class);
			devdata = (DevDataUrtu) con.newInstance(this, pdu);

			String[] groups = new String(pdu).split("\\|");
			if(groups.length != this.seg.length) {
				return null;
			}

			devdata.seg = new UrtuSegmentVal[this.seg.length];
			for (int i = 0; i < this.seg.length; ++i) {
				// split drops trailing empty strings, so a reply that ends in a comma has fewer
				// fields and is rejected.
				String[] datas = groups[i].split(",");
				if (datas == null || datas.length != this.seg[i].field.length) {
					return null;
				}

				devdata.seg[i] = new UrtuSegmentVal();
				devdata.seg[i].field = new Object[datas.length];
				for (int j = 0; j < datas.length; ++j) {
					if (this.seg[i].field[j].struct instanceof Fs_string_x_long) {
						devdata.seg[i].field[j] = Misc.forceLongO(datas[j]);
					} else if (this.seg[i].field[j].struct instanceof Fs_string_x_double) {
						devdata.seg[i].field[j] = Misc.forceDouble0(datas[j]);
					} else if (this.seg[i].field[j].struct instanceof Fs_enum_string_x) {
						devdata.seg[i].field[j] = Misc.forceInt0(datas[j]);
					} else {
						devdata.seg[i].field[j] = datas[j];//按string处理
						Log.fault("unsupported FieldStruct: %s, %s",this.seg[i].field[j].struct, Misc.getStackInfo());
					}
				}
			}

			return devdata;
		} catch (Exception e) {
			if (Log.isDebug()) {
				Log.debug("%s",Log.trace(e));
			}

			return null;
		}
	}
}
