/*
 * Lists one protocol's device settings, and lets the user read and write each one through a bound
 * ModbusTCPService while the Wi-Fi SSID is watched. initData picks the protocol rows that chain on
 * from each passed-in segment's start address. Tapping a row opens an input or selection dialog
 * and sends a read frame for that row. Replies reach handler, which parses them into row subtitles
 * and dialog values: setData handles a whole segment and setSingleData handles one row. Confirming
 * a dialog encodes the new value in settingData, sends a write frame and, on success, reads the
 * row again; bean, funcNumber, settingType, actionType and reqCount carry state between these
 * steps.
 */
package com.calmeto.wificonfig.Link.ui;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.wificonfig.Link.bean.Configuration;
import com.calmeto.wificonfig.Link.bean.EnumerationString;
import com.calmeto.wificonfig.Link.bean.OtherCodes;
import com.calmeto.wificonfig.Link.bean.ProRoot;
import com.calmeto.wificonfig.Link.bean.ProTitle;
import com.calmeto.wificonfig.Link.bean.Protocol;
import com.calmeto.wificonfig.Link.bean.RangeEnumerationStrings;
import com.calmeto.wificonfig.Link.bean.Segment;
import com.calmeto.wificonfig.Link.bean.StepEnumernation;
import com.calmeto.wificonfig.Link.collector.DefaultResponseHandler;
import com.calmeto.wificonfig.Link.custom.InputDialog;
import com.calmeto.wificonfig.Link.custom.SelectDialog;
import misc.Net;
import com.calmeto.wificonfig.Link.modbus.Forward2DeviceRsp;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkForward2DeviceReq;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.service.RecyclerViewClickListener;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Besides running the list screen, the activity is the listener for both dialogs it opens, so
 * their buttons call back into the onDialog methods below.
 */
public class LinkDeviceSettingActivity extends AnimateBaseActivity implements SelectDialog.SelectDialogListener, InputDialog.InputDialogListener {

    //页面刷新
    private SmartRefreshLayout refreshLayout;
    //显示列表内容
    private RecyclerView recyclerView;
    //没有数据的提示文字
    private TextView tvNoData;
    //标题栏返回按钮
    private ImageView backIv;

    /**
     * Rows chosen by initData for the passed segments; adapterList is refilled from it there.
     */
    private List<ProRoot> rowDataList = new ArrayList<>();
    /**
     * Row currently being read or edited. getItemData sets it, and getSingleParamMsg,
     * setSingleData and settingData read it, so they need it non-null.
     */
    private ProRoot bean;
    private ProAdapter adapter = null;
    /**
     * Every row of the protocol named by protocolName, as returned by
     * ProtocolPowerOaklUtils.getProtocol.
     */
    private List<ProRoot> list = null;
    private String protocolName = null;
    /**
     * Segments passed in the launching intent. Each gives a start address, a function number, a
     * row count (getLength) and a total length (getTotalLenth). It becomes null when the extras
     * hold no "param" list.
     */
    private List<Segment> segmentList = new ArrayList<>();

    //根据协议适配后的列表
    private List<ProRoot> adapterList = new ArrayList<>();

    //回调消息
    private static final int RESULT_FAILED = 2;
    /**
     * What code DefaultResponseHandler is given for a successful reply; RESULT_FAILED is the
     * failure code.
     */
    private int RESULT_QUERY_COLLECTOR_MSG = 1011;
    protected boolean isResumed;
    private Context context;
    CustomProgressDialog dialog;
    private Map<String, String> map = null;
    //步长枚举数据，用于选择框显示
    List<StepEnumernation> dialogList = null;
    /**
     * True when the select dialog shows map values, so the chosen text is turned back into its map
     * key before encoding. False for step-enumeration lists.
     */
    private boolean isDialogDataFromeMap = true;
    //报文数据段所处于数据列表的索引位置
    private int segmentIndex = 0;
    //请求下发命令 true-发送数据 false-查询数据
    private boolean actionType = false;
    private int requestCount = 0;
    /**
     * Static, so its value is shared by every instance of this activity. While it is true, failed
     * replies produce neither a toast nor a retry.
     */
    private static boolean isRefresh = false;
    private long refershTime = 20000;

    /**
     * Null until onServiceConnected runs; the read methods check it and do nothing before then.
     */
    private ModbusTCPService mModbusTCPService;
    /**
     * Protocol configuration loaded in initViews. It supplies the device address list, the address
     * offset and the two write function codes used when frames are built.
     */
    private Configuration config;

    /**
     * Handler(Callback) without a Looper argument uses the looper of the thread that creates the
     * activity. Every message first closes the progress dialog, then is sorted by what into a
     * reply to the last frame or a failure.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            Utils.dimissDialogSilently(dialog);
            if (null == msg) {
                L.e("Message is null");
                return false;
            }
            int msgID = msg.what;
            if (msgID == RESULT_QUERY_COLLECTOR_MSG) {
                // A reply arrived, so the retry count used below starts over.
                reqCount = 0;
                Forward2DeviceRsp rsp = (Forward2DeviceRsp) msg.obj;
                byte[] data = null;
                if (rsp != null) {
                    data = rsp.dat;
                }
                // actionType records whether the last frame sent was a write (true) or a read
                // (false); each send sets it just before sending.
                if (actionType) {
                    CustomToast.shortToast(context, R.string.link_local_send_success);
                    // Both dialog confirm paths set isUpdate, so a successful write leads to one
                    // read of the same row to refresh its shown value.
                    if (isUpdate) {
                        isUpdate = false;
                        //设置成功后重新查询该项数据
                        getSingleParamMsg();
                    }
                } else {
                    try {
                        // settingType is -1 only until a row is first tapped, so a whole-segment
                        // parse can only happen before that. Afterwards replies are parsed for the
                        // single row in bean.
                        if (settingType == -1) {
                            setData(data);
                        } else {
                            setSingleData(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msgID == RESULT_FAILED) {
                boolean flag = false;
                // arg1 holds the failure code passed by DefaultResponseHandler. Code 2 shows the
                // error-status text, codes 1 and 3 are retried, and any other code shows a toast
                // with empty text and is not retried.
                if (!isRefresh) {
                    int result = msg.arg1;
                    String errorTip = "";
                    // 1 和 3 时重新请求，其余提示
                    flag = true;
                    if (result == 2) {
                        errorTip = getString(R.string.link_collector_result_tip_error_status);
                        flag = false;
                    } else if (result != 1 && result != 3) {
                        flag = false;
                    }
                    if (!flag) {
                        CustomToast.shortToast(context, errorTip);
                    }
                }
                // A retry re-sends the single-row read for bean, at most three times: reqCount
                // goes 0, 1, 2, 3 and the fourth failure stops. The count is shared with
                // getItemData and checkRequest, which also reset it.
                if (flag && reqCount < 3) {
                    ++reqCount;
                    getSingleParamMsg();
                }
            }
            return false;
        }
    });

    @Override
    protected void setContentView() {
        // Besides setting the layout, this opens the network card through WiFiAdmin and binds
        // ModbusTCPService. mServiceConnection fills in mModbusTCPService later, so frames can be
        // sent only after that callback.
        setContentView(R.layout.link_activity_link_param_msg_wifi);
        context = this;
        isResumed = true;
        WiFiAdmin wiFiAdmin = new WiFiAdmin(this, "WIFI");
        wiFiAdmin.openNetCard();
        Intent intent = new Intent(LinkDeviceSettingActivity.this, ModbusTCPService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Keeps the local service instance from the binder; a disconnect leaves the old reference in
     * place.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mModbusTCPService = ((ModbusTCPService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String titlName = "";
        // Reads the launch extras. With no extras at all, the protocol name falls back to the
        // static ProtocolPowerOaklUtils.protocolName, segmentList keeps its empty initial list and
        // currentSsid stays null.
        Intent receiver = getIntent();
        if (receiver != null) {
            Bundle bundle = receiver.getExtras();
            if (bundle != null) {
                segmentList = bundle.getParcelableArrayList("param");
                titlName = bundle.getString("link_title");
                currentSsid = bundle.getString("param_ssid");
                protocolName = bundle.getString("eb_protocol_name");
            } else {
                protocolName = ProtocolPowerOaklUtils.protocolName;
            }
        }
        refreshLayout = findViewById(R.id.link_refreshLayout);
        recyclerView = findViewById(R.id.link_recyclerView);
        tvNoData = findViewById(R.id.tv_nodata_tips);
        backIv = findViewById(R.id.iv_back);

        TextView actionTv = findViewById(R.id.tv_action);
        actionTv.setVisibility(View.GONE);

        backIv.setVisibility(View.VISIBLE);

        TextView titleTv = findViewById(R.id.tv_main_title);
        if (!TextUtils.isEmpty(titlName)) {
            titleTv.setText(titlName);
        } else {
            titleTv.setText(R.string.link_system_setting_title);
        }

        // The adapterList given to Protocol here is the object that initData and setData later
        // change in place before notifying the adapter. Later updates go through this same list
        // rather than a new one.
        list = new ArrayList<>();
        adapterList = new ArrayList<>();
        OtherCodes code = new OtherCodes();
        Protocol pro = new Protocol(adapterList, code);
        adapter = new ProAdapter(context, pro, false);

        if (null != recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // Taps go to getItemData with the adapter position, which indexes adapterList; long
            // presses do nothing.
            recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(context, recyclerView,
                    new RecyclerViewClickListener.OnItem2ClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //仅查询所设置的位置更新本行的数据 ，其他的不更新
                            getItemData(position);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    }));
        }
        //初始化协议配置
        config = ProtocolPowerOaklUtils.getProConfiguration(context, protocolName);
        // One progress dialog instance is shown before sends, and handler closes it on every reply
        // or failure.
        dialog = new CustomProgressDialog(this, getResources().getString(R.string.link_loading), R.drawable.frame);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // Builds the visible rows. For each segment it walks the protocol list once, following a
        // chain of rows that starts at the segment address and continues where the previous row
        // ends. Nothing changes when segmentList is empty or null or the protocol list is null.
        list = ProtocolPowerOaklUtils.getProtocol(context, protocolName);
        if (segmentList != null && segmentList.size() > 0 && list != null) {
            List<ProRoot> listTemp = new ArrayList<>();
            // length sums the row counts of all segments. It serves only as a cap checked before
            // each segment's rows are added.
            int length = 0;
            for (int i = 0; i < segmentList.size(); i++) {
                Segment segment = segmentList.get(i);
                length += segment.getLength();
            }

            for (int i = 0; i < segmentList.size(); i++) {
                Segment segment = segmentList.get(i);
                int staraddr = segment.getStartAddress();
                int neglet = 0;
                List<ProRoot> overList = new ArrayList<>();
                String segFunNumber = segment.getFunNumber();
                // Example: a segment starting at 100 with row count 3, and rows at 100 (length 1),
                // 101 (length 2) and 103 (length 1) listed in that order, picks all three as
                // staraddr moves 100, 101, 103, 104. The walk is one forward pass, so a row listed
                // before the row it follows is missed.
                for (int j = 0; j < list.size(); j++) {
                    ProRoot roots = list.get(j);
                    neglet = 0;
                    // Rows with no function number match any segment. Rows with a different
                    // function number are skipped even when their address matches.
                    if (!TextUtils.isEmpty(roots.getFunNumber()) && !segFunNumber.equals(roots.getFunNumber())) {
                        neglet = 1;
                    }
                    L.e(String.format("check => address:%s ，title:%s,root address:%s, root funNumber:%s,  segFunNumber:%s", staraddr, roots.getTitle().getZh_cn(), roots.getAddress(), roots.getFunNumber(), segFunNumber));
                    //功能号不一致的排除，避免相同的起始地址数据混乱
                    //neglet 为排除条件,为1则排除
                    if (staraddr == roots.getAddress() && neglet == 0) {
                        staraddr += roots.getLength();
                        // At most segment.getLength() rows are kept per segment, but staraddr
                        // still moves past further matches.
                        if (overList.size() < segment.getLength()) {
                            overList.add(roots);
                        }
                    }
                }
                // The cap is checked before adding, so a segment is added whole whenever the
                // running total is below length. This can leave listTemp longer than length.
                if (length > listTemp.size()) {
                    for (ProRoot roots : overList) {
                        listTemp.add(roots);
                    }
                }
            }
            // adapterList is replaced, not appended to, so a repeat call rebuilds the list and
            // drops sub-model rows that setData inserted.
            adapterList.clear();
            rowDataList.clear();
            rowDataList.addAll(listTemp);
            adapterList.addAll(rowDataList);
            L.e("FFH", "数据listTemp=" + listTemp.size());
            L.e("FFH", "数据rowDataList=" + rowDataList.size());
            L.e("FFH", "数据adapterList=" + adapterList.size());
            adapter.notifyDataSetChanged();
        }
        // Runs even when no rows were built, so an empty protocol or segment list shows the
        // no-data text.
        setTvNoData(adapterList.size());
    }

    /**
     * Shows either the list area or the no-data text, never both.
     */
    private void setTvNoData(int size) {
        if (size == 0) {
            refreshLayout.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one read frame for the segment at segmentIndex. The frame holds the device address,
     * the function number, the offset start address high byte first, the total length high byte
     * first, then a CRC16 of those six bytes. Example: device 1, function "3", address 256 and
     * length 10 give 01 03 01 00 00 0A followed by two CRC bytes.
     */
    private void getParamMsg() {
        if (mModbusTCPService != null) {
            actionType = false;
            try {
                Segment segment = segmentList.get(segmentIndex);

                // Only the first configured device address is used. A non-numeric entry throws,
                // the catch below takes it and nothing is sent.
                int dev = Integer.parseInt(config.getDevAddrs()[0]);
                byte[] dat = new byte[8];
                int getAddress = ProtocolPowerOaklUtils.addressOffset(segment.getStartAddress(), config.getAddressOffset());
                // getTotalLenth sets the read length, not the row count getLength, so one reply
                // carries all of the segment's rows back to back, which is how setData cuts it.
                int length = segment.getTotalLenth();
                dat[0] = (byte) dev;
                dat[1] = (byte) Integer.parseInt(segment.getFunNumber());
                dat[2] = (byte) (getAddress >> 8);
                dat[3] = (byte) getAddress;
                dat[4] = (byte) (length >> 8);
                dat[5] = (byte) length;
                short crc16 = ProtocolPowerOaklUtils.getCrc16(dat, 0, 6);
                //高位在前
                dat[6] = (byte) (crc16 >> 8);
                dat[7] = (byte) (crc16);
                // The progress dialog is shown before the send; handler closes it on the reply or
                // the failure.
                Utils.showDialogSilently(dialog);
                LinkForward2DeviceReq forward2DeviceReq = new LinkForward2DeviceReq(dat, (byte) dev, 8);
                L.i(">>>funcNum:" + segment.getFunNumber() + ",address:" + getAddress + ",length:" + length + "--Msg：" + forward2DeviceReq + "---Staraddr" + segment.getStartAddress() + ">>>length:" + length);
                // A false result from writeFrame gets a long error toast.
                boolean result = mModbusTCPService.writeFrame(forward2DeviceReq, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, handler));
                L.e("获取设置项值funcNum,返回结果:" + result);
                if (!result) {
                    CustomToast.longToast(context, getString(R.string.link_collector_result_tip_error_status));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //查询单个设置项的数据
    private void getSingleParamMsg() {
        // Builds the same frame layout as getParamMsg, but for the single row in bean, using its
        // offset address, its own length and funcNumber. It needs bean and funcNumber set by
        // getItemData. A null bean throws inside the try and nothing is sent. This method does not
        // show the progress dialog itself.
        if (mModbusTCPService != null) {
            actionType = false;
            try {
                int dev = Integer.parseInt(config.getDevAddrs()[0]);
                byte[] dat = new byte[8];
                int getAddress = ProtocolPowerOaklUtils.addressOffset(bean.getAddress(), config.getAddressOffset());
                int length = bean.getLength();
                dat[0] = (byte) dev;
                dat[1] = (byte) Integer.parseInt(funcNumber);
                dat[2] = (byte) (getAddress >> 8);
                dat[3] = (byte) getAddress;
                dat[4] = (byte) (length >> 8);
                dat[5] = (byte) length;
                short crc16 = ProtocolPowerOaklUtils.getCrc16(dat, 0, 6);
                //高位在前
                dat[6] = (byte) (crc16 >> 8);
                dat[7] = (byte) (crc16);
                LinkForward2DeviceReq forward2DeviceReq = new LinkForward2DeviceReq(dat, (byte) dev, 8);
                L.i(">>>funcNum:" + funcNumber + ",address:" + getAddress + ",length:" + length + "--Msg：" + forward2DeviceReq + "---Staraddr" + getAddress + ">>>length:" + length);
                boolean result = mModbusTCPService.writeFrame(forward2DeviceReq, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, handler));
                L.e("获取设置项值funcNum,返回结果:" + result);
                if (!result) {
                    CustomToast.longToast(context, getString(R.string.link_collector_result_tip_error_status));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by handler retries, checkRequest and getItemData, each of which resets it to 0 in
     * some case.
     */
    private int reqCount = 0;

    //是否繁忙
    private boolean checkRequest() {
        // Returns true only when fewer than two attempts are counted and the dialog tied to
        // settingType here is showing: the input dialog for 0, the select dialog for 1. Any false
        // result resets reqCount.
        boolean flag = false;
        if (reqCount < 2) {
            if (settingType == 0 && inputDialog != null && inputDialog.isShowing()) {
                flag = true;
            } else if (settingType == 1 && selectDialog != null && selectDialog.isShowing()) {
                flag = true;
            }
        }
        if (!flag) {
            reqCount = 0;
        }
        return flag;
    }

    /**
     * Separate bytes out of dat and fill to ProRoot-List.
     *
     * @param dat Bytes out of a forward2DeviceResponse-Msg
     * @throws Exception
     */

    private void setData(byte[] dat) throws Exception {
        // getByteDataDeal prepares the raw reply before rows are cut from it. If the result is
        // null, the loop still runs and each row's bytes stay zero.
        dat = ProtocolPowerOaklUtils.getByteDataDeal(dat);
        Segment seg = null;
        // The segment is the one at segmentIndex. An index out of range returns with no change.
        int index = segmentIndex;
        if (index >= 0 && index < segmentList.size()) {
            try {
                seg = segmentList.get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (seg == null) {
            return;
        }
        byte[] data;

        int segLength;
        int startIndex = 0;
        // startIndex is the last row in adapterList whose address equals the segment start, or 0
        // when none matches.
        for (int i = 0; i < adapterList.size(); i++) {
            int address = adapterList.get(i).getAddress();
            if (address == seg.getStartAddress()) {
                startIndex = i;
            }
        }
        String resultValue = "N/A";
        int position = -1;
        List<ProRoot> listDeal = null;

        int dealSuccess = 1;
        int offset = 0;
        // Rows are read one after another from the reply, each taking length*2 bytes at the
        // running offset. Example: rows of length 1 and 2 read bytes 0-1 and then 2-5. A reply
        // shorter than the rows need makes arraycopy throw, which ends the parse.
        for (int i = startIndex; i < (startIndex + seg.getLength()); i++) {
            ProRoot proRoot = adapterList.get(i);
            segLength = proRoot.getLength() * 2;
            data = new byte[segLength];
            if (dat != null) {
                System.arraycopy(dat, offset, data, 0, data.length);
            }
            offset += data.length;
            //字节序调整
            if (proRoot.getByteSort() == 1) {
                for (int j = 0; j < data.length - 1; j += 2) {
                    try {
                        data[j + 1] = (byte) (data[j + 1] ^ data[j]);
                        data[j] = (byte) (data[j + 1] ^ data[j]);
                        data[j + 1] = (byte) (data[j + 1] ^ data[j]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            RangeEnumerationStrings rangeEnumerationStrings = proRoot.getRangeEnumerationStrings();
            String subModels = proRoot.getSubModels();
            EnumerationString enumerationStrings = proRoot.getEnumerationStrings();
            String enumerationStr = proRoot.getEnumerationStr();
            String strUnit = proRoot.getSpaceMark();
            //未解析出新值时沿用上一个值
            String result = resultValue;
            // Decoding order: range enumeration, then sub-model, then enumeration object, then
            // enumeration string, then the plain value type.
            if (rangeEnumerationStrings != null) {
                result = ProtocolPowerOaklUtils.getRangValue(rangeEnumerationStrings, data);
                resultValue = result;
            } else if (!TextUtils.isEmpty(subModels)) {
                try {
                    listDeal = ProtocolPowerOaklUtils.getSubmodel(context, protocolName, subModels, data, proRoot.getByteSort());
                    position = i;
                    result = "";
                    resultValue = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dealSuccess = 0;
            } else if (null != enumerationStrings) {
                result = (ProtocolPowerOaklUtils.getEnumerationStrings(context, protocolName, enumerationStrings, data));
                resultValue = result;
            } else if (!TextUtils.isEmpty(enumerationStr)) {
                result = ProtocolPowerOaklUtils.getEnumerationStrings(context, protocolName, data, enumerationStr);
                resultValue = result;
            } else {
                //0-UH_16, 1-S_16, 2-ASCLL, 3-bcd, 4-Hex, 5-FixedPoint1, 6-SW_16, 7-MKTime
                switch (proRoot.getValueType()) {
                    case 0:
                    case 1:
                        // Types 0 and 1 both go through byte2Int here. The number is multiplied by
                        // scale when scale is non-zero, then passed through decimalDeal with
                        // digits, and units is appended. Example: raw 125 with scale 0.5 gives
                        // "62.5" before those last steps.
                        double scale = proRoot.getScale();
                        int digit = proRoot.getDigits();
                        String value;
                        int num = ProtocolPowerOaklUtils.byte2Int(data);
                        String units = proRoot.getUnits();
                        try {
                            if (scale != 0) {
                                value = String.valueOf(num * scale);
                            } else {
                                value = num + "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            value = "";
                        }
                        result = ProtocolPowerOaklUtils.decimalDeal(value, digit) + units;
                        resultValue = result;
                        break;
                    case 2:
                        result = ProtocolPowerOaklUtils.byteToString(data);
                        resultValue = result;
                        break;
                    case 3:
                        // With bcdType -1 and a separator, the first two bytes are shown as signed
                        // numbers around it, so 0C 1E with ":" gives 12:30. Without a separator
                        // the BCD text is shown.
                        if (proRoot.getBcdType() == -1) {
                            if (!TextUtils.isEmpty(strUnit) && strUnit.length() > 0) {
                                if (data.length >= 2) {
                                    result = (int) data[0] + strUnit + (int) data[1];
                                    resultValue = result;
                                }
                            } else {
                                result = ProtocolPowerOaklUtils.bcd2Str(data);
                                resultValue = result;
                            }
                        } else {
                            // Other BCD types with a separator pad a three-character BCD text to
                            // four and split it two and two, so 930 gives 09:30; shorter texts
                            // make substring throw. Without a separator, parsing as an int drops
                            // leading zeros (0042 gives 42), and non-numeric text is kept as is.
                            if (!TextUtils.isEmpty(strUnit) && strUnit.length() > 0) {
                                String bcdValue = ProtocolPowerOaklUtils.bcd2Str(data);
                                if (bcdValue.length() == 3) {
                                    bcdValue = "0" + bcdValue;
                                }
                                result = bcdValue.substring(0, 2) + strUnit + bcdValue.substring(2, 4);
                                resultValue = result;
                            } else {
                                try {
                                    result = String.valueOf(Integer.parseInt(ProtocolPowerOaklUtils.bcd2Str(data)));
                                    resultValue = result;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    result = ProtocolPowerOaklUtils.bcd2Str(data);
                                    resultValue = result;
                                }
                            }
                        }
                        break;
                    case 4:
                        result = ProtocolPowerOaklUtils.bytes2Hex(data);
                        resultValue = result;
                        break;
                    case 5:
                        // Type 5 puts a decimal point before the last hex digit, so 0125 becomes
                        // 012.5.
                        result = ProtocolPowerOaklUtils.bytes2Hex(data);
                        if (!TextUtils.isEmpty(result) && result.length() >= 2)
                            result = result.substring(0, result.length() - 1) + "." + result.substring(result.length() - 1);
                        resultValue = result;
                        break;
                    case 6:
                        break;
                    case 7:
                        result = ProtocolPowerOaklUtils.MKByteToTime(data, proRoot.getSpaceMark());
                        resultValue = result;
                        break;
                    default:
                        break;
                }

            }
            L.e("value>>>>:" + result);
            result = dealSuccess == 1 ? result : "";
            proRoot.setSubTitle(result);
        }
        // Parsed sub-model rows go right after the row that produced them. Only the last such
        // row's list is inserted, because each sub-model row overwrites position and listDeal.
        if (position != -1 && listDeal != null && listDeal.size() > 0) {
            adapterList.addAll(position + 1, listDeal);
        }
        // From handler this method runs only while settingType is -1, so these dialog updates are
        // not reached on that path.
        if (settingType == 0) {
            String v = dealSuccess == 1 ? resultValue : "";
            selectDialog.setmParamValueList(v);
        } else if (settingType == 1) {
            String v = dealSuccess == 1 ? resultValue : "";
            inputDialog.setParamValue(v);
        }
        // One notify covers both the new subtitles and any inserted rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Parse the returned bytes into the value of the selected item.
     */
    private void setSingleData(byte[] dat) throws Exception {
        // Reads one row's value from the start of the reply, using bean's length, byte order and
        // value rules.
        dat = ProtocolPowerOaklUtils.getByteDataDeal(dat);
        byte[] data;
        int segLength;
        // Takes bean.getLength()*2 bytes. A shorter reply makes arraycopy throw, and handler's
        // catch takes it.
        data = new byte[bean.getLength() * 2];
        segLength = data.length;

        //dat中有可能不包含地址信息，在此处先默认不包含地址信息。
        if (dat != null) {
            System.arraycopy(dat, 0, data, 0, segLength);
        }
        //字节序调整
        if (bean.getByteSort() == 1) {
            for (int j = 0; j < data.length - 1; j += 2) {
                try {
                    data[j + 1] = (byte) (data[j + 1] ^ data[j]);
                    data[j] = (byte) (data[j + 1] ^ data[j]);
                    data[j + 1] = (byte) (data[j + 1] ^ data[j]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        RangeEnumerationStrings rangeEnumerationStrings = bean.getRangeEnumerationStrings();
        String subModels = bean.getSubModels();
        EnumerationString enumerationStrings = bean.getEnumerationStrings();
        String enumerationStr = bean.getEnumerationStr();
        String strUnit = bean.getSpaceMark();
        String result = "N/A";
        // dealSuccess starts at 0 and becomes 1 after a range value or any decode of a row without
        // sub-models. A sub-model row therefore gets an empty subtitle.
        int dealSuccess = 0;
        if (rangeEnumerationStrings != null) {
            result = ProtocolPowerOaklUtils.getRangValue(rangeEnumerationStrings, data);
            dealSuccess = 1;
        } else if (TextUtils.isEmpty(subModels)) {
            if (null != enumerationStrings) {
                result = ProtocolPowerOaklUtils.getEnumerationStrings(context, protocolName, enumerationStrings, data);
            } else if (!TextUtils.isEmpty(enumerationStr)) {
                result = ProtocolPowerOaklUtils.getEnumerationStrings(context, protocolName, data, enumerationStr);
            } else {
                // 0-UH_16, 1-S_16, 2-ASCLL, 3-bcd, 4-Hex, 5-FixedPoint1, 6-SW_16, 7-MKTime
                switch (bean.getValueType()) {
                    case 0:
                    case 1:
                        double scale = bean.getScale();
                        int digit = bean.getDigits();
                        String value;
                        int num;
                        // Unlike setData, type 0 is read unsigned here and type 1 signed.
                        if (bean.getValueType() == 0) {
                            num = ProtocolPowerOaklUtils.byte2UnsignedInt(data);
                        } else {
                            num = ProtocolPowerOaklUtils.byte2Int(data);
                        }
                        String units = bean.getUnits();
                        try {
                            if (scale != 0) {
                                value = String.valueOf(num * scale);
                            } else {
                                value = num + "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            value = "";
                        }
                        result = ProtocolPowerOaklUtils.decimalDeal(value, digit) + units;
                        // With a separator, the bytes are split into two equal halves shown around
                        // it, replacing the scaled result. Type 1 reads the halves unsigned and
                        // type 0 reads them signed. Example: 00 0C 00 1E with ":" gives 12:30.
                        if (strUnit != null && strUnit.length() > 0) {
                            int dataLength = data.length / 2;
                            byte[] dataLeft = new byte[dataLength];
                            byte[] dataRight = new byte[dataLength];
                            System.arraycopy(data, 0, dataLeft, 0, dataLeft.length);
                            System.arraycopy(data, dataLeft.length, dataRight, 0, dataRight.length);
                            if (bean.getValueType() == 1) {
                                result = ProtocolPowerOaklUtils.byte2UnsignedInt(dataLeft) + strUnit + ProtocolPowerOaklUtils.byte2UnsignedInt(dataRight);
                            } else {
                                result = ProtocolPowerOaklUtils.byte2Int(dataLeft) + strUnit + ProtocolPowerOaklUtils.byte2Int(dataRight);
                            }

                        }
                        break;
                    case 2:
                        result = ProtocolPowerOaklUtils.byteToString(data);
                        break;
                    case 3:
                        if (bean.getBcdType() == -1) {
                            if (!TextUtils.isEmpty(strUnit) && strUnit.length() > 0) {
                                if (data.length >= 2) {
                                    result = (int) data[0] + strUnit + (int) data[1];
                                }
                            } else {
                                result = ProtocolPowerOaklUtils.bcd2Str(data);
                            }
                        } else {
                            if (!TextUtils.isEmpty(strUnit) && strUnit.length() > 0) {
                                String bcdValue = ProtocolPowerOaklUtils.bcd2Str(data);
                                if (bcdValue.length() == 3) {
                                    bcdValue = "0" + bcdValue;
                                }
                                result = bcdValue.substring(0, 2) + strUnit + bcdValue.substring(2, 4);
                            } else {
                                try {
                                    result = String.valueOf(Integer.parseInt(ProtocolPowerOaklUtils.bcd2Str(data)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    result = ProtocolPowerOaklUtils.bcd2Str(data);
                                }
                            }
                        }
                        break;
                    case 4:
                        result = ProtocolPowerOaklUtils.bytes2Hex(data);

                        break;
                    case 5:
                        result = ProtocolPowerOaklUtils.bytes2Hex(data);
                        if (!TextUtils.isEmpty(result) && result.length() >= 2)
                            result = result.substring(0, result.length() - 1) + "." + result.substring(result.length() - 1);


                        break;
                    case 6:

                        break;
                    case 7:
                        result = ProtocolPowerOaklUtils.MKByteToTime(data, bean.getSpaceMark());
                        break;
                    default:

                        break;
                }

            }
            dealSuccess = 1;
        }
        L.e("value>>>>:" + result);
        // Only the row's subtitle changes; this method does not notify the adapter.
        bean.setSubTitle(dealSuccess == 1 ? result : "");
        // The dialog value is updated only while the dialog is still open, so a late reply only
        // updates the row.
        if (settingType == 0) {
            if (selectDialog != null && selectDialog.isShowing()) {
                String v = dealSuccess == 1 ? result : "";
                selectDialog.setmParamValueList(v);
            }
        } else if (settingType == 1) {
            if (inputDialog != null && inputDialog.isShowing()) {
                String v = dealSuccess == 1 ? result : "";
                L.e(">>>>>>>>>>>>>>>>>>" + result);
                inputDialog.setParamValue(v);
            }
        }
    }

    //执行设置时的数据协议
    SelectDialog selectDialog = null;
    InputDialog inputDialog = null;
    /**
     * Function number used by getSingleParamMsg; getItemData sets it for the tapped row.
     */
    private String funcNumber = "";

    /**
     * 点击了列表，是字符串还是弹出键盘  只弹出其中的一个
     *
     * @param position 行数列表索引,
     */

    private int settingType = -1;

    /**
     * Opens at most one dialog at a time and does nothing while either dialog is showing. bean,
     * map and dialogList are cleared before that check, so they are null after the early return.
     */
    private void getItemData(int position) {
        bean = null;
        map = null;
        dialogList = null;
        if ((selectDialog != null && selectDialog.isShowing()) || (inputDialog != null && inputDialog.isShowing())) {
            return;
        }
        bean = adapterList.get(position);
        if (null == bean) {
            return;
        }
        // The row's own function code is used. Rows without one fall back to the segment at
        // segmentIndex, which stays 0 here.
        funcNumber = !TextUtils.isEmpty(bean.getFunNumber()) ? bean.getFunNumber() : segmentList.get(segmentIndex).getFunNumber();

        EnumerationString enumerationStrings = bean.getEnumerationStrings();
        ProTitle title = bean.getTitle();
        Integer valueType = bean.getValueType();

        String enumerationStr = bean.getEnumerationStr();
        String subTitle = bean.getSubTitle();
        String stepEnumernation = bean.getStepEnumeration();

        // lang 0 picks the zh_cn title and 1 the en_us title, each falling back to base when
        // empty; any other value uses base.
        int lang = Utils.isZh(context);
        String titlTxt;
        if (lang == 0) {
            titlTxt = TextUtils.isEmpty(title.getZh_cn()) ? title.getBase() : title.getZh_cn();
        } else if (lang == 1) {
            titlTxt = TextUtils.isEmpty(title.getEn_us()) ? title.getBase() : title.getEn_us();
        } else {
            titlTxt = title.getBase();
        }
        // A new tap restarts the retry count and shows the progress dialog for the read sent
        // below.
        reqCount = 0;
        Utils.showDialogSilently(dialog);
        // Rows without any enumeration get a free-text input dialog (settingType 1); the others
        // get a selection dialog (settingType 0). settingType is set only here, so after the first
        // tap it never returns to -1.
        if (null == enumerationStrings && TextUtils.isEmpty(enumerationStr) && TextUtils.isEmpty(stepEnumernation)) {
            settingType = 1;
            // The read is sent before the dialog is built. Its reply fills the dialog value
            // through setSingleData once the dialog is showing.
            getSingleParamMsg();
            inputDialog = new InputDialog(context, titlTxt, subTitle, valueType, this);
            inputDialog.show();
        } else {
            settingType = 0;
            selectDialog = null;
            isDialogDataFromeMap = true;
            getSingleParamMsg();
            try {
                if (null != enumerationStrings) {
                    // The branches just below choose the map again, falling back to base when the
                    // localized map is null, and their choice is the one kept.
                    map = (lang == 0) ? enumerationStrings.getZh_cn() : ((lang == 1) ? enumerationStrings.getEn_us() : enumerationStrings.getBase());
                    if (lang == 0) {
                        map = (enumerationStrings.getZh_cn() == null ? enumerationStrings.getBase() : enumerationStrings.getZh_cn());
                    } else if (lang == 1) {
                        map = (enumerationStrings.getEn_us() == null ? enumerationStrings.getBase() : enumerationStrings.getEn_us());
                    } else {
                        map = enumerationStrings.getBase();
                    }
                } else if (!TextUtils.isEmpty(enumerationStr)) {
                    map = ProtocolPowerOaklUtils.getEnumerationList(context, protocolName, enumerationStr);
                } else if (!TextUtils.isEmpty(stepEnumernation)) {
                    // Step-enumeration rows send the display text itself rather than a map key.
                    isDialogDataFromeMap = false;
                    dialogList = ProtocolPowerOaklUtils.getStepEmumerationList(context, protocolName, stepEnumernation);
                }
                // The dialog lists the map's values in the map's iteration order; getKey later
                // turns the chosen value back into its key.
                if (map != null) {
                    String[] vals = new String[map.size()];
                    map.values().toArray(vals);
                    selectDialog = new SelectDialog(context, titlTxt, subTitle, vals, this);
                } else if (dialogList != null && !TextUtils.isEmpty(stepEnumernation)) {
                    selectDialog = new SelectDialog(context, titlTxt, subTitle, dialogList, true, this);
                }
                selectDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //下发设置的操作
    private boolean isUpdate = false;
    private Dialog updateDialog = null;

    @Override
    public void onDialogPositiveClick(SelectDialog dialog) {
        // Asks for confirmation in a separate non-cancelable dialog before writing the chosen
        // value; cancel only closes it.
        updateDialog = new Dialog(context, R.style.MessageDialog);
        View update_view = View.inflate(context, R.layout.link_dialog_setting_sure, null);
        TextView tv1 = (TextView) update_view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) update_view.findViewById(R.id.tv2);
        Button ok_btn = (Button) update_view.findViewById(R.id.okbtn);
        Button cancel_btn = (Button) update_view.findViewById(R.id.cancel_btn);
        tv2.setText(R.string.link_local_setting_update_tips);
        tv1.setText(R.string.link_alarm_detail_alarm_level_text);
        updateDialog.setContentView(update_view);
        updateDialog.setCancelable(false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside this listener, dialog is the SelectDialog parameter, which shadows the
                // progress-dialog field.
                Utils.showDialogSilently(dialog);
                updateDialog.dismiss();
                actionType = true;

                try {
                    byte[] data;
                    // For map-backed lists the chosen text becomes its map key. getKey gives N/A
                    // when no value matches and null for an empty choice.
                    String newVal = isDialogDataFromeMap ? getKey(map, dialog.getParamNewValue()) : dialog.getParamNewValue();
                    data = settingData(newVal);
                    if (data == null || data.length <= 0) {
                        L.e("Is send a empty data array>>>>>>>");
                        return;
                    }
                    // Set only once a frame exists, so a successful reply leads to a re-read of
                    // the row.
                    isUpdate = true;
                    // The second argument is the configured device address, as on the read paths.
                    LinkForward2DeviceReq forward2DeviceReq = new LinkForward2DeviceReq(data, (byte) Integer.parseInt(config.getDevAddrs()[0]), data.length);
                    L.i("数据区》》》：" + ProtocolPowerOaklUtils.getStr(data));
                    boolean result = mModbusTCPService.writeFrame(forward2DeviceReq, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, handler));
                    if (!result) {
                        CustomToast.longToast(context, getString(R.string.link_collector_result_tip_error_status));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDialogNegativeClick(SelectDialog dialog) {
    }

    @Override
    public void onDialogPositiveClick(InputDialog dialog) {
        // Input that is empty after trimming is rejected with a toast; any other text is encoded
        // and written.
        String paramNewValue = dialog.getParamNewValue().trim();
        if (TextUtils.isEmpty(paramNewValue)) {
            CustomToast.shortToast(context, R.string.link_setting_no_input_data);
            return;
        }
        isUpdate = true;
        // Here dialog is the InputDialog parameter, which shadows the progress-dialog field.
        Utils.showDialogSilently(dialog);
        byte[] data = settingData(paramNewValue);
        if (data == null || data.length <= 0) {
            L.e("Is send a empty data array>>>>>>>");
            return;
        } else {
            actionType = true;
            L.i("数据区》》》：" + ProtocolPowerOaklUtils.getStr(data));
            // The second argument is the configured device address, as on the read paths.
            LinkForward2DeviceReq forward2DeviceReq = new LinkForward2DeviceReq(data, (byte) Integer.parseInt(config.getDevAddrs()[0]), data.length);
            boolean result = mModbusTCPService.writeFrame(forward2DeviceReq, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, handler));
            L.i(">>>>>>>>>>>result:" + result);
        }
    }

    /**
     * 对设置项返回结果和只有一项或多项返回值的情况  下发数据格式不同
     * 长度>1 为多个字段同时传输
     */
    private byte[] settingData(String paramNewValue) {
        // Builds a whole write frame for bean from the user's text, or returns null after a toast
        // or log. Rows longer than one two-byte unit use the multi-write function code with a byte
        // count. Single-unit rows use the single-write code.
        byte[] data = null;
        actionType = true;
        if (null == config || null == bean) {
            return null;
        }
        // The row address gets the configured offset, as in the read frames.
        int staraddr = ProtocolPowerOaklUtils.addressOffset(bean.getAddress(), config.getAddressOffset());
        int length = bean.getLength();
        double scale = bean.getScale();
        String strUnit = bean.getSpaceMark();
        // A row with a separator requires the text to contain it, such as 12:30 for ":".
        if (strUnit != null && !paramNewValue.contains(strUnit)) {
            CustomToast.longToast(context, R.string.link_error_format);
            return null;
        }
        // data starts as length*2 zero bytes, and value types 4 to 7 leave it that way.
        data = new byte[length * 2];
        switch (bean.getValueType()) {
            //0-UH_16, 1-S_16, 2-ASCLL, 3-bcd, 4-Hex, 5-FixedPoint1, 6-SW_16, 7-MKTime
            case 0:
                // 0-UH_16, 1-S_16  StepEnumernation
                data = dealByteArray(length, data, paramNewValue, scale);
                // The separator is stripped only after encoding. The stripped text matters only to
                // the single-unit branch below, which parses paramNewValue again.
                if (strUnit != null) {
                    paramNewValue = paramNewValue.replace(strUnit, "");
                }
                break;
            case 1:
                // 0-UH_16, 1-S_16
                if (strUnit != null) {
                    //按分隔符拆分为前后两部分
                    int offsets = paramNewValue.indexOf(strUnit);
                    // The text before the first separator becomes the first half and the text
                    // after it the second. The second half starts one character past the
                    // separator's index, so a longer separator leaves its extra characters in
                    // endNum.
                    String statrNum = paramNewValue.substring(0, offsets);
                    String endNum = paramNewValue.substring(offsets + 1);
                    L.e("lhr", "前面的字符串是" + statrNum);
                    L.e("lhr", "后面的字符串是" + endNum);
                    // Each half is length bytes, which is half of data. Example: length 2 and
                    // 12:30 give 00 0C and 00 1E, so data becomes 00 0C 00 1E.
                    byte[] data1 = new byte[length];
                    byte[] data2 = new byte[length];
                    int num = length / 2;
                    data1 = dealByteArray(num, data1, statrNum, scale);

                    data2 = dealByteArray(num, data2, endNum, scale);
                    if (data1 == null || data2 == null) {
                        return null;
                    }
                    System.arraycopy(data1, 0, data, 0, data1.length);
                    System.arraycopy(data2, 0, data, data1.length, data2.length);
                    paramNewValue = ProtocolUtils.dealStrUnit(paramNewValue);
                } else {
                    paramNewValue = ProtocolUtils.dealStrUnit(paramNewValue);
                    data = dealByteArray(length, data, paramNewValue, scale);
                }

                break;
            case 2:
                //sn ,ostype等字符串
                data = strDealByteArray(length, data, paramNewValue);

                break;
            case 3:
                data = bcdDealByteArray(length, bean.getBcdType(), data, paramNewValue);
                break;
            case 4:

                break;
            case 5:

                break;
            case 6:

                break;
            case 7:

                break;
            default:

                break;
        }

        int dev = Integer.parseInt(config.getDevAddrs()[0]);
        byte[] dat;

        //判断单个数据还是多个适用于多个字段同时写入的情况，例如sn等
        if (data == null) {
            L.e("数据区数据异常》》》》》》");
            return null;
        } else {
            // Example: length 2 gives a 13-byte frame. It holds the device, the function, the
            // address, count 00 02, byte count 04, four data bytes, and a CRC of the first 11
            // bytes, high byte first.
            if (length > 1) {
                dat = new byte[length * 2 + 9];
                dat[0] = (byte) dev;
                dat[1] = (byte) config.getWriteMoreFunCode();
                dat[2] = (byte) (staraddr >> 8);
                dat[3] = (byte) staraddr;
                dat[4] = (byte) (length >> 8);
                dat[5] = (byte) length;
                dat[6] = (byte) (length * 2);
                System.arraycopy(data, 0, dat, 7, data.length);
                L.e(">>>>>result  datTemp>>>" + ProtocolPowerOaklUtils.getStr(dat));
                short crc16 = ProtocolPowerOaklUtils.getCrc16(dat, 0, length * 2 + 7);
                dat[length * 2 + 7] = (byte) (crc16 >> 8);
                dat[length * 2 + 8] = (byte) (crc16);
            } else {
                // Single-register numeric rows re-parse the text and scale it here instead of
                // using data. ASCII and BCD rows take their two data bytes directly. Non-numeric
                // text is rejected.
                double doubleType;
                try {
                    doubleType = (this.bean.getValueType() == 2 || this.bean.getValueType() == 3) ? 0 : Double.parseDouble(paramNewValue);
                } catch (NumberFormatException e) {
                    CustomToast.longToast(context, R.string.link_error_format);
                    return null;
                }
                dat = new byte[8];
                dat[0] = (byte) dev;
                dat[1] = (byte) config.getWriteOneFunCode();
                dat[2] = (byte) (staraddr >> 8);
                dat[3] = (byte) staraddr;
                // The text is divided by scale and truncated toward zero, so 7 with scale 2 gives
                // 3. Only its low two bytes are sent.
                int value = (int) ((scale != 0) ? (doubleType / scale) : doubleType);
                if (this.bean.getValueType() == 2 || this.bean.getValueType() == 3) {
                    dat[4] = data[0];
                    dat[5] = data[1];
                } else {
                    dat[4] = (byte) (value >> 8);
                    dat[5] = (byte) value;
                }
                short crc16 = ProtocolPowerOaklUtils.getCrc16(dat, 0, 6);
                dat[6] = (byte) (crc16 >> 8);
                dat[7] = (byte) (crc16);
            }
            return dat;
        }
    }

    /**
     * Encodes a decimal string as a big-endian register value of length*2 bytes, after dividing by
     * scale. Example: "12.5" with scale 0.1 gives 125, written as 0x00 0x7D into a 2-byte array. A
     * parse failure gives null.
     */
    private static byte[] dealByteArray(int length, byte[] data, String paramNewValue, double scale) {
        if (data == null || data.length <= 0) {
            return null;
        } else {
            try {
                double doubleType = Double.parseDouble(paramNewValue);
                int value = (int) ((scale != 0) ? (doubleType / scale) : doubleType);
                byte[] valueTemp = ProtocolPowerOaklUtils.intToByte(value);
                // The width of intToByte's result picks the branch. When it is narrower than the
                // target, the value is written from the last byte backwards, one byte per step,
                // ending big-endian with the low byte last.
                if (valueTemp.length < (length * 2)) {
                    int num = 0;
                    for (int i = data.length - 1; i >= 0; i--) {
                        if (i == data.length - 1) {
                            data[i] = (byte) value;
                        }
                        data[i] = (byte) (value >> (num * 8));
                        ++num;
                    }
                } else if (valueTemp.length == (length * 2)) {
                    System.arraycopy(valueTemp, 0, data, 0, valueTemp.length);
                } else {
                    // When the int is wider than the register, it is reversed to low byte first
                    // and length*2 bytes are copied. The result is reversed back to big-endian,
                    // which keeps only the low-order bytes.
                    int num = length * 2;
                    byte[] reversed = Net.reversal(valueTemp);
                    System.arraycopy(reversed, 0, data, 0, num);
                    data = Net.reversal(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return data;
    }

    /**
     * 处理字符串为Ascll
     *
     * @param length        数据长度
     * @param data          字节数组
     * @param paramNewValue 需要处理的字符串
     */
    private static byte[] strDealByteArray(int length, byte[] data, String paramNewValue) {
        if (data == null || data.length <= 0) {
            return null;
        } else {
            // Text shorter than length*2 is padded with leading spaces, so length 2 and AB give "
            // AB"; text of exactly that length is copied as is. Any exception is printed, and data
            // comes back with whatever was copied so far.
            int valueLength = paramNewValue.length();
            int dataLength = length * 2;
            try {
                if (valueLength < dataLength) {
                    String padded = insertSpace(paramNewValue, dataLength - valueLength);
                    byte[] valueTemp = ProtocolPowerOaklUtils.str2Ascii(padded);
                    System.arraycopy(valueTemp, 0, data, 0, valueTemp.length);
                } else if (paramNewValue.length() == dataLength) {
                    byte[] valueTemp = ProtocolPowerOaklUtils.str2Ascii(paramNewValue);
                    System.arraycopy(valueTemp, 0, data, 0, valueLength);
                } else {
                    // For values longer than the register width, only the last length*2
                    // characters are kept.
                    int num = length * 2;
                    byte[] valueTemp = ProtocolPowerOaklUtils.str2Ascii(paramNewValue);
                    byte[] reversed = Net.reversal(valueTemp);
                    System.arraycopy(reversed, 0, data, 0, num);
                    data = Net.reversal(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * bcd 转换先把字符串转换为字节码（该变长度）再重组返回相应长度（数据结构按照协议）
     *
     * @param length        数据长度
     * @param bcdType       bcd扩展类型
     * @param data          字节数组
     * @param paramNewValue 需要处理的字符串
     */
    private static byte[] bcdDealByteArray(int length, int bcdType, byte[] data, String paramNewValue) {
        // With bcdType -1 the zero-filled data comes back unchanged. Type 0 encodes with str2Bcd.
        // Type 1 clears the second byte and any other type clears the first byte of the hex-string
        // bytes. The result is copied only when it is exactly length*2 bytes long; otherwise data
        // stays zero.
        if (paramNewValue == null || paramNewValue.length() <= 0) {
            return null;
        } else {
            byte[] valueTemp = toBytes(ProtocolPowerOaklUtils.str2HexStr(paramNewValue));
            if (bcdType == -1) {  //不带扩展的情况 ，直接返回
                return data;
            } else if (bcdType == 0) {
                valueTemp = ProtocolPowerOaklUtils.str2Bcd(paramNewValue);
            } else if (bcdType == 1) {
                valueTemp[1] = 0;
            } else {
                valueTemp[0] = 0;
            }
            // dataLength is length*2 in either branch.
            int dataLength = ((length * 2) == valueTemp.length) ? (length * 2) : length * 2;
            if ((length * 2) == valueTemp.length) {
                System.arraycopy(valueTemp, 0, data, 0, dataLength);
            }
        }
        return data;
    }


    /**
     * Turns each pair of hex digits into one byte, so 0A1F gives 0A 1F. A trailing odd digit is
     * dropped, null or blank text gives an empty array, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] toBytes(String str) {
        if (str == null || str.trim().equals("")) {
            return new byte[0];
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            String subStr = str.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }

    /**
     * Puts nubmerSpace spaces in front; a count of zero or less leaves the text unchanged.
     */
    private static String insertSpace(String str, int nubmerSpace) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < nubmerSpace; i++) {
            builder.append(" ");
        }
        return builder + str;
    }

    /**
     * 获取Map中的key
     *
     * @param data  每一条数据
     * @param title 数据英文
     */
    private static String getKey(Map<String, String> data, String title) {
        // Scans every entry without stopping, so with duplicate values the last match in iteration
        // order wins. No match gives N/A, and a null map or empty title gives null.
        if (data == null || TextUtils.isEmpty(title)) {
            return null;
        }
        String result = "N/A";
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (title.equals(entry.getValue())) {
                result = entry.getKey();
            }
        }
        return result;
    }

    @Override
    protected void initListeners() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Removes any pending dataRrefresh run so it cannot fire after the screen stops.
        if (handler != null && dataRrefresh != null) {
            handler.removeCallbacks(dataRrefresh);
        }
    }

    /**
     * When run, sets the static isRefresh flag, which stops failure toasts and retries in handler
     * for every instance.
     */
    Runnable dataRrefresh = new Runnable() {
        @Override
        public void run() {
            isRefresh = true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null && dataRrefresh != null) {
            handler.removeCallbacks(dataRrefresh);
        }
        isResumed = false;
        // Pairs with the bindService call in setContentView.
        unbindService(mServiceConnection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private String currentSsid = null;

    @Override
    public void onWifiChange(String ssid) {
        // currentSsid comes only from the launch extras; without it SSID changes are only logged.
        if (TextUtils.isEmpty(currentSsid)) {
            L.e("get current ssid failed");
            return;
        }
        // On the original network the inherited connect dialog is closed. Any other SSID shows it
        // through initConnectDialog.
        if (currentSsid.equals(ssid)) {
            if (null != mConnectDialog && mConnectDialog.isShowing()) {
                mConnectDialog.dismiss();
            }
        } else {
            L.e("onWifiChange: the old ssid is:" + currentSsid + ",current ssid :" + ssid);
            initConnectDialog(context);
        }
    }

    @Override
    public void onDialogNegativeClick(InputDialog dialog) {

    }

}
