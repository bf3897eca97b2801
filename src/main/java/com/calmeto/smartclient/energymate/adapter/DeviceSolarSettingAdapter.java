/*
 * Shows a list of DeviceCtrlFieldBean entries in a RecyclerView, one row per entry, each built
 * from item_device_param_layout. onCreateViewHolder inflates a row, and MyHolder binds its views
 * through ButterKnife. onBindViewHolder then fills the title from the entry's name, picks an icon
 * by matching that name, shows the direction arrow and sets the row background. Both getItemCount
 * and onBindViewHolder read paramList, the list handed to the constructor, so a null list gives an
 * empty view.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldBean;

import java.util.List;

public class DeviceSolarSettingAdapter extends RecyclerView.Adapter<DeviceSolarSettingAdapter.MyHolder> {
    private Context context;
    /**
     * The constructor keeps the caller's list itself, not a copy, so later changes to that list
     * are what the binding methods read.
     */
    private List<DeviceCtrlFieldBean> paramList;

    public DeviceSolarSettingAdapter(Context context, List<DeviceCtrlFieldBean> paramList) {
        this.context = context;
        this.paramList = paramList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_param_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Matches getItemCount, which reports 0 for a null list, so this branch is a guard only.
        if (paramList == null) {
            return;
        }
        // Set on every bind because rows are recycled, so the arrow shows whatever an earlier
        // binding did to it.
        holder.directionIv.setVisibility(View.VISIBLE);

        DeviceCtrlFieldBean item = paramList.get(position);
        // A null entry leaves the title and icon as the recycled row last had them; only the
        // background below is still set.
        if (item != null) {
            holder.title.setText(item.name);
            // Icons are chosen by exact, case-sensitive matches against two labels per group. For
            // example, "PV setting" gives ic_pv, while "pv setting" or any unlisted name falls
            // through to ic_sys. A null name throws here.
            if (item.name.equals("电池参数设置") ||item.name.equals("Battery Parameters Setting")) {
                holder.imageIv.setImageResource(R.drawable.ic_battery);
            } else if (item.name.equals("太阳能设置") ||item.name.equals("PV setting")) {
                holder.imageIv.setImageResource(R.drawable.ic_pv);
            } else if (item.name.equals("电网设置") ||item.name.equals("Grid setting")) {
                holder.imageIv.setImageResource(R.drawable.ic_grid);
            } else if (item.name.equals("其他设置") ||item.name.equals("Others Settings")) {
                holder.imageIv.setImageResource(R.drawable.ic_controller);
            } else if (item.name.equals("负载设置") ||item.name.equals("Load setting")) {
                holder.imageIv.setImageResource(R.drawable.ic_load);
            } else {
                holder.imageIv.setImageResource(R.drawable.ic_sys);
            }
        }
        if (position % 2 == 0) {
            holder.rootLayout.setBackgroundResource(R.color.color_sun_background);
        } else {
            holder.rootLayout.setBackgroundResource(R.color.color_sun_background);
        }
    }


    @Override
    public int getItemCount() {
        // Zero for a null list means onBindViewHolder is never asked for a position in that case.
        return paramList == null ? 0 : paramList.size();
    }

    /**
     * Inner, non-static holder whose package-visible fields are assigned by
     * DeviceSolarSettingAdapter$MyHolder_ViewBinding.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView title;
        @BindView(R.id.item_value)
        TextView value;

        @BindView(R.id.item_layout)
        LinearLayout rootLayout;

        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.item_direction_iv)
        ImageView directionIv;

        public MyHolder(View view) {
            super(view);
            // Runs in the constructor so all five fields are set before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view);
        }
    }


}
