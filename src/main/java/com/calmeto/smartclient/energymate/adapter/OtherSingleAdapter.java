package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.vender.entity.OtherDevParam;

import java.util.List;

/**
 * The month/year/total chart's energy parameter chips: description and a swatch in the param's
 * own line colour when selected (visable), grey otherwise. In the month view the rows are the
 * "_TODAY" energies, shown per day; otherwise the "_TOTAL" ones, shown per month or year.
 */
public class OtherSingleAdapter extends RecyclerView.Adapter<OtherSingleAdapter.ViewHolder> {
    private final Context context;
    private final List<OtherDevParam> list;
    /**
     * Starts false. Only a change from the current value triggers a redraw.
     */
    private boolean today;

    public OtherSingleAdapter(Context context, List<OtherDevParam> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Whether the rows are the day energies of the month view; a change redraws the rows.
     */
    public void isToday(boolean today) {
        if (this.today != today) {
            this.today = today;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chart_param_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OtherDevParam param = list.get(position);
        holder.nameTv.setText(param.desc);
        // Grey is used for unselected rows, and for a selected row whose colour is missing or
        // can't be parsed.
        int color = context.getResources().getColor(R.color.color_94a3b3);
        if (param.visable && param.lineColor != null) {
            try {
                // parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a colour name. Anything
                // else throws IllegalArgumentException, and the row stays grey.
                color = Color.parseColor(param.lineColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Set on every bind, so a recycled swatch never keeps the previous row's colour.
        holder.colorView.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View colorView;
        final TextView nameTv;

        ViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.chart_param_color_view);
            nameTv = view.findViewById(R.id.chart_param_name_tv);
        }
    }
}
