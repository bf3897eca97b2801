/*
 * Shows parameter readings from DataDetail in a RecyclerView, one row per ParDataBean, with its
 * name, value and unit in three text views. onBindViewHolder copies those strings in and attaches
 * a tap handler to the whole row. The handler passes the name view and the row position to the
 * listener set with setOnItemClickLitener. The adapter keeps no selection state, and with no
 * listener set a tap does nothing.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.DataDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartPvPanelAdapter extends RecyclerView.Adapter<ChartPvPanelAdapter.ViewHolder> {
    private List<DataDetail.DatBean.ParDataBean> list;
    private Context context;
    private int selected = -1;
    private Map<Integer, Boolean> map = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;

    public ChartPvPanelAdapter(Context ctx, List<DataDetail.DatBean.ParDataBean> list) {
        this.context = ctx;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_pv_panel_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        DataDetail.DatBean.ParDataBean item = list.get(position);

        // A null entry leaves all three texts as the recycled row last had them.
        if (item != null) {
            holder.tvParamName.setText(item.getName());
            // The value and the unit are shown as given in separate views; for example, value
            // "230" with unit "V" fill two text views.
            holder.tvParamNum.setText(item.getVal());
            holder.tvParamNumUnit.setText(item.getUnit());

        }

        // 点击时如果设置了回调，则回调
        holder.itemView.setOnClickListener(v -> {
            // The handler sits on the holder's root view, so a tap anywhere in the row lands here.
            // The name view is what reaches the listener.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.tvParamName, position);
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvParamName;
        TextView tvParamNum;
        TextView tvParamNumUnit;

        /**
         * The three text views are found once per holder and reused when it is rebound.
         */
        public ViewHolder(View view) {
            super(view);
            tvParamName = (TextView) view.findViewById(R.id.tv_param_name);
            tvParamNum = (TextView) view.findViewById(R.id.tv_param_num);
            tvParamNumUnit = (TextView) view.findViewById(R.id.tv_param_num_unit);
        }
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped row's name TextView and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(TextView view, int position);
    }
}
