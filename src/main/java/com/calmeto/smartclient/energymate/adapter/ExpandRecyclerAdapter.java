/*
 * Drives a two-level device list in which each DevCollectorBean is a group header and
 * DeviceChildBean entries are the child rows under it, through BaseExpandableRecyclerViewAdapter.
 * The header shows the name or pn, three device counts and a coloured status badge. Each child
 * shows alias or sn, pn, address, a protocol label and a status icon. The adapter itself is the
 * click listener for every header's menu icon. onClick reads the position stored as that icon's
 * tag during binding and forwards the tap, as ViewName.PRACTISE, to the listener set through
 * setOnItemClickListener.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.DevCollectorBean;
import com.calmeto.smartclient.energymate.bean.DeviceChildBean;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

public class ExpandRecyclerAdapter extends BaseExpandableRecyclerViewAdapter<DevCollectorBean, DeviceChildBean, ExpandRecyclerAdapter.GroupVH, ExpandRecyclerAdapter.ChildVH> implements View.OnClickListener {

    /**
     * The caller's list, used directly for group count and lookup; a null list makes getGroupCount
     * throw.
     */
    private List<DevCollectorBean> groupList;

    private Context context;

    public ExpandRecyclerAdapter(Context context, List<DevCollectorBean> groupList) {
        this.groupList = groupList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public DevCollectorBean getGroupItem(int groupPosition) {
        return groupList.get(groupPosition);
    }


    @Override
    public void onBindGroupViewHolder(GroupVH holder, DevCollectorBean item, boolean expand) {
        try {
            // An empty name falls back to pn; for example, name "" with pn "A1" shows "A1". A null
            // name throws and is caught below, leaving the rest of the header as last bound.
            holder.devCollectorName.setText(item.name.isEmpty() ? item.pn : item.name);
            holder.devEsPnTxtTv.setText(item.pn);
            holder.devStatusTotalTv.setText(String.valueOf(item.devTotal));
            holder.devStatusOnlineTv.setText(String.valueOf(item.devOnline));
            holder.devStatusOfflineTv.setText(String.valueOf(item.devOffline));

            // The tag holds the holder's adapter position at bind time; onClick casts it back to
            // int and passes it on as the position.
            holder.devMenuIv.setTag(holder.getAdapterPosition());
            holder.devMenuIv.setOnClickListener(this);

            int img;
            // Status 0 to 4 each map to one coloured badge; any other value, such as 7 or -1, gets
            // the same green as status 0.
            switch (item.status) {
                case 0:
                    img = R.drawable.dev_status_green;
                    break;
                case 1:
                    img = R.drawable.dev_status_gray;
                    break;
                case 2:
                    img = R.drawable.dev_status_red;
                    break;
                case 3:
                    img = R.drawable.dev_status_blue;
                    break;
                case 4:
                    img = R.drawable.dev_status_yellow;
                    break;
                default:
                    img = R.drawable.dev_status_green;
                    break;
            }
            // The badge is set as a background drawable, not an image source, and needs context to
            // load it.
            if (context != null) {
                holder.devStatusIv.setBackground(ContextCompat.getDrawable(context, img));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.dev_collector_item, parent, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.dev_energy_storage_item, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, DevCollectorBean groupIndex, DeviceChildBean childItem) {

        try {
            // alias wins unless empty, in which case sn is shown; a null alias throws into the
            // catch below.
            holder.devEsName.setText(childItem.alias.isEmpty() ? childItem.sn : childItem.alias);
            holder.devEsPnTxtTv.setText(childItem.pn);
            holder.devEsAddrTxtTv.setText(String.valueOf(childItem.devaddr));
            // The protocol text comes from the app's own Utils.getDeviceProto, given context and
            // the child's brand, not from ButterKnife's Utils.
            holder.devEsProtoTxtTv.setText(Utils.getDeviceProto(context, childItem.brand));

            int img;
            // Uses the same 0 to 4 status codes as the group badge but with device icons; an
            // unknown code shows device_normal.
            switch (childItem.status) {
                case 0:
                    img = R.drawable.device_normal;
                    break;
                case 1:
                    img = R.drawable.device_off_line;
                    break;
                case 2:
                    img = R.drawable.device_failure;
                    break;
                case 3:
                    img = R.drawable.device_standby;
                    break;
                case 4:
                    img = R.drawable.device_alarm;
                    break;
                default:
                    img = R.drawable.device_normal;
                    break;
            }

            if (context != null) {
                holder.devStatusIv.setImageResource(img);
            }
        } catch (Exception e) {
            // As with groups, the exception is only printed, and the child row keeps whatever was
            // set before the failure.
            e.printStackTrace();
        }
    }


    /**
     * Passed to onItemClick to say which part of a row was tapped; onClick in this class sends
     * PRACTISE.
     */
    public enum ViewName {
        ITEM,
        PRACTISE,
        CHILD_ITEM
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view);
    }

    /**
     * Null until setOnItemClickListener is called; until then onClick reads the tag but forwards
     * nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Extends the library's group holder, which requires onExpandStatusChanged; the empty override
     * means expanding or collapsing changes no header view.
     */
    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
        @BindView(R.id.dev_collector_name)
        TextView devCollectorName;
        @BindView(R.id.dev_collector_pn)
        TextView devCollectorPn;

        @BindView(R.id.dev_es_pn_txt_tv)
        TextView devEsPnTxtTv;

        @BindView(R.id.dev_status_total_tv)
        TextView devStatusTotalTv;
        @BindView(R.id.dev_status_online_tv)
        TextView devStatusOnlineTv;
        @BindView(R.id.dev_status_offline_tv)
        TextView devStatusOfflineTv;

        @BindView(R.id.dev_menu_iv)
        ImageView devMenuIv;
        @BindView(R.id.dev_type_img_iv)
        ImageView devStatusIv;
        @BindView(R.id.dev_vertor_iv)
        ImageView devVertorIv;

        GroupVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean expanding) {
        }
    }

    static class ChildVH extends RecyclerView.ViewHolder {
        @BindView(R.id.dev_es_name)
        TextView devEsName;
        @BindView(R.id.dev_es_pn_txt_tv)
        TextView devEsPnTxtTv;
        @BindView(R.id.dev_es_proto_txt_tv)
        TextView devEsProtoTxtTv;
        @BindView(R.id.dev_es_addr_txt_tv)
        TextView devEsAddrTxtTv;

        @BindView(R.id.dev_es_container)
        ConstraintLayout constraintLayout;
        @BindView(R.id.dev_es_img)
        ImageView devStatusIv;

        /**
         * Binding in the constructor means every annotated field is set before
         * onBindChildViewHolder runs.
         */
        ChildVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives clicks from every header's menu icon, since onBindGroupViewHolder registers this
     * adapter on each one.
     */
    @Override
    public void onClick(View v) {
        // Defaults to 0, so a missing or non-Integer tag fails the cast, prints the error and
        // reports position 0.
        int pos = 0;
        try {
            pos = (int) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mOnItemClickListener != null) {
            // Dispatches on view id: only dev_menu_iv is forwarded, as PRACTISE with the tagged
            // position, and other ids are ignored.
            switch (v.getId()) {
                case R.id.dev_menu_iv:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, pos);
                    break;
                default:
                    break;
            }
        }
    }

}
