package com.calmeto.smartclient.energymate.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a list laid out in full inside a scrolling parent (the flow graph's
 * parameter list under its refresh layout): the list measures to all of its rows and leaves the
 * vertical scrolling to the parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false hands vertical drags to the scrolling parent; the list itself never
        // scrolls.
        return false;
    }
}
