/*
 * Connects the activity's back layout and node list fields to views looked up by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.xlistview.XListView;

public class NetworkNodeActivity_ViewBinding implements Unbinder {
    private NetworkNodeActivity target;

    public NetworkNodeActivity_ViewBinding(NetworkNodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NetworkNodeActivity_ViewBinding(NetworkNodeActivity target, View sourceView) {
        this.target = target;

        // A missing view or a wrong view type throws, and the message names the field.
        target.backLayout = Utils.findRequiredViewAsType(sourceView, R.id.backlay, "field 'backLayout'", RelativeLayout.class);
        target.nodesLv = Utils.findRequiredViewAsType(sourceView, R.id.lv_nodes, "field 'nodesLv'", XListView.class);
    }

    @Override
    public void unbind() {
        NetworkNodeActivity target = this.target;
        // The target is nulled on the first call, so a second unbind fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backLayout = null;
        target.nodesLv = null;
    }
}
