/*
 * Shows the server nodes of the node-switch dialog in a RecyclerView and tracks one chosen index.
 * The constructor preselects the node whose URL equals WapConstant.baseApiHost. A row tap only
 * reports its position to the listener; the owner decides whether to call setChoiceIndex, which
 * redraws the rows so the check mark moves. getChoiceBean then hands the chosen node back to the
 * owner.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.NodeInfoBean;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;

import java.util.List;

/**
 * Server nodes of the node-switch dialog, one row each with a check mark on the chosen one. The
 * node the app talks to now starts chosen; a tap is passed on to the listener.
 */
public class NodeCutListAdapter extends RecyclerView.Adapter<NodeCutListAdapter.NodeHolder> {

    private final List<NodeInfoBean> nodes;
    private final Context context;
    private OnSelectedListener onSelectedListener;
    /**
     * -1 means nothing is chosen; it stays -1 when the list is null or empty, or when no node URL
     * matches the current host.
     */
    private int choiceIndex = -1;

    public NodeCutListAdapter(List<NodeInfoBean> nodes, Context context) {
        this.nodes = nodes;
        this.context = context;
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                // Calling equals on the host means a node with a null URL does not throw; if
                // several nodes share the host, the break keeps the first one.
                if (WapConstant.baseApiHost.equals(nodes.get(i).getUrl())) {
                    choiceIndex = i;
                    break;
                }
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
        // All rows are rebound because both the previously chosen row and the newly chosen row
        // change their check mark.
        notifyDataSetChanged();
    }

    /**
     * The chosen node, or null when none is.
     */
    public NodeInfoBean getChoiceBean() {
        if (nodes == null || choiceIndex < 0 || choiceIndex >= nodes.size()) return null;
        return nodes.get(choiceIndex);
    }

    @NonNull
    @Override
    public NodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_node_cut_layout, parent, false);
        return new NodeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NodeHolder holder, int position) {
        holder.nameTv.setText(nodes.get(position).getName());
        holder.checkIv.setVisibility(position == choiceIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind, because rows can move
            // after they are bound; NO_POSITION means the row is leaving the list, so the tap is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (onSelectedListener != null && pos != RecyclerView.NO_POSITION) {
                onSelectedListener.onClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes == null ? 0 : nodes.size();
    }

    static class NodeHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final ImageView checkIv;

        NodeHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.node_name_tv);
            checkIv = itemView.findViewById(R.id.node_check_iv);
        }
    }

    public interface OnSelectedListener {
        void onClick(int position);
    }
}
