/*
 * A BaseAdapter over WifiListBean scan results whose rows inflate a layout containing confirm and
 * refresh buttons. getCount returns 0, so an AdapterView bound to it requests no rows.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.calmeto.wificonfig.Link.bean.WifiListBean;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseAdapter{

    private Context context;

    /**
     * The empty list set here is replaced by the constructor's argument, which may be null.
     */
    private List<WifiListBean> wiFiScanResult = new ArrayList<>();

    //构造方法
    public WifiListAdapter(Context context, List<WifiListBean> wiFiScanResult){
        this.context = context;
        this.wiFiScanResult = wiFiScanResult;
    }
    
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder kept in the view's tag; a new layout is inflated
        // only when convertView is null.
        ViewHolder mViewHolder = null;
        if(convertView == null){
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.link_fragment_dialog_wifi_list, null, false);
            mViewHolder.btnConfirm = convertView.findViewById(R.id.btn_confirm);
            mViewHolder.btnRefresh = convertView.findViewById(R.id.btn_refresh);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // An out-of-range position or a null list throws inside the try. The exception is only
        // printed, so getView still returns the row.
        try {
            WifiListBean bean = wiFiScanResult.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }


        return convertView;
    }

    private class ViewHolder {
        Button btnConfirm;
        Button btnRefresh;
        ListView wifiListView;
    }
}
