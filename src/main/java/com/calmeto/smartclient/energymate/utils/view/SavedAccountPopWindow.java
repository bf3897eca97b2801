/*
 * Popup listing saved accounts by name in a ListView, as wide as the caller asks and as tall as
 * its content. The caller's list is shared by reference with the adapter, which shows at most ten
 * rows. Tapping a row or its delete icon reports only the position to the listener, which is left
 * to act on the list.
 */
package com.calmeto.smartclient.energymate.utils.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.SavedAccountBean;

import java.util.List;

public class SavedAccountPopWindow extends PopupWindow {

    private List<SavedAccountBean> dataList;
    private LayoutInflater inflater;
    private ListView mListView;
    private MyAdapter mAdapter;
    private SaveAccountOnClickListener onClickListener;

    public SavedAccountPopWindow(Context context, int width, List<SavedAccountBean> dataList, SaveAccountOnClickListener onClickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        init(width);
    }

    private void init(int width) {
        View view = inflater.inflate(R.layout.save_account_popup_window_layout, null);

        // 0.9 alpha makes the whole popup content slightly see-through.
        view.setAlpha(0.9f);

        setContentView(view);
        setWidth(width);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // Being focusable lets the popup take input focus, so touches and keys go to it while it
        // is shown.
        setFocusable(true);
        setBackgroundDrawable(null);

        mListView = view.findViewById(R.id.listview);
        mAdapter = new MyAdapter(dataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickListener.OnItemClickListener(position);
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        private List<SavedAccountBean> list;

        public MyAdapter(List<SavedAccountBean> list2) {
            this.list = list2;
        }

        /**
         * 返回item的个数
         */
        @Override
        public int getCount() {
            // dataList and list are the same object, so the count is min(size, 10): 12 saved
            // accounts give 10 rows, 3 give 3, and none give 0.
            if (dataList.size() > 0) {
                if (list.size() >= 10) {
                    return 10;
                }
                return dataList.size();

            } else {
                return 0;
            }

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
            ViewHolder holder = null;
            // Rows are reused, so a new row view is inflated and its child views cached in a
            // ViewHolder tag only when no recycled view is offered.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.svaed_account_pop_layout, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.account_name_tv);
                holder.tvPassword = (TextView) convertView.findViewById(R.id.account_pwd_tv);
                holder.deleteIv = (ImageView) convertView.findViewById(R.id.account_delete_iv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SavedAccountBean savedAccountBean = null;
            // A failed lookup leaves savedAccountBean null, and then no name is set, so a recycled
            // row keeps whatever text it had.
            try {
                savedAccountBean = list.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (savedAccountBean != null) {
                holder.tvName.setText(savedAccountBean.getAccountName());
            }
            // The listener gets the row position captured at bind time. notifyDataSetChanged then
            // makes the ListView call getCount and getView again, so any change the listener made
            // to the shared list is redrawn.
            holder.deleteIv.setOnClickListener(v -> {
                onClickListener.onItemDeleteClickListener(position);
                notifyDataSetChanged();
            });
            return convertView;
        }
    }

    private class ViewHolder {
        private TextView tvName;
        private TextView tvPassword;
        private ImageView deleteIv;
    }

    public interface SaveAccountOnClickListener {
        public void OnItemClickListener(int position);

        public void onItemDeleteClickListener(int position);
    }
}
