/*
 * Connects a VenderMapFragment to its layout in the same way: it finds the map view, the
 * search-result list, the chart and area widgets, and fills the fragment's fields with them. Six
 * of these views send their clicks to the fragment's one onClickListener. Those six are also held
 * here so unbind can take their listeners off. Binding has to happen after the layout is inflated,
 * because each id must be found under source. Calling unbind clears both the fragment's fields and
 * the listeners, and it may be called only once.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VenderMapFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Its being null is what marks the bindings as already
     * cleared.
     */
    private VenderMapFragment target;

    /**
     * References used only inside unbind, to detach click listeners. The fragment itself does not
     * see areaGroupIvView or closeIvView.
     */
    private View piechartLayoutView;
    private View mapViewIvView;
    private View areaAddCollectorIvView;
    private View statusLayoutView;
    private View areaGroupIvView;
    private View closeIvView;

    public VenderMapFragment_ViewBinding(VenderMapFragment target, View source) {
        this.target = target;

        View view;
        // The map and the result list are bound by type alone. A layout without either id fails
        // here, before any click wiring is done.
        target.aMapView = Utils.findRequiredViewAsType(source, R.id.amapview, "field 'aMapView'", MapView.class);
        target.resultLv = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'resultLv'", ListView.class);
        // For views that are both fields and click targets, the view is found once, cast for the
        // field, and then the same view object gets the listener.
        view = Utils.findRequiredView(source, R.id.piechart_layout, "field 'percentageLayout' and method 'onClickListener'");
        target.percentageLayout = Utils.castView(view, R.id.piechart_layout, "field 'percentageLayout'", ConstraintLayout.class);
        piechartLayoutView = view;
        // Each debounced listener passes the clicked view on, so onClickListener must compare view
        // ids to choose what to do.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.map_view_iv, "field 'mapTypeBtn' and method 'onClickListener'");
        target.mapTypeBtn = Utils.castView(view, R.id.map_view_iv, "field 'mapTypeBtn'", FloatingActionButton.class);
        mapViewIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.area_recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.area_add_collector_iv, "field 'addCollectorFb' and method 'onClickListener'");
        target.addCollectorFb = Utils.castView(view, R.id.area_add_collector_iv, "field 'addCollectorFb'", FloatingActionButton.class);
        areaAddCollectorIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.devStatusTv = Utils.findRequiredViewAsType(source, R.id.map_dev_status_tv, "field 'devStatusTv'", TextView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'statusIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.status_layout, "field 'statusLayout' and method 'onClickListener'");
        target.statusLayout = Utils.castView(view, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
        statusLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_area_data_tv, "field 'noDataTv'", TextView.class);
        // This view is wired for clicks but not stored in the fragment, so the binding keeps the
        // only reference.
        view = Utils.findRequiredView(source, R.id.area_group_iv, "method 'onClickListener'");
        areaGroupIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickListener'");
        closeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VenderMapFragment target = this.target;
        // Throws on a repeated call. this.target is set to null before any field is touched, so
        // even a failure partway leaves the binding marked as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's map and list fields are null. Any fragment code that
        // runs later has to cope with that.
        target.aMapView = null;
        target.resultLv = null;
        target.percentageLayout = null;
        target.mapTypeBtn = null;
        target.piechart = null;
        target.recyclerView = null;
        target.addCollectorFb = null;
        target.devStatusTv = null;
        target.statusIv = null;
        target.statusLayout = null;
        target.titleTv = null;
        target.noDataTv = null;

        // Each listener holds the fragment through the constructor argument. Removing the
        // listeners cuts that link, so the views no longer call into a fragment that has been
        // unbound.
        piechartLayoutView.setOnClickListener(null);
        piechartLayoutView = null;
        mapViewIvView.setOnClickListener(null);
        mapViewIvView = null;
        areaAddCollectorIvView.setOnClickListener(null);
        areaAddCollectorIvView = null;
        statusLayoutView.setOnClickListener(null);
        statusLayoutView = null;
        areaGroupIvView.setOnClickListener(null);
        areaGroupIvView = null;
        closeIvView.setOnClickListener(null);
        closeIvView = null;
    }
}
