/*
 * Shows live device readings one row per protocol register, fetched through a bound
 * ModbusTCPService with a request and reply loop. initData matches the PlainSlf request batches
 * from the intent against the protocol's ProRoot rows, stores each batch's register total, and
 * fills rowDataList and adapterList. Once the service connects, getParamMsg sends an 8-byte read
 * frame for the batch at pvPlainSlfIndex. getParamMsgHandler receives the reply and setData
 * decodes it into row subtitles, then the handler moves to the next batch until all are read.
 * dataRunnable restarts the cycle every refreshTime milliseconds, but only after the previous
 * cycle has finished.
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
import com.calmeto.wificonfig.Link.bean.PlainSlf;
import com.calmeto.wificonfig.Link.bean.ProRoot;
import com.calmeto.wificonfig.Link.bean.Protocol;
import com.calmeto.wificonfig.Link.bean.RangeEnumerationStrings;
import com.calmeto.wificonfig.Link.collector.Collector;
import com.calmeto.wificonfig.Link.collector.DefaultResponseHandler;
import misc.Misc;
import misc.Net;
import com.calmeto.wificonfig.Link.modbus.Forward2DeviceRsp;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkForward2DeviceReq;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.ui.adapter.ProAdapter;
import com.calmeto.wificonfig.Link.util.CustomProgressDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.ProtocolPowerOaklUtils;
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

public class LinkESFlowMsgActivity extends AnimateBaseActivity {

    /**
     * 最多重发次数
     */
    private static final int RESEND_COUNT = 3;
    /**
     * Delay in milliseconds passed to finishRefresh when a failed request is resent.
     */
    private static final int POST_DELAY_TIME = 4000;
    /**
     * Message what value for a failed request; getParamMsgHandler checks it to decide whether to
     * resend.
     */
    private static final int RESULT_FAILED = 2;
    private Context context;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProAdapter adapter = null;
    /**
     * Every ProRoot row of the protocol as loaded in initData; only rows matched to a batch are
     * shown.
     */
    private List<ProRoot> list = null;
    private String protocolName = null; //当前协议名称
    /**
     * Rows shown by the adapter; after initViews this list is only cleared and refilled, never
     * reassigned, and each refill is followed by notifyDataSetChanged.
     */
    private List<ProRoot> adapterList = null;
    /**
     * Request batches from the intent; each gives a start address, function code and row count,
     * and initData stores its register total with setTotalLenth.
     */
    private List<PlainSlf> pvPlainSlfList; //指令集合
    private Configuration config;  //协议文件配置信息
    /**
     * Matched rows in batch order without sub-model expansion; setData finds a batch's rows in it
     * by position.
     */
    private List<ProRoot> rowDataList = new ArrayList<>();//原始数据
    /**
     * Milliseconds between the checks made by dataRunnable.
     */
    private long refreshTime = 10000;//刷新值
    private ImageView backIv;
    /**
     * Message what value for a successful reply; it is passed to DefaultResponseHandler and
     * checked in getParamMsgHandler.
     */
    private int RESULT_QUERY_COLLECTOR_MSG = 0x271B; //查询采集器返回值
    TextView title;
    /**
     * Index of the batch being requested, shared by getParamMsg, setData, the reply handler,
     * dataRunnable and the service connection.
     */
    private int pvPlainSlfIndex = 0; //集合下标
    /**
     * Resends made for failed requests; only a successful reply resets it.
     */
    private int requestDataFailedCount = 0; //请求失败次数
    private DecimalFormat decimalFormat;
    private ModbusTCPService mModbusTCPService;
    /**
     * Set once the last batch of a cycle has been answered; dataRunnable starts a new cycle only
     * when it is true.
     */
    private boolean isLoadFinished = false;//是否发送完成
    private String currentSsid = null;
    CustomProgressDialog dialog;
    protected boolean isResumed;

    /**
     * A success decodes the bytes with setData, and a timeout or busy failure resends the same
     * batch while retries remain. Every other outcome, success included, then moves the index to
     * the next batch and calls getParamMsg, so batches are read one after another. After the last
     * one the index goes back to 0 and isLoadFinished is set. With three batches, replies for 0
     * and 1 trigger requests for 1 and 2, and the reply for 2 ends the cycle.
     */
    Handler getParamMsgHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            L.e("receive data: pvPlainSlf:" + pvPlainSlfIndex + "," + msg);
            // The progress dialog is dismissed on every reply, success or failure.
            Utils.dimissDialogSilently(dialog);
            if (msg == null) {
                L.e(" linkESFlowMsgActivity handler back, msg is null");
                return false;
            }

            int what = msg.what;
            if (msg.what == RESULT_QUERY_COLLECTOR_MSG) {
                // A good reply clears the retry count so a later failure gets a fresh set of
                // resends.
                requestDataFailedCount = 0;
                try {
                    Forward2DeviceRsp rsp = (Forward2DeviceRsp) msg.obj;
                    byte[] dat = rsp.dat;
                    setData(dat);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (what == RESULT_FAILED) {
                //arg1 为 1 或 3 时重发请求，其余情况提示错误
                String error = "";
                boolean resend;
                switch (msg.arg1) {
                    case Collector.ERROR_CODE_RECEIVE_TIMEOUT:
                    case Collector.ERROR_CODE_COLLECTOR_BUSY:
                        resend = true;
                        break;
                    case Collector.ERROR_CODE_RECEIVE_EXCEPTION:
                        error = getString(R.string.link_collector_result_tip_error_status);
                        resend = false;
                        break;
                    default:
                        resend = false;
                        break;
                }
                // Only failures that are not resent show a toast; for the receive-exception case
                // it carries the error text.
                if (!resend) {
                    CustomToast.shortToast(context, error);
                }

                // Returning here keeps pvPlainSlfIndex unchanged, so the same batch is asked for
                // again. With RESEND_COUNT 3, once the count reaches 3 a further failure falls
                // through and the cycle moves on to the next batch.
                if (resend && requestDataFailedCount < RESEND_COUNT) {
                    getParamMsg();
                    ((RefreshLayout) refreshLayout).finishRefresh(POST_DELAY_TIME);
                    requestDataFailedCount++;
                    return false;
                }
            }

            // The reply to the request sent here comes back into this handler, which is what
            // chains the batches.
            if (pvPlainSlfIndex < pvPlainSlfList.size() - 1) {//循环次数不超过查询总数
                pvPlainSlfIndex++; //下标增加
                isLoadFinished = false; //设置未加载完数据
                getParamMsg(); //走递归逻辑，获取数据
            } else {
                // Resetting to 0 and setting the flag lets dataRunnable see a finished cycle and
                // start the next one.
                if (pvPlainSlfIndex == pvPlainSlfList.size() - 1) {  //最后一次循环，设置finished为true
                    pvPlainSlfIndex = 0;
                    isLoadFinished = true;
                }
            }
            return false;
        }
    });

    /**
     * Requests start only after the service binds; onServiceConnected begins a cycle from batch 0.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casting to LocalBinder works only for a binder returned by ModbusTCPService in the
            // same process.
            mModbusTCPService = ((ModbusTCPService.LocalBinder) service).getService();
            if (mModbusTCPService != null) {
                pvPlainSlfIndex = 0;
                isLoadFinished = false;
                getParamMsg();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    Handler dataHandler = new Handler();
    /**
     * While a cycle is still running this only reschedules itself, so cycles never overlap. When
     * the last batch has been answered it resets the index and starts a new cycle. It keeps
     * rescheduling until removeCallbacks runs in onStop or onDestroy.
     */
    Runnable dataRunnable = new Runnable() {

        @Override
        public void run() {
            //判断是否加载完，如果加载完就重置下标
            if (!isLoadFinished) {//未加载完返回
                dataHandler.postDelayed(this, refreshTime);
                return;
            }
            pvPlainSlfIndex = 0; //下标重置
            isLoadFinished = false; //重置false
            getParamMsg(); //调用获取数据
            L.i("data refresh>>>>>>>>");
            dataHandler.postDelayed(this, refreshTime);
        }
    };

    @Override
    protected void setContentView() {
        // Also records the Context and marks the activity resumed before the views are set up.
        setContentView(R.layout.link_activity_link_param_msg_wifi);
        context = this;
        isResumed = true;
        new WiFiAdmin(this, "WIFI").openNetCard();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binding here starts the request cycle once the service connects; onDestroy unbinds it.
        bindService(new Intent(this, ModbusTCPService.class), mServiceConnection, BIND_AUTO_CREATE);
        String title_bar = "";
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Without these extras pvPlainSlfList stays null and initData returns early, so no
                // rows are shown.
                pvPlainSlfList = bundle.getParcelableArrayList("param");
                title_bar = bundle.getString("link_title");
                currentSsid = bundle.getString("param_ssid");
                protocolName = bundle.getString("eb_protocol_name");
            } else {
                // With no extras only the protocol name is taken, from ProtocolPowerOaklUtils.
                protocolName = ProtocolPowerOaklUtils.protocolName;
            }
        }
        backIv = (ImageView) findViewById(R.id.iv_back);
        TextView action = (TextView) findViewById(R.id.tv_action);
        recyclerView = (RecyclerView) findViewById(R.id.link_recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.link_refreshLayout);
        action.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);

        title = (TextView) findViewById(R.id.tv_main_title);
        if (!TextUtils.isEmpty(title_bar)) {
            title.setText(title_bar);
        } else {
            title.setText(R.string.link_system_msg_title);
        }
        list = new ArrayList<>();
        adapterList = new ArrayList<>();
        OtherCodes otherCodes = new OtherCodes();
        // adapterList goes to ProAdapter inside this Protocol; initData and setData refill that
        // same list and then call notifyDataSetChanged.
        Protocol protocol = new Protocol(adapterList, otherCodes);

        adapter = new ProAdapter(context, protocol);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }

        dialog = new CustomProgressDialog(this, getResources().getString(R.string.link_loading), R.drawable.frame);
        // The configuration supplies the device address and address offset used when framing
        // requests; getParamMsg loads it again if it is null here.
        config = ProtocolPowerOaklUtils.getProConfiguration(context, protocolName);

        // Pull-to-refresh and load-more are both turned off, so the list changes only through the
        // request cycle.
        if (refreshLayout != null) {
            ((RefreshLayout) refreshLayout).setEnableLoadMore(false);
            ((RefreshLayout) refreshLayout).setEnableRefresh(false);
            ((RefreshLayout) refreshLayout).setEnableScrollContentWhenRefreshed(true);
            ((RefreshLayout) refreshLayout).setEnableScrollContentWhenLoaded(true);
            ((RefreshLayout) refreshLayout).setEnableHeaderTranslationContent(false);
        }
        // The first check runs refreshTime milliseconds after the views are set up.
        dataHandler.postDelayed(dataRunnable, refreshTime);
    }

    @Override
    protected void initData() {

        // The pattern "#.0" keeps one decimal and may drop the leading zero, e.g. 12.34 gives
        // "12.3" and 0.5 gives ".5"; only valueType 10 uses it.
        decimalFormat = new DecimalFormat("#.0");
        list = ProtocolPowerOaklUtils.getProtocol(context, protocolName);
        // Without batches or protocol rows nothing is matched and both lists keep their contents.
        if (pvPlainSlfList == null || pvPlainSlfList.size() <= 0 || list == null) {
            return;
        }

        //真实keys的集合
        List<ProRoot> listTemp = new ArrayList<>();

        //集合数据，根据影子集合中的指令范围
        int maxSize = 0;
        // maxSize sums the row counts of all batches and limits how many rows listTemp collects.
        for (int i = 0; i < pvPlainSlfList.size(); i++) {
            PlainSlf slf = pvPlainSlfList.get(i);
            maxSize = maxSize + slf.getLength();
        }

        //遍历影子集合
        for (int j = 0; j < pvPlainSlfList.size(); j++) {//影子集合j
            // totalLength becomes the batch's register count, the quantity field of its read
            // frame.
            int totalLength = 0; //保存影子集合中每小项指令范围
            PlainSlf pvPlainSlf = pvPlainSlfList.get(j);
            int address = pvPlainSlf.getStartAddress();   //地址
            L.e("起始地址===========:" + address);
            String funcNum = pvPlainSlf.getFunNumber();  //功能码
            List<ProRoot> temp = new ArrayList<>();
            //遍历原始集合，以影子指令集合的地址开始，与原始集合中的地址以及功能码匹配
            for (int i = 0; i < list.size(); i++) {
                ProRoot root = list.get(i);
                //功能码不匹配
                boolean isFunError = !TextUtils.isEmpty(root.getFunNumber())
                        && !funcNum.equals(root.getFunNumber());
                L.e(String.format("check => address:%s ，title:%s,root address:%s, root funNumber:%s,  plainFunNumber:%s",
                        address, root.getTitle().getZh_cn(), root.getAddress(), root.getFunNumber(), funcNum));

                //地址相同时添加(功能匹配)
                if (address == root.getAddress() && !isFunError) {
                    address = address + root.getLength().intValue();
                    totalLength += root.getLength().intValue();
                    // Only the first getLength() matched rows are kept for display, although every
                    // matched row still adds to totalLength.
                    if (temp.size() < pvPlainSlf.getLength()) {
                        temp.add(root);
                    }
                }
            }
            // The check is made once per batch, before its rows are added, and the whole batch is
            // appended when it passes.
            if (maxSize > listTemp.size()) {
                for (ProRoot proRoot : temp
                ) {
                    listTemp.add(proRoot);
                }
            }
            L.e("listTemp集合的长度为（内循环结束后集合的长度为）:" + listTemp.size());
            // getParamMsg sends this value as the register count in the batch's read frame.
            pvPlainSlf.setTotalLenth(totalLength);
            L.e("listTemp集合的长度为（外循环结束后集合的长度为）:" + listTemp.size());
        }

        // rowDataList and adapterList start out identical; setData later splices sub-model rows
        // into adapterList only.
        adapterList.clear();
        rowDataList.clear();
        rowDataList.addAll(listTemp);
        L.e("listTemp集合的长度为（rowDataList）:" + listTemp.size());
        adapterList.addAll(listTemp);
        L.e("listTemp集合的长度为（adapterList）:" + listTemp.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取实时数据
     */
    private void getParamMsg() {
        // Reloads the configuration if initViews could not get it; without it no request is sent.
        if (config == null) {
            config = ProtocolPowerOaklUtils.getProConfiguration(context, protocolName);
        }

        if (config == null) {
            return;
        }
        // The first configured device address becomes the address byte of the frame; parseInt
        // throws on a non-numeric entry.
        int address = Integer.parseInt(config.getDevAddrs()[0]); //获取设备地址
        // An index outside the batch list sends nothing, so no reply comes back to advance the
        // cycle.
        if (pvPlainSlfIndex < 0 || pvPlainSlfIndex >= pvPlainSlfList.size())
            return;
        PlainSlf plain_slf = pvPlainSlfList.get(pvPlainSlfIndex);  //获取影子集合元素
        L.i("pvPlainSlfIndex start:" + pvPlainSlfIndex);
        // Frame layout: device address, function code, start address high and low, register count
        // high and low, then two CRC bytes over the first six. Example: address 1, function 3,
        // start 0x0102, count 10 gives 01 03 01 02 00 0A followed by the CRC.
        byte data[] = new byte[8];
        // The configured address offset is applied to the batch's start address before framing.
        int startAddress = ProtocolPowerOaklUtils.addressOffset(plain_slf.getStartAddress(), config.getAddressOffset());
        int length = plain_slf.getTotalLenth();
        data[0] = (byte) address;  //设置地址
        data[1] = (byte) Integer.parseInt(plain_slf.getFunNumber()); //设置功能码
        data[2] = (byte) ((startAddress >> 8) & 0xFF); //设置起始地址变量
        data[3] = (byte) (startAddress & 0xFF);
        data[4] = (byte) (length >> 8);
        data[5] = (byte) (length & 0xFF);
        short crc = ProtocolPowerOaklUtils.getCrc16(data, 0, 6);
        // The high byte of the getCrc16 value goes first, then the low byte.
        data[6] = (byte) (crc >> 8);
        data[7] = (byte) crc;

        String data_Msg = "数据区》》》：" + Net.byte2HexStrSpace(data, 0, 8);
        L.i(data_Msg);
        // The raw frame is wrapped with the device address and its length before it goes to the
        // service.
        LinkForward2DeviceReq modbusWrapper = new LinkForward2DeviceReq(data, (byte) address, data.length);// 创建一条请求
        L.i("udp >>>" + "funcNum:" + plain_slf.getFunNumber() + "--Msg" + modbusWrapper + "---Staraddr" + plain_slf.getStartAddress() + ">>>length:" + length);
        // If the service is not bound yet nothing is sent; onServiceConnected starts the cycle
        // later. The response handler gets the success and failure what codes that
        // getParamMsgHandler checks.
        if (mModbusTCPService != null) {
            boolean sendResult = mModbusTCPService.writeFrame(modbusWrapper, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, getParamMsgHandler));
            L.e("send request msg,result:" + sendResult);
        }
    }

    /**
     * Decodes the reply for the current batch into each matching row's subtitle and replaces rows
     * that have a sub-model with the rows it yields. Batch 0 starts from the plain rowDataList, so
     * expanded rows from the previous cycle are dropped; later batches build on adapterList,
     * keeping rows already expanded in this cycle.
     */
    private void setData(byte[] data) throws Exception {
        byte[] dataDeal = ProtocolPowerOaklUtils.getByteDataDeal(data); //处理数据
        L.e(String.format("check => original data:%s, 处理后的数据：%s", Arrays.toString(data), Arrays.toString(dataDeal)));
        List<ProRoot> temp = new ArrayList<>();  //设置值
        String val = "";

        if (pvPlainSlfIndex == 0) { //原始集合的时候，设置值
            temp.addAll(rowDataList);
        } else {
            temp.addAll(adapterList); //adapterList集合
        }
        PlainSlf pvPlainSlf = null;
        if (pvPlainSlfIndex >= 0 && pvPlainSlfIndex < pvPlainSlfList.size()) {
            pvPlainSlf = pvPlainSlfList.get(pvPlainSlfIndex);
        }
        if (pvPlainSlf == null) {
            return;
        }

        //遍历原始集合
        int initLength = 0;
        // initLength is the last position in rowDataList whose address equals the batch start; it
        // stays 0 if none does, so rows are then taken from the top.
        for (int i = 0; i < rowDataList.size(); i++) {
            ProRoot proRoot = rowDataList.get(i);
            if (proRoot.getAddress() == pvPlainSlf.getStartAddress()) {
                initLength = i;
            }
        }
        L.i(String.format("check => subModel *** start *** total size:%s, %s <= i <= %s ，pvPlainSlfIndex:%s,startAddress:%s", pvPlainSlf.getLength(), initLength, initLength + ((pvPlainSlf.getLength())), pvPlainSlfIndex, pvPlainSlf.getStartAddress()));
        int k = 0;

        Map<Integer, List<ProRoot>> listMap = new HashMap<>(); //用于加入subModels
        // Walks getLength() rows from initLength, taking each row's bytes in order from dataDeal
        // through the running offset k.
        for (int i = initLength; i < initLength + ((pvPlainSlf.getLength())); i++) {
            if (i >= rowDataList.size()) {
                break;
            }
            boolean isAdd = true;
            ProRoot proRoot = rowDataList.get(i);
            // Each register is two bytes, so a row of length 2 takes 4 bytes.
            int subListLength = proRoot.getLength().intValue() * 2;   //集合长度
            byte[] tempData = new byte[subListLength];  //创建数组，长度集合中字节数
            // When dataDeal is null the row is decoded from all-zero bytes.
            if (dataDeal != null) {
                try {
                    System.arraycopy(dataDeal, k, tempData, 0, subListLength); //将处理后的数据拷贝到新数组
                } catch (Exception e) {
                    e.printStackTrace();
                    proRoot.setSubTitle("N/A");  //异常
                    // A row whose bytes run past the end of dataDeal shows N/A, and k is not
                    // advanced for it.
                    continue;
                }
            }
            k += subListLength;

            // byteSort 1 swaps the bytes inside each register, e.g. A B C D becomes B A D C;
            // byteSort 2 swaps the two registers of a 4-byte value, A B C D becoming C D A B, and
            // leaves other lengths as they are.
            int byteSort = proRoot.getByteSort(); //保存集合的字节序
            if (byteSort == 1) {
                for (int n = 0; n < tempData.length - 1; n += 2) {
                    try {
                        byte temp_data = tempData[n + 1];
                        tempData[n + 1] = tempData[n];
                        tempData[n] = temp_data;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (byteSort == 2) {
                if (tempData.length == 4) {
                    byte temp_data = tempData[2];
                    tempData[2] = tempData[0];
                    tempData[0] = temp_data;

                    temp_data = tempData[3];
                    tempData[3] = tempData[1];
                    tempData[1] = temp_data;
                }
            }

            //枚举范围
            RangeEnumerationStrings rangeEnumerationStrings = proRoot.getRangeEnumerationStrings();
            String subModels = proRoot.getSubModels();
            L.e(String.format("check => subModel ->root title:%s,root address%s, name:%s key:%s", proRoot.getTitle().getZh_cn(), proRoot.getAddress(), subModels, i));

            // 枚举
            EnumerationString enumerationStrings = proRoot.getEnumerationStrings();

            String enumerationStr = proRoot.getEnumerationStr();
            String spaceMark = proRoot.getSpaceMark();

            // The first matching case decides the text: range enumeration, then sub-model, then
            // enumeration object, then enumeration string, and only then valueType.
            if (rangeEnumerationStrings != null) {
                val = ProtocolPowerOaklUtils.getRangValue(rangeEnumerationStrings, tempData);
            } else if (!TextUtils.isEmpty(subModels)) { //subModels不为空
                try {
                    L.e("check => remove put => key:" + i + ",data :" + Arrays.toString(tempData));
                    // A sub-model row gets no value; its expanded rows are stored under its
                    // position in rowDataList and inserted after it further below.
                    isAdd = false;
                    List<ProRoot> addList = ProtocolPowerOaklUtils.getSubmodel(context, protocolName, subModels, tempData, byteSort);
                    listMap.put(i, addList);  //用于添加变形金刚
                } catch (Exception e) {
                    e.printStackTrace();
                }
                val = "";
            } else if (enumerationStrings != null) {
                val = ProtocolPowerOaklUtils.getEnumerationStrings(context, protocolName, enumerationStrings, tempData);
            } else if (!TextUtils.isEmpty(enumerationStr)) {
                val = ProtocolPowerOaklUtils.getEnumerationStrings(context, protocolName, tempData, enumerationStr);
            } else {
                int valueType = proRoot.getValueType();
                // Types 0 (unsigned) and 1 (signed) compute (raw + offset) * scale, then round to
                // digits and append the unit. With scale 0 the product is ignored and raw + offset
                // is used, e.g. raw 25 with offset -5 gives "20". If the conversion throws,
                // realVal stays empty before decimalDeal.
                if (valueType == 0 || valueType == 1) {
                    double scale = proRoot.getScale();  //获取缩放值
                    int digits = proRoot.getDigits();   //保留位
                    int offset = proRoot.getOffset(); //偏移量
                    int ret_data = 0;
                    if (valueType == 0) {
                        ret_data = ProtocolPowerOaklUtils
                                .byte2UnsignedInt(tempData); //处理字节
                    } else {
                        ret_data = ProtocolPowerOaklUtils.byte2Int(tempData); //处理字节
                    }
                    String units = proRoot.getUnits();  //获取单位
                    double ret_val = (ret_data + offset) * scale;
                    String realVal = "";
                    try {
                        String val_str = Double.toString(ret_val);
                        BigDecimal bd = new BigDecimal(val_str);
                        if (scale != 0) { //缩放值不为0
                            realVal = bd.toString();
                        } else { //为0，直接取整数值
                            realVal = "" + (ret_data + offset);//加上偏移量
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    val = ProtocolPowerOaklUtils.decimalDeal(realVal, digits) + units; //四舍五入
                } else if (valueType == 2) {
                    val = ProtocolPowerOaklUtils.byteToString(tempData); //ASCLL码转换
                } else if (valueType == 3) { //BCD转换
                    int bcdType = proRoot.getBcdType();
                    if (bcdType == -1) {  //BCD整数
                        if (!TextUtils.isEmpty(spaceMark) && spaceMark.length() > 0) {
                            if (tempData.length >= 2) {
                                val = tempData[0] + spaceMark + tempData[1];
                            } else {
                                val = "N/A";
                            }
                        } else {
                            val = ProtocolPowerOaklUtils.bcd2Str(tempData); //BCD转换
                        }

                    } else {
                        if (!TextUtils.isEmpty(spaceMark) && spaceMark.length() > 0) {
                            String bcd = ProtocolPowerOaklUtils.bcd2Str(tempData);
                            // A 3-digit BCD value is padded to 4 digits so it splits into two
                            // pairs, for example 930 with ":" becomes 09:30. Shorter values are
                            // shown as they are.
                            if (bcd.length() == 3) {
                                bcd = "0" + bcd;
                            }
                            if (bcd.length() >= 4) {
                                val = bcd.substring(0, 2) + spaceMark + bcd.substring(2, 4);
                            } else {
                                val = bcd;
                            }
                        } else {
                            val = ProtocolPowerOaklUtils.bcd2Str(tempData); //BCD转换
                        }
                    }
                } else if (valueType == 4) {
                    val = ProtocolPowerOaklUtils.bytes2Hex(tempData); //16进制转换
                } else if (valueType == 5) {
                    val = ProtocolPowerOaklUtils.bytes2Hex(tempData); //16进制转换
                    // Puts a dot before the last hex digit and upper-cases the part before it,
                    // e.g. "0123" becomes "012.3".
                    if (!TextUtils.isEmpty(val) && val.length() >= 2) {
                        val = val.substring(0, val.length() - 1).toUpperCase() + "." + val.substring(val.length() - 1);
                    }
                } else if (valueType == 6) { //MK 报文数据类型转换
                    val = ProtocolPowerOaklUtils.MKIntDeal(tempData);
                } else if (valueType == 8) { //云网通报文数据转换
                    val = ProtocolPowerOaklUtils.YWTVersionDeal(tempData);
                } else if (valueType == 9) { //数据处理
                    short realSoftValue = ProtocolPowerOaklUtils.byte2short(tempData, 0);
                    int DataH = (realSoftValue >> 12) & 0x000F;
                    int DataM = (realSoftValue >> 8) & 0x000F;
                    int DataL = (realSoftValue >> 4) & 0x000F;
                    int DataVS = (realSoftValue) & 0x000F;
                    val = Misc.printf2Str("%d.%d.%d.%d", DataH, DataM, DataL, DataVS);
                } else if (valueType == 10) {  //支持公式计算
                    String units = proRoot.getUnits();
                    Double scale = proRoot.getScale();
                    int digits = proRoot.getDigits();
                    //获取公式，并进行计算
                    long aLong = Net.int2long(Net.short2int(Net.byte2short(tempData, 2), Net.byte2short(tempData, 0)));
                    val = decimalFormat.format(aLong * scale) + units;
                    L.i("103020", "setData: aLong = " + aLong + " ----- scale = " + scale + " ---- val = " + val);
                } else if (valueType == 11) {//支持公式计算
                    String units = proRoot.getUnits();
                    Double scale = proRoot.getScale();
                    //获取公式，并进行计算
                    float unscaled = ((Net.short2int(Net.byte2short(tempData, 0)) - 1000)) / 10.0F;
                    val = unscaled * scale + units;
                } else if (valueType == 12) { //DM 报文数据类型转换
                    val = ProtocolPowerOaklUtils.DMIntDeal(tempData);
                } else if (valueType == 13) { //DM 报文时间戳
                    val = ProtocolPowerOaklUtils.DMTimeDeal(tempData);
                } else if (valueType == 14) { //DM 报文Ascll码
                    val = ProtocolUtils.DMAscllIntDeal(tempData);
                } else {
                    // Any other valueType, 7 included, shows N/A.
                    val = "N/A";
                }
            }

            L.i(String.format("check => name:%s,address : %s,value:%s,position:%s", proRoot.getTitle().getZh_cn(),
                    proRoot.getAddress(), val, i));
            // Rows decoded as values get the trimmed text; sub-model rows get an empty subtitle.
            if (isAdd) {  //变形金刚不设置值
                proRoot.setSubTitle(val.trim());
            } else {
                proRoot.setSubTitle("");
            }
        }
        // If a parent row is not found in temp, its rowDataList position is used as the insert
        // point instead.
        if (!listMap.isEmpty()) {  //添加变形金刚
            int firstIndex = -1;
            // The map is a HashMap, so insertion order is not sorted by key; each parent row is
            // looked up in the current list before its sub-rows are inserted. firstIndex is
            // whichever key comes out first, not necessarily the smallest.
            for (Map.Entry<Integer, List<ProRoot>> entry : listMap.entrySet()) {
                List<ProRoot> addList = entry.getValue();
                int key = entry.getKey();
                int pos = temp.indexOf(rowDataList.get(key));
                if (pos >= 0) {
                    key = pos;
                }
                if(firstIndex == -1){
                    firstIndex = key;
                }
                if (addList.size() > 0) {
                    try {
                        key += 1;
                        try {
                            temp.addAll(key, addList);
                        }catch (ArrayIndexOutOfBoundsException e){
                            temp.addAll(addList);
                            e.printStackTrace();
                        }
                    } finally {
                        //防止adapter 崩溃导致流程不执行
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Then, scanning from the top, removes as many rows carrying a sub-model name as
            // listMap has entries; i is stepped back after each removal so the entry that shifts
            // into that place is checked too.
            if(firstIndex >= 0){
                int emptyCount = 0;
                for(int i = 0; i < temp.size();i++){
                    ProRoot proRoot = temp.get(i);
                    if(emptyCount >= listMap.size()){
                        break;
                    }
                    if(!TextUtils.isEmpty(proRoot.getSubModels())){
                        temp.remove(i);
                        emptyCount += 1;
                        i--;
                    }

                }
            }
        }
        // adapterList is refilled from temp, so the next batch's setData builds on this result.
        adapterList.clear();
        adapterList.addAll(temp);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initListeners() {
        backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending runnable is removed so refresh checks stop, and the service bound in
        // initViews is unbound.
        isResumed = false;

        if (dataHandler != null) {
            if (dataRunnable != null) {
                dataHandler.removeCallbacks(dataRunnable);
            }
        }
        unbindService(mServiceConnection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reposts the checks that onStop removed; a new cycle still starts only when
        // isLoadFinished is set.
        dataHandler.postDelayed(dataRunnable, refreshTime);
    }

    @Override
    protected void onStop() {
        if (dataHandler != null) {
            if (dataRunnable != null) {
                dataHandler.removeCallbacks(dataRunnable);
            }
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
    }

    /**
     * wifi 变化回调
     *
     * @param ssid
     */
    @Override
    public void onWifiChange(String ssid) {
        // Compares the new SSID with the one passed in the intent: the same network closes any
        // open connect dialog, a different one opens it through initConnectDialog, and a missing
        // name on either side is only logged.
        if (!TextUtils.isEmpty(currentSsid) && !TextUtils.isEmpty(ssid)) {
            if (currentSsid.equals(ssid)) {
                if (mConnectDialog != null && mConnectDialog.isShowing()) {
                    mConnectDialog.dismiss();
                }
                return;
            }
            L.e("onWifiChange: the old ssid is:" + currentSsid + ",current ssid :" + ssid);
            initConnectDialog(context);

        } else {
            L.e("get current ssid failed");
        }
    }
}
