/*
 * Renders WifiListBean entries as selectable rows with the network name, a signal icon and a radio
 * button. The adapter keeps the caller's list instance rather than a copy, so the caller refills
 * that list and then calls notifyDataSetChanged. getSignalLevel turns the bean's textual level
 * into one of five image levels of the link_wifi_signal drawable. getSecurityId classifies a
 * WifiConfiguration's key management apart from row rendering.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.bean.WifiListBean;
import com.calmeto.wificonfig.R;

import java.util.List;

public class LinkWiFiAdapter extends BaseAdapter {

    private List<WifiListBean> mTotalWiFiList;
    private LayoutInflater mInflater;

    public LinkWiFiAdapter(Context c, List<WifiListBean> totalWiFiList) {
        mInflater = LayoutInflater.from(c);
        mTotalWiFiList = totalWiFiList;
    }

    @Override
    public int getCount() {
        return mTotalWiFiList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //  Create the row view:
        // We cache the value to speed up the list.
        WifiListBean wifiConfig = null;
        // A position past the end of the list leaves wifiConfig null, and the row then keeps the
        // name and level a recycled view last showed.
        if(mTotalWiFiList != null &&  mTotalWiFiList.size() > position){
            wifiConfig = mTotalWiFiList.get(position);
        }
        RootHolder rootHolder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.link_item_link_wifi_list, null);
            rootHolder = new RootHolder();
            rootHolder.sSSIDText = convertView.findViewById(R.id.SSID_Text);
            rootHolder.sSecurityText = convertView.findViewById(R.id.Sec_Text);
            rootHolder.sSignalLevelImage = convertView.findViewById(R.id.Signal_Image);
            rootHolder.sCheckedButton = convertView.findViewById(R.id.Select_Button);
            convertView.setTag(rootHolder);
        } else {
            rootHolder = (RootHolder)convertView.getTag();
        }
        // The child views are made non-clickable so a tap reaches the ListView's item click
        // handler. The radio button is reset to unchecked on every bind, and only that handler
        // checks it.
        rootHolder.sSignalLevelImage.setClickable(false);
        rootHolder.sSSIDText.setClickable(false);
        rootHolder.sSecurityText.setClickable(false);
        rootHolder.sCheckedButton.setClickable(false);
        rootHolder.sCheckedButton.setChecked(false);

        if(wifiConfig != null){
            rootHolder.sSSIDText.setText(wifiConfig.wifiName);
        }
        rootHolder.sSignalLevelImage.setImageResource(R.drawable.link_wifi_signal);
        if(wifiConfig != null){
            rootHolder.sSignalLevelImage.setImageLevel(getSignalLevel(wifiConfig.wifiLevel));
        }
        return convertView;
    }

    private static int getSignalLevel(String wifiLevel) {
        //  Map the numeric level to one of five image levels; unparsable values count as 0
        int level = 0;
        try {
            level = Integer.parseInt(wifiLevel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Buckets of 20: "55" gives 2 and "81" gives 4. A negative reading such as "-70" falls in
        // the first bucket and gives 0.
        if(level <= 20) {
            return 0;
        } else if (level <= 40) {
            return 1;
        } else if (level <= 60) {
            return 2;
        } else if (level <= 80) {
            return 3;
        } else {
            return 4;
        }
    }

    public int getSecurityId(WifiConfiguration wifiConfiguration) {
        int ID_OPEN = 0;
        int ID_WEP = 1;
        int ID_WPA2 = 2;
        int ID_WPA3 = 3;
        // Checked in order: WPA_PSK returns 2, then WPA_EAP or IEEE8021X returns 3, then a
        // non-null first WEP key returns 1, and anything else returns 0. A configuration allowing
        // both PSK and EAP therefore counts as 2.
        if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return ID_WPA2;
        } else if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return ID_WPA3;
        } else if (wifiConfiguration.wepKeys[0] != null)  {
            return ID_WEP;
        } else {
            return ID_OPEN;
        }
    }

    private class RootHolder {
        TextView sSSIDText;
        TextView sSecurityText;
        ImageView sSignalLevelImage;
        RadioButton sCheckedButton;
    }

}
