/*
 * Looks up nine views of the map screen and stores them in the activity's fields. Three of them,
 * cancel, back arrow and confirm, also get click listeners that all call the activity's
 * onClickListener. The three clickable views are kept in this object's own fields, so unbind can
 * remove their listeners after nulling the activity's fields.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.amap.api.maps.MapView;
import com.calmeto.smartclient.energymate.R;

/**
 * Binds the views of NewMapActivity; the back arrow, confirm and cancel send clicks to onClickListener.
 */
public class NewMapActivity_ViewBinding implements Unbinder {
  private NewMapActivity target;

  /**
   * Kept only so unbind can detach the cancel listener; it is the same view as target.cancelBtn.
   */
  private View cancelBtnView;

  private View leftIvView;

  private View okBtnView;

  public NewMapActivity_ViewBinding(NewMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMapActivity_ViewBinding(final NewMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView take a description naming the field and the handler method. It
    // appears in the exception message if the id is missing or the view has the wrong class.
    view = Utils.findRequiredView(source, R.id.map_cancel_tv, "field 'cancelBtn' and method 'onClickListener'");
    target.cancelBtn = Utils.castView(view, R.id.map_cancel_tv, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    // A DebouncingOnClickListener drops a further click that comes before the current click's
    // frame has finished. One tap therefore calls onClickListener once, with the tapped view, so
    // the handler tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'leftIv' and method 'onClickListener'");
    target.leftIv = Utils.castView(view, R.id.title_left_iv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.mapCollectorTitleTv = Utils.findRequiredViewAsType(source, R.id.map_collector_title_tv, "field 'mapCollectorTitleTv'", TextView.class);
    target.mapSearchResultLv = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mapSearchResultLv'", ListView.class);
    // The map is the AMap MapView. Binding only stores the reference; its lifecycle calls are left
    // to the activity.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapview'", MapView.class);
    view = Utils.findRequiredView(source, R.id.map_sure_tv, "field 'okBtn' and method 'onClickListener'");
    target.okBtn = Utils.castView(view, R.id.map_sure_tv, "field 'okBtn'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.plantAddressTv = Utils.findRequiredViewAsType(source, R.id.map_address_tv, "field 'plantAddressTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.map_search_et, "field 'searchEt'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After one unbind, target is null, so a second call fails here.
    this.target = null;

    target.cancelBtn = null;
    target.leftIv = null;
    target.mapCollectorTitleTv = null;
    target.mapSearchResultLv = null;
    target.mapview = null;
    target.okBtn = null;
    target.plantAddressTv = null;
    target.searchEt = null;
    target.titleTv = null;

    // The listeners are removed after the fields are nulled, so a click that is still queued no
    // longer reaches the activity through this binding.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
