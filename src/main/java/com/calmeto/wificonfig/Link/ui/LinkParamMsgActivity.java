/*
 * Reads a device's parameter registers through a bound ModbusTCPService and shows each decoded
 * value as a row subtitle. initData keeps the protocol items that chain, address by address, from
 * the start of each segment passed in the intent. It also sets each segment's register count. Once
 * the service connects, getParamMsg sends one read frame for the segment at segmentIndex, and
 * getParamMsgHandler decodes the reply with setData and requests the next segment until the last
 * one sets isLoadFinished. dataRunnable starts a new pass every refreshTime ms, but only after a
 * pass has finished. Sub-model rows store their decoded child items in subModelMapGroup under row
 * indexes 17 to 20, which feed the alarm and fault summary rows and the detail screen.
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
import com.calmeto.wificonfig.Link.service.RecyclerViewClickListener;
import com.calmeto.wificonfig.Link.ui.adapter.ProAdapter;
import com.calmeto.wificonfig.Link.util.CustomProgressDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.ProtocolUtils;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkParamMsgActivity extends AnimateBaseActivity {

    /**
     * What code DefaultResponseHandler posts to getParamMsgHandler when a request fails; the
     * reason arrives in msg.arg1.
     */
    private static final int RESULT_FAILED = 0X00002;
    /**
     * The number of resends of one segment allowed while requestDataFailedCount is below it; only
     * a successful reply resets the count.
     */
    private static final int RESEND_COUNT = 3;
    private ImageView backIv;

    private Configuration config;
    private ProAdapter adapter = null;
    /**
     * Every item of the protocol loaded in initData, before it is filtered by segment.
     */
    private List<ProRoot> list = null;
    /**
     * The list the adapter shows; the same object is handed to Protocol, so clearing and refilling
     * it, then calling notifyDataSetChanged, updates the screen.
     */
    private List<ProRoot> adapterList = null;
    /**
     * The matched items in segment order; setData walks it by index to slice each reply, so its
     * order has to match the register order of the frames.
     */
    private List<ProRoot> rowDataList = new ArrayList<>();
    /**
     * The register ranges to read, taken from the "param" extra; getParamMsg and setData pick the
     * current one with segmentIndex.
     */
    private List<Segment> segmentList;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView tvNoData;
    /**
     * The polling period of dataRunnable in milliseconds.
     */
    private long refreshTime = 25000;
    private String protocolName = null;
    /**
     * What code DefaultResponseHandler posts for a successful reply; it must differ from
     * RESULT_FAILED (2).
     */
    private int RESULT_QUERY_COLLECTOR_MSG = 10011;
    private Context context;
    /**
     * Used only by value type 10 and created in initData; the "#.0" pattern shows one decimal, for
     * example 12.34 becomes "12.3".
     */
    private DecimalFormat decimalFormat;

    /**
     * The segment whose request is in flight; getParamMsg sends it, the handler advances it, and
     * setData uses it to choose which rows the reply fills.
     */
    private int segmentIndex = 0;
    /**
     * Consecutive failed replies since the last success; getParamMsgHandler compares it with
     * RESEND_COUNT.
     */
    private int requestDataFailedCount = 0;
    /**
     * Delay passed to refreshLayout.finishRefresh when a segment is resent.
     */
    private static final int POST_DELAY_TIME = 4000;
    /**
     * True only after the reply for the last segment has been handled; dataRunnable waits for it
     * before it starts a new pass.
     */
    private boolean isLoadFinished = false;
    protected boolean isResumed;
    /**
     * The network name given in the "param_ssid" extra; onWifiChange compares each new network
     * name with it.
     */
    private String currentSsid = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.link_activity_link_param_msg_wifi);
        this.context = this;
        isResumed = true;
        new WiFiAdmin(this,"WIFI").openNetCard();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binding starts here, but no frame is sent until onServiceConnected returns the service
        // and starts the first pass.
        bindService(new Intent(this,ModbusTCPService.class),mServiceConnection, BIND_AUTO_CREATE);

        Intent intent = getIntent();
        Bundle extra;
        String titleText = "";
        // With no extras, only protocolName gets a fallback; segmentList stays null.
        if (intent != null) {
            extra = intent.getExtras();
            if (extra != null) {
                segmentList = extra.getParcelableArrayList("param");
                titleText = extra.getString("link_title");
                currentSsid = extra.getString("param_ssid");
                protocolName = extra.getString("eb_protocol_name",null);
            } else{
                protocolName = ProtocolUtils.protocolName;
            }
        }

        backIv = findViewById(R.id.iv_back);
        TextView tvRight = findViewById(R.id.tv_action);
        recyclerView = findViewById(R.id.link_recyclerView);
        refreshLayout = findViewById(R.id.link_refreshLayout);
        tvNoData = findViewById(R.id.tv_nodata_tips);

        tvRight.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        title = findViewById(R.id.tv_main_title);
        // The "link_title" extra wins, and the default title is used only when it is empty or
        // missing.
        if(!TextUtils.isEmpty(titleText)){
            title.setText(titleText);
        } else{
            title.setText(R.string.link_system_msg_title);
        }
        list = new ArrayList<>();
        adapterList = new ArrayList<>();
        OtherCodes otherCodes = new OtherCodes();
        // Protocol gets adapterList itself, not a copy, so later changes to adapterList reach the
        // adapter.
        Protocol protocol = new Protocol(adapterList,otherCodes);
        adapter = new ProAdapter(context,protocol);
        if(recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            recyclerView.setAdapter(adapter);
            // A tap opens the detail screen only for rows whose subModels text is non-empty; a
            // long press does nothing.
            recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(context, recyclerView,new RecyclerViewClickListener.OnItem2ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    List<ProRoot> getinObject = new ArrayList<>();
                    String subModel = adapterList.get(position).getSubModels();
                    Bundle bundle = new Bundle();
                    if (adapterList.get(position).getSubModels() != null && subModel.length() > 0) {
                        String titleText = "";
                        // Utils.isZh returning 0 selects the Chinese title, and any other value
                        // selects the base title.
                        if(Utils.isZh(context) == 0)
                            titleText = adapterList.get(position).getTitle().getZh_cn();
                        else
                            titleText = adapterList.get(position).getTitle().getBase();
                        // Each sub-model name maps to a fixed row index, the key under which
                        // setData stored that row's decoded child items; any other name leaves
                        // getinObject as the empty list.
                        switch (subModel) {
                            case "alarmMessage1":
                                L.e("lhr", "当前点击的是告警信息1");
                                getinObject = subModelMapGroup.get(17);
                                break;
                            case "faultMessage1":
                                L.e("lhr", "当前点击的是故障信息1");
                                getinObject = subModelMapGroup.get(18);
                                break;
                            case "faultMessage2":
                                L.e("lhr", "当前点击的是故障信息2");
                                getinObject = subModelMapGroup.get(19);
                                break;
                            case "faultMessage3":
                                L.e("lhr", "当前点击的是故障信息3");
                                getinObject = subModelMapGroup.get(20);
                                break;
                            default:
                                break;
                        }
                        Intent intent = new Intent(LinkParamMsgActivity.this, LinkParamMsgDetailActivity.class);
                        // The list goes to LinkParamMsgDetailActivity as a Serializable extra with
                        // the localized row title.
                        intent.putExtra("param", (Serializable)getinObject);
                        intent.putExtra("title", titleText);
                        startActivity(intent);
                    }

                }
                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
        }

        // The dialog is only created here; getParamMsgHandler dismisses it on every reply.
        dialog = new CustomProgressDialog(this,getResources().getString(R.string.link_loading),R.drawable.frame);//loading

        // getParamMsg loads the configuration again if it is still null when a request is built.
        config = ProtocolUtils.getProConfiguration(context,protocolName);

        // The first refresh check runs refreshTime ms after the views are set up.
        dataHandler.postDelayed(dataRunnable, refreshTime);
    }

    @Override
    protected void initData() {
        decimalFormat = new DecimalFormat("#.0");

        // Loads the full protocol item list; the loop below keeps only the items that match the
        // segments.
        list = ProtocolUtils.getProtocol(context,protocolName);

        // Nothing is matched when segments or protocol items are missing, and the empty list then
        // shows the no-data text.
        if(segmentList!=null&&segmentList.size()>0){
            if(list!=null) {
                List<ProRoot> dataList = new ArrayList<>();
                int i = 0,j;
                int curLen = 0;
                int limit = 0;
                String funNum = "";
                ProRoot itemInfo = null;
                for (Segment si : segmentList) {
                    // limit is the sum of all segment lengths; below, it is compared with the
                    // number of collected items.
                    limit += si.getLength();
                }
                // Within a segment, an item is taken when its address equals the running
                // regAddress and its function number is empty or equal to the segment's.
                // regAddress then moves past the item, so only contiguous items chain. For
                // example, start 100 with items 100 (length 2) and 102 (length 1) gives 100, 102,
                // 103 and curLen 3. One pass over list can't catch an item listed before the item
                // it follows.
                for (i = 0; i < segmentList.size(); i++) {
                    curLen = 0;
                    int regAddress;
                    Segment segment = segmentList.get(i);
                    regAddress = segment.getStartAddress();     //起始寄存器地址
                    List<ProRoot> dataArry = new ArrayList<>();
                    funNum = segment.getFunNumber();    //功能号

                    for (j = 0; j < list.size(); j++) {
                        itemInfo = list.get(j);
                        boolean funcNumConsistence = false;
                        if ((TextUtils.isEmpty(itemInfo.getFunNumber()) || funNum.equals(itemInfo.getFunNumber()))) {
                            funcNumConsistence = true;
                        }
                        L.e(String.format("check => address(起始寄存器地址):%s ，title（子条目标题）:%s,root address（子条目寄存器地址）:%s, root funNumber:%s,  segFunNumber（功能码）:%s",
                                regAddress,itemInfo.getTitle().getZh_cn(),itemInfo.getAddress(),itemInfo.getFunNumber(),
                                (funNum)));
                        if (regAddress == itemInfo.getAddress() && funcNumConsistence) {
                            regAddress += itemInfo.getLength();
                            curLen += itemInfo.getLength();
                            // This caps the number of kept items at the segment length, while
                            // curLen keeps counting the registers of every chained item.
                            if ( dataArry.size() < segment.getLength()) {
                                dataArry.add(itemInfo);
                            }
                        }
                    }
                    //条目总数未达到各段长度之和时追加本段条目
                    if (limit > dataList.size()) {
                        for (ProRoot itemInfo1 : dataArry) {

                            dataList.add(itemInfo1);
                        }
                    }
                    // The chained register count becomes the quantity that getParamMsg asks for in
                    // this segment's frame.
                    segment.setTotalLenth(curLen);

                }

                // Both lists get the same ProRoot objects, so subtitles that setData writes
                // through rowDataList also show through adapterList.
                adapterList.clear();
                rowDataList.clear();
                rowDataList.addAll(dataList);
                adapterList.addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        }
        setTvNoData(adapterList.size());
    }

    private void setTvNoData(int size) {
        // With zero rows the refresh list is hidden and the no-data tip is shown; otherwise the
        // reverse.
        if(size == 0){
            refreshLayout.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }else{
            refreshLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one 8-byte read frame for the current segment: device address, function code, start
     * address (high, low), register count (high, low), CRC (high, low). For example, device 1,
     * function 3, address 100 and 10 registers gives 01 03 00 64 00 0A followed by the CRC.
     */
    private void getParamMsg() {
        if(config==null)
            config = ProtocolUtils.getProConfiguration(context,protocolName);
        if(config == null) return;
        // The first configured device address is the one addressed.
        int devAddr = Integer.parseInt(config.getDevAddrs()[0]);
        // An index outside the segment list sends nothing, so no reply arrives and the pass does
        // not advance.
        if(segmentIndex>=0&&segmentIndex<segmentList.size()) {
            Segment segment = segmentList.get(segmentIndex);
            L.e("segmentIndex start:" + segmentIndex);
            byte[] data = new byte[8];
            data[0] = (byte) devAddr;
            data[1] = (byte) Integer.parseInt(segment.getFunNumber());   //功能码
            int address = segment.getStartAddress();        //起始寄存器地址
            // Only the address in the frame gets the configured offset; setData still matches rows
            // by the segment's own start address.
            address = ProtocolUtils.addressOffset(address, config.getAddressOffset());
            L.i("liu", "起始address为》》》：" + address);
            int len = segment.getTotalLenth();     //寄存器个数
            L.i("liu", "寄存器个数为》》》：" + len);
            data[2] = (byte) (address >> 8);
            data[3] = (byte) address;
            data[4] = (byte) (len >> 8);
            data[5] = (byte) len;
            // The CRC covers the first six bytes and is stored high byte first in bytes 6 and 7.
            short crcData = ProtocolUtils.getCrc16(data, 0, 6); // 校验码
            data[6] = (byte) (crcData >> 8);
            data[7] = (byte) crcData;

            L.i("数据区（查询命令帧下发）》》》：" + Net.byte2HexStrSpace(data, 0, 8));

            LinkForward2DeviceReq req = new LinkForward2DeviceReq(data, (byte) devAddr, 8);
            L.i("udp" + " >>>" + "funcNum（功能码）:" + segment.getFunNumber() + "--" + "Msg" + req + "---" + "StartAddr(起始地址)" + segment.getStartAddress() + "" + ">>>" + "length:" + len);
            // Before the service is bound nothing is sent; onServiceConnected starts the pass from
            // segment 0 later.
            if (mModbusTCPService != null) {
                // The response handler posts either RESULT_QUERY_COLLECTOR_MSG with the reply in
                // msg.obj or RESULT_FAILED with an error code in arg1.
                boolean result = mModbusTCPService.writeFrame(req, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, getParamMsgHandler));
                L.e("send request msg,result:" + result);
            }
        }

    }

    Handler getParamMsgHandler = new Handler(new Handler.Callback() {
        //回调，handler所在的线程默认即在主线程
        @Override
        public boolean handleMessage(Message msg) {
            L.e("receive data:segment:" + segmentIndex + "," + msg);
            Utils.dimissDialogSilently(dialog);
            if (msg == null) {
                L.e(" linkParamMsgActivity handler back, msg is null");
                return false;
            }

            boolean isConnectFailed = false;
            String statustr = "";
            // A reply resets the failure streak; a decode exception is caught here, and the pass
            // still moves on to the next segment.
            if (msg.what == RESULT_QUERY_COLLECTOR_MSG) {
                requestDataFailedCount = 0;
                try {
                    Forward2DeviceRsp rsp = (Forward2DeviceRsp) msg.obj;
                    L.e("liu","打印来自设备的响应数据>>>" + rsp.toString());
                    L.e("liu","打印来自设备的响应数据dat>>>" + Net.byte2HexStrSpace(rsp.dat));
                    L.e("liu","打印obj.dat>>>" + rsp.dat);
                    L.e("liu","打印obj.dat>>>" + Arrays.toString(rsp.dat));

                    byte[] data = rsp.dat;
                    setData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == RESULT_FAILED) {
                // Busy and timeout count as connection failures and may be resent. A receive
                // exception shows the error-status toast and moves on. Any other code leaves
                // statustr empty, so an empty toast is shown.
                switch (msg.arg1) {
                    case Collector.ERROR_CODE_COLLECTOR_BUSY:
                        isConnectFailed = true;
                        break;

                    case Collector.ERROR_CODE_RECEIVE_EXCEPTION:
                        statustr = getString(R.string.link_collector_result_tip_error_status);
                        isConnectFailed = false;
                        break;

                    case Collector.ERROR_CODE_RECEIVE_TIMEOUT:
                        isConnectFailed = true;
                        break;

                }

                if (!isConnectFailed) {
                    CustomToast.shortToast(context, statustr);
                }

                if (isConnectFailed) {
                    // Resends the same segment and returns before segmentIndex moves. After three
                    // straight failures it falls through and skips to the next segment, and
                    // because the count stays at three, later failures skip the resend until a
                    // reply succeeds.
                    if (requestDataFailedCount < RESEND_COUNT) {
                        getParamMsg();
                        refreshLayout.finishRefresh(POST_DELAY_TIME);
                        requestDataFailedCount++;
                        return false;
                    }
                }
            }
            // After the last segment the index returns to 0 and isLoadFinished lets dataRunnable
            // start the next pass.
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


    List<ProRoot> errorOrFaultTempList;
    /**
     * These four lists and errorOrFaultList collect flagged child items in setData and are cleared
     * at the start of each call.
     */
    List<ProRoot> alarmMessage1AlarmList = new ArrayList<>();
    List<ProRoot> faultMessage1FaultList = new ArrayList<>();
    List<ProRoot> faultMessage2FaultList = new ArrayList<>();
    List<ProRoot> faultMessage3FaultList = new ArrayList<>();
    List<ProRoot> errorOrFaultList = new ArrayList<>();
    Map<Integer,List<ProRoot>> errorOrFaultsubModelMap = new HashMap<>();
    private ModbusTCPService mModbusTCPService;
    /**
     * Row index to the decoded child items of that sub-model row. setData adds entries and never
     * clears the map, so entries from earlier segments and passes stay until they are overwritten.
     */
    Map<Integer,List<ProRoot>> subModelMapGroup = new HashMap<>();
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to the service's LocalBinder, so the service must run in this
            // process.
            mModbusTCPService = ((ModbusTCPService.LocalBinder)iBinder).getService();
            if(mModbusTCPService != null){
                segmentIndex = 0;
                isLoadFinished = false;
                getParamMsg();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    CustomProgressDialog dialog;
    TextView title;
    /**
     * 解析数据通用
     * @param data
     */
    private void setData(byte[] data) throws Exception {

        alarmMessage1AlarmList.clear();
        faultMessage1FaultList.clear();
        faultMessage2FaultList.clear();
        faultMessage3FaultList.clear();
        errorOrFaultList.clear();
        byte[] originalData = data;
        // The reply passes through ProtocolUtils.getByteDataDeal before slicing, and both forms
        // are logged.
        data = ProtocolUtils.getByteDataDeal(data);
        String info = String.format("check => original data:%s, 处理后的数据：%s",Arrays.toString(originalData),Arrays.toString(data));
        L.e(info);
        List<ProRoot> list = new ArrayList<>();
        // The first segment starts from rowDataList and later ones from adapterList; both hold the
        // same items, and adapterList is replaced by this list at the end.
        if(segmentIndex == 0){
            list.addAll(rowDataList);
        }else{

            list.addAll(adapterList);
        }
        Segment segment = null;
        if(segmentIndex>=0&&segmentIndex<segmentList.size()){
            try{
                segment = segmentList.get(segmentIndex);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if(segment == null) return;
        int startIndex = 0;
        int endIndex;

        // startIndex is the last row whose address equals the segment start, or 0 if none does.
        for (int i = 0; i < rowDataList.size(); i++) {
            if(rowDataList.get(i).getAddress() == segment.getStartAddress())
                startIndex = i;
        }
        // endIndex counts rows, not registers: a segment of length 5 covers at most five rows from
        // startIndex.
        endIndex = startIndex + segment.getLength();
        L.i(
                String.format(
                        "check => subModel *** start *** total size:%s, %s <= i <= %s ，segmentIndex:%s,startAddress(segments数组中元素的起始地址):%s",
                        (endIndex - startIndex), startIndex, endIndex, segmentIndex
                                ,segment.getStartAddress()));
        ProRoot proRoot = null;
        byte[] v = null;
        Map<Integer,List<ProRoot>> subModelMap = subModelMapGroup;
        // offset is the byte position in the reply; each row uses two bytes per register.
        int offset = 0;
        List<ProRoot> modelList;
        int key;

        // With rows of lengths 1 and 2, the first row takes reply bytes 0 to 1 and the second
        // takes bytes 2 to 5.
        for (int i = startIndex; i < endIndex &&  i < rowDataList.size(); i++) {
            proRoot = rowDataList.get(i);
            v = new byte[proRoot.getLength() * 2];
            try {
                if(data != null) {
                    // A reply too short for this slice throws, so the row shows "N/A" and offset
                    // does not advance; a null reply leaves v all zeros.
                    System.arraycopy(data, offset, v, 0, v.length);
                    if (proRoot.getAddress() == 75){
                        L.e("jicunqi", Arrays.toString(data));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                proRoot.setSubTitle("N/A");
                continue;
            }
            if (proRoot.getAddress() == 12){
                L.e("data的值为:", ProtocolUtils.bytes2Hex(v)+"   ");
            }
            offset += v.length;
            String value = "";
            boolean hasSetValue = true;

            // Order 1 swaps the bytes inside each 16-bit word (AB CD becomes BA DC). Order 2 swaps
            // the two words of a 4-byte value (AB CD becomes CD AB). Any other order leaves v as
            // received.
            int order = proRoot.getByteSort();
            if (order == 1) {
                for (int j = 0; j < v.length - 1; j = j + 2) {
                    try{
                        byte temp = v[j];
                        v[j] = v[j + 1];
                        v[j + 1] = temp;
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } else if (order == 2) {
                if (v.length == 4) {
                    byte temp = v[0];
                    v[0] = v[2];
                    v[2] = temp;
                    temp = v[1];
                    v[1] = v[3];
                    v[3] = temp;
                }
            }

            /** 启动rangeEnumerationStrings整个范围进行换算 */
            RangeEnumerationStrings rangeEnumerationStrings = proRoot.getRangeEnumerationStrings();
            String subModel = proRoot.getSubModels();
            L.e(String.format("check => subModel ->root title:%s,root address:%s, name:%s, key:%s",
                    proRoot.getTitle().getZh_cn(), proRoot.getAddress(), subModel, i));
            EnumerationString enumerationStrings = proRoot.getEnumerationStrings();
            String enumerationStr = proRoot.getEnumerationStr();
            String spaceMark = proRoot.getSpaceMark();
            // The first match decides the decoder: range enumeration, then sub-model, then
            // enumeration object, then enumeration string, then valueType.
            if (rangeEnumerationStrings != null) {
                value = ProtocolUtils.getRangValue(rangeEnumerationStrings, v);
            } else if (!TextUtils.isEmpty(subModel)) {
                // A sub-model row shows an empty subtitle; its decoded child items are stored
                // under its index i in rowDataList.
                hasSetValue = false;
                /** 通过name获取 同一列表 同一组数据 的列表*/
                try {
                    L.e("check => remove put => key:" + i + ",data :" + Arrays.toString(v));
                    ProtocolUtils.getSubmodel(context, protocolName, subModel, v, order);
                    subModelMap.put(i, ProtocolUtils.getSubmodel(context, protocolName, subModel, v, order));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (enumerationStrings != null) {
                    value = ProtocolUtils.getEnumerationStrings(context, protocolName, enumerationStrings, v);

                } else if (!TextUtils.isEmpty(enumerationStr)) {
                    value = ProtocolUtils.getEnumerationStrings(context, protocolName, v, enumerationStr);
                } else {
                    int valueType = proRoot.getValueType();
                    switch (valueType) {
                        case 6:
                            value = ProtocolUtils.MKIntDeal(v);
                            break;
                        case 5:
                            value = ProtocolUtils.bytes2Hex(v);
                            // Puts a dot before the last hex digit and upper-cases the rest, so a
                            // hex string "0123" becomes "012.3".
                            if (!TextUtils.isEmpty(value) && value.length() >= 2) {
                                value = value.substring(0,
                                        value.length() - 1).toUpperCase()
                                        + "."
                                        + value.substring(value.length() - 1);
                            }
                            break;
                        case 4:// HEX
                            value = ProtocolUtils.bytes2Hex(v);
                            break;
                        case 2: // string
                            String charAt = ProtocolUtils.byteToString(v);
                            value = charAt;
                            break;
                        case 3:
                            String str = "";
                            // With bcdType -1 and a separator, the first two raw signed bytes are
                            // joined, so {8, 30} with ":" gives "8:30"; fewer than two bytes gives
                            // "N/A".
                            if (proRoot.getBcdType() == -1) {
                                if (spaceMark != null && spaceMark.length() > 0) {
                                    if (v.length >= 2) {
                                        value = v[0] + spaceMark + v[1];
                                    } else {
                                        value = "N/A";
                                    }
                                } else {
                                    value = ProtocolUtils.bcd2Str(v);
                                }
                            } else {
                                if (spaceMark != null && spaceMark.length() > 0) {
                                    str = ProtocolUtils.bcd2Str(v);
                                    // A 3-digit BCD string is left-padded to 4 digits so that it
                                    // can be split as "HH" + mark + "MM". Shorter strings are
                                    // shown as they are.
                                    if (str.length() == 3) {
                                        str = "0" + str;
                                    }
                                    if (str.length() >= 4) {
                                        value = str.substring(0, 2) + spaceMark
                                                + str.substring(2, 4);
                                    } else {
                                        value = str;
                                    }
                                } else {
                                    value = ProtocolUtils.bcd2Str(v);
                                }
                            }
                            break;

                        case 0:// uint16
                        case 1:// int16
                            double scale = proRoot.getScale();
                            int digis = proRoot.getDigits();
                            int holdingOffset = proRoot.getOffset();
                            int bTemp = 0;
                            L.e("liu>>>v:", Arrays.toString(v) + "   ");
                            // Unsigned and signed 16-bit values use separate readers; the row's
                            // offset is added to the raw value before scaling.
                            if (valueType == 0) {
                                bTemp = ProtocolUtils.byte2UnsignedInt(v);
                                if (bTemp < 0) {
                                    bTemp = Net.short2int((short) bTemp);
                                }
                            } else {
                                bTemp = ProtocolUtils.byte2Int(v);
                            }
                            String unit = proRoot.getUnits();
                            bTemp = bTemp + holdingOffset;
                            String strVal1 = "";
                            String formatted= "";
                            try {
                                L.e("liu>>>该条目value的值为:", bTemp + "   ");
                                // For example, raw 7 with offset 3 and scale 0.5 gives 10 × 0.5 =
                                // 5.0, so strVal1 is "5.0". A scale of 0 keeps the integer "10".
                                // decimalDeal then applies digis and the unit is appended.
                                double tmp = (double) bTemp * scale;
                                String valStr = Double.toString(tmp);
                                BigDecimal bd = new BigDecimal(valStr);
                                if (scale != 0) {
                                    strVal1 = bd.toString();
                                } else {
                                    strVal1 = "" + bTemp;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            formatted = ProtocolUtils.decimalDeal(strVal1, digis);
                            value = formatted + unit;
                            L.e("liu>>>val为:", bTemp + "   ");
                            L.e("liu>>>该条目要显示为:", value+ "   ");
                            break;
                        case 8:
                            value = ProtocolUtils.YWTVersionDeal(v);
                            break;
                        case 9:
                            short aShort = ProtocolUtils.byte2short(v, 0);
                            value = Misc.printf2Str("%d.%d.%d.%d", (aShort >> 12) & 0x0F, (aShort >> 8) & 0x0F, (aShort >> 4) & 0x0F, aShort & 0x0F);
                            break;
                        case 10:
                            String unit2 = proRoot.getUnits();
                            double scale1 = proRoot.getScale();
                            int digis1 = proRoot.getDigits();
                            // This reads the first 4 bytes of this item's slice, with the low
                            // word first.
                            long aLong = Net.int2long(Net.short2int(Net.byte2short(v, 2), Net.byte2short(v, 0)));
                            // For example, aLong 1234 with scale 0.1 is formatted by "#.0" as
                            // "123.4" before the unit.
                            value = decimalFormat.format(aLong * scale1) + unit2;
                            L.i("103020", "setData: aLong = " + aLong + " ----- scale = " + scale1 + " ---- val = " + value);
                            break;
                        case 11:
                            String unit3 = proRoot.getUnits();
                            double scale2 = proRoot.getScale();
                            // Subtracts 1000 and divides by 10, so a raw 1250 gives 25.0, which is
                            // multiplied by the scale and joined to the unit.
                            double d = (Net.short2int(Net.byte2short(v, 0)) - 1000) / 10f;
                            value = d * scale2 + unit3;
                            break;
                        case 12:
                            value = ProtocolUtils.DMIntDeal(v);
                            break;
                        case 13:
                            value = ProtocolUtils.DMTimeDeal(v);
                            break;
                        case 14:
                            value = ProtocolUtils.DMAscllIntDeal(v);
                            break;

                        default:
                            value = "N/A";
                            break;
                    }
                }
            }
            String info1 = String.format("check => name:%s,address（寄存器地址）: %s,value:%s,position(在列表中你的索引):%s",
                    proRoot.getTitle().getZh_cn(), proRoot.getAddress(), value,i);
            L.i(info1);

            // Sub-model rows always get an empty subtitle; every other value is trimmed.
            value = hasSetValue ? value.trim() : "";
            proRoot.setSubTitle(value);

        }
        // Walks every stored sub-model entry, not only this segment's. A child item whose subtitle
        // is "故障" or "告警" (Chinese locale) or "Fault" or "Warning" (other locales) is added to the
        // list for its row key 17 to 20. Only the Chinese branch adds to errorOrFaultList.
        if(!subModelMap.isEmpty()){
            for (Map.Entry<Integer, List<ProRoot>> entry : subModelMap.entrySet()) {

                modelList = entry.getValue();
                key = entry.getKey();
                L.e("lhr","["+ list.get(entry.getKey()).getTitle().getZh_cn()+"]集合的长度为"+ modelList.size());
                for (ProRoot i : modelList){
                    L.e("lhr","子标题为"+ i.getTitle().getZh_cn()+"===>>"+i.getSubTitle());
                    L.e("lhr","父标题的索引为"+key);
                    if(Utils.isZh(context) == 0){
                        if(i.getSubTitle().equals("故障") || i.getSubTitle().equals("告警")) {
                            L.e("lhr","显示为故障或告警的子条目是｛=========｝"+i.getTitle().getZh_cn());
                            L.e("lhr","显示为故障或告警的子条目是｛=========》》》》》》》》》｝所属的上级是"+key);
                            switch (key){
                                case 17:
                                    alarmMessage1AlarmList.add(i);
                                    break;
                                case 18:
                                    faultMessage1FaultList.add(i);
                                    break;
                                case 19:
                                    faultMessage2FaultList.add(i);
                                    break;
                                case 20:
                                    faultMessage3FaultList.add(i);
                                    break;
                                default:
                                    break;
                            }
                            errorOrFaultList.add(i);
                        }
                    }else {
                        if(i.getSubTitle().equals("Fault") || i.getSubTitle().equals("Warning")) {
                            L.e("lhr","显示为故障或告警的子条目是｛=========｝"+i.getTitle().getBase());
                            L.e("lhr","显示为故障或告警的子条目是｛=========》》》》》》》》》｝所属的上级是"+key);
                            switch (key){
                                case 17:
                                    alarmMessage1AlarmList.add(i);
                                    break;
                                case 18:
                                    faultMessage1FaultList.add(i);
                                    break;
                                case 19:
                                    faultMessage2FaultList.add(i);
                                    break;
                                case 20:
                                    faultMessage3FaultList.add(i);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                if(modelList.size() > 0){
                    adapter.notifyDataSetChanged();
                }
            }
            L.e("lhr","alarmMessage1AlarmList的长度为"+ alarmMessage1AlarmList.size());
            L.e("lhr","faultMessage1FaultList的长度为"+ faultMessage1FaultList.size());
            L.e("lhr","faultMessage2FaultList的长度为"+ faultMessage2FaultList.size());
            L.e("lhr","faultMessage3FaultList的长度为"+ faultMessage3FaultList.size());
            L.e("lhr","errorOrFaultList的长度为"+ errorOrFaultList.size());
        }


        // Replaces the displayed rows with the list chosen at the start of this call.
        adapterList.clear();
        adapterList.addAll(list);
        // With at least 32 rows, rows 17 to 20 show the localized title of the first flagged child
        // item in their list, or an empty subtitle when none is flagged.
        if(adapterList.size() >= 32 ){
            ProRoot proRoot1 = adapterList.get(17);
            String title = "";
            if(Utils.isZh(context) == 0){
                if(alarmMessage1AlarmList.size()>0){
                    title = alarmMessage1AlarmList.get(0).getTitle().getZh_cn();
                }
            }else {
                if(alarmMessage1AlarmList.size()>0){
                    title = alarmMessage1AlarmList.get(0).getTitle().getBase();
                }
            }
            proRoot1.setSubTitle(title);

            ProRoot proRoot2 = adapterList.get(18);
            String title2 = "";
            if(Utils.isZh(context) == 0){
                if(faultMessage1FaultList.size()>0){
                    title2 = faultMessage1FaultList.get(0).getTitle().getZh_cn();
                }
            }else {
                if(faultMessage1FaultList.size()>0){
                    title2 = faultMessage1FaultList.get(0).getTitle().getBase();
                }
            }
            proRoot2.setSubTitle(title2);

            ProRoot proRoot3 = adapterList.get(19);
            String title3 = "";
            if(Utils.isZh(context) == 0){
                if(faultMessage2FaultList.size()>0){
                    title3 = faultMessage2FaultList.get(0).getTitle().getZh_cn();
                }
            }else {
                if(faultMessage2FaultList.size()>0){
                    title3 = faultMessage2FaultList.get(0).getTitle().getBase();
                }
            }
            proRoot3.setSubTitle(title3);

            ProRoot proRoot4 = adapterList.get(20);
            String title4 = "";
            if(Utils.isZh(context) == 0){
                if(faultMessage3FaultList.size()>0){
                    title4 = faultMessage3FaultList.get(0).getTitle().getZh_cn();
                }
            }else {
                if(faultMessage3FaultList.size()>0){
                    title4 = faultMessage3FaultList.get(0).getTitle().getBase();
                }
            }
            proRoot4.setSubTitle(title4);
        }


        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        // The back icon closes the screen.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Created on the main thread, so dataRunnable runs there alongside getParamMsgHandler.
     */
    Handler dataHandler = new Handler();
    Runnable dataRunnable = new Runnable() {

        @Override
        public void run() {
            // A refresh starts only when a full pass has completed. Otherwise it only schedules
            // the next check.
            if(!isLoadFinished){
                dataHandler.postDelayed(this, refreshTime);
                return;
            }
            // Starts a fresh pass from the first segment and keeps the loop alive with the next
            // delayed post.
            segmentIndex = 0;
            isLoadFinished = false;
            getParamMsg();
            L.i("data refresh>>>>>>>>");
            dataHandler.postDelayed(this, refreshTime);
        }

    };

    @Override
    protected void onDestroy() {
        // Stops polling and unbinds the service when the screen is destroyed.
        super.onDestroy();
        isResumed = false;
        if(dataHandler!=null&&dataRunnable!=null){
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
        // Stopping removes pending refresh checks; a request already in flight still advances the
        // pass through getParamMsgHandler.
        if(dataHandler!=null&&dataRunnable!=null){
            dataHandler.removeCallbacks(dataRunnable);
        }
        super.onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Polling resumes refreshTime ms after the screen returns.
        dataHandler.postDelayed(dataRunnable, refreshTime);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onWifiChange(String newSsid) {

        // An empty current or new network name is only logged. The same name dismisses the connect
        // dialog if it is showing, and a different name opens it through initConnectDialog.
        if (TextUtils.isEmpty(currentSsid) || TextUtils.isEmpty(newSsid)){
            L.e("get current ssid failed");
            return;
        }
        if(currentSsid.equals(newSsid)){
            if (mConnectDialog != null && mConnectDialog.isShowing())
                mConnectDialog.dismiss();
        } else {
            L.e("onWifiChange: the old ssid is:"+currentSsid +",current ssid :"+newSsid);
            initConnectDialog(context);
        }
    }
}
