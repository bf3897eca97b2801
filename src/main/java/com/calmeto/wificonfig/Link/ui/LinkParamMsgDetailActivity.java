/*
 * Shows a device's parameter rows and refreshes them by reading Modbus register segments through a
 * bound ModbusTCPService. Binding the service starts a read cycle. getParamMsg sends one read
 * frame for the segment at segmentIndex, and the reply comes back to getParamMsgHandler. setData
 * decodes the returned bytes into each row's subtitle, and the handler then requests the next
 * segment until the last one sets isLoadFinished. A timer runnable starts a new cycle every
 * refreshTime milliseconds, but only after the previous cycle has finished, so segmentIndex,
 * isLoadFinished and requestDataFailedCount are shared state between the handler, the runnable and
 * the service callback.
 */
package com.calmeto.wificonfig.Link.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.wificonfig.Link.bean.Configuration;
import com.calmeto.wificonfig.Link.bean.EnumerationString;
import com.calmeto.wificonfig.Link.bean.OtherCodes;
import com.calmeto.wificonfig.Link.bean.ProRoot;
import com.calmeto.wificonfig.Link.bean.Protocol;
import com.calmeto.wificonfig.Link.bean.RangeEnumerationStrings;
import com.calmeto.wificonfig.Link.bean.Segment;
import com.calmeto.wificonfig.Link.collector.Collector;
import com.calmeto.wificonfig.Link.collector.DefaultResponseHandler;
import misc.Misc;
import misc.Net;
import com.calmeto.wificonfig.Link.modbus.Forward2DeviceRsp;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkForward2DeviceReq;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.ui.adapter.ProAdapter;
import com.calmeto.wificonfig.Link.ui.adapter.ProDetailAdapter;
import com.calmeto.wificonfig.Link.util.CustomProgressDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.ProtocolUtils;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LinkParamMsgDetailActivity extends AnimateBaseActivity {
	/**
	 * Delay in milliseconds passed to finishRefresh when a failed segment request is sent again.
	 */
	private static final int POST_DELAY_TIME = 4000;
	/**
	 * Message what value that DefaultResponseHandler uses to report a failed request to
	 * getParamMsgHandler.
	 */
	private static final int RESULT_FAILED = 2;
	private static final int RESEND_COUNT = 3;   // 请求失败的重新发送请求的次数
	private ImageView backIv;
	TextView title;
	CustomProgressDialog dialog;
	protected boolean isResumed;

	/**
	 * Rows passed in through the "param" extra; when present they select ProDetailAdapter instead
	 * of ProAdapter.
	 */
	private List<ProRoot> recevicePreActivitylist = null;
	private ProAdapter adapter = null;
	private ProDetailAdapter detailAdapter = null;
	private List<ProRoot> list = null;
	private String protocolName = null;
	/**
	 * Backing list of the Protocol given to ProAdapter, so replacing its contents and notifying
	 * the adapter redraws the screen.
	 */
	private List<ProRoot> adapterList = null;
	/**
	 * Protocol rows arranged in segment order; setData locates a segment's rows here by index and
	 * reads its bytes in this order.
	 */
	private List<ProRoot> rowDataList = new ArrayList<>();
	private Context context;

	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;  // 下拉刷新布局
	private Configuration config;
	private DecimalFormat decimalFormat;

	private ModbusTCPService mModbusTCPService;   // 采集器服务

	private long refreshTime = 25000;  //刷新周期
	/**
	 * Message what value for a successful reply. It must differ from RESULT_FAILED because the
	 * handler branches on it.
	 */
	private int RESULT_QUERY_COLLECTOR_MSG = 10011;
	private List<Segment> segmentList = new ArrayList<>();     // 段落集合
	/**
	 * Index of the segment whose request is outstanding; setData uses it to pick which rows the
	 * reply belongs to.
	 */
	private int segmentIndex = 0;   // 段落下标（请求数据的顺序）
	/**
	 * Reset only on a successful reply, so the three retries are counted across consecutive
	 * failures even when they span several segments.
	 */
	private int requestDataFailedCount = 0;
	/**
	 * Gate for dataRunnable: a new timed cycle starts only when this is true, which keeps two
	 * cycles from interleaving their segment indexes.
	 */
	private boolean isLoadFinished = false;   //数据是否加载完成

	private String currentSsid = null; // 当前连接的wifi ssid

	/**
	 * Created on the thread that builds the activity, so replies are processed on that thread's
	 * looper and can touch views and the shared fields directly.
	 */
	Handler getParamMsgHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			L.e("receive data:segment:" + segmentIndex + "," + msg);
			// Any reply, success or failure, ends the loading state.
			Utils.dimissDialogSilently(dialog);
			if (msg == null) {
				L.e(" linkParamMsgActivity handler back, msg is null");
				return false;
			}
			if (msg.what == RESULT_QUERY_COLLECTOR_MSG) {
				// A success clears the retry budget before decoding, even if setData then throws.
				requestDataFailedCount = 0;
				try {
					byte[] dat = ((Forward2DeviceRsp) msg.obj).dat;
					setData(dat);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == RESULT_FAILED) {
				// arg1 为 1 或 3 时重新请求，其余情况给出提示
				String tip = "";
				boolean resend;
				// Busy and timeout errors are retried. A receive exception shows an error tip, and
				// any other code shows a toast with an empty tip.
				if (msg.arg1 == Collector.ERROR_CODE_COLLECTOR_BUSY) {
					resend = true;
				} else if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_EXCEPTION) {
					tip = getString(R.string.link_collector_result_tip_error_status);
					resend = false;
				} else if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
					resend = true;
				} else {
					resend = false;
				}
				if (!resend) {
					CustomToast.shortToast(context, tip);
				}
				// A retry resends the same segment and returns before the advance step, so
				// segmentIndex stays put. After RESEND_COUNT failed attempts the failure falls
				// through and the cycle moves on, leaving that segment's rows unchanged.
				if (resend && requestDataFailedCount < RESEND_COUNT) {
					getParamMsg();
					((RefreshLayout) refreshLayout).finishRefresh(POST_DELAY_TIME);
					requestDataFailedCount++;
					return false;
				}
			}
			// 继续请求下一个段落，全部请求完成后标记加载完成
			if (segmentIndex < segmentList.size() - 1) {
				segmentIndex++;
				isLoadFinished = false;
				getParamMsg();
			} else if (segmentIndex == segmentList.size() - 1) {
				segmentIndex = 0;
				isLoadFinished = true;
			}
			return false;
		}
	});

	@Override
	protected void setContentView() {
		setContentView(R.layout.link_activity_link_param_msg_wifi);
		context = this;
		isResumed = true;
		// Calls openNetCard on a WiFiAdmin before any view or service work.
		new WiFiAdmin(this, "WIFI").openNetCard();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		Intent serviceIntent = new Intent(this, ModbusTCPService.class);
		// BIND_AUTO_CREATE starts the service if needed; the first read is triggered from
		// onServiceConnected, not from here.
		bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
		Intent intent = getIntent();
		String title = "";
		// With extras present the rows, title, SSID and protocol name come from the caller;
		// without extras the protocol name falls back to the shared ProtocolUtils value.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				recevicePreActivitylist = (List<ProRoot>) intent.getSerializableExtra("param");
				title = intent.getStringExtra("title");
				currentSsid = bundle.getString("param_ssid");
				protocolName = bundle.getString("eb_protocol_name");
			} else {
				protocolName = ProtocolUtils.protocolName;
			}
		}else {
			title = "";
		}

		backIv = findViewById(R.id.iv_back);
		TextView tv_action = findViewById(R.id.tv_action);
		recyclerView = findViewById(R.id.link_recyclerView);
		refreshLayout = findViewById(R.id.link_refreshLayout);
		tv_action.setVisibility(View.GONE);
		backIv.setVisibility(View.VISIBLE);
		this.title = findViewById(R.id.tv_main_title);
		this.title.setText(!TextUtils.isEmpty(title) ? title : getResources().getString(R.string.link_system_msg_title));

		list = new ArrayList<>();
		adapterList = new ArrayList<>();
		OtherCodes otherCodes = new OtherCodes();
		Protocol p = new Protocol(adapterList, otherCodes);
		// Only one of the two adapters is created, so exactly one of adapter and detailAdapter is
		// non-null.
		if (recevicePreActivitylist != null){
			detailAdapter = new ProDetailAdapter(context,recevicePreActivitylist);
		}else {
			adapter = new ProAdapter(context, p);
		}


		if (recyclerView != null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			if (detailAdapter != null) {
				recyclerView.setAdapter(detailAdapter);
			} else {
				recyclerView.setAdapter(adapter);
			}
		}
		dialog = new CustomProgressDialog(this, getResources().getString(R.string.link_loading), R.drawable.frame);

		// May return null; getParamMsg retries the lookup before each request.
		config = ProtocolUtils.getProConfiguration(context, protocolName);

		// Pull-to-refresh and load-more are both disabled, so the layout only animates through the
		// finishRefresh call on retries.
		if (refreshLayout != null) {
			((RefreshLayout) refreshLayout).setEnableLoadMore(false);
			((RefreshLayout) refreshLayout).setEnableRefresh(false);
			((RefreshLayout) refreshLayout).setEnableScrollContentWhenRefreshed(true);
			((RefreshLayout) refreshLayout).setEnableScrollContentWhenLoaded(true);
			((RefreshLayout) refreshLayout).setEnableHeaderTranslationContent(false);
		}
		// The first timed check fires refreshTime (25 s) after start; the initial read comes from
		// the service connection instead.
		dataHandler.postDelayed(dataRunnable,refreshTime);
	}

	@Override
	protected void initData() {

		if (recevicePreActivitylist!= null && recevicePreActivitylist.size()>0){
			for (ProRoot root :recevicePreActivitylist) {
				L.e("lhr","属性名称："+root.getTitle().getZh_cn()+"===>>>"+"属性的值: "+root.getSubTitle());
			}
		}

		// Used only by value type 10. "#.0" always prints one decimal digit and drops a leading
		// zero, so 0.5 prints as ".5".
		decimalFormat = new DecimalFormat("#.0");
		list = ProtocolUtils.getProtocol(context, protocolName);
		if (segmentList != null && segmentList.size() > 0 && list != null) {
			List<ProRoot> ordered = new ArrayList<>();   //排序顺序
			int totalLenth = 0;
			for (int i = 0; i < segmentList.size(); i++) {
				totalLenth += segmentList.get(i).getLength();
			}

			for (int i = 0; i < segmentList.size(); i++) {
				Segment item = segmentList.get(i);
				int startAddress = item.getStartAddress();
				String segFunNumber = item.getFunNumber();
				List<ProRoot> segmentItems = new ArrayList<>();
				int totalLen = 0;
				// Builds each segment's rows by chaining addresses. A row matches when its address
				// equals the running startAddress and its function number is empty or equal to the
				// segment's. The address then advances by the row's length in registers. For a
				// segment at 100 with rows at 100 (length 2) and 102 (length 1), both rows match
				// and totalLen becomes 3. Rows are scanned once in list order, so a later address
				// listed before an earlier one is not chained.
				for (int j = 0; j < list.size(); j++) {
					ProRoot pro = list.get(j);
					boolean b = (!TextUtils.isEmpty(pro.getFunNumber()) && !segFunNumber.equals(pro.getFunNumber()));

					L.e(String.format("check => address:%s ，title:%s,root address:%s, root funNumber:%s,  segFunNumber:%s", startAddress, pro.getTitle().getZh_cn(), pro.getAddress(), pro.getFunNumber(), segFunNumber));
					if (startAddress == pro.getAddress() && !b) {
						startAddress += pro.getLength();
						totalLen += pro.getLength();
						// The segment's own length caps how many rows it collects, while totalLen
						// still counts every matched register.
						if (segmentItems.size() < item.getLength()) {
							segmentItems.add(pro);
						}
					}
				}
				if (totalLenth > ordered.size()) {
					for (ProRoot r : segmentItems) {
						ordered.add(r);
					}
				}
				// Stores the register count that getParamMsg puts in the request frame.
				item.setTotalLenth(totalLen);
			}

			// 根据连续的地址段对数据进行重新排序
			adapterList.clear();
			// rowDataList holds only the ordered protocol rows, while the shown list also gets the
			// rows passed in from the previous screen.
			rowDataList.clear();
			rowDataList.addAll(ordered);
			adapterList.addAll(ordered);
			if (recevicePreActivitylist != null) {
				adapterList.addAll(recevicePreActivitylist);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void getParamMsg() {
		if (config == null) {
			config = ProtocolUtils.getProConfiguration(context, protocolName);
		}
		if (config == null) {
			return;
		}
		// The slave address is the first entry of the configuration's device address list, parsed
		// as decimal.
		int devAddr = Integer.parseInt(config.getDevAddrs()[0]);

		if (segmentIndex >= 0 && segmentIndex < segmentList.size()) {
			Segment item = segmentList.get(segmentIndex);
			L.i("segmentIndex start:" + segmentIndex);
			// Frame layout: slave address, function code, start address and register count (each
			// as high byte then low byte), then the CRC of the first six bytes, also high byte
			// first. Example: slave 1, function "3", offset address 100, count 3 gives 01 03 00 64
			// 00 03 followed by the two CRC bytes. The byte casts keep only the low 16 bits of
			// address and count.
			byte[] buf = new byte[8];
			//计算偏移后的起始地址
			int i = ProtocolUtils.addressOffset(item.getStartAddress(),config.getAddressOffset());
			int length = item.getTotalLenth();
			buf[0] = (byte) devAddr;           //从机地址
			buf[1] = (byte) Integer.parseInt(item.getFunNumber());            // 功能码
			buf[2] = (byte) (i >> 8);        // 起始地址 高字节
			buf[3] = (byte) (i);            // 起始地址 低字节
			buf[4] = (byte) (length >> 8);   // 数据长度 高字节
			buf[5] = (byte) (length);       // 数据长度 低字节
			short crc16 = ProtocolUtils.getCrc16(buf, 0, 6);
			buf[6] = (byte) (crc16 >> 8);  // CRC 校验码高字节
			buf[7] = (byte) (crc16);          // CRC 校验码低字节

			L.i("数据区》》》：" + Net.byte2HexStrSpace(buf, 0, 8));

			LinkForward2DeviceReq req = new LinkForward2DeviceReq(buf, (byte) devAddr, buf.length);
			L.i("udp >>>funcNum:" + item.getFunNumber() + "--Msg" + req + "---Staraddr" + item.getStartAddress() + ">>>length:" + length);

			// Without a bound service nothing is sent and the handler is never called, so the
			// cycle waits until onServiceConnected starts a new one.
			if (mModbusTCPService != null) {
				DefaultResponseHandler responseHandler = new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, getParamMsgHandler);
				L.e("send request msg,result:" + mModbusTCPService.writeFrame(req, responseHandler));
			}
		}
	}

	private void setData(byte[] bytes) throws Exception {
		byte[] cd = ProtocolUtils.getByteDataDeal(bytes);

		L.e(String.format("check => original data:%s, 处理后的数据：%s", Arrays.toString(bytes), Arrays.toString(cd)));

		List<ProRoot> listTemp = new ArrayList<>();
		// On the first segment the result list is rebuilt from rowDataList alone; later segments
		// build on adapterList as left by the previous reply. Both lists hold the same ProRoot
		// objects, so subtitles set on rowDataList rows show in either.
		if (segmentIndex == 0) {
			listTemp.addAll(rowDataList);
		} else {
			listTemp.addAll(adapterList);
		}
		Segment subModel = null;   // 子模块
		if (segmentIndex >= 0 && segmentIndex < segmentList.size()) {
			try {
				subModel = segmentList.get(segmentIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (subModel == null) {
			return;
		}
		int startIndex = 0;   // 起始下标
		int endIndex = 0;     // 结束行标
		// The last row whose address equals the segment start is used. If none matches, startIndex
		// stays 0, and endIndex is that index plus the segment's row count.
		for (int i = 0; i < rowDataList.size(); i++) {
			if (rowDataList.get(i).getAddress() == subModel.getStartAddress()) {
				startIndex = i;
			}
		}
		endIndex = startIndex + subModel.getLength();

		L.i(String.format("check => subModel *** start *** total size:%s, %s <= i <= %s ，segmentIndex:%s,startAddress:%s", endIndex - startIndex, startIndex, endIndex, segmentIndex, subModel.getStartAddress()));

		Map<Integer, List<ProRoot>> records = new HashMap<>();   // 有子模块位置记录
		int byteIndex = 0;

		for (int i = startIndex; i < endIndex && i < rowDataList.size(); i++) {
			ProRoot root = rowDataList.get(i);
			// Each row takes two bytes per register from the processed reply, consumed in row
			// order through byteIndex.
			int dataLen = root.getLength() * 2;
			byte[] data = new byte[dataLen];

			if (cd != null) {
				try {
					// If the reply is too short the row shows "N/A" and byteIndex is not advanced,
					// so the next row reads from the same offset. If cd is null the row decodes
					// from a zeroed buffer.
					System.arraycopy(cd, byteIndex, data, 0, dataLen);
				} catch (Exception e) {
					e.printStackTrace();
					root.setSubTitle("N/A");
					continue;
				}
			}
			if(root.getAddress() ==12){
				L.e("data的值为:",ProtocolUtils.bytes2Hex(data)+"   ");
			}
			byteIndex += dataLen;

			int byteSort = root.getByteSort();
			// Sort 1 swaps the bytes inside each register: 12 34 56 78 becomes 34 12 78 56, and an
			// odd trailing byte is left alone. Sort 2 swaps the two registers of a 4-byte value:
			// 12 34 56 78 becomes 56 78 12 34, and other lengths are left alone.
			if (byteSort == 1) {
				// 字节交换
				for (int k = 0; k < data.length - 1; k += 2) {
					byte bt = 0;
					try {
						bt = data[k + 1];
						data[k + 1] = data[k];
						data[k] = bt;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else if (byteSort == 2){
				if (data.length == 4) {
					byte bt0 = data[2];
					byte bt1 = data[3];
					data[2] = data[0];
					data[3] = data[1];
					data[0] = bt0;
					data[1] = bt1;
				}
			}

			int valueType = root.getValueType(); // 值类别
			RangeEnumerationStrings rangeEnumerationStrings = root.getRangeEnumerationStrings();   // 取值范围枚举
			String submodel = root.getSubModels();                                                  // 子模块
			L.e(String.format("check => subModel ->root title:%s,root address%s, name:%s key:%s",root.getTitle().getZh_cn(),root.getAddress(),submodel,i));


			EnumerationString enumerationStrings = root.getEnumerationStrings();                    // 取值的枚举集合
			String enumerationStr = root.getEnumerationStr();


			String spaceMark = root.getSpaceMark();
			String value = "";
			boolean isDeal = true; // 是否将值赋给 setSubTitle()
			// Decoding precedence is range enumeration, then submodel, then enumeration object,
			// then enumeration string, then value type. Only the first one that applies is used.
			if (rangeEnumerationStrings != null) {
				// 含取值范围分析处理
				value = ProtocolUtils.getRangValue(rangeEnumerationStrings, data);
				isDeal = true;
			} else if (!TextUtils.isEmpty(submodel)) {
				// 含有子模块处理
				try {
					L.e("check => remove put => key:" + i + ",data :" + Arrays.toString(data));
					// Submodel rows are recorded by row index with their decoded sub-rows; their
					// own subtitle is cleared through isDeal being false.
					records.put (i, ProtocolUtils.getSubmodel(context, protocolName, submodel, data, byteSort));  // key:下标，value：一条条数据集合
				} catch (Exception e) {
					e.printStackTrace();
				}
				isDeal = false;
			} else {
				if (enumerationStrings != null) {
					// 枚举集合取值处理
					value = ProtocolUtils.getEnumerationStrings(context, protocolName, enumerationStrings, data);
					isDeal = true;
				} else if (!TextUtils.isEmpty(enumerationStr)) {
					// 枚举字符串取值处理
					value = ProtocolUtils.getEnumerationStrings(context, protocolName, data, enumerationStr);
					isDeal = true;
				} else {
					if (valueType ==0||valueType ==1) {

						// 无符号 / 有符号 数字
						double scale = root.getScale();       // 缩放比例
						int digits = root.getDigits();        // 小数位数
						int offset = root.getOffset();        // 偏移量
						// Type 0 reads the bytes as unsigned and type 1 as signed. The offset is
						// added before scaling. For example, a raw value of 250 with offset 0 and
						// scale 0.1 gives "25.0", which decimalDeal then formats using the row's
						// digits before the units are appended.
						int vo = (valueType == 0) ? ProtocolUtils.byte2UnsignedInt(data) : ProtocolUtils.byte2Int(data);
						String units = root.getUnits();  // 单位
						int real = vo + offset;
						String realVal = "";
						try {
							L.e("value的值为:",real+"   ");
							String value1 = Double.toString(real * scale);
							BigDecimal bd = new BigDecimal(value1);
							// A scale of 0 means no scaling, so the offset-adjusted integer is
							// shown instead of 0.
							if (scale != 0) {
								realVal = bd.toString();
							}else {
								realVal =real+"";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						realVal = ProtocolUtils.decimalDeal(realVal, digits);
						value = realVal + units;    //値加上單位
					} else if (valueType == 2) {
						// 处理 ASCII 码
						value = ProtocolUtils.byteToString(data);
					} else if (valueType == 3) {
						// BCD码
						if (root.getBcdType() == -1) {
							//普通BCD码
							if (spaceMark != null && spaceMark.length() > 0) {
								// The two bytes are joined as plain signed decimal numbers rather
								// than BCD digits: bytes 8 and 30 with mark ":" give "8:30".
								if (dataLen >= 2) {
									value = data[0] + spaceMark + data[1];
								} else {
									value = "N/A";
								}
							} else {
								value = ProtocolUtils.bcd2Str(data);
							}

						} else {
							//时间类型处理
							if (spaceMark != null && spaceMark.length() > 0) {
								String timeStr = ProtocolUtils.bcd2Str(data);
								// A 3-digit BCD time gets a leading zero before splitting. For
								// example, "930" with mark ":" gives "09:30". Shorter strings are
								// shown as they are.
								if (timeStr.length() == 3) {
									timeStr = "0" + timeStr;
								}
								if (timeStr.length() >= 4) {
									value = timeStr.substring(0, 2) + spaceMark + timeStr.substring(2, 4);
								} else {
									value = timeStr;
								}
							} else {
								value = ProtocolUtils.bcd2Str(data);
							}
						}
					} else if (valueType == 4) {
						// 16进制小写码
						value = ProtocolUtils.bytes2Hex(data);
					}else if (valueType == 5) {
						// 16进制大写码
						value = ProtocolUtils.bytes2Hex(data);
						// Only the part before the point is upper-cased, and the point goes before
						// the last hex digit: hex "1a2b" becomes "1A2.b".
						if (!TextUtils.isEmpty(value)) {   // 在最后一位前插入小数点
							if (value.length()>=2) {
								int lagth = value.length() - 1;
								value = value.substring(0, lagth).toUpperCase () + "." + value.substring(lagth);
							}
						}
					}  else if (valueType == 6) {
						value = ProtocolUtils.MKIntDeal(data);
					} else if (valueType == 8) {
						// 版本号处理
						value = ProtocolUtils.YWTVersionDeal(data);
					} else if (valueType == 9) {
						// 版本号按每4位拆分
						int version = ProtocolUtils.byte2short(data, 0);
						//8.5.4.3
						int part1 = (version >> 12) & 0xF;
						int part2 = (version >> 8) & 0xF;
						int part3 = (version >> 4) & 0xF;
						int part4 = (version & 0xF);
						value = Misc.printf2Str("%d.%d.%d.%d", part1, part2, part3, part4);
					} else if (valueType == 10) {
						// 32位数值处理
						String units = root.getUnits();// 单位
						double scale = root.getScale();// 缩放比例
						int digits = root.getDigits();  // 小数位数
						// This reads the first four bytes of this row's slice, with the low word
						// first.
						long val = Net.int2long(Net.short2int(Net.byte2short(data, 2), Net.byte2short(data, 0)));
						// Example: a 32-bit value of 1234 with scale 0.1 and units "V" gives
						// "123.4V".
						value = decimalFormat.format(val * scale) + units;
						L.i("103020", "setData: aLong = " + val + " ----- scale = " + scale + " ---- val = " + value);
					}else if (valueType == 11) {
						// 读取值减去偏移量1000后再除以10
						String units = root.getUnits();// 单位
						double scale = root.getScale();// 缩放比例
						// Example: a raw value of 1250 gives (1250 - 1000) / 10 = 25.0, and with
						// scale 1 the text is "25.0" plus units.
						float f = (Net.short2int(Net.byte2short(data, 0)) - 1000) / 10F;
						value = f * scale + units;
					}  else if (valueType == 12) {
						value = ProtocolUtils.DMIntDeal(data);
					}  else if (valueType == 13) {
						// 时间转换处理
						value = ProtocolUtils.DMTimeDeal(data);
					}  else if (valueType == 14) {
						// ASCII码类型数据特殊处理
						value = ProtocolUtils.DMAscllIntDeal(data);
					}
					else {
						// Types without a branch here, such as 7, show "N/A".
						value = "N/A";
					}
				}
			}

			L.i(String.format("check => name:%s,address : %s,value:%s,position:%s", root.getTitle().getZh_cn(), root.getAddress(), value, i));

			// Trimming applies to every decoded value; submodel rows always get an empty subtitle.
			if (isDeal) {
				value = value.trim();
			} else {
				value = "";
			}
			root.setSubTitle(value);
		}

		int firstPosition = -1;
		int modelSize = 0;
		if (!records.isEmpty()) {
			Set<Map.Entry<Integer, List<ProRoot>>> set = records.entrySet();
			for (Map.Entry<Integer, List<ProRoot>> r : set) {
				List<ProRoot> rl = r.getValue();
				L.e("lhr", "键值集合的长度为" + rl.size());
				int key = r.getKey();
				L.e("lhr", "键名为" + listTemp.get(key).getTitle().getZh_cn() + "  ==>" + key);
				// firstPosition takes the first key in HashMap iteration order, which need not be
				// the smallest row index.
				if (firstPosition == -1) {
					firstPosition = key;
				}
				if (rl.size() > 0) {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
			if (firstPosition >= 0) {
				for (int i = 0; i < listTemp.size(); i++) {
					if (modelSize >= records.size()) {
						break;
					}
					ProRoot root = listTemp.get(i);
					String submodel = root.getSubModels();
					if (!TextUtils.isEmpty(submodel)) {
						modelSize++;
						i--;
					}
				}
			}
		}
		// The shown list is replaced in place so ProAdapter, which wraps adapterList through
		// Protocol, sees the new rows without needing a new adapter.
		adapterList.clear();
		adapterList.addAll(listTemp);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initListeners() {
		backIv.setOnClickListener(view -> finish());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isResumed = false;
		// Cancels the periodic refresh before unbinding so no new request is queued after the
		// service is released.
		if (dataHandler != null && dataRunnable != null) {
			dataHandler.removeCallbacks(dataRunnable);
		}
		unbindService(mServiceConnection);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	protected void onStop() {
		// Stopping halts the periodic refresh; onRestart schedules it again after a full
		// refreshTime delay.
		if (dataHandler != null && dataRunnable != null) {
			dataHandler.removeCallbacks(dataRunnable);
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		dataHandler.postDelayed(dataRunnable, refreshTime);
	}

	Handler dataHandler = new Handler();
	Runnable dataRunnable = new Runnable() {

		@Override
		public void run() {
			// If a cycle is still running, this run sends no request and checks again after
			// refreshTime.
			if(!LinkParamMsgDetailActivity.this.isLoadFinished){
				dataHandler.postDelayed(this, refreshTime);
				return ;
			}

			// A new cycle always starts from the first segment.
			segmentIndex = 0;
			isLoadFinished = false;
			getParamMsg();
			L.i("data refresh>>>>>>>>");

			// Re-posting after a new cycle has started gives a refresh every
			// refreshTime milliseconds (25 s).
			dataHandler.postDelayed(this, refreshTime);
		}
	};

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The first read cycle starts as soon as the service binds, independent of the
			// periodic timer.
			mModbusTCPService = ((ModbusTCPService.LocalBinder) service).getService();
			if (mModbusTCPService != null) {
				segmentIndex = 0;
				isLoadFinished = false;
				getParamMsg();
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onWifiChange(String currentSsid) {
		// The SSID passed in from the caller is the expected network. If either SSID is empty, the
		// check is skipped and only logged.
		if (TextUtils.isEmpty(this.currentSsid) || TextUtils.isEmpty(currentSsid)) {
			L.e("get current ssid failed");
		} else {
			// Returning to the expected network dismisses the connect dialog; any other network
			// opens it.
			if (this.currentSsid.equals(currentSsid)) {
				if (mConnectDialog != null && mConnectDialog.isShowing()) {
					mConnectDialog.dismiss();
				}
			} else {
				L.e("onWifiChange: the old ssid is:" + this.currentSsid + ",current ssid :" + currentSsid);
				initConnectDialog(context);
			}
		}
	}
}
