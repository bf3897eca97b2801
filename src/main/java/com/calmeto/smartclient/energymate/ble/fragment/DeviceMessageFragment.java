/*
 * Fills the device info text views once, from the activity's BleBean, when the view is set up.
 * Nothing refreshes them afterwards.
 */
package com.calmeto.smartclient.energymate.ble.fragment;

import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ble.activity.DeviceMessageActivity;
import com.calmeto.smartclient.energymate.ble.bean.BleBean;
import com.selrivia.frame10.frame.BaseMvpFragment;
import com.selrivia.frame10.frame.ICommonModel;

/**
 * "Device info" tab of the local monitor: the device the protocol file describes and the
 * datalogger it is read through.
 */
public class DeviceMessageFragment extends BaseMvpFragment {

    @Override
    public ICommonModel setModel() {
        return null;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_ble_device_message;
    }

    @Override
    public void setUpView() {
        // The host must be DeviceMessageActivity, or this cast throws.
        BleBean bean = ((DeviceMessageActivity) requireActivity()).getData();
        setText(R.id.tv_dm_datalogger, bean.deviceName);
        setText(R.id.tv_dm_brand, bean.deviceBarnd);
        setText(R.id.tv_dm_type, bean.deviceType);
        setText(R.id.tv_dm_model, bean.deviceNum);
        // Printed as zero-padded upper-case hex of at least four digits. For example, 26 gives
        // "001A", and a negative code prints eight digits.
        setText(R.id.tv_dm_code, String.format("%04X", bean.devcode));
        setText(R.id.tv_dm_file, bean.FileName);
    }

    /**
     * A null or empty value shows "--".
     */
    private void setText(int id, String value) {
        ((TextView) requireView().findViewById(id)).setText(value == null || value.isEmpty() ? "--" : value);
    }

    @Override
    public void setUpData() {
    }

    @Override
    public void onDataBack(int requestCode, Object... params) {
    }
}
