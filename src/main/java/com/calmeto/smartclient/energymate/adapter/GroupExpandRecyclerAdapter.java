/*
 * Supplies the groups in groupList to BaseExpandableRecyclerViewAdapter and binds the group rows
 * and member rows. A group row's manage icon gets a click handler that looks the group up with
 * indexOf at click time and reports that index as PRACTISE. Member rows are filled from
 * VenderUserBean: role decides the text, and enable decides both images.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.vender.entity.GroupBean;
import com.calmeto.smartclient.energymate.vender.entity.VenderUserBean;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

/**
 * A two-level list of the account groups: each group row shows its name and member count and a
 * manage icon, and once its members are loaded they are listed under it (name, role and whether
 * the account is enabled). A tap on the manage icon is reported through OnItemClickListener as
 * PRACTISE with the group's index in the list.
 */
public class GroupExpandRecyclerAdapter extends BaseExpandableRecyclerViewAdapter<GroupBean, VenderUserBean,
        GroupExpandRecyclerAdapter.GroupVH, GroupExpandRecyclerAdapter.ChildVH> {

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, ViewName viewName, int adapterPosition);

        void onItemLongClick(View itemView);
    }

    private final Context context;
    /**
     * Kept as given; the indices reported to the listener are positions in this list, not adapter
     * positions.
     */
    private final List<GroupBean> groupList;
    /**
     * May stay null, in which case taps on the manage icon are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public GroupExpandRecyclerAdapter(Context context, List<GroupBean> groupList) {
        this.context = context;
        this.groupList = groupList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null list is treated as having no groups.
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public GroupBean getGroupItem(int groupIndex) {
        // There is no bounds check, so groupIndex must be below getGroupCount().
        return groupList.get(groupIndex);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        // Inflated with the parent's context; the context field is used only for the member row
        // drawables.
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_expand_layout, parent, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vender_user_item_layout, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, GroupBean groupBean, boolean isExpand) {
        holder.nameTv.setText(groupBean.name);
        holder.countTv.setText(String.valueOf(groupBean.memberCount));
        // Set on every bind, replacing the handler of whatever group this recycled holder showed
        // before.
        holder.manageIv.setOnClickListener(v -> {
            // The lookup happens at click time, so the index follows the list's current order.
            // indexOf uses GroupBean.equals and returns the first match. -1, meaning the group is
            // no longer in the list, is not reported.
            int index = groupList.indexOf(groupBean);
            if (mOnItemClickListener != null && index >= 0) {
                mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, index);
            }
        });
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, GroupBean groupBean, VenderUserBean childBean) {
        // A null member leaves the holder showing whatever it was last bound to.
        if (childBean == null) {
            return;
        }
        holder.nameTv.setText(childBean.usr);
        // Role 0 shows the owner text; any other role shows the dealer account text.
        holder.typeTv.setText(childBean.role == 0 ? R.string.user_role_owner : R.string.dealer_account_number);
        // enable chooses both the status icon and the circle behind the user picture. Both
        // branches set a value, so recycled rows never keep the old state.
        holder.statusIv.setImageResource(childBean.enable ? R.drawable.svg_status_enable : R.drawable.svg_status_disable);
        holder.userIv.setBackground(ContextCompat.getDrawable(context,
                childBean.enable ? R.drawable.dev_status_circle_green : R.drawable.dev_status_circle_yellow));
    }

    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
        final TextView nameTv;
        final TextView countTv;
        final ImageView manageIv;

        GroupVH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.group_name_tv);
            countTv = itemView.findViewById(R.id.group_count_tv);
            manageIv = itemView.findViewById(R.id.group_manage_iv);
        }

        /**
         * Left empty, so a group row looks the same whether it is expanded or collapsed.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean expanding) {
        }
    }

    static class ChildVH extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView typeTv;
        final ImageView statusIv;
        final ImageView userIv;

        ChildVH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.user_name);
            typeTv = itemView.findViewById(R.id.user_type);
            statusIv = itemView.findViewById(R.id.account_status);
            userIv = itemView.findViewById(R.id.dev_es_img);
        }
    }
}
