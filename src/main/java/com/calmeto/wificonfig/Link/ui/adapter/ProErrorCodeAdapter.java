/*
 * Backs a ListView with the error-code rows that ProtocolUtils.getErrorCode builds from a code and
 * a serial string, showing each row's localized title beside its subtitle. The list is filled once
 * in the constructor and is not refreshed afterwards. getView casts every element to ProRoot, so
 * the helper's result must hold only ProRoot objects.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.bean.ProRoot;
import com.calmeto.wificonfig.Link.bean.ProTitle;
import com.calmeto.wificonfig.Link.util.ProtocolUtils;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.List;

public class ProErrorCodeAdapter extends BaseAdapter{
    private Context context;
    /**
     * Initialized at declaration and only appended to. The elements are copied from the helper's
     * result into this list rather than the result being held by reference.
     */
    private List<Object> list = new ArrayList<>();
    //构造方法
    public ProErrorCodeAdapter(Context context,String code,String sn){
        this.context = context;
        // addAll needs a non-null collection, so getErrorCode must not return null here.
        list.addAll(ProtocolUtils.getErrorCode(context,code,sn));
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
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.link_param_list_item, null);
        holder.paramName = (TextView) convertView.findViewById(R.id.param_list_item_textview_paramname);
        holder.paramValue = (TextView) convertView.findViewById(R.id.param_list_item_textview_paramvalue);
        // The value column is made visible because every row shows its subtitle as the error's
        // value.
        holder.paramValue.setVisibility(View.VISIBLE);
        convertView.setTag(holder);

        ProRoot proRoot = (ProRoot)list.get(position);
        ProTitle title = proRoot.getTitle();

        String titleStr = "";
        // Uses zh_cn when Utils.isZh returns 0 and en_us otherwise, falling back to the base title
        // when the chosen translation is empty.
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
        // If nothing resolves, for example when both the translation and the base title are empty,
        // the row shows "--" instead of a blank label.
        if(!TextUtils.isEmpty(titleStr)){
            holder.paramName.setText(titleStr);
        }else{
            holder.paramName.setText("--");
        }
        holder.paramValue.setText(proRoot.getSubTitle());
        return convertView;
    }

}
