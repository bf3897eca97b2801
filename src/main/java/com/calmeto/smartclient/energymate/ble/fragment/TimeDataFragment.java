/*
 * Shows live readings from a Bluetooth LE device as a list with one row for each displayed field
 * of the register segments described in an XML protocol file. loadXieYi parses that file, and
 * datFetchCmds turns its segments into read commands, recording in cmdSegs the segment each
 * command reads. sendData writes the commands one at a time from a looper thread. xieYe decodes
 * each notification reply, and a message to blehandler then triggers the next write; after the
 * final reply, pollAgain starts a new round. Two once-per-second timers, a thread and a Handler,
 * redraw the list and stamp the rows with the current time until onDestroy clears isTimeFlash and
 * isData.
 */
package com.calmeto.smartclient.energymate.ble.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.calmeto.dev.core.DevMgr;
import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.Field;
import com.calmeto.dev.rtu.DevDataRtu;
import com.calmeto.dev.rtu.DevRtu;
import com.calmeto.dev.rtu.DevRtuLoader;
import com.calmeto.dev.rtu.RtuSegment;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ble.activity.DeviceMessageActivity;
import com.calmeto.smartclient.energymate.ble.adapter.TimeDataAdapter;
import com.calmeto.smartclient.energymate.ble.bean.BleBean;
import com.calmeto.smartclient.energymate.ble.util.MyUtil;
import com.selrivia.datalibrary.DeviceBean;
import com.selrivia.frame10.frame.BaseMvpFragment;
import com.selrivia.frame10.frame.ICommonModel;
import com.yiyatech.utils.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import misc.Crypto;
import misc.Net;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class TimeDataFragment extends BaseMvpFragment {
    @BindView(R.id.time_recy)
    RecyclerView timeRecy;
    @BindView(R.id.hold)
    TextView tv_hold;
    @BindView(R.id.clock)
    TextClock tc_clock;
    @BindView(R.id.blocker)
    ImageView blocker;
    @BindView(R.id.latest_update)
    TextView tv_late;

    /**
     * Holds one runnable posted by setUpView; onDestroy removes it and sets this to null.
     */
    private Handler delayHandler;

    /**
     * Rows shown by timeDataAdapter, built once in setUpView; the same list object is handed to
     * the adapter, so rows are changed in place and the adapter is only told to redraw.
     */
    private List<DeviceBean.RtuBean> myRtuData = new ArrayList<>();
    /**
     * Static, so only the handler made by the latest initData call is reachable here; datarunnable
     * reposts itself on it every second while isData holds.
     */
    public static Handler datahandler;
    public static Runnable datarunnable;
    private TimeDataAdapter timeDataAdapter;
    private BleDevice bleDevice;
    private BluetoothGattCharacteristic mycharacteristic;

    /**
     * Read commands of the current round, rebuilt by each sendData call; command i pairs with
     * cmdSegs entry i.
     */
    private ArrayList<byte[]> bleBytes;
    private Message msg;
    private String FileName;
    /**
     * Handler on the looper thread started by sendData; the notify callback messages it after each
     * reply so that the next command is written.
     */
    private Handler blehandler;
    private DevRtu rtu;
    /**
     * Device address, copied into the first byte of every read command.
     */
    private byte address;
    private String viewVal;
    /**
     * Characteristic whose notifications carry the replies; initDevice finds it among the GATT
     * services and CreateIndicate subscribes to it.
     */
    private String notif_uuid = "53300005-0023-4bd4-bbd5-a6920e4c5653";
    /**
     * Index of the command whose reply is expected next; sendData resets it to 0 and each decoded
     * reply adds one.
     */
    private int SegmenTag = 0;
    /** The segment each command of bleBytes reads, in the same order. */
    private final ArrayList<RtuSegment> cmdSegs = new ArrayList<>();
    /**
     * Cleared by onDestroy or by a failed first sendData; this stops datarunnable and keeps
     * pollAgain from starting another round.
     */
    public boolean isData = true;
    /**
     * Loop condition of the refresh thread started by reFlash; onDestroy clears it.
     */
    public boolean isTimeFlash = true;
    private String rw_uuid_service;
    private String rw_uuid_chara;
    /**
     * Largest register count in one read command; datFetchCmds splits longer segments into chunks
     * of this size.
     */
    private static final int DAT_LIMIT = 256;
    private int rtuAdapterPosition = 0;
    /**
     * Index of the last command written in the current round; blehandler adds one before it writes
     * the next command.
     */
    private int position = 0;
    /**
     * Reply data of the current round joined in command order, with each segment preceded by its
     * start and end register; sendData resets it to null.
     */
    private byte[] Pinbytes;


    @Override
    public void onDataBack(int fromCode, Object... os) {

    }

    @Override
    public ICommonModel setModel() {
        return null;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_time_data;
    }

    /**
     * Requires the host to be a DeviceMessageActivity, or the cast throws ClassCastException; it
     * copies the device, the UUIDs, the protocol file name and the address before any view or data
     * setup uses them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        DeviceMessageActivity messageActivity = (DeviceMessageActivity) context;
        BleBean bleBean = messageActivity.getData();
        bleDevice = bleBean.bleDevice;
        rw_uuid_chara = bleBean.rw_uuid_chara;
        rw_uuid_service = bleBean.rw_uuid_service;
        FileName = bleBean.FileName;
        address = messageActivity.getAddress();

    }


    @Override
    public void setUpView() {
        //时钟显示
        tc_clock.setVisibility(View.GONE);
        timeDataAdapter = new TimeDataAdapter(myRtuData);
        timeRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        timeRecy.setAdapter(timeDataAdapter);
        // 延时handler
        delayHandler = new Handler();
        Runnable delayRunnable = new Runnable() {
            @Override
            public void run() {
                // The catch absorbs a NullPointerException when the views are gone by the time the
                // runnable fires.
                try {
                    blocker.setVisibility(View.GONE);
                    tc_clock.setVisibility(View.VISIBLE);
                    tv_late.setVisibility(View.VISIBLE);
                    tv_hold.setVisibility(View.GONE);

                } catch (NullPointerException e) {
                }

            }
        };

        // Fires once, 68000 ms after setup, hiding blocker and tv_hold and showing tc_clock and
        // tv_late.
        delayHandler.postDelayed(delayRunnable, 68*1000);

        // Called here only to fill cmdSegs, which the row loop below walks; its returned commands
        // are dropped, and sendData loads them again later.
        loadXieYi();
        // Chooses Chinese labels when MyUtil.isZh1 reports a Chinese locale and English otherwise;
        // the enum ordinal then indexes each field's i18n array, with EN_US used when parse
        // returns null.
        DevProtocol.I18nSupport i18n = DevProtocol.I18nSupport.parse(MyUtil.isZh1(getActivity()) ? "zh_CN" : "en_US");
        if (i18n == null) i18n = DevProtocol.I18nSupport.EN_US;
        try {
            // cmdSegs repeats a segment once for each command it was split into; the LinkedHashSet
            // keeps one copy of each in first-seen order, so every field still gets a single row.
            // Example: commands for segments A, A, B give rows for A's fields, then B's.
            RtuSegment[] rtuSegments = new LinkedHashSet<>(cmdSegs).toArray(new RtuSegment[0]);
            for (int i = 0; i < rtuSegments.length; i++) {
                RtuSegment rtuSegment = rtuSegments[i];
                Field[] fields = rtuSegment.field;
                for (int j = 0; j < fields.length; j++) {
                    Field field = fields[j];
                    if (field.disp <= 0) continue;
                    showLog("初始化:" + fields[j].i18n[i18n.ordinal()]);
                    // Each row starts with the value "--", the field's unit (or empty text when it
                    // has none) and the current time.
                    myRtuData.add(new DeviceBean.RtuBean(fields[j].i18n[i18n.ordinal()]
                            , "--", TextUtils.isEmpty(fields[j].unit) ? "" : fields[j].unit
                            , DateUtil.getYyyyMmDdHmss()));
                }
            }
        } catch (Exception e) {
            // A failure while building rows is only logged, and the rows added before it stay.
            showLog(e.toString());
        }
         reFlash();
    }

    /**
     * Starts a background thread that asks the UI thread to redraw the list once a second until
     * isTimeFlash is false; each call starts another such thread.
     */
    public void reFlash() {
        isTimeFlash = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isTimeFlash) {
                    showLog("更新-----------");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (timeDataAdapter != null) {
                                timeDataAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();

    }


    //接口回调
    public void setTimeBleData(DeviceBean.RtuBean rtu, int position) {
        // Replaces only the value of the row at position and keeps its name, unit and time;
        // position must be a valid index into myRtuData, which setUpView filled in segment and
        // field order.
        Log.d("蓝牙返回值", rtu.rtuName + ":" + rtu.rtuValue + rtu.rtuRnit);

        myRtuData.get(position).rtuValue = rtu.rtuValue;
    }

    /**
     * Builds datahandler, bound to the looper of the calling thread, and datarunnable; setUpData
     * calls this before it posts datarunnable. Each message 1 stamps every row with the current
     * time and redraws the list, unless the activity is gone or finishing.
     */
    @SuppressLint("HandlerLeak")
    private void initData() {

        datahandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        for (int i = 0; i < myRtuData.size(); i++) {
                            myRtuData.get(i).time = DateUtil.getYyyyMmDdHmss();
                        }
                        if (timeDataAdapter != null) {
                            timeDataAdapter.notifyDataSetChanged();
                        }
                    }

                }


            }
        };
        // Sends message 1 and posts itself again one second later while isData holds; once isData
        // is false it removes itself and the chain ends.
        datarunnable = new Runnable() {
            @Override
            public void run() {
                if (isData) {
                    Message msg = datahandler.obtainMessage();
                    msg.what = 1;
                    datahandler.sendMessage(msg);
                    datahandler.postDelayed(this, 1000);
                } else {
                    datahandler.removeCallbacks(datarunnable);
                }
            }
        };


    }

    /**
     * The order matters: initData must create datahandler before it is posted, and initDevice
     * subscribes to notifications before sendData writes the first command, so that reply is
     * received. If sendData throws, for instance because the protocol file failed to load and
     * bleBytes is null, isData is cleared, which also ends the timestamp chain.
     */
    @Override
    public void setUpData() {
        initData();

        datahandler.postDelayed(datarunnable, 1000);
        initDevice();
        try {
            sendData();
        } catch (Exception e) {
            showLog("error");
            isData = false;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Keeps the last characteristic whose UUID matches notif_uuid and then subscribes; if
     * getBluetoothGatt returns null, the loop throws inside the try, which only logs it, and no
     * subscription is made.
     */
    private void initDevice() {
        BluetoothGatt mGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        try {
            for (BluetoothGattService service : mGatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    UUID charUuid = characteristic.getUuid();
                    Log.i(TAG, "DeviceMessageActivity onCreate:===== " + charUuid.toString());
                    if (charUuid.toString().equals(notif_uuid)) {

                        mycharacteristic = characteristic;
                    }
                }
            }

            CreateIndicate();
            Log.i(TAG, "DeviceMessageActivity mycharacteristic: " + mycharacteristic);
        } catch (Exception e) {
            showLog("服务为空");
            showLog(e.toString());
        }
    }

    /**
     * Subscribes to notif_uuid under rw_uuid_service; the change callback decodes each reply and
     * asks for the next command.
     */
    public void CreateIndicate() {

        BleManager.getInstance().notify(
                bleDevice,
                rw_uuid_service,
                notif_uuid,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLog("通知成功");
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLog("通知失败" + exception.toString());

                            }
                        });


                    }

                    // Reads the reply from mycharacteristic rather than from the data argument. A
                    // frame of 8 bytes or fewer is reported as no device connection; it neither
                    // advances SegmenTag nor triggers the next write, so the round waits. A longer
                    // frame loses its first 8 bytes, is decoded as the reply to command SegmenTag,
                    // and then the next command is requested.
                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        if (mycharacteristic.getValue() != null) {
                            String hexData = HexUtil.formatHexString(mycharacteristic.getValue(), true);
                            showLog(Net.byte2HexStr(mycharacteristic.getValue()));
                            showLog("收指令:" + hexData);
                            showLog("BYTE长度:" + mycharacteristic.getValue().length);

                            if (mycharacteristic.getValue().length <= 8) {
                                showLog("没有连接上设备");
                                showToast("没有连接上设备");
                            } else if (mycharacteristic.getValue().length > 8) {
                                // Example: a 20-byte notification gives a 12-byte array holding
                                // bytes 8 to 19.
                                byte[] newBytes0 = new byte[mycharacteristic.getValue().length - 8];
                                System.arraycopy(mycharacteristic.getValue(), 8, newBytes0, 0, newBytes0.length);
                                String hexPin = HexUtil.formatHexString(newBytes0, true);
                                Log.i(TAG, "去掉前八位" + hexPin);
                                try {
                                    xieYe(newBytes0, SegmenTag);
                                } catch (Exception e) {
                                    Log.i(TAG, "onCharacteristicChanged: " + e.toString());
                                    // If decoding the last reply of the round throws, xieYe never
                                    // reaches its own pollAgain call, so the next round is started
                                    // here.
                                    if (SegmenTag == bleBytes.size() - 1 && isData) {
                                        pollAgain();
                                    }
                                }
                                // SegmenTag advances after every reply, so the next command is
                                // requested even if decoding threw.
                                SegmenTag++;
                                // A fresh Message is obtained each time because a sent message
                                // belongs to the queue until it is handled; blehandler matches
                                // this exact text.
                                msg = Message.obtain();
                                msg.obj = "指令收到Over";
                                blehandler.sendMessage(msg);


                            }
                        }
                    }

                });


    }

    /**
     * Decodes the reply to command segId. The frame has already lost its 8 leading bytes.
     * The 3 bytes after that and the 2 trailing bytes are dropped. Start and end registers (2
     * bytes each) are prepended, and the block is appended to Pinbytes. segId 0 restarts the
     * buffer, so fields decode against all segments received so far.
     */
    public void xieYe(byte[] msglist, int segId) {


        RtuSegment rtuSegment = cmdSegs.get(segId);
        // A segment read in several commands keeps one header: a later part adds only its data.
        boolean laterPart = segId > 0 && cmdSegs.get(segId - 1) == rtuSegment;
        Field[] fields = rtuSegment.field;
        // The size is 4 header bytes plus the reply minus its 3 leading and 2 trailing bytes.
        // Example: a 15-byte msglist leaves 10 data bytes, so the block holds 14 bytes: rsreg,
        // rereg, then msglist[3..12].
        byte[] newBytes0 = new byte[4 + msglist.length - 3 - 2];
        byte[] sReg = Net.short2byte(rtuSegment.rsreg);
        System.arraycopy(sReg, 0, newBytes0, 0, sReg.length);
        byte[] eReg = Net.short2byte(rtuSegment.rereg);
        System.arraycopy(eReg, 0, newBytes0, sReg.length, eReg.length);
        System.arraycopy(msglist, 3, newBytes0, sReg.length + eReg.length, msglist.length - 3 - 2);
        // For a later part the 14-byte block from the example shrinks to its 10 data bytes.
        if (laterPart) newBytes0 = Arrays.copyOfRange(newBytes0, 4, newBytes0.length);
        if (segId > 0) {
            Pinbytes = MyUtil.byteMergerAll(Pinbytes, newBytes0);
        } else {
            Pinbytes = MyUtil.byteMergerAll(newBytes0);

        }
        Log.i(TAG, "xieYe: 第" + segId + "条buf " + Net.byte2HexStr(newBytes0));
        Log.i(TAG, "xieYe: 第" + segId + "条拼接 " + Net.byte2HexStr(Pinbytes));
        Log.i(TAG, "xieYe: 文件名" + Net.hexOrInt("0x090D"));
        Log.i(TAG, "xieYe: 切割文件名" + FileName.split("[.]")[0]);
        // The segment's fields are read once its last part is in.
        if (segId < cmdSegs.size() - 1 && cmdSegs.get(segId + 1) == rtuSegment) return;

        // The device descriptor is looked up in DevMgr.devs by the part of FileName before its
        // first dot, read as hex; this is the same file name that loadXieYi opens.
        DevDataRtu data = new DevDataRtu(DevMgr.devs.get(Net.hexOrInt("0x" + FileName.split("[.]")[0])), Pinbytes);
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            // field.seek is used as an offset into the whole Pinbytes, which holds every segment
            // of the round so far with its header. This decode runs outside the try, so a failure
            // here reaches the caller's catch.
            Object obj = field.struct.decode(Pinbytes, field.seek);
            try {

                if (field.struct.isEnum()) {
                    // Enum values are looked up by their decimal text; an unknown value falls back
                    // to enumunexpect, and "--" is shown when that is absent too. The first i18n
                    // entry is used whatever the locale.
                    Field.EnumFieldDesc item = field.enumval.get("" + ((Integer) obj).intValue());
                    if (item == null) item = field.enumunexpect;
                    viewVal = (item == null) ? "--" : item.i18n[0];
                } else {
                    String val = data.getViewVal(obj, field);
                    viewVal = val;
                }
                int disp = field.disp;

                // The round ends after the last field of the segment that owns the last command,
                // and pollAgain then schedules the next round; a segment with no fields never
                // reaches this line.
                if (segId == bleBytes.size() - 1 && j == fields.length - 1) {
                    showLog("解析完成,去展示数据吧");
                    pollAgain();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /** Starts a new polling round 200 ms later on a new thread, unless polling has stopped by then. */
    private void pollAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    if (isData) sendData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Ends the refresh loop, the timestamp chain and any further polling rounds by clearing the
     * flags they check, and drops the pending runnable that shows the clock.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isTimeFlash = false;
        isData = false;
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }

    }


    //导入parseDev并解析
    public ArrayList<byte[]> loadXieYi() {
        MyUtil.getClasses(getActivity(), "com.calmeto.dev.fs");
        // The file is FileName inside the app's external files directory, with the value of
        // Context.DOWNLOAD_SERVICE used as the directory type.
        File file_2 = new File(getActivity().getExternalFilesDir(Context.DOWNLOAD_SERVICE) + "/" + FileName);

        Log.i(TAG, "xieYe: " + file_2.getName());

        String xieYeFile = file_2.getAbsolutePath();
        Log.i(TAG, "xieYeFile:  " + xieYeFile);
        Document doc = null;
        try {
            SAXReader reader = new SAXReader();
            // 不解析外部实体
            try {
                // Turns off expansion of external general and parameter entities; if the parser
                // rejects either feature, the SAXException is only logged and reading goes on.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            doc = reader.read(file_2);
        } catch (DocumentException e) {
            e.printStackTrace();
            // A missing or malformed file returns null, which makes sendData throw on
            // bleBytes.size().
            return null;
        }
        // Reading succeeded here, so doc is not null.
        Element root = doc.getRootElement();

        // The device id is the file name without its last four characters, read as a hex short and
        // passed through Net.short2int.
        int dev_id = Net.short2int(Net.hex2short(file_2.getName().substring(0, file_2.getName().length() - 4)));
        DevProtocol.ProType type = DevProtocol.ProType.parse(root.attributeValue("protype"));
        try {
            // A failure while parsing the device or building the commands also returns null; on
            // success rtu is kept and cmdSegs is refilled to match the returned commands.
            rtu = DevRtuLoader.parseDev(root, dev_id, type);


            return datFetchCmds(rtu, address, cmdSegs);
        } catch (Exception e) {
            return null;

        }

    }

    /**
     * Writes one command to rw_uuid_chara; a success is ignored and a failure is only logged, so a
     * failed write leaves the round waiting for a reply.
     */
    private void wirte(byte[] buf) {
        BleManager.getInstance().write(
                bleDevice,
                rw_uuid_service,
                rw_uuid_chara,
                buf,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        //发送数据到设备成功
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        //发送数据到设备失败
                        Log.i("Device", "onWriteFailure: 发送数据到设备失败");
                    }
                });
    }


    /**
     * Builds one read command per segment, or several when a segment exceeds DAT_LIMIT registers.
     * Each command starts as address, function, start register (2 bytes), register count (2 bytes)
     * and goes through Crypto.getSendBuf. MIXED uses dev.mixed; RW uses cfg followed by dat. Any
     * other protype leaves mixed null, so the loop below throws. owners gets the segment of each
     * command.
     */
    private static final ArrayList<byte[]> datFetchCmds(DevRtu dev, byte ctrlAddr, ArrayList<RtuSegment> owners) {
        RtuSegment[] mixed = null;
        ArrayList<byte[]> ret = new ArrayList<byte[]>();
        // owners is cleared first so that its indices line up with those of ret.
        owners.clear();
        if (dev.protype == DevProtocol.ProType.MIXED) {
            mixed = dev.mixed;
        }
        // For RW, cfg segments come before dat segments, so their commands are sent and decoded
        // first; when both are empty or null, mixed stays null.
        if (dev.protype == DevProtocol.ProType.RW) {
            int nCfg = (dev.cfg == null) ? 0 : dev.cfg.length;
            int nDat = (dev.dat == null) ? 0 : dev.dat.length;

            if (nCfg == 0 && nDat != 0) mixed = dev.dat;
            else if (nCfg != 0 && nDat == 0) mixed = dev.cfg;
            else if (nCfg != 0 && nDat != 0) {
                mixed = new RtuSegment[nCfg + nDat];
                System.arraycopy(dev.cfg, 0, mixed, 0, nCfg);
                System.arraycopy(dev.dat, 0, mixed, nCfg, nDat);
            }
        }
        for (RtuSegment seg : mixed) {
            // Every byte of this template is overwritten below; only its length of 6 matters.
            byte[] ctrl = {0x01, 0x03, 0x00, 0x00, 0x00, 0x01};
            ctrl[0] = ctrlAddr;
            ctrl[1] = seg.rfunc;
            // The register range is inclusive: rsreg 0x0010 to rereg 0x001F gives 16.
            int rcnt = seg.rereg - seg.rsreg + 1;
            if (rcnt > DAT_LIMIT) {
                // Example: rcnt 600 gives count 3, with starts rsreg, rsreg+256 and rsreg+512, and
                // lengths 256, 256 and 600-512=88. An exact multiple, e.g. 512, gives two chunks
                // of 256.
                int count = (rcnt + DAT_LIMIT - 1) / DAT_LIMIT;
                for (int i = 0; i < count; i++) {
                    int start = seg.rsreg + i * DAT_LIMIT;
                    // start is cast to short, so the two bytes written are its low 16 bits.
                    byte[] startBytes = Net.short2byte((short) start);
                    System.arraycopy(startBytes, 0, ctrl, 2, 2);
                    if (i == count - 1) {
                        byte[] len = Net.short2byte((short) (rcnt - i * DAT_LIMIT));
                        System.arraycopy(len, 0, ctrl, 4, 2);
                    } else {
                        byte[] len = Net.short2byte((short) DAT_LIMIT);
                        System.arraycopy(len, 0, ctrl, 4, 2);
                    }
                    ret.add(Crypto.getSendBuf(Net.byte2HexStr(ctrl)));
                    // Every chunk gets the same owner segment, which is how xieYe and setUpView
                    // tell that commands belong to one segment.
                    owners.add(seg);
                }

            } else {
                System.arraycopy(Net.short2byte(seg.rsreg), 0, ctrl, 2, 2);
                System.arraycopy(Net.short2byte((short) rcnt), 0, ctrl, 4, 2); // 点数

                ret.add(Crypto.getSendBuf(Net.byte2HexStr(ctrl)));
                owners.add(seg);
            }
        }
        return ret;
    }

    /**
     * Starts a polling round: it resets the counters and the buffer, reloads the commands, and
     * runs a looper thread whose handler writes command position+1 after each reply. A null
     * command list throws NullPointerException at bleBytes.size(), before any thread starts.
     */
    private void sendData() {
        rtuAdapterPosition = 0;
        SegmenTag = 0;
        position = 0;
        Pinbytes = null;
        viewVal = "";

        bleBytes = loadXieYi();
        boolean hasCommands = bleBytes.size() > 0;

        new Thread(() -> {
            // The thread needs its own Looper so that blehandler can receive messages sent from
            // the notification callback.
            Looper.prepare();
            //创建一个Handler参数为Looper
            blehandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        String ErrorMsg = (String) msg.obj;
                        if (ErrorMsg.equals("指令收到Over")) {

                            position++;
                            showLog(ErrorMsg);
                            // Commands before the last wait 100 ms on this thread before they are
                            // written; the last is written at once. Example with 3 commands: reply
                            // 1 leads to writing command 1 after 100 ms, reply 2 to writing
                            // command 2, and reply 3 sets position to 3, which quits the looper.
                            if (position <= bleBytes.size() - 1) {
                                if (position == bleBytes.size() - 1) {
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
                                // quitSafely lets messages already due be handled, then ends this
                                // round's thread.
                                blehandler.getLooper().quitSafely();
                            }

                        }
                    }

                }
            };
            // The first command is written only once blehandler is set, so its reply finds it.
            if (hasCommands) {
                showLog("发指令: " + Net.byte2HexStr(bleBytes.get(position)));
                wirte(bleBytes.get(position));
            }
            // Blocks this thread, handling messages until quitSafely is called.
            Looper.loop();
        }).start();

    }


}
