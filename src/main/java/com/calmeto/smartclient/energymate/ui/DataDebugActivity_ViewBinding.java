/*
 * Binds the views of a DataDebugActivity layout to the activity's fields and sends clicks on the
 * back icon, the send view and the clear view to the activity's onClickListener method, following
 * ButterKnife's Unbinder contract. The constructor finds each required view by id under the source
 * view and casts it to its field type. unbind clears every field and detaches the three listeners,
 * and it may run only once.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class DataDebugActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the check that rejects a second unbind.
   */
  private DataDebugActivity target;

  /**
   * The clickable views are kept here as well so that unbind can still remove their listeners
   * after the activity's fields have been nulled.
   */
  private View titleLeftIvView;

  private View sendTvView;

  private View clearTvView;

  public DataDebugActivity_ViewBinding(DataDebugActivity target) {
    // With no root given, the search covers the whole window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DataDebugActivity_ViewBinding(final DataDebugActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and this description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    titleLeftIvView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a double tap calls onClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.devAddressEt = Utils.findRequiredViewAsType(source, R.id.debug_dev_addr, "field 'devAddressEt'", EditText.class);
    target.debugDataEt = Utils.findRequiredViewAsType(source, R.id.debug_data_et, "field 'debugDataEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.debug_send_tv, "field 'sendTv' and method 'onClickListener'");
    target.sendTv = Utils.castView(view, R.id.debug_send_tv, "field 'sendTv'", TextView.class);
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_clear_tv, "field 'clearTv' and method 'onClickListener'");
    target.clearTv = Utils.castView(view, R.id.debug_clear_tv, "field 'clearTv'", TextView.class);
    clearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.debugResultEt = Utils.findRequiredViewAsType(source, R.id.debug_result_et, "field 'debugResultEt'", EditText.class);
  }

  @Override
  public void unbind() {
    DataDebugActivity target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.devAddressEt = null;
    target.debugDataEt = null;
    target.sendTv = null;
    target.clearTv = null;
    target.debugResultEt = null;

    // Removing the listeners drops the anonymous classes' reference to the activity along with the
    // views.
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    clearTvView.setOnClickListener(null);
    clearTvView = null;
  }
}
