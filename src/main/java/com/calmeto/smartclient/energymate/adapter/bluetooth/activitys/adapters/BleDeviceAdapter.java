/*
 * Binds each scanned BLE device to a row of the device_item layout, showing its name and a label
 * chosen from the shared BleManager's live connection state.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.calmeto.smartclient.energymate.R;

import java.util.List;

public class BleDeviceAdapter extends BaseQuickAdapter<BleDevice,BaseViewHolder> {

    /**
     * Refers to the list given to the constructor, which is also the list handed to the base
     * adapter.
     */
    private List<BleDevice> data;
    public BleDeviceAdapter(List<BleDevice> data) {
        super(R.layout.device_item, data);
        this.data = data;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BleDevice item) {
        // The label is read from BleManager only when a row is bound, so it changes only after the
        // row is rebound.
        if (BleManager.getInstance().isConnected(item)) {
            baseViewHolder.setText(R.id.lian_jie, R.string.yi_lian_jie);
        } else {
            baseViewHolder.setText(R.id.lian_jie, R.string.wei_lian_jie);
        }
        baseViewHolder.setText(R.id.ble_name, item.getName());
    }
}
