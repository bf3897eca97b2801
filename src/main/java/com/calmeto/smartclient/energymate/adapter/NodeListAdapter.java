/*
 * Lists server nodes for NetworkNodeActivity and reuses the node-switch row layout. It starts with
 * nothing chosen until setChoiceIndex is called. Unlike the dialog's adapter, it handles taps
 * itself: a tap stores the row's position and redraws, and getChoiceBean reads the chosen node
 * back.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.NodeInfoBean;

import java.util.List;

/**
 * Server nodes of NetworkNodeActivity: one row per node, a mark on the chosen one; tapping a row
 * chooses it.
 */
public class NodeListAdapter extends BaseAdapter {

    private final List<NodeInfoBean> nodes;
    private final Context context;
    private int choiceIndex = -1;

    public NodeListAdapter(List<NodeInfoBean> nodes, Context context) {
        this.nodes = nodes;
        this.context = context;
    }

    /**
     * Unlike a tap, this does not redraw, so the mark moves only on the next rebind or
     * notifyDataSetChanged.
     */
    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }

    /** The chosen node, or null when none is. */
    public NodeInfoBean getChoiceBean() {
        // The bounds check also covers a choice left past the end after the list has shrunk.
        if (nodes == null || choiceIndex < 0 || choiceIndex >= nodes.size()) return null;
        return nodes.get(choiceIndex);
    }

    @Override
    public int getCount() {
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_node_cut_layout, parent, false);
        }
        TextView nameTv = convertView.findViewById(R.id.node_name_tv);
        ImageView checkIv = convertView.findViewById(R.id.node_check_iv);
        nameTv.setText(nodes.get(position).getName());
        checkIv.setVisibility(position == choiceIndex ? View.VISIBLE : View.INVISIBLE);
        // The listener is replaced on every bind, so a recycled row always reports the position it
        // was last bound to.
        convertView.setOnClickListener(v -> {
            choiceIndex = position;
            notifyDataSetChanged();
        });
        return convertView;
    }
}
