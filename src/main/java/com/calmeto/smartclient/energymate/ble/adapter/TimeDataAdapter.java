package com.calmeto.smartclient.energymate.ble.adapter;

import android.text.TextUtils;

import com.calmeto.smartclient.energymate.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selrivia.datalibrary.DeviceBean;

import java.util.List;

/**
 * Rows of the live data: field name, value with its unit, and the time of the last refresh.
 */
public class TimeDataAdapter extends BaseQuickAdapter<DeviceBean.RtuBean, BaseViewHolder> {

    public TimeDataAdapter(List<DeviceBean.RtuBean> data) {
        super(R.layout.item_time_data, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBean.RtuBean item) {
        holder.setText(R.id.tv_rtu_name, item.rtuName);
        // The unit follows after a space only when there is one, e.g. "230" and "V" show "230 V".
        holder.setText(R.id.tv_rtu_value, TextUtils.isEmpty(item.rtuRnit) ? item.rtuValue : item.rtuValue + " " + item.rtuRnit);
        // A missing time shows as blank.
        holder.setText(R.id.tv_rtu_time, item.time == null ? "" : item.time);
    }
}
