/*
 * Binds GroupBean rows and sends three kinds of tap through report(), which reads the row's
 * current position from the holder at click time. Update and delete both report PRACTISE, so the
 * caller tells them apart by the view it receives. showMenu is read on every bind, and setShowMenu
 * rebinds all rows so the buttons appear or disappear together.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.vender.entity.GroupBean;

import java.util.List;

/**
 * The account groups as rows: name, remark and member count, with edit and delete buttons
 * (hidden with setShowMenu(false) where a group is only picked). A tap on a button is reported as
 * PRACTISE, a tap on the row as ITEM, each with the row's position in the list.
 */
public class GroupRecyclerViewAdapter extends RecyclerView.Adapter<GroupRecyclerViewAdapter.GroupVH> {

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view);
    }

    private final List<GroupBean> groupList;
    private OnItemClickListener listener;
    /**
     * Starts true, so the buttons show until setShowMenu(false) is called.
     */
    private boolean showMenu = true;

    public GroupRecyclerViewAdapter(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        // Rebinds every row so the new visibility takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    public GroupVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_manage_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupVH holder, int position) {
        // No null check is needed here: binding happens only when getItemCount() is above 0, which
        // requires a non-null list.
        GroupBean bean = groupList.get(position);
        holder.nameTv.setText(bean.name);
        holder.descTv.setText(bean.desc);
        holder.countTv.setText(String.valueOf(bean.memberCount));
        // Visibility is set in both cases, because a recycled holder may have been bound before a
        // setShowMenu change.
        holder.updateTv.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        holder.deleteTv.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        // Both buttons report PRACTISE; the view argument (updateTv or deleteTv) is what
        // distinguishes them.
        holder.updateTv.setOnClickListener(v -> report(v, ViewName.PRACTISE, holder));
        holder.deleteTv.setOnClickListener(v -> report(v, ViewName.PRACTISE, holder));
        holder.itemView.setOnClickListener(v -> report(v, ViewName.ITEM, holder));
        // Returns true only when a listener exists, which consumes the long press so no click
        // follows it; without a listener the press falls through to a click.
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(v);
            }
            return listener != null;
        });
    }

    private void report(View view, ViewName viewName, GroupVH holder) {
        // Using the position at click time, rather than one captured at bind, keeps rows shifted
        // by inserts or removals correct. NO_POSITION, for a row being removed or not yet laid
        // out, is ignored.
        int position = holder.getBindingAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(view, viewName, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return groupList == null ? 0 : groupList.size();
    }

    static class GroupVH extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView descTv;
        final TextView countTv;
        final TextView updateTv;
        final TextView deleteTv;

        GroupVH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.group_name_tv);
            descTv = itemView.findViewById(R.id.group_desc_tv);
            countTv = itemView.findViewById(R.id.group_count_tv);
            updateTv = itemView.findViewById(R.id.group_manage_update);
            deleteTv = itemView.findViewById(R.id.group_manage_delete);
        }
    }
}
