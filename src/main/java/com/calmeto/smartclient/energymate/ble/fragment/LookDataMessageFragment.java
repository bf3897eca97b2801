/*
 * Shows the overview fields in a list backed by one list that the adapter shares. setLookBleData
 * copies the incoming rows at once and replaces the list's contents on the UI thread.
 */
package com.calmeto.smartclient.energymate.ble.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ble.adapter.TimeDataAdapter;
import com.selrivia.datalibrary.DeviceBean;
import com.selrivia.frame10.frame.BaseMvpFragment;
import com.selrivia.frame10.frame.ICommonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview of the local monitor: the protocol's overview (kanban) fields with their latest values.
 */
public class LookDataMessageFragment extends BaseMvpFragment {

    /**
     * Changed only on the UI thread, since the adapter reads it directly.
     */
    private final List<DeviceBean.RtuBean> lookData = new ArrayList<>();
    private TimeDataAdapter adapter;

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
        // The adapter wraps this list itself, so clearing and refilling it, then notifying, is all
        // an update needs.
        adapter = new TimeDataAdapter(lookData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUpData() {
    }

    /** The caller reuses its list, so the rows are copied. */
    public void setLookBleData(List<DeviceBean.RtuBean> data) {
        // The copy is taken on the calling thread before the caller reuses its list.
        List<DeviceBean.RtuBean> copy = new ArrayList<>(data);
        // When the fragment has no activity, the update is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            lookData.clear();
            lookData.addAll(copy);
            // Rows that arrive before setUpView are kept and shown once the adapter is created.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDataBack(int requestCode, Object... params) {
    }
}
