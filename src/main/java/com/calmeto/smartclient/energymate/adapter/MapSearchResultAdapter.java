/*
 * Binds place search results to list rows. The list view asks getCount for the number of rows and
 * getView for each row, which reads the PoiItemV2 at that position and writes its title and
 * snippet into a reused or newly inflated row. The adapter keeps no copy of the list, so every
 * read sees the caller's current contents.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItemV2;
import com.calmeto.smartclient.energymate.R;

import java.util.List;

/**
 * Rows of a map place search: each place's name over its address. The list is the caller's, so
 * the caller refills it and calls notifyDataSetChanged.
 */
public class MapSearchResultAdapter extends BaseAdapter {

    private final Context context;
    private final List<PoiItemV2> list;

    public MapSearchResultAdapter(Context context, List<PoiItemV2> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the view never asks getView or getItem for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse; both texts are overwritten on every
        // bind, so a recycled row never shows an earlier place.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_map_search_result, parent, false);
        }
        PoiItemV2 item = list.get(position);
        ((TextView) convertView.findViewById(R.id.map_search_title_tv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.map_search_address_tv)).setText(item.getSnippet());
        return convertView;
    }
}
