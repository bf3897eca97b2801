/*
 * Connects an ESFragmentChart instance to the views of an already inflated layout, and later
 * disconnects them. The constructor looks up each view by resource id under the given root, checks
 * its type, and stores it in a field of the fragment. Nine of those views also get a click
 * listener. Five of them forward clicks to the fragment's onClickListener, and the four date tabs
 * forward to btnOnClickListener. The clickable views are also kept in private fields here, so that
 * unbind can detach their listeners. unbind must run at most once, after which the fragment's view
 * fields are all null again.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.MoreBarChart;
import com.calmeto.smartclient.energymate.custom.chart.MoreBarChartZero;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChart;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartZero;

/**
 * Each instance serves one fragment and one inflated view tree. The fragment must already declare
 * every field and both click methods assigned below, with access this class can reach.
 */
public class ESFragmentChart_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound, and is null after unbind. That null value is what makes a
   * second unbind call fail.
   */
  private ESFragmentChart target;

  /**
   * The fields from here down keep one reference per clickable view, only so that unbind can
   * remove its listener. Field lookups alone do not need them.
   */
  private View viewTitleLeft;

  private View viewLocalTime;

  private View viewDateDay;

  private View viewDateMonth;

  private View viewDateYear;

  private View viewDateTotal;

  private View viewTimeLast;

  private View viewTimeNext;

  private View viewTitleRight;

  /**
   * Throws at construction if any id is absent under source or names a view of the wrong class.
   * The exception message carries the description string, so a broken layout fails immediately
   * instead of leaving a null field.
   */
  public ESFragmentChart_ViewBinding(final ESFragmentChart target, View source) {
    this.target = target;

    View view;
    // Looks the view up untyped first, so the same reference can be cast for the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    viewTitleLeft = view;
    // The debouncing listener drops extra taps that arrive before the main thread has handled the
    // first one. This keeps a double tap from running the handler twice. The clicked view is
    // passed on, so the fragment can tell the callers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Views without a click handler are found and cast in one step, and nothing is stored for them
    // here.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.bottomLineChart = Utils.findRequiredViewAsType(source, R.id.es_data_linechart, "field 'bottomLineChart'", MoreLineChart.class);
    target.bottomLineChartZero = Utils.findRequiredViewAsType(source, R.id.es_data_linechartzero, "field 'bottomLineChartZero'", MoreLineChartZero.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.es_data_barchart, "field 'barChart'", MoreBarChart.class);
    target.barChartZero = Utils.findRequiredViewAsType(source, R.id.es_data_barchartzero, "field 'barChartZero'", MoreBarChartZero.class);
    target.dateBar = Utils.findRequiredViewAsType(source, R.id.chart_date_layout, "field 'dateBar'", ConstraintLayout.class);
    // The chart container is kept only as a plain View, with no cast, so its concrete layout class
    // does not matter to this binding.
    target.chartView = Utils.findRequiredView(source, R.id.chart_view1, "field 'chartView'");
    target.powerCurrentTv = Utils.findRequiredViewAsType(source, R.id.chart_power_txt_tv, "field 'powerCurrentTv'", TextView.class);
    target.powerCurrentTxtTv = Utils.findRequiredViewAsType(source, R.id.chart_power_tv, "field 'powerCurrentTxtTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chart_local_time_tv, "field 'localTimeTv' and method 'onClickListener'");
    target.localTimeTv = Utils.castView(view, R.id.chart_local_time_tv, "field 'localTimeTv'", TextView.class);
    viewLocalTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.powerGroup = Utils.findRequiredViewAsType(source, R.id.power_group, "field 'powerGroup'", Group.class);
    target.yChartUnit = Utils.findRequiredViewAsType(source, R.id.chart_unit_y, "field 'yChartUnit'", TextView.class);
    target.xChartUnit = Utils.findRequiredViewAsType(source, R.id.chart_unit_x, "field 'xChartUnit'", TextView.class);
    target.timeGroup = Utils.findRequiredViewAsType(source, R.id.timeSwitchGroup, "field 'timeGroup'", Group.class);
    // Day, month, year and total each bind a clickable container plus a text view and an underline
    // image. All four containers share btnOnClickListener, which has to branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.ll_date_day, "field 'llDataDay' and method 'btnOnClickListener'");
    target.llDataDay = Utils.castView(view, R.id.ll_date_day, "field 'llDataDay'", LinearLayout.class);
    viewDateDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClickListener(v);
      }
    });
    target.tvDataDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tvDataDay'", TextView.class);
    target.ivDataDayLine = Utils.findRequiredViewAsType(source, R.id.iv_date_day_line, "field 'ivDataDayLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_date_month, "field 'llDataMonth' and method 'btnOnClickListener'");
    target.llDataMonth = Utils.castView(view, R.id.ll_date_month, "field 'llDataMonth'", LinearLayout.class);
    viewDateMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClickListener(v);
      }
    });
    target.tvDataMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'tvDataMonth'", TextView.class);
    target.ivDataMonthLine = Utils.findRequiredViewAsType(source, R.id.iv_date_month_line, "field 'ivDataMonthLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_date_year, "field 'llDataYear' and method 'btnOnClickListener'");
    target.llDataYear = Utils.castView(view, R.id.ll_date_year, "field 'llDataYear'", LinearLayout.class);
    viewDateYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClickListener(v);
      }
    });
    target.tvDataYear = Utils.findRequiredViewAsType(source, R.id.tv_date_year, "field 'tvDataYear'", TextView.class);
    target.ivDataYearLine = Utils.findRequiredViewAsType(source, R.id.iv_date_year_line, "field 'ivDataYearLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_date_total, "field 'llDataTotal' and method 'btnOnClickListener'");
    target.llDataTotal = Utils.castView(view, R.id.ll_date_total, "field 'llDataTotal'", LinearLayout.class);
    viewDateTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClickListener(v);
      }
    });
    target.tvDataTotal = Utils.findRequiredViewAsType(source, R.id.tv_date_total, "field 'tvDataTotal'", TextView.class);
    target.ivDataTotalLine = Utils.findRequiredViewAsType(source, R.id.iv_date_total_line, "field 'ivDataTotalLine'", ImageView.class);
    // The previous and next arrows go to the general onClickListener rather than the tab handler.
    view = Utils.findRequiredView(source, R.id.chart_time_last_iv, "field 'ivLaseLeft' and method 'onClickListener'");
    target.ivLaseLeft = Utils.castView(view, R.id.chart_time_last_iv, "field 'ivLaseLeft'", ImageView.class);
    viewTimeLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_time_next_iv, "field 'ivNextRight' and method 'onClickListener'");
    target.ivNextRight = Utils.castView(view, R.id.chart_time_next_iv, "field 'ivNextRight'", ImageView.class);
    viewTimeNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The list is only bound here; setting its adapter and layout manager is left to the fragment.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chart_dev_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'rightTv' and method 'onClickListener'");
    target.rightTv = Utils.castView(view, R.id.title_right_tv, "field 'rightTv'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  /**
   * Clears both the fragment's fields and the listeners, so the detached views stop pointing back
   * into the fragment. Calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ESFragmentChart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so even a call that fails partway through is
    // treated as already unbound.
    this.target = null;

    // Each field set in the constructor is nulled here. A field added there must be added here
    // too, or it will keep its view after unbind.
    target.backIv = null;
    target.titleTv = null;
    target.bottomLineChart = null;
    target.bottomLineChartZero = null;
    target.barChart = null;
    target.barChartZero = null;
    target.dateBar = null;
    target.chartView = null;
    target.powerCurrentTv = null;
    target.powerCurrentTxtTv = null;
    target.localTimeTv = null;
    target.powerGroup = null;
    target.yChartUnit = null;
    target.xChartUnit = null;
    target.timeGroup = null;
    target.llDataDay = null;
    target.tvDataDay = null;
    target.ivDataDayLine = null;
    target.llDataMonth = null;
    target.tvDataMonth = null;
    target.ivDataMonthLine = null;
    target.llDataYear = null;
    target.tvDataYear = null;
    target.ivDataYearLine = null;
    target.llDataTotal = null;
    target.tvDataTotal = null;
    target.ivDataTotalLine = null;
    target.ivLaseLeft = null;
    target.ivNextRight = null;
    target.recyclerView = null;
    target.rightTv = null;

    // Detaching each listener also drops the anonymous listener's reference to the fragment. The
    // stored view is then nulled, so this binding holds no views either.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewLocalTime.setOnClickListener(null);
    viewLocalTime = null;
    viewDateDay.setOnClickListener(null);
    viewDateDay = null;
    viewDateMonth.setOnClickListener(null);
    viewDateMonth = null;
    viewDateYear.setOnClickListener(null);
    viewDateYear = null;
    viewDateTotal.setOnClickListener(null);
    viewDateTotal = null;
    viewTimeLast.setOnClickListener(null);
    viewTimeLast = null;
    viewTimeNext.setOnClickListener(null);
    viewTimeNext = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
