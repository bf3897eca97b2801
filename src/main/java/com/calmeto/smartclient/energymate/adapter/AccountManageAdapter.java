/*
 * Shows user accounts in a RecyclerView. Each account gets a row with its name, group, role text,
 * an enabled-status icon and a check box. A single no-data row appears instead when the list is
 * null or empty. getItemCount and getItemViewType together pick between these two cases,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the account rows.
 * Tapping a row flips the account's visable flag inside the shared list and reports the new state
 * to the registered listener.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.vender.entity.VenderUserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, so flag changes made on a tap land in the caller's own list.
     */
    private List<VenderUserBean> list;
    private Context context;
    /**
     * Holds the position of the last tapped row and starts at -1. setSelection overwrites it and
     * redraws every row.
     */
    private int selected = -1;
    private Map<Integer, Boolean> map = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * View type for the placeholder row; account rows use type 1.
     */
    private final int TYPE_EMPTY = -1;

    public AccountManageAdapter(Context ctx, List<VenderUserBean> list) {
        this.list = list;
        context = ctx;
    }

    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout: the no-data layout for TYPE_EMPTY, the user row layout
        // otherwise.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_EMPTY ? R.layout.no_data_layout : R.layout.user_manage_layout, parent, false);
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(view);
        } else {
            return new SingleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row shows no account data, so nothing is bound to it.
        if (holder instanceof EmptyViewHolder) {

        } else {
            SingleViewHolder viewHolder = (SingleViewHolder) holder;
            VenderUserBean item = list.get(position);

            if (item != null) {
                int resId = R.drawable.svg_status_enable;
                int drawbleRes = R.drawable.dev_status_circle_green;
                // Enabled accounts get the green circle and the enable icon. Disabled accounts
                // switch both to the yellow circle and the disable icon.
                if (!item.enable) {
                    resId = R.drawable.svg_status_disable;
                    drawbleRes = R.drawable.dev_status_circle_yellow;
                }
                viewHolder.userImg.setBackground(context.getResources().getDrawable(drawbleRes));
                viewHolder.userStatus.setImageResource(resId);
                viewHolder.userName.setText(item.usr);
                viewHolder.checkBox.setChecked(item.visable);
                String group = item.group;
                // An empty group clears the old text, so a recycled row never shows the previous
                // user's group.
                if (!TextUtils.isEmpty(group)) {
                    viewHolder.groupTv.setText(group);
                } else {
                    viewHolder.groupTv.setText("");
                }

                String[] strArrays = context.getResources().getStringArray(R.array.account_type);
                // Role 0 shows the third entry of the account_type array, and roles 1 and 2 both
                // show the second. Any other role leaves the text as it was.
                if (item.role == 0) {
                    viewHolder.userType.setText(strArrays[2]);
                } else if (item.role == 1) {
                    viewHolder.userType.setText(strArrays[1]);
                } else if (item.role == 2) {
                    viewHolder.userType.setText(strArrays[1]);
                }
            }

            // The lambda captures this item and position at bind time. With a non-null item, a tap
            // flips visable (for example false to true), records the position and updates the box.
            // The listener then receives the box's checked state, so with a null item it gets null
            // and the box's unchanged state.
            viewHolder.checkLayout.setOnClickListener(v -> {
                if (item != null) {
                    item.visable = !item.visable;
                    selected = position;
                    viewHolder.checkBox.setChecked(item.visable);
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemChecked(item, viewHolder.checkBox.isChecked(), position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 1 when there is at least one account, TYPE_EMPTY
        // otherwise.
        return list != null && list.size() > 0 ? 1 : TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, so the placeholder can show. For example,
        // three accounts give 3 and zero accounts give 1.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Of these two methods, the adapter itself calls only itemChecked.
     */
    public interface OnItemClickListener {
        void itemChecked(VenderUserBean bean, boolean isChecked, int position);

        void onItemClick(View view, int position);
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.no_data_tv)
        TextView noDataTv;

        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills noDataTv from the inflated row by its id.
            ButterKnife.bind(this, itemView);
        }
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_check_cb)
        CheckBox checkBox;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_type)
        TextView userType;
        @BindView(R.id.account_status)
        AppCompatImageView userStatus;
        @BindView(R.id.group_tv)
        TextView groupTv;
        @BindView(R.id.dev_es_img)
        AppCompatImageView userImg;
        @BindView(R.id.dev_es_container)
        ConstraintLayout checkLayout;

        SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field from the inflated account row.
            ButterKnife.bind(this, itemView);
        }
    }
}
