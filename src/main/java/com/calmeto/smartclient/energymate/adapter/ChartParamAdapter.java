/*
 * Fills a RecyclerView with one lamp-style tile per OtherDevParam and reports taps to a listener.
 * Each non-null item gets the same icon and a visible underline image; none of the item's own
 * fields are read. A tap passes the underline ImageView and the row position to the listener set
 * with setOnItemClickLitener. With no listener set, taps do nothing.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.vender.entity.OtherDevParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartParamAdapter extends RecyclerView.Adapter<ChartParamAdapter.ViewHolder> {
    private List<OtherDevParam> list;
    private Context context;
    private int selected = -1;
    private Map<Integer, Boolean> map = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;

    public ChartParamAdapter(Context ctx, List<OtherDevParam> list) {
        this.context = ctx;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_dev_param_item_layout1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null entry skips the image setup, so a recycled row keeps what its previous item set.
        // The click handler is still attached.
        OtherDevParam item = list.get(position);

        if (item != null) {
            holder.iv_dengpao.setImageResource(R.mipmap.icon_dengpao);
            holder.iv_dengpao_line.setVisibility(View.VISIBLE);
        }

        // 点击时如果设置了回调，则回调
        holder.ll_dengpao.setOnClickListener(v -> {
            // The listener receives the underline image, not the tapped layout, along with the
            // position captured at bind time.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.iv_dengpao_line, position);
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_dengpao;
        ImageView iv_dengpao, iv_dengpao_line;

        public ViewHolder(View view) {
            super(view);
            // The views are looked up once per holder and reused each time the holder is rebound.
            ll_dengpao = (LinearLayout) view.findViewById(R.id.ll_dengpao);
            iv_dengpao = (ImageView) view.findViewById(R.id.iv_dengpao);
            iv_dengpao_line = (ImageView) view.findViewById(R.id.iv_dengpao_line);
        }
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped row's underline ImageView and its bind-time position.
     */
    public interface OnItemClickListener {
        void onItemClick(ImageView view, int position);
    }
}
