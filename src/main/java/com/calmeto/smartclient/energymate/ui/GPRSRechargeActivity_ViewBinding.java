/*
 * Binds the views of the GPRS recharge screen's layout into fields of GPRSRechargeActivity and
 * routes clicks on eight of them to the activity's single onClickListener method. The constructor
 * does all lookups up front, and unbind later clears both the activity's fields and the listeners.
 * Construct it only after the activity's content view is set, because every lookup is required and
 * fails at once if its id is absent. Call unbind at most once; the target field doubles as the
 * "still bound" flag.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GPRSRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings have already
   * been cleared.
   */
  private GPRSRechargeActivity target;

  /**
   * Each clickable view is also kept in its own field, apart from the activity's field, so unbind
   * can remove its listener even after the activity's fields are nulled.
   */
  private View backIvClickView;

  private View recoderTvClickView;

  private View rechargeTvClickView;

  private View cartIvClickView;

  private View loadCountTvClickView;

  private View collectorTypeTvClickView;

  private View loadCountIvClickView;

  private View collectorTypeIvClickView;

  public GPRSRechargeActivity_ViewBinding(GPRSRechargeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated by
    // setContentView or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public GPRSRechargeActivity_ViewBinding(final GPRSRechargeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message that findRequiredView raises
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    // A debouncing listener drops rapid repeat clicks, so a quick double tap on the back icon
    // reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eight click listeners forward to the same method, which has to tell the sources
        // apart from the clicked view, for example by its id.
        target.onClickListener(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'recoderTv' and method 'onClickListener'");
    target.recoderTv = Utils.castView(view, R.id.title_right_tv, "field 'recoderTv'", TextView.class);
    recoderTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'rechargeTv' and method 'onClickListener'");
    // Unlike the other clickable views, this one is assigned without castView, so any view type
    // carrying the tv_recharge id is accepted.
    target.rechargeTv = view;
    rechargeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.selectedCollCountTv = Utils.findRequiredViewAsType(source, R.id.tv_collector_count, "field 'selectedCollCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'cartIv' and method 'onClickListener'");
    target.cartIv = Utils.castView(view, R.id.iv_cart, "field 'cartIv'", ImageView.class);
    cartIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.load_count_tv, "field 'loadCountTv' and method 'onClickListener'");
    target.loadCountTv = Utils.castView(view, R.id.load_count_tv, "field 'loadCountTv'", TextView.class);
    loadCountTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.collector_type_tv, "field 'collectorTypeTv' and method 'onClickListener'");
    target.collectorTypeTv = Utils.castView(view, R.id.collector_type_tv, "field 'collectorTypeTv'", TextView.class);
    collectorTypeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.load_count_iv, "field 'loadCountIv' and method 'onClickListener'");
    target.loadCountIv = Utils.castView(view, R.id.load_count_iv, "field 'loadCountIv'", ImageView.class);
    loadCountIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.collector_type_iv, "field 'collectorTypeIv' and method 'onClickListener'");
    target.collectorTypeIv = Utils.castView(view, R.id.collector_type_iv, "field 'collectorTypeIv'", ImageView.class);
    collectorTypeIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    // Also bound as a plain View with no type check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.collectorTypeGroup = Utils.findRequiredViewAsType(source, R.id.collector_type_layout, "field 'collectorTypeGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GPRSRechargeActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing the already-nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining work so the binding itself no longer refers to the activity.
    this.target = null;

    // Nulling these fields drops the activity's references to views it should no longer touch once
    // unbound.
    target.backIv = null;
    target.titleTv = null;
    target.recoderTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rechargeTv = null;
    target.selectedCollCountTv = null;
    target.cartIv = null;
    target.loadCountTv = null;
    target.collectorTypeTv = null;
    target.loadCountIv = null;
    target.collectorTypeIv = null;
    target.sortLayout = null;
    target.view1 = null;
    target.collectorTypeGroup = null;

    // Removing each listener matters because the anonymous listeners capture target, so a view
    // that outlives the binding would otherwise keep calling the activity.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    recoderTvClickView.setOnClickListener(null);
    recoderTvClickView = null;
    rechargeTvClickView.setOnClickListener(null);
    rechargeTvClickView = null;
    cartIvClickView.setOnClickListener(null);
    cartIvClickView = null;
    loadCountTvClickView.setOnClickListener(null);
    loadCountTvClickView = null;
    collectorTypeTvClickView.setOnClickListener(null);
    collectorTypeTvClickView = null;
    loadCountIvClickView.setOnClickListener(null);
    loadCountIvClickView = null;
    collectorTypeIvClickView.setOnClickListener(null);
    collectorTypeIvClickView = null;
  }
}
