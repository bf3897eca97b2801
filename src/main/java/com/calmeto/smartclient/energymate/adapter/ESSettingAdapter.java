/*
 * Lists DeviceCtrlFieldBean entries as rows built from item_device_param_layout, the row layout
 * DeviceSolarSettingAdapter also uses. Its holder has no icon view. onBindViewHolder only sets the
 * title from the entry's name, shows the direction arrow and sets the row background. A null list,
 * held as passed to the constructor, gives zero rows and makes binding a no-op.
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

public class ESSettingAdapter extends RecyclerView.Adapter<ESSettingAdapter.MyHolder> {
    private Context context;
    private List<DeviceCtrlFieldBean> paramList;

    public ESSettingAdapter(Context context, List<DeviceCtrlFieldBean> paramList) {
        this.context = context;
        // The list is stored by reference, so the adapter shows whatever the caller's list holds
        // when rows are counted and bound.
        this.paramList = paramList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_param_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Paired with the null check in getItemCount, which returns 0 for a null list.
        if (paramList == null) {
            return;
        }
        // Recycled rows may come from elsewhere, so visibility is set on each bind.
        holder.directionIv.setVisibility(View.VISIBLE);
        DeviceCtrlFieldBean item = paramList.get(position);
        if (item != null) {
            // A null entry keeps whatever title the recycled row had; name is shown as given.
            holder.title.setText(item.name);
        }
        if (position % 2 == 0) {

            holder.rootLayout.setBackgroundResource(R.color.color_sun_text);
        } else {
            holder.rootLayout.setBackgroundResource(R.color.color_sun_text);
        }
    }


    @Override
    public int getItemCount() {
        // The count drives which positions onBindViewHolder is called with, from 0 to size minus
        // one.
        return paramList == null ? 0 : paramList.size();
    }

    /**
     * The fields stay package-visible because ESSettingAdapter$MyHolder_ViewBinding assigns them
     * directly.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView title;
        @BindView(R.id.item_value)
        TextView value;

        @BindView(R.id.item_layout)
        LinearLayout rootLayout;
        @BindView(R.id.item_direction_iv)
        ImageView directionIv;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
