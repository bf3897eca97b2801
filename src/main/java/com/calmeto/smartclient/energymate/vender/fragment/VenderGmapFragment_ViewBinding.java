/*
 * Connects a VenderGmapFragment to its layout. The constructor stores each required view in a
 * fragment field and sends every click on six views to the fragment's single onClickListener.
 * unbind nulls the fields and detaches those listeners, and may run only once. The close icon is
 * bound for its click only and has no fragment field.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.view.View;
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

/**
 * Binder for VenderGmapFragment; it holds its target until unbind.
 */
public class VenderGmapFragment_ViewBinding implements Unbinder {
  private VenderGmapFragment target;

  /**
   * These fields hold the views that got listeners, so unbind can detach them even where the
   * fragment has no field for the view.
   */
  private View statusLayoutView;

  private View chartLayoutView;

  private View addCollectorFbView;

  private View percentageBtnView;

  private View mapTypeBtnView;

  private View closeIvView;

  /**
   * Each id must exist in source and have the cast class. statusLayout must be a LinearLayout,
   * chartLayout a ConstraintLayout, and the three buttons FloatingActionButton subclasses.
   */
  public VenderGmapFragment_ViewBinding(final VenderGmapFragment target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // A LinearLayout takes the click here, so a tap anywhere in the status row reaches
    // onClickListener.
    view = Utils.findRequiredView(source, R.id.status_layout, "field 'statusLayout' and method 'onClickListener'");
    target.statusLayout = Utils.castView(view, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    statusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.devStatusTv = Utils.findRequiredViewAsType(source, R.id.map_dev_status_tv, "field 'devStatusTv'", TextView.class);
    // The field down is bound to type_iv, and no listener is attached to it.
    target.down = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'down'", ImageView.class);
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.area_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.piechart_layout, "field 'chartLayout' and method 'onClickListener'");
    target.chartLayout = Utils.castView(view, R.id.piechart_layout, "field 'chartLayout'", ConstraintLayout.class);
    chartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_add_collector_iv, "field 'addCollectorFb' and method 'onClickListener'");
    target.addCollectorFb = Utils.castView(view, R.id.area_add_collector_iv, "field 'addCollectorFb'", FloatingActionButton.class);
    addCollectorFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // percentageBtn, addCollectorFb and mapTypeBtn all share onClickListener, which must branch on
    // the View it receives.
    view = Utils.findRequiredView(source, R.id.area_group_iv, "field 'percentageBtn' and method 'onClickListener'");
    target.percentageBtn = Utils.castView(view, R.id.area_group_iv, "field 'percentageBtn'", FloatingActionButton.class);
    percentageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_area_data_tv, "field 'noDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_view_iv, "field 'mapTypeBtn' and method 'onClickListener'");
    target.mapTypeBtn = Utils.castView(view, R.id.map_view_iv, "field 'mapTypeBtn'", FloatingActionButton.class);
    mapTypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // close_iv is looked up only to attach a click listener. It is kept solely in closeIvView, so
    // a layout without this id still fails construction.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickListener'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of detaching listeners twice.
    VenderGmapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The close view has no fragment field, so nothing is nulled for it here.
    target.titleTv = null;
    target.statusLayout = null;
    target.devStatusTv = null;
    target.down = null;
    target.piechart = null;
    target.recyclerView = null;
    target.chartLayout = null;
    target.addCollectorFb = null;
    target.percentageBtn = null;
    target.noDataTv = null;
    target.mapTypeBtn = null;

    statusLayoutView.setOnClickListener(null);
    statusLayoutView = null;
    chartLayoutView.setOnClickListener(null);
    chartLayoutView = null;
    addCollectorFbView.setOnClickListener(null);
    addCollectorFbView = null;
    percentageBtnView.setOnClickListener(null);
    percentageBtnView = null;
    mapTypeBtnView.setOnClickListener(null);
    mapTypeBtnView = null;
    // The close icon's listener is removed too; otherwise its captured target would stay reachable
    // from the view.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
