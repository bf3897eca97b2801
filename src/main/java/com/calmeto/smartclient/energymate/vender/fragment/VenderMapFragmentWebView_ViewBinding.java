/*
 * Connects a VenderMapFragmentWebView to the views in its inflated layout, then releases them
 * again. The constructor looks up each id under source and stores the typed views in the
 * fragment's fields. It sends clicks from six views to the fragment's single onClickListener,
 * which has to tell them apart by the view it receives. Those six views are also kept here so that
 * unbind can detach their listeners. unbind may run only once; after it, the fragment's view
 * fields are null.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VenderMapFragmentWebView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value here means the bindings were
     * already released, and that is what the second-call check tests.
     */
    private VenderMapFragmentWebView target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. Two of them, area
     * group and close, have no matching field in the fragment.
     */
    private View piechartLayoutView;
    private View mapViewIvView;
    private View areaAddCollectorIvView;
    private View statusLayoutView;
    private View areaGroupIvView;
    private View closeIvView;

    public VenderMapFragmentWebView_ViewBinding(VenderMapFragmentWebView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id. A
        // missing view therefore shows up when binding, not later as a null field.
        view = Utils.findRequiredView(source, R.id.piechart_layout, "field 'percentageLayout' and method 'onClickListener'");
        target.percentageLayout = Utils.castView(view, R.id.piechart_layout, "field 'percentageLayout'", ConstraintLayout.class);
        piechartLayoutView = view;
        // The debouncing wrapper drops rapid repeat clicks. Every listener in this class forwards
        // the clicked view, so the one handler can branch on which view it was.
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
        // Views with no click handling go through findRequiredViewAsType, which finds and casts
        // the view in one step.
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
        // This is the only view this binding adds on top of the map fragment's binding, and it
        // gets no click handler.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        // Bound for its click only. The fragment has no field for this view, so the reference
        // lives in areaGroupIvView alone.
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
        VenderMapFragmentWebView target = this.target;
        // A second unbind throws instead of doing nothing, because the first call set this.target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first; after this, code in the fragment that touches
        // them meets null.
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
        target.webview = null;

        // The listeners capture the constructor's target parameter, not this.target. Without
        // clearing them here, a click after unbind would still reach the fragment and its now-null
        // fields.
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
