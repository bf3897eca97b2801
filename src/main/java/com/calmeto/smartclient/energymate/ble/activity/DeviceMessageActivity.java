/*
 * Connects to a BLE serial bridge, sets its UART baud rate with an AT command, then keeps polling
 * a device with register-read frames built from a protocol XML file and shows the decoded values
 * in tab fragments. The flow runs onCreate, initView, initData (AT write), readStr (AT reply),
 * initDevice plus CreateIndicate (notifications), then sendData (first frame). Each reply
 * notification posts a message to the handler thread, which writes the next frame, and passes the
 * reply to xieYe for decoding. After the last reply, pollAgain starts a new cycle. The cycle state
 * (Pinbytes, SegmenTag, position, cmdSegs, bleBytes) is shared by these threads and reset in
 * sendData.
 */
package com.calmeto.smartclient.energymate.ble.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.calmeto.dev.core.DevMgr;
import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.Field;
import com.calmeto.dev.core.Position;
import com.calmeto.dev.rtu.DevDataRtu;
import com.calmeto.dev.rtu.DevRtu;
import com.calmeto.dev.rtu.DevRtuLoader;
import com.calmeto.dev.rtu.RtuSegment;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.utils.BinaryConversionUtils;
import com.calmeto.smartclient.energymate.ble.bean.BleBean;
import com.calmeto.smartclient.energymate.ble.bean.BleDeviceSectionInfo;
import com.calmeto.smartclient.energymate.ble.fragment.DeviceMessageFragment;
import com.calmeto.smartclient.energymate.ble.fragment.GroupDataFragment;
import com.calmeto.smartclient.energymate.ble.fragment.LookDataMessageFragment;
import com.calmeto.smartclient.energymate.ble.fragment.TimeDataFragment;
import com.calmeto.smartclient.energymate.ble.util.MyUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.selrivia.datalibrary.AbleDownLoadInfo;
import com.selrivia.datalibrary.DeviceBean;
import com.selrivia.frame10.frame.BaseActivity;
import com.yiyatech.utils.DateUtil;
import com.yiyatech.utils.ext.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import misc.Crypto;
import misc.Net;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class DeviceMessageActivity extends BaseActivity {

    /**
     * Largest register count one read frame may ask for; datFetchCmds splits longer segments into
     * several frames of at most this many registers.
     */
    private static final int DAT_LIMIT = 256;
    @BindView(R.id.left_jian)
    ImageView leftJian;
    @BindView(R.id.device_type1)
    TextView deviceType1;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.slidig_tab)
    SlidingTabLayout slidigTab;
    @BindView(R.id.re_liner)
    RelativeLayout reLiner;
    @BindView(R.id.sn_num)
    TextView snNum;
    @BindView(R.id.shu_cai_num)
    TextView shuCaiNum;
    private BleDevice bleDevice;
    private String rw_uuid_chara;
    private String rw_uuid_service;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private DevRtu rtu;
    private String FileName;
    private Long MyLong;
    private String[] mTitlesArrays;
    private Disposable disposable;
    private DeviceMessageFragment deviceMessageFragment;
    private TimeDataFragment timeDataFragment;
    private LookDataMessageFragment lookDataMessageFragment;
    private GroupDataFragment groupDataFragment;
    private String SN;
    /**
     * Notification characteristic: initDevice looks for it among the GATT characteristics, and
     * CreateIndicate, onDestroy and the settings click subscribe to or unsubscribe from it.
     */
    private String notif_uuid = "53300005-0023-4bd4-bbd5-a6920e4c5653";
    public static String TAG = "报文内容";
    /**
     * Replies of the current cycle, joined in command order, each segment led by a 4-byte
     * start/end register header; field seek offsets index into this buffer. sendData sets it to
     * null.
     */
    private byte[] Pinbytes;
    /**
     * Index of the reply expected next, used as the tag into cmdSegs; it rises only after xieYe
     * returns without throwing and is reset to 0 in sendData.
     */
    private int SegmenTag = 0;
    /**
     * Handler on the looper thread started by sendData; each "指令收到Over" message makes it write the
     * next frame.
     */
    private Handler blehandler;
    private Message msg;
    /**
     * Index in bleBytes of the frame written most recently; the handler advances it and
     * reStartData writes it again.
     */
    private int position = 0;
    private BluetoothGattCharacteristic mycharacteristic;
    private int baudrate;
    /**
     * Frames of one poll cycle from loadXieYi, or null when building them throws; cmdSegs has the
     * same length and order.
     */
    private ArrayList<byte[]> bleBytes;
    /** The segment each command of bleBytes reads, in the same order. */
    private final ArrayList<RtuSegment> cmdSegs = new ArrayList<>();
    /**
     * Counts AT replies that matched; only the first one binds the tabs and starts polling.
     */
    public int countTag = 0;
    private String baudTemp;
    private List<DeviceBean.RtuBean> myLookRtuData = new ArrayList<>();
    private ArrayList<BleDeviceSectionInfo> bleDeviceSectionInfos = new ArrayList<>();
    private ArrayList<AbleDownLoadInfo.QueryKanbanField> kanbanList;
    private int devcode;
    private ArrayList<AbleDownLoadInfo.Packet> typeList;
    private String devtemp;
    /**
     * Highest seek among the kanban fields; Pinbytes must be longer than this before kanban values
     * are decoded.
     */
    int Seektag = 0;
    /**
     * Row index handed to timeDataFragment, one per displayed field, restarted at 0 each cycle.
     */
    private int rtuAdapterPosition = 0;
    private SharedPreferences sharedPreferences;
    private int devaddr;
    @BindView(R.id.iv_device_setting)
    ImageView setting;
    private String devbrand;
    private String devtype;
    private String devNum;//设备型号
    private String viewVal;
    @BindView(R.id.change_device_address)
    ImageView iv_change_device_address;
    @BindView(R.id.address_for_now)
    TextView tv_address_now;
    private byte updateDevAddress = 0x02;
    private Context mContext;
    private Dialog addressDialog = null;
    @BindView(R.id.iv_copy)
    ImageView iv_copy_pn;
    @BindView(R.id.iv_copy2)
    ImageView iv_copy_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_message);
        mContext = this;
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        //拿到蓝牙数据
        bleDevice = getIntent().getParcelableExtra("bleDevice");
        rw_uuid_chara = getIntent().getStringExtra("rw_uuid_chara");
        rw_uuid_service = getIntent().getStringExtra("rw_uuid_service");
        devbrand = getIntent().getStringExtra("devbrand");
        devtype = getIntent().getStringExtra("devtype");
        devNum = getIntent().getStringExtra("devNum");
        FileName = getIntent().getStringExtra("fileName");
        devcode = getIntent().getIntExtra("devcode", 0);
        baudTemp = getIntent().getStringExtra("baudrate");
        devaddr = getIntent().getIntExtra("devaddr", 1);
        // Keeps the number before the first dash, so "9600-8N1" gives 9600; a value without a dash
        // that is not an integer falls back to 19200.
        if (baudTemp.contains("-")) {
            baudrate = Integer.parseInt(baudTemp.substring(0, baudTemp.indexOf("-")));
        } else {
            try {
                baudrate = Integer.parseInt(baudTemp);
            } catch (Exception e) {
                baudrate = 19200;
            }
        }
        kanbanList = getIntent().getParcelableArrayListExtra("kanbanList");
        typeList = getIntent().getParcelableArrayListExtra("typeList");
        devtemp = getIntent().getStringExtra("devtemp");
        deviceType1.setText(devNum);
        showLog("===" + bleDevice + "===" + rw_uuid_chara + "===" + rw_uuid_service);

        //显示SN信息
        snNum.setText("--");
        SN = "--";
        shuCaiNum.setText(bleDevice.getName());

        sharedPreferences = getSharedPreferences("DEVICE_ADDRESS", MODE_PRIVATE);
        // The user-saved address is keyed by protocol file name and falls back to the devaddr
        // extra (default 1); the text view set here is what getAddress later reads for every
        // frame.
        int address = sharedPreferences.getInt(FileName + "user_device_address", devaddr);
        tv_address_now.setText(String.valueOf(address));
        //实时数据

        fragments.add(timeDataFragment = new TimeDataFragment());

        fragments.add(deviceMessageFragment = new DeviceMessageFragment());

        // Titles match fragments by index: live data for timeDataFragment, device message for
        // deviceMessageFragment.
        mTitlesArrays = new String[]{getResources().getString(R.string.live_data), getResources().getString(R.string.device_message)};
        setting.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        // Only the AT command is sent here; tabs and polling start later from readStr once the
        // bridge confirms the baud rate.
        WirteStr("AT+UART=" + baudrate + ",8,1,NONE");

    }

    /**
     * Parses the protocol XML stored under the app's external "download" folder, builds the device
     * description into rtu and returns the read frames while filling cmdSegs. It returns null if
     * parsing the device or building frames throws.
     */
    public ArrayList<byte[]> loadXieYi() {

        MyUtil.getClasses(this, "com.calmeto.dev.fs");

        File file = new File(this.getExternalFilesDir("download") + "/" + FileName);
        Document document = null;
        Log.i(TAG, "xieYe: " + file.getName());
        String xieYeFile = file.getAbsolutePath();
        Log.i(TAG, "xieYeFile:  " + xieYeFile);


        try {
            SAXReader reader = new SAXReader();//获取解析器
            try {
                // External general and parameter entities are switched off before reading; if the
                // parser rejects a feature, reading goes on without it.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            document = reader.read(file);//解析XML形成Document对象
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        Element rootElement = document.getRootElement();//获取根节点
        // The protocol code is the file name minus its last four characters (its extension), read
        // as a hex short and widened to int.
        int protocode = Net.short2int(Net.hex2short(file.getName().substring(0, file.getName().length() - 4)));
        DevProtocol.ProType protype = DevProtocol.ProType.parse(rootElement.attributeValue("protype"));
        try {
            rtu = DevRtuLoader.parseDev(rootElement, protocode, protype);
            // The current address text is baked into every frame here, so an address change takes
            // effect on the next loadXieYi, which runs at the start of each cycle.
            return datFetchCmds(rtu, getAddress(), cmdSegs);
        } catch (Exception e) {
            return  null;
        }
    }

    /**
     * Builds one read frame per segment: address, function code, 2-byte start register and 2-byte
     * register count. Crypto.getSendBuf then adds the check code. MIXED protocols use rtu.mixed.
     * RW protocols use cfg followed by dat, or whichever of the two is non-empty. owners gets the
     * segment of each frame.
     */
    private static final ArrayList<byte[]> datFetchCmds(DevRtu rtu, byte addr, ArrayList<RtuSegment> owners) {
        RtuSegment[] segs = null;
        ArrayList<byte[]> dat = new ArrayList<>();
        // Cleared first so each index in owners lines up with the same index in the returned list.
        owners.clear();

        // Only MIXED and RW set segs; for any other type, or RW with both arrays empty, segs stays
        // null and the loop below throws, which loadXieYi turns into null.
        if (rtu.protype == DevProtocol.ProType.MIXED) {
            segs = rtu.mixed;
        }

        if (rtu.protype == DevProtocol.ProType.RW) {
            int size0 = rtu.cfg == null ? 0 : rtu.cfg.length;
            int size1 = rtu.dat == null ? 0 : rtu.dat.length;

            if (size0 == 0 && size1 != 0)
                segs = rtu.dat;

            if (size0 != 0 && size1 == 0)
                segs = rtu.cfg;

            if (size0 != 0 && size1 != 0) {
                segs = new RtuSegment[size0 + size1];
                System.arraycopy(rtu.cfg, 0, segs, 0, size0);
                System.arraycopy(rtu.dat, 0, segs, size0, size1);
            }
        }

        for (RtuSegment seg : segs) {
            // Six-byte frame body reused for every frame; byte 2 is overwritten below, so its
            // preset 1 never reaches a frame.
            byte[] item = {0, 0, 1, 0, 0, 0};

            item[0] = addr;//设备地址
            item[1] = seg.rfunc;
            // Register range is inclusive: rsreg 100 and rereg 109 give a count of 10.
            int delta = seg.rereg - seg.rsreg + 1;
            if (delta > DAT_LIMIT) {
                // For example, 600 registers give 3 frames. They start at start,
                // start+256 and start+512, with counts 256, 256 and 88.
                int segs_dots = (delta + DAT_LIMIT - 1) / DAT_LIMIT;
                for (int i = 0; i < segs_dots; i++) {
                    System.arraycopy(Net.short2byte((short) (seg.rsreg + (i * DAT_LIMIT))), 0, item, 2, 2);
                    if (i == segs_dots - 1) {
                        //如果是最后一个片段
                        System.arraycopy(Net.short2byte((short) (delta - i * DAT_LIMIT)), 0, item, 4, 2);
                    } else {
                        System.arraycopy(Net.short2byte((short) DAT_LIMIT), 0, item, 4, 2);
                    }
                    // The body is turned into a hex string before the next pass changes item, so
                    // frames added earlier keep their own start and count.
                    String hexStr = Net.byte2HexStr(item);
                    //加上校验码后添加到指令列表
                    dat.add(Crypto.getSendBuf(hexStr));
                    owners.add(seg);
                }
            } else {
                //因为这个是寄存器地址标识，所以需要把两位数据转化成2为的字节向量
                System.arraycopy(Net.short2byte(seg.rsreg), 0, item, 2, 2);
                System.arraycopy(Net.short2byte((short) delta), 0, item, 4, 2);
                String hexStr = Net.byte2HexStr(item);
                //加上校验码后添加到指令列表
                dat.add(Crypto.getSendBuf(hexStr));
                owners.add(seg);
            }
        }

        return dat;
    }


    /**
     * Finds the notification characteristic by scanning every service of the connected GATT, then
     * enables notifications. A failure such as a missing GATT is caught and logged, and
     * CreateIndicate is then skipped.
     */
    private void initDevice() {
        BluetoothGatt mBluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        try {
            List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
            for (BluetoothGattService gattService : gattServices) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();


                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    UUID uuidRead = gattCharacteristic.getUuid();
                    Log.i(TAG, "DeviceMessageActivity onCreate:===== " + uuidRead.toString());
                    if (uuidRead.toString().equals(notif_uuid)) {
                        //得到通知特征
                        mycharacteristic = gattCharacteristic;
                    }
                }
            }
            // Runs after the scan whether or not a match was found.
            CreateIndicate();
            Log.i(TAG, "DeviceMessageActivity mycharacteristic: " + mycharacteristic);
        } catch (Exception e) {
            showLog("服务为空");
            showLog(e.toString());
        }
    }

    /**
     * Subscribes to notif_uuid under rw_uuid_service; each reply longer than 8 bytes drives the
     * next frame and is decoded. reStartData calls it again after the settings screen.
     */
    public void CreateIndicate() {

        BleManager.getInstance().notify(bleDevice, rw_uuid_service, notif_uuid, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                // 打开通知成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLog("通知成功");
                    }
                });

            }

            @Override
            public void onNotifyFailure(final BleException exception) {
                // 打开通知失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLog("通知失败" + exception.toString());
                    }
                });
            }


            @Override
            public void onCharacteristicChanged(byte[] data) {

                // 这里进行读取数据
                if (mycharacteristic.getValue() != null) {
                    byte[] value = mycharacteristic.getValue();
                    String s = HexUtil.formatHexString(value, true);
                    showLog(Net.byte2HexStr(mycharacteristic.getValue()));
                    showLog("收指令:" + s);
                    showLog("BYTE长度:" + mycharacteristic.getValue().length);

                    // A value of 8 bytes or fewer posts no message, so no next frame is written
                    // and SegmenTag stays as it was.
                    if (mycharacteristic.getValue().length <= 8) {
                        //此处代表没有连接上设备，
                        showLog("没有连接上设备");

                    } else if (mycharacteristic.getValue().length > 8) {
                        byte[] realVal = mycharacteristic.getValue();
                        // The first 8 bytes are dropped; storage holds only the device reply
                        // passed on to xieYe.
                        byte[] storage = new byte[realVal.length - 8];
                        System.arraycopy(realVal, 8, storage, 0, realVal.length - 8);
                        String payloadHex = HexUtil.formatHexString(storage, true);


                        Log.i(TAG, "去掉前八位" + payloadHex);
                        try {
                            //用handler发送消息
                            msg = Message.obtain();
                            msg.obj = "指令收到Over";
                            blehandler.sendMessage(msg);
                            xieYe(storage, SegmenTag);
                            // Incremented only after xieYe returns, so a reply whose decoding
                            // throws leaves the tag where it was.
                            SegmenTag += 1;
                        } catch (Exception e) {
                            Log.i(TAG, "onCharacteristicChanged: " + e.toString());
                        }


                    }
                }
            }


        });
    }

    /**
     * Turns one device reply into a slice and appends it to Pinbytes. Values are refreshed once
     * the buffer is long enough. Tag must match the index of the command that produced the reply,
     * because it indexes cmdSegs.
     */
    public void xieYe(byte[] realVal, int tag) {


        RtuSegment rtuSegment = cmdSegs.get(tag);
        // A segment read in several commands keeps one header: a later part adds only its data.
        boolean laterPart = tag > 0 && cmdSegs.get(tag - 1) == rtuSegment;

        // Slice is a 4-byte header plus the reply without its first 3 and last 2 bytes: a 25-byte
        // reply gives 20 data bytes and a 24-byte slice.
        byte[] Slicebyte = new byte[realVal.length + 4 - 3 - 2];
        byte[] myLeft = Net.short2byte(rtuSegment.rsreg);
        byte[] myRight = Net.short2byte(rtuSegment.rereg);
        int myOffset = 0;
        System.arraycopy(myLeft, 0, Slicebyte, myOffset, myLeft.length);
        myOffset += myLeft.length;
        System.arraycopy(myRight, 0, Slicebyte, myOffset, myRight.length);
        myOffset += myRight.length;
        System.arraycopy(realVal, 0 + 3, Slicebyte, myOffset, realVal.length - 3 - 2);
        // A later part of a split segment drops the 4-byte header, so the segment's data stays
        // contiguous behind one header.
        if (laterPart) Slicebyte = Arrays.copyOfRange(Slicebyte, 4, Slicebyte.length);

        // Tag 0 starts Pinbytes afresh from this slice, so bytes of an earlier cycle are not kept.
        if (tag > 0) {
            //手动拼接
            Pinbytes = MyUtil.byteMergerAll(Pinbytes, Slicebyte);
        } else {
            Pinbytes = MyUtil.byteMergerAll(Slicebyte);
        }
        Log.i(TAG, "xieYe: 第" + tag + "条buf " + Net.byte2HexStr(Slicebyte));
        Log.i(TAG, "xieYe: 第" + tag + "条拼接 " + Net.byte2HexStr(Pinbytes));

        Log.i(TAG, "xieYe: " + "文件名" + Net.hexOrInt("0x090D"));
        Log.i(TAG, "xieYe: 切割文件名" + FileName.split("[.]")[0]);
        // The segment's fields are read once its last part is in.
        if (tag < cmdSegs.size() - 1 && cmdSegs.get(tag + 1) == rtuSegment) return;
        // Seektag only grows here and is reset in sendData, so it ends as the largest kanban seek.
        for (int i = 0; i < kanbanList.size(); i++) {
            Position kanban = rtu.getOptionalField(kanbanList.get(i).optional);
            Field field = rtu.getField(kanban);

            if (field.seek > Seektag) {
                Seektag = field.seek;
            }
        }
        // Kanban values are decoded only once the buffer reaches past the furthest kanban field,
        // so early, short buffers produce no rows.
        if (Pinbytes.length > Seektag) {
            for (int i = 0; i < kanbanList.size(); i++) {
                Position kanban = rtu.getOptionalField(kanbanList.get(i).optional);
                Field field = rtu.getField(kanban);
                String viewVal;
                // Enum fields are shown through their localized description, or "--" when the
                // value has none; other fields go through the parsed view value.
                if (field.struct.isEnum()) {
                    String enumVal = rtu.parse(Pinbytes).getEnumVal(kanban);
                    Field.EnumFieldDesc enumFieldDsc = field.enumval.get(enumVal);
                    if (enumFieldDsc != null)
                        viewVal = (MyUtil.isZh1(this)) ?
                                enumFieldDsc.i18n[DevProtocol.I18nSupport.ZH_CN.ordinal()] :
                                enumFieldDsc.i18n[DevProtocol.I18nSupport.EN_US.ordinal()];
                    else
                        viewVal = "--";
                } else {
                    Object rawVal = rtu.parse(this.Pinbytes).getRawVal(kanban);
                    viewVal = rtu.parse(this.Pinbytes).getViewVal(rawVal, field);
                }
                myLookRtuData.add(new DeviceBean.RtuBean(kanbanList.get(i).name, viewVal, kanbanList.get(i).uint));
                // The row list is pushed after the last kanban item and then cleared, so each push
                // carries one full set.
                if (i == kanbanList.size() - 1) {
                    //发数据
                    if (lookDataMessageFragment != null) lookDataMessageFragment.setLookBleData(myLookRtuData);
                    myLookRtuData.clear();
                }
            }
        }

        DevProtocol.I18nSupport sup = DevProtocol.I18nSupport.parse((MyUtil.isZh1(this)) ? "zh_CN" : "en_US");
        // Any language other than Chinese, or one that doesn't parse, shows English text.
        if (sup == null) sup = DevProtocol.I18nSupport.EN_US; // 没有匹配到时默认显示英文
        int k = 0;
        // With no groups, each segment's fields are shown as soon as that segment is complete;
        // with groups, everything is built only from the final reply.
        if (typeList.isEmpty()) {
            // rtu3 is the device registered under the file-name stem read as hex, wrapped around
            // the current buffer; here it only formats view values.
            DevDataRtu rtu3 = new DevDataRtu(DevMgr.devs.get(Net.hexOrInt("0x" + FileName.split("[.]")[0])), Pinbytes);
            Field[] fields = rtuSegment.field;
            while (k < fields.length) {
                Log.i(TAG, "xieYe: FiledID" + fields[k].id);
                Field myfiled = fields[k];
                try {
                    // seek is an absolute offset into the joined buffer, which is why earlier
                    // segments' slices must sit before this one.
                    Object decoded = fields[k].struct.decode(Pinbytes, fields[k].seek);
                    if (fields[k].struct.isEnum()) {
                        // The enum value is looked up by its decoded integer as text, e.g. "3"; an
                        // unknown value uses enumunexpect, and "--" if that is also missing.
                        Field.EnumFieldDesc enumFieldDsc = fields[k].enumval.get("" + (int) decoded);
                        if (enumFieldDsc == null) enumFieldDsc = myfiled.enumunexpect;
                        viewVal = (enumFieldDsc == null) ? "--" : enumFieldDsc.i18n[sup.ordinal()];
                    } else {
                        viewVal = rtu3.getViewVal(decoded, myfiled);
                        Log.d("看看", "viewVal = " + viewVal);
                    }
                    // Only fields with disp above 0 become rows; a field that throws while
                    // decoding is logged and skipped without using a row index.
                    if (fields[k].disp > 0) {

                        timeDataFragment.setTimeBleData(new DeviceBean.RtuBean(fields[k].i18n[sup.ordinal()], viewVal, (!TextUtils.isEmpty(fields[k].unit)) ? fields[k].unit : ""), rtuAdapterPosition);
                        Log.d("看看", fields[k].i18n[sup.ordinal()]);
                        Log.d("看看", viewVal);
                        Log.d("看看", TextUtils.isEmpty(fields[k].unit) ? "" : fields[k].unit);
                        Log.d("看看", String.valueOf(++rtuAdapterPosition));
                    }
                } catch (Exception e) {
                    Log.i(TAG, "xieYe: " + e.toString());
                }
                // The new cycle starts after the last field of the last frame's segment; if that
                // segment has no fields, the loop body never runs and no cycle starts here.
                if (tag == bleBytes.size() - 1 && k == fields.length - 1) {
                    showLog("解析完成,去展示数据吧");
                    pollAgain();
                }

                k++;
            }
        } else {
            // Groups are built only on the reply to the last frame, when Pinbytes covers every
            // segment.
            if (tag == bleBytes.size() - 1) {
                //最后一段可以分组了
                showLog("最后一段可以分组了");
                // Cleared so the list handed to groupDataFragment holds one cycle only.
                bleDeviceSectionInfos.clear();
                //解析组名数据
                while (k < typeList.size()) {
                    if (MyUtil.isZh1(this)) {
                        // Each group adds a header row with its localized name, followed by one
                        // row per packet field.
                        bleDeviceSectionInfos.add(new BleDeviceSectionInfo(true, new DeviceBean.RtuBean(typeList.get(k).packNameC)));
                        Log.i(TAG, "xieYe: 组名称" + typeList.get(k).packNameC);
                    } else {
                        bleDeviceSectionInfos.add(new BleDeviceSectionInfo(true, new DeviceBean.RtuBean(typeList.get(k).packNameE)));
                        Log.i(TAG, "xieYe: 组名称" + typeList.get(k).packNameE);
                    }

                    for (int m = 0; m < typeList.get(k).packets.size(); m++) {
                        Position kanban = rtu.getOptionalField(typeList.get(k).packets.get(m).optional);
                        Field field = rtu.getField(kanban);
                        String viewVal;
                        if (field.struct.isEnum()) {
                            String enumVal = rtu.parse(Pinbytes).getEnumVal(kanban);
                            Field.EnumFieldDesc enumFieldDsc = field.enumval.get(enumVal);
                            if (enumFieldDsc != null)
                                viewVal = (MyUtil.isZh1(this)) ?
                                        enumFieldDsc.i18n[DevProtocol.I18nSupport.ZH_CN.ordinal()] :
                                        enumFieldDsc.i18n[DevProtocol.I18nSupport.EN_US.ordinal()];
                            else
                                viewVal = "--";
                        } else {
                            Object rawVal = rtu.parse(this.Pinbytes).getRawVal(kanban);
                            viewVal = rtu.parse(this.Pinbytes).getViewVal(rawVal, field);
                        }
                        Log.i(TAG, "xieYe: 单个名称: " + typeList.get(k).packets.get(m).name + " 单个值: " + viewVal);
                        // Each value row is stamped with the current time of decoding.
                        bleDeviceSectionInfos.add(new BleDeviceSectionInfo(false, new DeviceBean.RtuBean(typeList.get(k).packets.get(m).name, viewVal, typeList.get(k).packets.get(m).uint, DateUtil.getYyyyMmDdHmss())));
                    }
                    k++;
                }
                if (groupDataFragment != null) groupDataFragment.setGroupBleData(bleDeviceSectionInfos);
                showLog("解析完成,去展示数据吧");
                pollAgain();
            }

        }
    }

    /** Starts the whole poll cycle again 300 ms later on a new thread. */
    private void pollAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    // sendData reloads the XML and rebuilds every frame on each cycle.
                    sendData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the handler thread so no further frames are written after the
        // activity is gone.
        if (blehandler != null) {
            blehandler.getLooper().quitSafely();
        }
        BleManager.getInstance().stopNotify(bleDevice, rw_uuid_service, notif_uuid);
    }

    /**
     * Resets all per-cycle state, rebuilds the frames and starts a looper thread whose handler
     * writes frames one by one. The first frame is written here and each later one when a reply
     * message arrives.
     */
    private void sendData() {
        //清空数据
        Seektag = 0;
        myLookRtuData.clear();
        rtuAdapterPosition = 0;
        SegmenTag = 0;
        position = 0;
        Pinbytes = null;
        viewVal = "";

        bleBytes = loadXieYi();

        //接收handler信息
        new Thread(() -> {
            // The Handler below binds to this thread's looper, so prepare must come before it is
            // created.
            Looper.prepare();
            blehandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String obj = (String) msg.obj;
                    if (obj.equals("指令收到Over")) {
                        position++;
                        showLog(obj);
                        // Frames before the last wait 100 ms before being written; the last one
                        // goes out at once.
                        if (position <= bleBytes.size() - 1) {
                            if (position == bleBytes.size() - 1) {

                                //最后一次发指令
                                showLog("最后一次发指令");
                                showLog("发指令: " + Net.byte2HexStr(bleBytes.get(position)));
                                wirte(bleBytes.get(position));
                            } else if (position < bleBytes.size() - 1) {
                                showLog("发指令: " + Net.byte2HexStr(bleBytes.get(position)));
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                wirte(bleBytes.get(position));

                            }

                        } else {
                            // Past the last frame, the looper quits and this thread ends;
                            // pollAgain's next sendData starts a fresh one.
                            blehandler.getLooper().quitSafely();


                        }
                    }
                }

            };
            // With no frames nothing is written and the looper just waits for messages.
            if (bleBytes != null && bleBytes.size() > 0) {
                showLog("发指令: " + Net.byte2HexStr(bleBytes.get(position)));
                wirte(bleBytes.get(position));
            }
            Looper.loop();
        }).start();
    }

    /**
     * Writes one frame without waiting for a result; both callbacks only log, and the reply
     * arrives through the notification callback.
     */
    private void wirte(byte[] bytes) {
        BleManager.getInstance().write(bleDevice, rw_uuid_service, rw_uuid_chara, bytes, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                Log.i("Device", "onWriteFailure: " + "发送数据到设备成功");
            }

            @Override
            public void onWriteFailure(final BleException exception) {
                Log.i("Device", "onWriteFailure: " + "发送数据到设备失败");
            }
        });
    }

    /**
     * Sends an ASCII command and, once it is written, checks the bridge's reply on a 1-second
     * timer: tick 1 reads the characteristic and tick 2 stops the timer.
     */
    private void WirteStr(String str) {
        Log.i(TAG, "WirteStr: ");
        BleManager.getInstance().write(bleDevice, rw_uuid_service, rw_uuid_chara, str.getBytes(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                Log.i("Device", "onWriteFailure: " + "111发送数据到设备成功");
                // 第1秒读取结果，第2秒停止
                disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // Saved so readStr can tell whether the final tick has come when a
                            // reply does not match.
                            MyLong = aLong;

                            if (aLong == 2) {
                                disposable.dispose();
                            }
                            if (aLong == 1) {
                                readStr();
                            }


                        });
            }

            @Override
            public void onWriteFailure(final BleException exception) {
                Log.i("Device", "onWriteFailure: " + "111发送数据到设备失败");
            }
        });
    }

    /**
     * Reads the bridge's answer to the AT command; "AT+UART:W000" counts as success, and only the
     * first success opens the tabs and starts polling.
     */
    private void readStr() {
        BleManager.getInstance().read(
                bleDevice,
                rw_uuid_service,
                rw_uuid_chara,
                new BleReadCallback() {

                    @Override
                    public void onReadSuccess(final byte[] data) {
                        // 读取波特率设置的返回值
                        String s = BinaryConversionUtils.decode(BinaryConversionUtils.byte2hex(data));
                        Log.i(TAG, "onReadSuccess: " + s);
                        if (s.contains("AT+UART:W000")) {
                            countTag++;
                            Log.i(TAG, "onReadSuccess: 写入成功:" + s);
                            disposable.dispose();

                            if (countTag == 1) {
                                Log.i(TAG, "onReadSuccess: 设置成功");
                                // Tabs are bound here on the main thread, once the baud rate is
                                // confirmed.
                                slidigTab.setViewPager(viewPager, mTitlesArrays, DeviceMessageActivity.this, fragments);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Waits 300 ms off the main thread, then enables
                                            // notifications before the first frame so the reply
                                            // isn't missed.
                                            Thread.sleep(300);
                                            try {
                                                initDevice();
                                                sendData();
                                            } catch (Exception e) {
                                                showLog(e.toString());
                                            }

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                            }
                        } else {
                            // A non-matching reply stops the timer only on tick 2; the command is
                            // not sent again.
                            if (MyLong == 2) {
                                disposable.dispose();
                                Log.i(TAG, "onReadSuccess: 写入失败");

                            }
                        }
                    }

                    @Override
                    public void onReadFailure(final BleException exception) {
                        // 处理读取失败的逻辑
                        Log.i(TAG, "onReadFailure: " + "读取波特率失败");
                    }
                });
    }

    /**
     * Bundles the connection, rtu and the intent extras for the fragments; devRtu is null until
     * the first loadXieYi has run.
     */
    public BleBean getData() {
        BleBean bleBean = new BleBean();
        bleBean.devRtu = rtu;
        bleBean.bleDevice = bleDevice;
        bleBean.rw_uuid_chara = rw_uuid_chara;
        bleBean.rw_uuid_service = rw_uuid_service;
        bleBean.FileName = FileName;
        bleBean.deviceName = bleDevice.getName();
        bleBean.deviceType = devtype;
        bleBean.deviceBarnd = devbrand;
        bleBean.deviceNum = devNum;
        bleBean.kanbanList = kanbanList;
        bleBean.devcode = devcode;
        bleBean.typeList = typeList;
        bleBean.devtemp = devtemp;
        return bleBean;
    }

    @Override
    public void onBackPressed() {

        try {
            super.onBackPressed();

        } catch (Exception e) {
            showLog(e.toString());
        }
    }

    @OnClick({R.id.iv_device_setting, R.id.shu_cai_num, R.id.left_jian, R.id.change_device_address, R.id.iv_copy, R.id.iv_copy2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_jian:
                try {
                    finish();
                } catch (Exception e) {
                    showLog(e.toString());
                }
                break;
            case R.id.shu_cai_num:
                Intent intent = new Intent(this, AbleMessageActivity.class);
                intent.putExtra("bleDevice", bleDevice);
                intent.putExtra("rw_uuid_chara", rw_uuid_chara);
                intent.putExtra("rw_uuid_service", rw_uuid_service);
                startActivity(intent);
                break;
            case R.id.iv_device_setting:
                // Notifications are stopped before settings opens so replies there don't reach
                // this activity's decoding.
                BleManager.getInstance().stopNotify(bleDevice, rw_uuid_service, "53300005-0023-4bd4-bbd5-a6920e4c5653");
                //停开启开关，进入设置

                if (typeList.isEmpty()){
                    timeDataFragment.isTimeFlash=false;
                }
                //去获取设备配置项，
                Intent intent2 = new Intent(this, DeviceSettingActivity.class);
                intent2.putExtra("bleDevice", bleDevice);
                intent2.putExtra("rw_uuid_chara", rw_uuid_chara);
                intent2.putExtra("rw_uuid_service", rw_uuid_service);
                intent2.putExtra("FileName", FileName);
                // Request code 200 with result 2222 brings polling back through onActivityResult.
                startActivityForResult(intent2, 200);
                break;
            case R.id.change_device_address:
                showAddressDialog();
                break;
            case R.id.iv_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, bleDevice.getName()));
                if (cm.hasPrimaryClip()) {
                    // The returned text is not used; the toast follows either way.
                    cm.getPrimaryClip().getItemAt(0).getText();

                }
                ToastUtils.show(this, R.string.copy_success);
                break;
            case R.id.iv_copy2:
                ClipboardManager cm1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm1.setPrimaryClip(ClipData.newPlainText(null, SN));
                if (cm1.hasPrimaryClip()) {
                    cm1.getPrimaryClip().getItemAt(0).getText();

                }
                ToastUtils.show(this, R.string.copy_success);
                break;
        }
    }

    /**
     * Shows a bottom sheet to edit the device address. Confirm accepts only 1 to 255 and updates
     * the shown address; saving it for the next launch depends on the checkbox.
     */
    private void showAddressDialog() {
        addressDialog = new Dialog(this, R.style.AddressDialog);
        View view = View.inflate(this, R.layout.device_address_layout, null);
        EditText address = (EditText) view.findViewById(R.id.et_input_address);
        ImageView increase = (ImageView) view.findViewById(R.id.iv_address_increase_one);
        ImageView decrease = (ImageView) view.findViewById(R.id.iv_address_decrease_one);
        TextView cancel = (TextView) view.findViewById(R.id.tv_address_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_address_confirm);
        CheckBox checkBox = view.findViewById(R.id.address_checkBox);

        // The checkbox state is stored per protocol file name, 1 meaning checked.
        int isCheck = sharedPreferences.getInt(FileName + "check_box_state", 0);
        checkBox.setChecked(isCheck == 1);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(address.getText())) {
                    int dsuCode = Integer.parseInt(address.getText().toString());
                    if (dsuCode > 255 || dsuCode < 1) {
                        ToastUtils.show(mContext, getString(R.string.only_support_1_255));
                    } else {
                        // A checked box stores the address per file; an unchecked one removes both
                        // stored keys, so the next launch uses the devaddr extra again.
                        if (checkBox.isChecked()) {
                            saveDeviceAddress(dsuCode);
                        } else {
                            deleteDeviceAddress(dsuCode);
                        }
                        // The address is shown in either case, so frames built from the next cycle
                        // use it.
                        tv_address_now.setText(String.valueOf(dsuCode));
                        hideKeyboard();
                        addressDialog.dismiss();
                    }

                } else {
                    ToastUtils.show(mContext, getString(R.string.enter_valid_number));
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                addressDialog.dismiss();
            }
        });

        decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No lower bound here; a value outside 1 to 255 is refused on confirm.
                if (!TextUtils.isEmpty(address.getText())) {
                    int hundreds = Integer.parseInt(address.getText().toString());
                    String decreaseOne = String.valueOf(--hundreds);
                    address.setText(decreaseOne);
                    address.setSelection(decreaseOne.length());
                }
            }
        });

        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(address.getText())) {
                    int hundreds = Integer.parseInt(address.getText().toString());
                    // Increase stops at 999.
                    if (hundreds == 999) {
                        address.setText(String.valueOf(999));
                        address.setSelection(String.valueOf(999).length());
                    } else {
                        String increaseOne = String.valueOf(++hundreds);
                        address.setText(increaseOne);
                        address.setSelection(increaseOne.length());
                    }
                }
            }
        });

        addressDialog.setContentView(view);
        // Only cancel or a valid confirm can close the dialog.
        addressDialog.setCancelable(false);
        Window dialogWindow = addressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        addressDialog.show();

        // Prefilled after show, with the address currently in use.
        address.setText(tv_address_now.getText());
        address.setFocusable(true);
        address.setFocusableInTouchMode(true);
        address.requestFocus();
    }

    private void deleteDeviceAddress(int dsuCode) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(FileName + "check_box_state");
        edit.remove(FileName + "user_device_address");
        edit.apply();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the dialog to have a focused view to get the window token.
        inputMethodManager.hideSoftInputFromWindow(addressDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void saveDeviceAddress(int dsuCode) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(FileName + "check_box_state", 1);
        edit.putInt(FileName + "user_device_address", dsuCode);
        edit.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 2222) {
            try {
                //重新开始获取数据
                reStartData();
            } catch (Exception e) {
                showLog(e.toString());
            }

        }
    }

    /**
     * The cast keeps the low 8 bits, so 200 becomes -56, which is the byte 0xC8 in the frame.
     */
    public byte getAddress() {
        return (byte) Integer.parseInt(tv_address_now.getText().toString());
    }

    /**
     * After settings, re-subscribes to notifications and writes again the frame at the current
     * position, which restarts the reply-driven chain. In ungrouped mode the live-data fragment is
     * refreshed, or told to stop refreshing if anything throws.
     */
    public void reStartData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    CreateIndicate();
                    // A second 300 ms wait separates the subscription from the write.
                    Thread.sleep(300);
                    wirte(bleBytes.get(position));
                    //重新拉取数据流程

                    if (typeList.isEmpty()) {
                        timeDataFragment.reFlash();
                    }
                } catch (Exception e) {
                    if (typeList.isEmpty()) {
                        timeDataFragment.isTimeFlash=false;
                    }
                    showLog(e.toString());
                }
            }
        }).start();
    }
}
