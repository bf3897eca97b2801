/*
 * Shows a full-width, wrap-height, focusable popup holding a ListView with one TextView row per
 * Popbean item. Both constructors keep the caller's list and run init, which inflates the layout,
 * attaches an inner adapter reading that list, and hands row taps straight to the caller's item
 * click listener. The flag chosen at construction decides whether rows show each item's name or
 * its toString text. reFreshData re-renders the rows after the caller changes the list.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.utils.AppUtils;

import java.util.List;

/**
 * Popup list window shown at the bottom of the screen.
 */

public class BottomPopWindow<T> extends PopupWindow {

    private Activity context;

    private ListView mListView;

    private LayoutInflater inflater;

    /**
     * The same List object the caller passed in, not a copy; the adapter reads it on every call,
     * so edits to it show up after reFreshData.
     */
    private List<Popbean> list;

    private MyAdapter mAdapter;

    private int select = 0;

    /**
     * When true, rows show Popbean.getName(); when false, as with the three-argument constructor,
     * rows show toString().
     */
    private boolean flag;

    public void setSelect(int select) {
        this.select = select;
    }

    public BottomPopWindow(Activity context, List<Popbean> listData, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = listData;
        init(onItemClickListener);
    }


    public BottomPopWindow(Activity context, List<Popbean> listData, AdapterView.OnItemClickListener onItemClickListener, boolean flag) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = listData;
        this.flag = flag;
        init(onItemClickListener);
    }

    private void init(AdapterView.OnItemClickListener onItemClickListener) {

        View view = inflater.inflate(R.layout.bottom_pop_window_layout, null);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        mListView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        // Tapping the blank area dismisses the window
        view.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                AppUtils.backgroundAlpha(context,1f);
            }
        });
        AppUtils.backgroundAlpha(context,1f);
    }

    @SuppressWarnings("deprecation")
    private static int getScreenHeight(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private class ViewHolder {
        private TextView tvName;
    }


    /**
     * Adapter over the outer list field: count, items and ids all follow list positions, so an
     * item's id equals its position.
     */
    private class MyAdapter extends BaseAdapter {

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when no convertView is offered, and
            // its TextView is cached in a ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.spiner_item_layout2, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Name mode casts the item to Popbean; any exception from the cast or getName is
            // printed, and the row keeps whatever text the recycled view already had.
            if (flag) {
                try {
                    Popbean storages = (Popbean) getItem(position);
                    holder.tvName.setText(storages.getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                holder.tvName.setText(getItem(position).toString());
            }
            return convertView;
        }
    }

    public void reFreshData() {
        // Posted to the UI thread so callers may refresh from a background thread;
        // notifyDataSetChanged plus re-setting the same adapter makes the list rebuild its rows
        // from the current list contents.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                mListView.setAdapter(mAdapter);
            }
        });
    }
}
