/*
 * Lists Bluetooth devices that can be added, with one ble_add_device_item row per BtParseInfo
 * showing its local name and PN. BaseQuickAdapter inflates the rows and calls convert once for
 * each row.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.BtParseInfo;

import java.util.List;

public class BleAddDeviceAdapter extends BaseQuickAdapter<BtParseInfo, BaseViewHolder> {

    private Context mContext;


    public BleAddDeviceAdapter(Context context, @Nullable List<BtParseInfo> list) {
        // The layout id passed to super is the one inflated for every row.
        super(R.layout.ble_add_device_item, list);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, BtParseInfo item) {
        // The local PN goes into the text view whose id names a MAC address.
        helper.setText(R.id.tv_device_name, item.getLocalName());
        helper.setText(R.id.tv_mac_address_detail, item.getLocalPN());
    }
}
