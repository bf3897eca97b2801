/*
 * Shows grouped live data through a section adapter: header rows show the group name, and value
 * rows show name, value with unit and time. setGroupBleData may be called from any thread. It
 * copies the rows on the calling thread and swaps them into the adapter's list on the UI thread.
 */
package com.calmeto.smartclient.energymate.ble.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ble.bean.BleDeviceSectionInfo;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selrivia.frame10.frame.BaseMvpFragment;
import com.selrivia.frame10.frame.ICommonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Live data of a protocol whose fields come in groups: each group's name, then its values.
 */
public class GroupDataFragment extends BaseMvpFragment {

    /**
     * The adapter reads this same list, so it is changed only on the UI thread and always followed
     * by a refresh.
     */
    private final List<BleDeviceSectionInfo> groupData = new ArrayList<>();
    private BaseSectionQuickAdapter<BleDeviceSectionInfo, BaseViewHolder> adapter;

    @Override
    public ICommonModel setModel() {
        return null;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_ble_data_list;
    }

    @Override
    public void setUpView() {
        RecyclerView recyclerView = requireView().findViewById(R.id.ble_data_list);
        // The first layout is for header rows and the second for value rows, and both read from
        // groupData.
        adapter = new BaseSectionQuickAdapter<BleDeviceSectionInfo, BaseViewHolder>(R.layout.item_ble_group_head, R.layout.item_time_data, groupData) {
            @Override
            protected void convertHeader(BaseViewHolder holder, BleDeviceSectionInfo item) {
                holder.setText(R.id.tv_group_name, item.rtuBean.HeadName);
            }

            @Override
            protected void convert(BaseViewHolder holder, BleDeviceSectionInfo item) {
                holder.setText(R.id.tv_rtu_name, item.rtuBean.rtuName);
                // The unit follows the value after a space only when it is non-empty, so "230"
                // with "V" shows "230 V" and with no unit shows "230".
                holder.setText(R.id.tv_rtu_value, TextUtils.isEmpty(item.rtuBean.rtuRnit)
                        ? item.rtuBean.rtuValue : item.rtuBean.rtuValue + " " + item.rtuBean.rtuRnit);
                holder.setText(R.id.tv_rtu_time, item.rtuBean.time == null ? "" : item.rtuBean.time);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUpData() {
    }

    /** The caller rebuilds its list every cycle, so the rows are copied. */
    public void setGroupBleData(List<BleDeviceSectionInfo> data) {
        // The copy is taken right away on the caller's thread, before the caller rebuilds its list
        // for the next cycle.
        List<BleDeviceSectionInfo> copy = new ArrayList<>(data);
        // Without an activity there is no UI thread to post to, and the update is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            groupData.clear();
            groupData.addAll(copy);
            // Before setUpView the adapter is null, but the rows are still stored. They appear
            // once the adapter is built on this same list.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDataBack(int requestCode, Object... params) {
    }
}
