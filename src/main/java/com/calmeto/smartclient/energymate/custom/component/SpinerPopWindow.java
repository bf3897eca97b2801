package com.calmeto.smartclient.energymate.custom.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

import java.util.List;

/**
 * Drop-down list under a selector (province, city, county, power unit), one row per item as text.
 * It shows the caller's list itself, so changes the caller makes to that list appear the next
 * time the window is shown or updated. A tap goes to the caller's listener, which dismisses it.
 */
public class SpinerPopWindow<T> extends android.widget.PopupWindow {

    private final LayoutInflater inflater;
    private final List<T> list;
    private final ItemAdapter adapter = new ItemAdapter();

    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        this.list = list;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With a background set, even a transparent one, touches outside the window close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
    }

    @Override
    public void update() {
        // The adapter is told first, so the rows match the current list before the window updates.
        adapter.notifyDataSetChanged();
        super.update();
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows an empty drop-down, so getItem and getView are not reached.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids follow the list order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spiner_item_layout, parent, false);
                // Hidden once when the row is inflated; reused rows keep it hidden.
                convertView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(list.get(position)));
            return convertView;
        }
    }
}
