/*
 * Finds the checkbox, title and clickable layout of a parameter setting row by id, checks their
 * types, stores them in a DeviceParamSettingAdapter.SingleViewHolder, and clears them on a single
 * unbind call.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class DeviceParamSettingAdapter$SingleViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it is how a repeated unbind is caught.
   */
  private DeviceParamSettingAdapter.SingleViewHolder target;

  @UiThread
  public DeviceParamSettingAdapter$SingleViewHolder_ViewBinding(
      DeviceParamSettingAdapter.SingleViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkBox'", CheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'checkLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceParamSettingAdapter.SingleViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.title = null;
    target.checkLayout = null;
  }
}
