/*
 * Backs a ListView of GPRS collectors. Each row shows a picture picked from the collector's PN,
 * the PN text and a delete icon. getView reuses old rows through a ViewHolder kept in the view
 * tag, and on every bind writes the row position into the delete icon's tag.
 * OnDeleteBtnClickListener reads that tag back on click and passes the position to the subclass's
 * onDeleteBtnClick.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.GPRSCollectorBean;
import com.calmeto.smartclient.energymate.utils.Utils;

import java.util.List;

public class CartCollectorsAdapter  extends BaseAdapter {

    private Context context;
    private List<GPRSCollectorBean> datas;
    private OnDeleteBtnClickListener listener;


    public CartCollectorsAdapter(Context context, List<GPRSCollectorBean> datas, OnDeleteBtnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A new row is inflated and its three views are looked up once and stored in the tag. A
        // recycled row takes them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_cart_collector, null);
            convertView.setTag(viewHolder);
            viewHolder.collectorIv = (ImageView) convertView.findViewById(R.id.iv_collector);
            viewHolder.pnTv = (TextView) convertView.findViewById(R.id.tv_pn);
            viewHolder.deleteIv = (ImageView) convertView.findViewById(R.id.iv_delete);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GPRSCollectorBean collector = datas.get(position);
        viewHolder.collectorIv.setImageResource(Utils.pn2CollectorPic(collector.pn,false));

        viewHolder.pnTv.setText(collector.pn);

        // The tag is rewritten on every bind because a recycled row's icon still carries its old
        // position. The shared listener relies on this tag to know which row was hit.
        viewHolder.deleteIv.setTag(position);
        viewHolder.deleteIv.setOnClickListener(listener);

        return convertView;
    }

    private static class ViewHolder {
        public ImageView collectorIv;
        public TextView pnTv;
        public ImageView deleteIv;
    }

    public static abstract class OnDeleteBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag must be the Integer set in getView; the cast unboxes it, so tag 2 calls
            // onDeleteBtnClick(2, v).
            onDeleteBtnClick((int) v.getTag(), v);
        }

        /**
         * Called when a delete button has been clicked.
         *
         * @param position The position stored in the view's tag.
         * @param v The view that was clicked.
         */
        public abstract void onDeleteBtnClick(int position, View v);
    }
}
