/*
 * Binds the views of the location screen's layout into a LocationByWebViewActivity through
 * ButterKnife and sends clicks on four of them to the activity's onClickListener method. The
 * constructor finds each required view in the source tree by resource id, casts it to the field's
 * type and assigns it. For each clickable view it also keeps its own reference, so that unbind can
 * later remove the listener. unbind clears all of this once, and a second call throws.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calmeto.smartclient.energymate.R;

public class LocationByWebViewActivity_ViewBinding implements Unbinder {
  private LocationByWebViewActivity target;

  /**
   * Raw view references are held apart from the typed target fields, so unbind can still reach
   * them after it has nulled the activity's fields.
   */
  private View leftIvView;

  private View locationIvView;

  private View cancelTvView;

  private View sureTvView;

  public LocationByWebViewActivity_ViewBinding(LocationByWebViewActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LocationByWebViewActivity_ViewBinding(final LocationByWebViewActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's lookup throws if the id is absent from source or the view is not of the
    // requested type, so a layout change here fails at bind time.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'leftIv' and method 'onClickListener'");
    target.leftIv = Utils.castView(view, R.id.title_left_iv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    // The title button, location button, confirm text and cancel text all forward to the same
    // onClickListener, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'locationIv' and method 'onClickListener'");
    target.locationIv = Utils.castView(view, R.id.location_iv, "field 'locationIv'", ImageView.class);
    locationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.map_address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_sure_tv, "field 'sureTv' and method 'onClickListener'");
    target.sureTv = Utils.castView(view, R.id.map_sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_cancel_tv, "field 'cancelTv' and method 'onClickListener'");
    target.cancelTv = Utils.castView(view, R.id.map_cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.deviceswebview, "field 'webview'", WebView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.map_collector_title_tv, "field 'locationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationByWebViewActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail fast instead of silently re-nulling
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.leftIv = null;
    target.locationIv = null;
    target.titleTv = null;
    target.addressTv = null;
    target.sureTv = null;
    target.cancelTv = null;
    target.webview = null;
    target.locationTv = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
