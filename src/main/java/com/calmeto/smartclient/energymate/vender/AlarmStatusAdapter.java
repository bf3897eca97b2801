/*
 * Binds a list of Popbean labels to rows of item_alarm_status_layout and colours each row by its
 * select flag. The list is held by reference, so the screen flips flags on the same objects and
 * then asks for a redraw; the adapter itself never changes a flag.
 */
package com.calmeto.smartclient.energymate.vender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.Popbean;

import java.util.List;

/**
 * The alarm levels of the monthly statistics as a row of labels; the selected one is drawn in
 * the theme colour. Taps are read by the screen's RecyclerViewClickListener, which moves the
 * selection and calls notifyDataSetChanged.
 */
public class AlarmStatusAdapter extends RecyclerView.Adapter<AlarmStatusAdapter.StatusVH> {

    private final Context context;
    /**
     * Shared with the owning screen and not copied here, so changes to its items show on the next
     * bind.
     */
    private final List<Popbean> list;

    public AlarmStatusAdapter(Context context, List<Popbean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public StatusVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_status_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusVH holder, int position) {
        // Both colours are set on every bind because a recycled row keeps the colours of the item
        // it showed before.
        Popbean item = list.get(position);
        holder.nameTv.setText(item.getName());
        // Selected rows get white text on color_sun_dominant, all others theme_text on white.
        holder.nameTv.setBackgroundColor(ContextCompat.getColor(context, item.isSelect() ? R.color.color_sun_dominant : R.color.white));
        holder.nameTv.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.white : R.color.theme_text));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty row instead of an exception.
        return list == null ? 0 : list.size();
    }

    static class StatusVH extends RecyclerView.ViewHolder {
        final TextView nameTv;

        StatusVH(View itemView) {
            super(itemView);
            // The label is looked up once per holder, not on every bind.
            nameTv = itemView.findViewById(R.id.alarm_status_tv);
        }
    }
}
