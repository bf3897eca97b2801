/*
 * Lists nearby Bluetooth LE devices whose advertised name, or else the PN parsed from their scan
 * record, passes OtherUtils.isPnCode, and opens AddCollectorActivity for the row the user taps. A
 * BleManager scan started by startScan fills bleDevices; when it finishes,
 * getBindUserByCollectorPn sends every collected PN in one request and drops the ones the server
 * reports as bound before the adapter and tip views update. If the host AddDeviceActivity already
 * holds a scan list, setUpData shows that list instead of scanning. The EventBus subscription
 * opened in setUpView is closed in onDestroy, and any active scan is cancelled in onPause.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.BleAddDeviceAdapter;
import com.calmeto.smartclient.energymate.bean.BindUserByCollectBean;
import com.calmeto.smartclient.energymate.bean.BtParseInfo;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.ble.util.BleUtils;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.ui.addcol.AddDeviceActivity;
import com.calmeto.smartclient.energymate.ui.addcol.AddDeviceModel;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.calmeto.smartclient.energymate.utils.BlePermissionUtils;
import com.calmeto.smartclient.energymate.utils.OtherUtils;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.google.gson.Gson;
import com.selrivia.frame10.frame.BaseMvpFragment;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleAddDeviceFragment extends BaseMvpFragment<AddDeviceModel>
{
    @BindView(R.id.img_radar)
    ImageView ivradar;
    @BindView(R.id.rv_scan_device)
    RecyclerView rvscanDevices;
    @BindView(R.id.tv_refresh)
    TextView refresh;
    @BindView(R.id.tv_add_device_tips)
    TextView deviceTips;
    @BindView(R.id.layout_ble_tips)
    LinearLayout llbleTips;
    @BindView(R.id.img_ble_not_find)
    ImageView bleNotFind;

    private int mDevCode;
    /**
     * Shared with the adapter, which is built on this same list, so in-place clears, additions and
     * removals appear after notifyDataSetChanged. It holds only entries whose PN passed isPnCode.
     */
    private ArrayList<BtParseInfo> bleDevices = new ArrayList<>();
    private boolean isFirst = true;
    private BluetoothAdapter bluetoothAdapter;
    private BleAddDeviceAdapter bleDeviceAdapter;
    private LoadingDialog dialog;
    private ActivityResultLauncher<Intent> enableBluetooth;

    public static BleAddDeviceFragment newInstance()
    {
        return new BleAddDeviceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public int setLayout()
    {
        return R.layout.fragment_ble_add_device;
    }

    @Override
    public void setUpView()
    {
        EventBus.getDefault().register(this);

        BleUtils.getInstance().setScanRule(BaseApplication.sApplication, 5, 1000);
        dialog = new LoadingDialog(requireActivity());
        dialog.setInterceptBack(true);
        dialog.setShowTime(1000);

        // The tips layout and not-found image start hidden and are shown only when a scan or
        // lookup ends with nothing to list.
        llbleTips.setVisibility(View.GONE);
        bleNotFind.setVisibility(View.GONE);
    }

    @Override
    public void setUpData()
    {
        // The cast requires the host to be AddDeviceActivity. The list it returns decides below
        // whether a fresh scan runs.
        ArrayList<BtParseInfo> bleScanList = ((AddDeviceActivity) getActivity()).getBleList();

        //扫描到的蓝牙设备
        rvscanDevices.setLayoutManager(new LinearLayoutManager(getContext()));
        bleDeviceAdapter = new BleAddDeviceAdapter(getContext(), bleDevices);
        rvscanDevices.setAdapter(bleDeviceAdapter);

        bleDeviceAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            // Guards against a stale position after a refresh or a new scan has shrunk the list.
            if (bleDevices.size() > position)
            {
                String pn = bleDevices.get(position).getLocalPN();

                Intent intent = new Intent(getContext(), AddCollectorActivity.class);
                intent.putExtra(ConstantAction.COLLECT_PN_NUMBER, pn);
                intent.putExtra(ConstantAction.COLLECT_PN_MODE, 1);

                // The tapped entry's PN, mode value 1 and its BleDevice go to AddCollectorActivity
                // as extras.
                intent.putExtra(ConstantAction.COLLECT_BLE_DEVICE, bleDevices.get(position).getBleDevice());

                startActivity(intent);
            }
        });
        //初始化蓝牙
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Runs after the system enable-Bluetooth screen closes. Only an accepted result with the
        // adapter now enabled goes through the permission check again, which then starts the scan.
        enableBluetooth = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
        {
            if (result.getResultCode() == Activity.RESULT_OK)
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
                    BlePermissionUtils.getInstance().setPermissions(getActivity(), bluetoothAdapter, enableBluetooth, this::startScan);
        });

        // With no cached list, the permission prompt path runs and ends in startScan. Otherwise
        // the cached entries are shown as a finished scan, with no server lookup for bound PNs.
        if (bleScanList == null || bleScanList.isEmpty())
            BlePermissionUtils.getInstance().setFirstPermissionPrompt(getActivity(), bluetoothAdapter, enableBluetooth, this::startScan, true);
        else if (ivradar != null && ivradar != null)
        {
            bleDevices.clear();
            bleDevices.addAll(bleScanList);

            isFirst = false;
            ivradar.clearAnimation();
            ivradar.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            // The count fills the ble_device format string; for example, three cached entries put
            // 3 into it.
            deviceTips.setText(String.format(getString(R.string.ble_device), bleDevices.size()));
            bleDeviceAdapter.notifyDataSetChanged();

            llbleTips.setVisibility(View.GONE);
            bleNotFind.setVisibility(View.GONE);
        }
    }

    @Override
    public AddDeviceModel setModel()
    {
        return new AddDeviceModel();
    }

    @Override
    public void onDataBack(int type, Object... params)
    {

    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING)
            BleManager.getInstance().cancelScan();
    }

    @OnClick({R.id.tv_refresh})
    public void onViewClicked(View view)
    {
        // Only the refresh view is bound to this handler.
        switch (view.getId())
        {
            case R.id.tv_refresh:
                toRefresh();
                break;
        }
    }

    /**
     * Clears the list, puts the screen back into its scanning state, then starts a scan directly
     * or goes through BlePermissionUtils.initBluetooth when Bluetooth is off. The same path runs
     * after the "add_ble_device_suc" event.
     */
    public void toRefresh()
    {
        if (!bleDevices.isEmpty())
        {
            bleDevices.clear();
            bleDeviceAdapter.setList(bleDevices);
            bleDeviceAdapter.notifyDataSetChanged();
        }
        ivradar.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.GONE);
        llbleTips.setVisibility(View.GONE);
        bleNotFind.setVisibility(View.GONE);
        deviceTips.setText(getString(R.string.connecting_device_tips));
        // With no adapter yet, this call only fetches the default adapter; no scan starts until
        // the next refresh.
        if (bluetoothAdapter == null)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        else if (bluetoothAdapter.isEnabled())
            startScan();
        else
            BlePermissionUtils.getInstance().initBluetooth(getActivity(), bluetoothAdapter, enableBluetooth, BleAddDeviceFragment.this::startScan);
    }

    private void startScan()
    {
        Log.d("jdoe", "bleadddev====startScanstartScanstartScan");
        llbleTips.setVisibility(View.GONE);
        bleNotFind.setVisibility(View.GONE);
        ivradar.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.GONE);
        // The radar animates while scanning. Every ending path, in onScanFinished or in the lookup
        // callbacks, clears it.
        OtherUtils.setAnimation(ivradar, 1000);

        BleManager.getInstance().scan(new BleScanCallback()
        {
            @Override
            public void onScanStarted(boolean success)
            {
                // Old results are cleared only once a scan has really started, so a failed start
                // leaves the previous list on screen.
                if (success && !bleDevices.isEmpty())
                {
                    bleDevices.clear();
                    bleDeviceAdapter.setList(bleDevices);
                    bleDeviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice)
            {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result)
            {
                // Devices with an empty name are skipped entirely, even if their scan record would
                // yield a PN.
                if (!TextUtils.isEmpty(result.getName()))
                {
                    Log.e("onScanning", "onScanning = " + result.getName());
                    // A name that is itself a PN serves as both the display name and the PN.
                    // Otherwise the PN is parsed from the raw scan record.
                    if (OtherUtils.isPnCode(result.getName()))
                    {
                        BtParseInfo btParseInfo = new BtParseInfo();
                        btParseInfo.setLocalName(result.getName());
                        btParseInfo.setLocalPN(result.getName());
                        btParseInfo.setBleDevice(result);
                        bleDevices.add(btParseInfo);
                    }
                    else
                    {
                        try
                        {
                            // A parse exception is caught and printed, so one malformed
                            // advertisement drops only that device and does not stop the scan.
                            BtParseInfo btParseInfo = new BtParseInfo(result.getScanRecord());
                            if (OtherUtils.isPnCode(btParseInfo.getLocalPN()))
                            {
                                // When the name is the literal string "null", the parsed PN is
                                // used as the display name.
                                if ("null".equals(result.getName()))
                                    btParseInfo.setLocalName(btParseInfo.getLocalPN());

                                btParseInfo.setBleDevice(result);
                                bleDevices.add(btParseInfo);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList)
            {
                // Stops here if the views are already unbound, for example after the view has been
                // destroyed.
                if (ivradar == null || ivradar == null)
                    return;

                // The server lookup runs only when the scanner found devices and at least one of
                // them passed the PN filter. Otherwise the not-found state is shown.
                if (!scanResultList.isEmpty() && !bleDevices.isEmpty())
                    getBindUserByCollectorPn();
                else
                {
                    isFirst = false;
                    ivradar.clearAnimation();
                    ivradar.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    deviceTips.setText(getString(R.string.device_not_found));
                    llbleTips.setVisibility(View.VISIBLE);
                    bleNotFind.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Joins all PNs with commas and no trailing separator; for example, entries with PNs A1 and B2
     * produce "pn=A1,B2". The response then filters out bound entries.
     */
    public void getBindUserByCollectorPn()
    {
        StringBuilder pnNames = new StringBuilder();
        for (int i = 0; i < bleDevices.size(); i++)
        {
            pnNames.append(bleDevices.get(i).getLocalPN());
            if (i < bleDevices.size() - 1)
                pnNames.append(",");
        }
        String postdata = Misc.printf2Str("&action=getBindUserByCollectorPn&pn=%s", pnNames);
        String url = VertifyUtils.getHttpUrl(getContext(), postdata);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback()
        {

            @Override
            public void onBefore(Request request, int id)
            {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id)
            {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                // A failed request is shown the same way as finding no device.
                if (ivradar != null && ivradar != null)
                {
                    isFirst = false;
                    ivradar.clearAnimation();
                    ivradar.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    deviceTips.setText(getString(R.string.device_not_found));
                    llbleTips.setVisibility(View.VISIBLE);
                    bleNotFind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response, int id)
            {
                BindUserByCollectBean bindBean;
                if (!TextUtils.isEmpty(response))
                {
                    bindBean = null;
                    try
                    {
                        // Malformed JSON leaves bindBean null, which skips both the error branch
                        // and the filtering, so every scanned entry is listed.
                        bindBean = new Gson().fromJson(response, BindUserByCollectBean.class);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // A nonzero err field shows the not-found state and ends the callback before
                    // any filtering.
                    if (bindBean != null && bindBean.getErr() != 0 && ivradar != null && ivradar != null)
                    {
                        isFirst = false;
                        ivradar.clearAnimation();
                        ivradar.setVisibility(View.GONE);
                        refresh.setVisibility(View.VISIBLE);
                        deviceTips.setText(getString(R.string.device_not_found));
                        llbleTips.setVisibility(View.VISIBLE);
                        bleNotFind.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (bindBean != null)
                    {
                        Map<String, String> dat = bindBean.getDat();
                        Iterator<BtParseInfo> iterator = bleDevices.iterator();
                        while (iterator.hasNext())
                        {
                            BtParseInfo map = iterator.next();
                            String pn = map.getLocalPN();
                            // A PN that maps to a non-empty value in dat counts as bound and is
                            // removed. For example, dat {A1:"u", B2:""} removes A1 and keeps B2.
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException.
                            if (dat.containsKey(pn) && !TextUtils.isEmpty(dat.get(pn)))
                                iterator.remove();
                        }
                    }
                    if (ivradar != null && ivradar != null)
                    {
                        isFirst = false;
                        ivradar.clearAnimation();
                        ivradar.setVisibility(View.GONE);
                        refresh.setVisibility(View.VISIBLE);

                        // If filtering removed every entry, the not-found state replaces the list.
                        if (bleDevices.isEmpty())
                        {
                            deviceTips.setText(getString(R.string.device_not_found));
                            llbleTips.setVisibility(View.VISIBLE);
                            bleNotFind.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            deviceTips.setText(String.format(getString(R.string.ble_device), bleDevices.size()));
                            bleDeviceAdapter.notifyDataSetChanged();
                            llbleTips.setVisibility(View.GONE);
                            bleNotFind.setVisibility(View.GONE);
                        }
                    }
                }
                else if (ivradar != null && ivradar != null)
                {
                    isFirst = false;
                    ivradar.clearAnimation();
                    ivradar.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    deviceTips.setText(getString(R.string.device_not_found));
                    llbleTips.setVisibility(View.VISIBLE);
                    bleNotFind.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(MessageEvent messageEvent)
    {
        // Only this exact message triggers a rescan; other MessageEvents are ignored.
        if ("add_ble_device_suc".equals(messageEvent.getMessage()))
            toRefresh();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the register call in setUpView.
        EventBus.getDefault().unregister(this);
    }
}
