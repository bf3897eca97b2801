/*
 * Backs a ListView with SystemVC entries shown as title-only rows. Each row gets the entry's
 * localized title, or "--" when none resolves, and its value column is hidden. The list passed to
 * the constructor is kept by reference, so changes the caller makes to it show up after
 * notifyDataSetChanged.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.bean.ProTitle;
import com.calmeto.wificonfig.Link.bean.SystemVC;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

import java.util.List;

public class ProSettingAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference and may be null, in which case getCount reports zero rows.
     */
    private List<SystemVC> list;

    //构造方法
    public ProSettingAdapter(Context context,List<SystemVC> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        TextView paramName;
        TextView paramValue;
        LinearLayout layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.link_param_list_item, null);
        holder.paramName = (TextView) convertView.findViewById(R.id.param_list_item_textview_paramname);
        holder.paramValue = (TextView) convertView.findViewById(R.id.param_list_item_textview_paramvalue);
        holder.layout = (LinearLayout) convertView.findViewById(R.id.param_list_item_linearlayout);
        convertView.setTag(holder);

        SystemVC systemVC = list.get(position);
        ProTitle title = systemVC.getTitle();
        String titleStr = "";
        // Uses zh_cn when Utils.isZh returns 0 and en_us otherwise. An empty translation falls
        // back to base: an empty zh_cn with base "Mode" shows "Mode".
        if (Utils.isZh(context) == 0) {
            if (TextUtils.isEmpty(title.getZh_cn())) {
                titleStr = title.getBase();
            } else {
                titleStr = title.getZh_cn();
            }
        } else {
            if (TextUtils.isEmpty(title.getEn_us())) {
                titleStr = title.getBase();
            } else {
                titleStr = title.getEn_us();
            }
        }
        // An empty result after the fallback shows "--" so the label is never blank.
        if(!TextUtils.isEmpty(titleStr)){
            holder.paramName.setText(titleStr);
        }else{
            holder.paramName.setText("--");
        }
        // INVISIBLE, unlike GONE, keeps the value column's space, so the title sits where it does
        // in rows of this layout that show a value.
        holder.paramValue.setVisibility(View.INVISIBLE);
        return convertView;
    }

}
