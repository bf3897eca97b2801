/*
 * Binds GPRS tariff packages to list rows and keeps one highlighted index. clickItem stores the
 * index and redraws. Each getView compares its position with that index to set both the selected
 * state and a red or plain border, so at most one row appears chosen, and none while the index is
 * -1.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.GPRSTariffPackageBean;

import java.util.List;

/**
 * Tariff packages of the GPRS recharge popup: name, months, price; the clicked one is marked.
 */
public class TariffPackageAdapter extends BaseAdapter {

    private final Context context;
    private final List<GPRSTariffPackageBean> packages;
    /**
     * -1 highlights nothing; the index is never checked against the list size, and a value past
     * the end also highlights nothing.
     */
    private int clickedIndex = -1;

    public TariffPackageAdapter(Context context, List<GPRSTariffPackageBean> packages) {
        this.context = context;
        this.packages = packages;
    }

    /** Marks the package at position as the chosen one. */
    public void clickItem(int position) {
        clickedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tariff_package, parent, false);
        }
        GPRSTariffPackageBean bean = packages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_package_name)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.tv_package_months)).setText(context.getString(R.string.gprs_package_months, bean.months));
        ((TextView) convertView.findViewById(R.id.tv_package_price)).setText(bean.sellPrice);
        // The selected state and the background are both set on every bind because rows are
        // recycled; without this, a highlighted row would keep its red border at a new position.
        convertView.setSelected(position == clickedIndex);
        convertView.setBackgroundResource(position == clickedIndex ? R.drawable.skin_layout_border_red : R.drawable.skin_layout_border);
        return convertView;
    }
}
