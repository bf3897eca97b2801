/*
 * Binds the fragment's views and click handling by ButterKnife's convention. The constructor looks
 * up each id in the inflated source view, assigns typed views to the fragment's fields, and sends
 * clicks on five views to the fragment's OnClickListener through DebouncingOnClickListener. unbind
 * nulls the fields, removes those listeners and detaches the target. It must be called only once.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.MLineChart;

public class ESFragmentChartParam_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released.
   */
  private ESFragmentChartParam target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. The two arrow views
   * have no field on the fragment and are reachable only through this class.
   */
  private View titleLeftIvView;
  private View dynamicParamView;
  private View chartParamTimeView;
  private View chartParamLastView;
  private View chartParamNextView;

  public ESFragmentChartParam_ViewBinding(final ESFragmentChartParam target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The message string names the
    // field and method, so the error shows what failed to bind.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'OnClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    titleLeftIvView = view;
    // DebouncingOnClickListener ignores a click that follows another click before the next frame,
    // so one tap cannot call OnClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_param_tv, "field 'paramTitleTv' and method 'OnClickListener'");
    target.paramTitleTv = Utils.castView(view, R.id.dynamic_param_tv, "field 'paramTitleTv'", TextView.class);
    dynamicParamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_param_time_tv, "field 'localTimeTv' and method 'OnClickListener'");
    target.localTimeTv = Utils.castView(view, R.id.chart_param_time_tv, "field 'localTimeTv'", TextView.class);
    chartParamTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart_param_linechart, "field 'lineChart'", MLineChart.class);
    target.chartUnitX = Utils.findRequiredViewAsType(source, R.id.chart_unit_x, "field 'chartUnitX'", TextView.class);
    target.chartUnitY = Utils.findRequiredViewAsType(source, R.id.chart_unit_y, "field 'chartUnitY'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    // The previous and next arrows are bound only for clicks. The fragment reaches them only
    // through the view id inside OnClickListener.
    view = Utils.findRequiredView(source, R.id.chart_param_last_iv, "method 'OnClickListener'");
    chartParamLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_param_next_iv, "method 'OnClickListener'");
    chartParamNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ESFragmentChartParam target = this.target;
    // A second call to unbind fails fast, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.paramTitleTv = null;
    target.localTimeTv = null;
    target.lineChart = null;
    target.chartUnitX = null;
    target.chartUnitY = null;
    target.rootLayout = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable after unbinding.
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    dynamicParamView.setOnClickListener(null);
    dynamicParamView = null;
    chartParamTimeView.setOnClickListener(null);
    chartParamTimeView = null;
    chartParamLastView.setOnClickListener(null);
    chartParamLastView = null;
    chartParamNextView.setOnClickListener(null);
    chartParamNextView = null;
  }
}
