/*
 * Shows a list of Popbean rows in a focusable popup and lets the caller mark one as current. The
 * inner adapter reads the outer list and currentItem fields every time it is asked, so setData and
 * setCurrentItem take effect by storing a value and asking the list to redraw. Item clicks go
 * straight to the listener given to the constructor; the popup itself does not react to them.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.Popbean;

import java.util.List;

/**
 * Drop-down list of Popbean rows (name, and icon when it has one) under a filter field. The
 * current item is shown selected; a tap goes to the caller's listener, which dismisses the window.
 * A tap outside dismisses it too.
 */
public class SpinnerPopwindow extends PopupWindow {

    private final LayoutInflater inflater;
    private final ListView listView;
    /**
     * Created when the field is set up, before the constructor body runs. It keeps no copy of the
     * data: every count and row is read from the outer list field at the moment it is needed.
     */
    private final SpinnerAdapter adapter = new SpinnerAdapter();
    private List<Popbean> list;
    /**
     * -1 means no row is marked. Any index outside 0..count-1 marks no row, because no position
     * can equal it.
     */
    private int currentItem = -1;

    public SpinnerPopwindow(Context context, List<Popbean> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the size comes from the two WRAP_CONTENT calls below
        // rather than from the root element's layout parameters.
        View view = inflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The transparent drawable leaves the look to the inflated layout. Together with
        // focusable, it lets the popup receive key events such as back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listView = view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Marks the row at the position as the current choice and scrolls to it.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        // Notifies even when the position is out of range, so a row marked earlier is redrawn as
        // unmarked. For example, setCurrentItem(-1) clears the mark and does not scroll.
        adapter.notifyDataSetChanged();
        // setSelection is only called for a real row, so an empty list or a stale index never
        // scrolls.
        if (position >= 0 && position < adapter.getCount()) {
            listView.setSelection(position);
        }
    }

    public void setData(List<Popbean> list) {
        // The given list is held by reference, not copied. A null list shows zero rows through
        // getCount.
        this.list = list;
        adapter.notifyDataSetChanged();
    }

    private class SpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With a null list the count is 0, so getItem and getView are never asked for a row.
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
            // A recycled row may have been bound to another item, so every property below is set
            // on each call, in both branches.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spiner_item_layout, parent, false);
            }
            Popbean bean = list.get(position);
            TextView name = convertView.findViewById(R.id.tv_name);
            ImageView icon = convertView.findViewById(R.id.iv_icon);
            name.setText(bean.getName());
            // When there is no drawable, the icon is set to GONE rather than left empty, so the
            // name takes its space. A recycled row that had an icon is hidden here as well.
            if (bean.getDrawable() != null) {
                icon.setImageDrawable(bean.getDrawable());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            // The selected state is set on both the row and the name, so a state selector on
            // either one shows the mark. Rows other than currentItem are reset to unselected.
            convertView.setSelected(position == currentItem);
            name.setSelected(position == currentItem);
            return convertView;
        }
    }
}
