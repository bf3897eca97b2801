/*
 * Shows device alarm records in a RecyclerView, one row per DeviceAlarmBean.DeviceBean, each
 * inflated from item_device_alarm_layout into a DeviceViewHolder. setDeviceHolder fills the
 * description, the start and end times and the code. It picks the label text and colour from the
 * record's level and handled flag, and wires the row and delete clicks to the optional listeners.
 * setDataListType swaps the data and redraws every row. Listeners must be set before rows are
 * bound, because click handlers are attached only when a listener is already present.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.DeviceAlarmBean;

import java.util.List;

public class DeviceAlarmAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Backing data, stored as given. A null list makes getItemCount report zero rows.
     */
    private List<DeviceAlarmBean.DeviceBean> list;
    private OnDeleteClickListener mOnDeleteClickListener;
    private OnItemClickListener mOnItemClickListener;//这个类是自定义的一个接口

    public DeviceAlarmAdapter(Context mContext, List<DeviceAlarmBean.DeviceBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound;
     * passing null empties the view.
     */
    public void setDataListType(List<DeviceAlarmBean.DeviceBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_device_alarm_layout, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {

            // Every holder comes from onCreateViewHolder, which only builds DeviceViewHolder, so
            // this cast holds.
            setDeviceHolder((DeviceViewHolder) holder, position);
        }
    }

    private void setDeviceHolder(DeviceViewHolder deviceViewHolder, int position) {
        deviceViewHolder.tvAlarmDescription.setText(list.get(position).getDesc());
        // Missing values show placeholders: a null start or end time shows "--", and a null code
        // on the next line shows "0".
        deviceViewHolder.tvStartTime.setText(list.get(position).getGts() == null ? "--" : list.get(position).getGts());
        deviceViewHolder.tvEndTime.setText(list.get(position).getCts() == null ? "--" : list.get(position).getCts());
        deviceViewHolder.tvAlarmCodeNum.setText(list.get(position).getCode() == null ? "0" : list.get(position).getCode());
        // Levels 0 to 3 each choose a label and colour, and a handled record at any of these
        // levels uses the grey bg_94a3b3 background. For example, an unhandled level 2 record
        // shows status_fault on bg_e16548, the same background an unhandled level 3 record gets.
        // Any other level leaves tvType with whatever text and background the row last had.
        switch (list.get(position).getLevel()) {
            case 0: //警告
                deviceViewHolder.tvType.setText(list.get(position).isHandle() ? R.string.alarm_handled : R.string.main_tab_alarm);
                deviceViewHolder.tvType.setBackgroundResource(list.get(position).isHandle() ? R.drawable.bg_94a3b3_4dp_status : R.drawable.bg_f6bd16_4dp_status);
                break;
            case 1: //错误
                deviceViewHolder.tvType.setText(list.get(position).isHandle() ? R.string.error_handled : R.string.error);
                deviceViewHolder.tvType.setBackgroundResource(list.get(position).isHandle() ? R.drawable.bg_94a3b3_4dp_status : R.drawable.bg_9270ca_4dp_status);
                break;
            case 2://故障
                deviceViewHolder.tvType.setText(list.get(position).isHandle() ? R.string.fault_rectified : R.string.status_fault);
                deviceViewHolder.tvType.setBackgroundResource(list.get(position).isHandle() ? R.drawable.bg_94a3b3_4dp_status : R.drawable.bg_e16548_4dp_status);
                break;
            case 3: //离线
                deviceViewHolder.tvType.setText(list.get(position).isHandle() ? R.string.offline_processed : R.string.status_offline);
                deviceViewHolder.tvType.setBackgroundResource(list.get(position).isHandle() ? R.drawable.bg_94a3b3_4dp_status : R.drawable.bg_e16548_4dp_status);
                break;
        }

        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            deviceViewHolder.clAllDeviceLayout.setOnClickListener(v -> {
                // The position is read at click time from getLayoutPosition, not captured from the
                // bind call, so it matches where the row is shown when tapped.
                int position1 = deviceViewHolder.getLayoutPosition();
                mOnItemClickListener.onItemClick(deviceViewHolder.clAllDeviceLayout, position1);
            });
        }

        if (mOnDeleteClickListener != null) {
            //为删除按钮设置监听器
            deviceViewHolder.tvDelete.setOnClickListener(v -> {
                int position12 = deviceViewHolder.getLayoutPosition();
                // The delete view and its current position go to the listener. The adapter removes
                // nothing itself, so any change to the list is up to the listener.
                mOnDeleteClickListener.onDeleteClick(deviceViewHolder.tvDelete, position12);
            });
        }

    }

    // 创建ViewHolder
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor, through the matching
         * view binding class, using these ids.
         */
        @BindView(R.id.cl_all_device)
        ConstraintLayout clAllDeviceLayout;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_alarm_description)
        TextView tvAlarmDescription;
        @BindView(R.id.iv_time_logo)
        ImageView ivTimeLogo;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_separator)
        TextView tvSeparator;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_alarm_code_name)
        TextView tvAlarmCodeName;
        @BindView(R.id.tv_alarm_code_num)
        TextView tvAlarmCodeNum;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public DeviceViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    // 点击事件
    public interface OnItemClickListener {
        /**
         * Receives the whole row layout and its layout position at the moment of the click.
         */
        void onItemClick(View view, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(TextView tvDelete, int position12);
    }

    /**
     * Only stores the listener. Rows already bound keep their earlier handler, or none, until they
     * are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnDeleteClickLitener(OnDeleteClickListener mOnDeleteClickListener) {
        this.mOnDeleteClickListener = mOnDeleteClickListener;
    }

}
