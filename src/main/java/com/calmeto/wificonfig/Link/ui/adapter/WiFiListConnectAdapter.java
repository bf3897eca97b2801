/*
 * Shows scanned Wi-Fi networks in a ListView, one row per map holding an SSID string and a LEVEL
 * string. The LEVEL picks a signal icon from an array supplied by the caller. Rows are recycled
 * through the ViewHolder stored in each view's tag.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.wificonfig.R;

import java.util.HashMap;
import java.util.List;

public class WiFiListConnectAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, String>> mDatas;
    /**
     * Indexed directly by the parsed LEVEL, so it needs an entry for every level the data can
     * hold. With four icons, levels 0 to 3 work and level 4 throws ArrayIndexOutOfBoundsException.
     */
    private int[] wifiListLevelRes;

    public WiFiListConnectAdapter(Context context, int[] wifiListLevelRes, List<HashMap<String, String>> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        this.wifiListLevelRes = wifiListLevelRes;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row is inflated only when there is nothing to recycle; otherwise the holder saved
        // in the tag spares the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.link_item_wifi_list_connect_fragment, null);
            holder.inverterIv = (ImageView) convertView.findViewById(R.id.iv_inverter);
            holder.ssidTv = (TextView) convertView.findViewById(R.id.tv_ssid);
            holder.signalIv = (ImageView) convertView.findViewById(R.id.iv_signal);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String.valueOf turns a missing SSID key into the text "null" rather than failing.
        holder.ssidTv.setText(String.valueOf(mDatas.get(position).get("SSID")));
        // LEVEL must be a decimal integer string. For example, "2" selects wifiListLevelRes[2],
        // while a missing or non-numeric value makes parseInt throw NumberFormatException.
        int level = Integer.parseInt(mDatas.get(position).get("LEVEL"));
        holder.signalIv.setImageResource(wifiListLevelRes[level]);
        return convertView;
    }

    class ViewHolder {
        ImageView inverterIv;
        TextView ssidTv;
        ImageView signalIv;
    }
}
