/*
 * Shows the tool names as rows and remembers one chosen index, with -1 meaning none. A tap only
 * reports the row's position to the listener. Nothing is selected until the caller passes that
 * index back through setChoiceIndex, which redraws every row so only the chosen one shows as
 * selected.
 */
package com.calmeto.smartclient.energymate.ble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ble.bean.GearBoxBean;

import java.util.List;

/**
 * Rows of the tool box dialog; a tap reports its position to the listener, and the row chosen
 * with setChoiceIndex is what getChoiceBean returns.
 */
public class GearBoxAdapter extends RecyclerView.Adapter<GearBoxAdapter.ViewHolder> {

    private final List<GearBoxBean> gearBoxBeans;
    private final Context context;
    private OnSelectedListener onSelectedListener;
    /**
     * -1 means no choice. Any index outside the list also reads as no choice in getChoiceBean.
     */
    private int choiceIndex = -1;

    public GearBoxAdapter(List<GearBoxBean> gearBoxBeans, Context context) {
        this.gearBoxBeans = gearBoxBeans;
        this.context = context;
    }

    public interface OnSelectedListener {
        void onClick(int position);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
        // Every row is redrawn so the previously chosen row loses its selected state as well.
        notifyDataSetChanged();
    }

    /** The chosen row's tool, or null before a choice. */
    public GearBoxBean getChoiceBean() {
        // The bounds check turns an out-of-range index into null. For example, index 5 with three
        // rows returns null.
        return choiceIndex >= 0 && choiceIndex < gearBoxBeans.size() ? gearBoxBeans.get(choiceIndex) : null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gearbox, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(gearBoxBeans.get(position).getGearName());
        // The selected state lets the row layout show the chosen row differently.
        holder.name.setSelected(position == choiceIndex);
        holder.itemView.setOnClickListener(v -> {
            if (onSelectedListener != null) {
                // The holder's current position is read at tap time, because the position captured
                // when binding can be stale after rows change. It can be -1 if the row is gone.
                onSelectedListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return gearBoxBeans == null ? 0 : gearBoxBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_gear_name);
        }
    }
}
