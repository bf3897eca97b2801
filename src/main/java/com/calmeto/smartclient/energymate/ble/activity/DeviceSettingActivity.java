/*
 * Reads the BLE link details and the protocol file name from the intent, then parses that XML file
 * from the app's download folder. Only after the field decoders are registered can the file be
 * parsed. The writable fields of the mixed register area are collected into two lists that are
 * filled together, so row i of the list matches position i. A tapped row asks for a number and
 * checks its range. write then sends one frame for that field's register, and the result is shown
 * as a toast.
 */
package com.calmeto.smartclient.energymate.ble.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calmeto.dev.core.DevProtocol;
import com.calmeto.dev.core.Field;
import com.calmeto.dev.core.Position;
import com.calmeto.dev.rtu.DevRtu;
import com.calmeto.dev.rtu.DevRtuLoader;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ble.util.MyUtil;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.selrivia.frame10.frame.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import misc.Crypto;
import misc.Net;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Settings of the local monitor: the writable fields of the device's protocol file. A value typed
 * for one is sent to the device as a Modbus "write single register" over BLE. Leaving returns
 * 2222, which has the monitor resume its polling.
 */
public class DeviceSettingActivity extends BaseActivity {

    /**
     * Filled once from the intent in onCreate and then used unchanged by every write.
     */
    private BleDevice bleDevice;
    private String rw_uuid_chara;
    private String rw_uuid_service;
    private String fileName;
    private DevRtu rtu;
    /**
     * Kept index for index with the names shown in the list, because both are added in the same
     * step.
     */
    private final List<Position> positions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_device_setting);
        // If FileName is missing, building the file path fails inside the try below, and the
        // screen shows the error toast and an empty list.
        bleDevice = getIntent().getParcelableExtra("bleDevice");
        rw_uuid_chara = getIntent().getStringExtra("rw_uuid_chara");
        rw_uuid_service = getIntent().getStringExtra("rw_uuid_service");
        fileName = getIntent().getStringExtra("FileName");
        ((TextView) findViewById(R.id.title_text)).setText(R.string.ble_device_setting);
        // The title's back button goes through onBackPressed, so it returns the same result as the
        // system back key.
        findViewById(R.id.title_finish).setOnClickListener(v -> onBackPressed());

        List<String> names = new ArrayList<>();
        try {
            // The decoder classes must be registered before the protocol file is parsed, since the
            // file refers to them.
            MyUtil.getClasses(this, "com.calmeto.dev.fs");
            File file = new File(getExternalFilesDir("download"), fileName);
            Element root = new SAXReader().read(file).getRootElement();
            // The protocol code is read as hex from the file name minus its last four characters.
            // For an eight-character name, only the first four characters are kept.
            int protocode = Net.short2int(Net.hex2short(fileName.substring(0, fileName.length() - 4)));
            rtu = DevRtuLoader.parseDev(root, protocode, DevProtocol.ProType.parse(root.attributeValue("protype")));
            // The ordinal of the chosen language indexes each field's i18n array below.
            int lang = (MyUtil.isZh1(this) ? DevProtocol.I18nSupport.ZH_CN : DevProtocol.I18nSupport.EN_US).ordinal();
            // A protocol with no mixed area yields no rows, and the list stays empty.
            for (int s = 0; rtu.mixed != null && s < rtu.mixed.length; s++) {
                Field[] fields = rtu.mixed[s].field;
                for (int i = 0; i < fields.length; i++) {
                    // Only fields flagged rw become rows, and each one adds a position and a name
                    // together.
                    if (fields[i].rw) {
                        positions.add(new Position(DevProtocol.RegsArea.MIXED, s, i));
                        names.add(fields[i].i18n[lang]);
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through leaves the rows collected so far. The two lists still
            // match, because each row adds to both at once.
            showLog(e.toString());
            showToast(getString(R.string.able_protocol_failed));
        }
        ListView list = findViewById(R.id.setting_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The tapped row index is used directly in both lists, which holds only while they stay
        // the same length.
        list.setOnItemClickListener((parent, view, position, id) -> askValue(names.get(position), positions.get(position)));
    }

    private void askValue(String name, Position pos) {
        EditText input = new EditText(this);
        // The keyboard allows a minus sign, since negative values are accepted.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        new AlertDialog.Builder(this)
                .setTitle(name)
                .setView(input)
                .setNegativeButton(R.string.policy_not_use, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    try {
                        int value = Integer.parseInt(input.getText().toString().trim());
                        // Values from -32768 to 65535 pass, so both signed and unsigned 16-bit
                        // inputs fit. An empty entry, or a number too large for int, also ends in
                        // the invalid-number toast.
                        if (value < Short.MIN_VALUE || value > 0xFFFF) {
                            throw new NumberFormatException();
                        }
                        write(pos, value);
                    } catch (NumberFormatException e) {
                        showToast(getString(R.string.enter_valid_number));
                    }
                })
                .show();
    }

    /** Address (kept per protocol file), function, register, value, then the check code. */
    private void write(Position pos, int value) {
        // The device address is stored per protocol file under the file name plus a fixed suffix,
        // and defaults to 1.
        int address = getSharedPreferences("DEVICE_ADDRESS", MODE_PRIVATE).getInt(fileName + "user_device_address", 1);
        // Six bytes: address, function code, two register bytes, two value bytes.
        byte[] frame = new byte[6];
        // The cast keeps only the low 8 bits of the stored address.
        frame[0] = (byte) address;
        frame[1] = rtu.getWfunc(pos);
        System.arraycopy(Net.short2byte(rtu.getFiledWsreg(pos)), 0, frame, 2, 2);
        // The cast keeps the low 16 bits, so 65535 and -1 produce the same two bytes.
        System.arraycopy(Net.short2byte((short) value), 0, frame, 4, 2);
        // The frame is turned into a hex string before Crypto.getSendBuf builds the buffer that is
        // sent. The outcome is reported only by a toast.
        BleManager.getInstance().write(bleDevice, rw_uuid_service, rw_uuid_chara, Crypto.getSendBuf(Net.byte2HexStr(frame)),
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        showToast(getString(R.string.loding_yes));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        showToast(getString(R.string.loding_no));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        setResult(2222);
        finish();
    }
}
