/*
 * Shows Wi-Fi scan results as rows, each with a router name and a signal icon chosen by bucketing
 * a numeric string into five levels. Callers replace the whole list through setWiFiScanResult,
 * which clears and refills the list passed to the constructor in place and refreshes the view.
 * danSelect keeps at most one view visible as a single-choice marker.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.bean.WifiListBean;

import java.util.ArrayList;
import java.util.List;

public class WifiAdapter extends BaseQuickAdapter<WifiListBean, BaseViewHolder> {
    /**
     * Replaced in the constructor by the caller's list, so the adapter and its caller share one
     * list object.
     */
    private List<WifiListBean> mData = new ArrayList<WifiListBean>();
    /**
     * Holds at most one view, the one currently marked visible by danSelect.
     */
    private List<View> viewList = new ArrayList<>();

    public WifiAdapter(List<WifiListBean> data) {
        super(R.layout.wifi_adapter_layout, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WifiListBean wifiListBean) {
        if(wifiListBean != null) {
            baseViewHolder.setText(R.id.tv_router_name, wifiListBean.wifiName);
            // For example, a wifiLevel of "45" gives level 2 and wifi_signal_2; any result outside
            // 0 to 4 cannot occur, so no default case is needed.
            int level = getSignalLevel(wifiListBean.wifiLevel);
            switch (level) {
                case 0:
                    baseViewHolder.setImageResource(R.id.iv_wifi_signal, R.mipmap.wifi_signal_0);
                    break;
                case 1:
                    baseViewHolder.setImageResource(R.id.iv_wifi_signal, R.mipmap.wifi_signal_1);
                    break;
                case 2:
                    baseViewHolder.setImageResource(R.id.iv_wifi_signal, R.mipmap.wifi_signal_2);
                    break;
                case 3:
                    baseViewHolder.setImageResource(R.id.iv_wifi_signal, R.mipmap.wifi_signal_3);
                    break;
                case 4:
                    baseViewHolder.setImageResource(R.id.iv_wifi_signal, R.mipmap.wifi_signal_4);
                    break;
            }
        }
    }
    /**
     * 计算wifi信号等级 0~4
     * @param rssi Wifi RSSI
     * @return signal level
     */
    private static int getSignalLevel(String rssi) {
        // A null or non-numeric string fails the parse and leaves 0, which maps to level 0.
        int rssiInt=0;
        try {
            rssiInt = Integer.parseInt(rssi);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // Buckets are inclusive upper bounds of 20, 40, 60 and 80; negative values such as "-70"
        // also land in level 0, and anything above 80 is level 4.
        if (rssiInt <= 20) {
            return 0;
        } else if (rssiInt <= 40) {
            return 1;
        } else if (rssiInt <= 60) {
            return 2;
        } else if (rssiInt <= 80) {
            return 3;
        }
        return 4;
    }

    /**
     * WiFi列表数据
     */
    public void setWiFiScanResult(List<WifiListBean> mWiFiScanResult) {
        // A null or empty result leaves the current rows untouched instead of blanking the list.
        if (mWiFiScanResult != null&&mWiFiScanResult.size()>0) {
            // Clears the shared list in place rather than reassigning it, so the base adapter
            // keeps pointing at the same list.
            mData.clear();
            notifyAdapter();
            mData.addAll(mWiFiScanResult);
            notifyAdapter();
        }
    }

    private void notifyAdapter() {
        WifiAdapter.this.notifyDataSetChanged();
    }

    /**
     * Makes the given view visible and hides the one shown before it; calling it again with the
     * already-selected view does nothing.
     */
    public void danSelect(View view) {
        if (!viewList.contains(view)) {
            if (viewList.size() == 0) {
                viewList.add(view);
                view.setVisibility(View.VISIBLE);
            } else {
                viewList.get(0).setVisibility(View.INVISIBLE);
                viewList.remove(0);
                viewList.add(view);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
