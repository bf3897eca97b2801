/*
 * Lists parameter settings in a RecyclerView as rows of a title and a checkbox. Tapping a row's
 * layout flips the bean's visable flag in place, updates the checkbox and reports the new state to
 * an optional OnItemClickListener. The checked state lives in the beans, so the list passed in is
 * changed directly.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.DeviceParamSettingBean;

import java.util.List;

public class DeviceParamSettingAdapter extends RecyclerView.Adapter<DeviceParamSettingAdapter.SingleViewHolder> {
    /**
     * The position last given to setSelection or tapped; -1 means none.
     */
    private int selected = -1;

    private List<DeviceParamSettingBean> list;

    public DeviceParamSettingAdapter(List<DeviceParamSettingBean> list) {
        this.list = list;
    }

    /**
     * Stores the position and rebinds every row through notifyDataSetChanged.
     */
    public void setSelection(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    @Override
    public DeviceParamSettingAdapter.SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeviceParamSettingAdapter.SingleViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_param_setting_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(DeviceParamSettingAdapter.SingleViewHolder holder, int position) {

        DeviceParamSettingBean bean = list.get(position);
        try {
            holder.title.setText(bean.name);
            holder.checkBox.setChecked(bean.visable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The handler captures this bind's bean and position and is replaced on every bind, so a
        // recycled holder acts on the item it currently shows.
        holder.checkLayout.setOnClickListener(v -> {
            bean.visable = !bean.visable;
            selected = position;
            // The checkbox is set from the bean rather than toggled on its own, so the view and
            // the data agree.
            holder.checkBox.setChecked(bean.visable);
            if (mOnItemClickListener != null) {
                // The reported checked value is read back from the checkbox, which equals the
                // bean's new visable value.
                mOnItemClickListener.itemChecked(bean, holder.checkBox.isChecked(), position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return list != null ? list.size() : 0;
    }

    private OnItemClickListener mOnItemClickListener;//这个类是自定义的一个接口

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        /**
         * Receives the bean, its new visable value and the position captured at bind time.
         */
        void itemChecked(DeviceParamSettingBean devParamBean, boolean isCheck, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_checkbox)
        CheckBox checkBox;
        @BindView(R.id.item_title)
        TextView title;
        @BindView(R.id.check_layout)
        ConstraintLayout checkLayout;

        SingleViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the three fields before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
}
