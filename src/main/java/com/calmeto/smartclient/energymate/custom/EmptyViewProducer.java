/*
 * Supplies the expandable adapter's empty-state row by inflating the no-data layout; the row is
 * static, so binding does nothing.
 */
package com.calmeto.smartclient.energymate.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

/**
 * The "no data" row an expandable list shows while it has no groups.
 */
public class EmptyViewProducer implements BaseExpandableRecyclerViewAdapter.ViewProducer {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and this row
        // needs no fields of its own.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
    }
}
