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
 * The day chart's parameter chips: one row per power parameter with its description and a colour
 * swatch. A selected row (visable) shows its colour from the colour list at the param's colorId,
 * an unselected one is grey. Clicks are read by the RecyclerView's touch listener.
 */
public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.ViewHolder> {
    private final Context context;
    private final List<OtherDevParam> list;
    private final List<String> colorList;

    public SingleAdapter(Context context, List<OtherDevParam> list, List<String> colorList) {
        this.context = context;
        this.list = list;
        this.colorList = colorList;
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
        // Grey is used for unselected rows, and for a selected row whose colour can't be had.
        int color = context.getResources().getColor(R.color.color_94a3b3);
        if (param.visable) {
            // RuntimeException covers a colorId outside the colour list, an unparseable colour
            // string and a null colorList. Each of these leaves the swatch grey.
            try {
                color = Color.parseColor(colorList.get(param.colorId));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Set on every bind, so a recycled swatch drops the previous row's colour.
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
