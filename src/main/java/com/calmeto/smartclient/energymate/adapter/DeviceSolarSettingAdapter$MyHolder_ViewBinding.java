/*
 * Wires a DeviceSolarSettingAdapter.MyHolder to the views of one inflated row. The constructor
 * looks up five views by id in the source view and stores each one, cast to its type, in a holder
 * field. unbind clears those fields again. Each lookup is required, so a row layout that lacks one
 * of these ids makes the constructor throw instead of leaving a null field.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class DeviceSolarSettingAdapter$MyHolder_ViewBinding implements Unbinder {
  private DeviceSolarSettingAdapter.MyHolder target;

  /**
   * target must be the holder that owns source; the fields are written straight into it, so they
   * are usable once this constructor returns.
   */
  public DeviceSolarSettingAdapter$MyHolder_ViewBinding(DeviceSolarSettingAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.item_value, "field 'value'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'rootLayout'", LinearLayout.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.directionIv = Utils.findRequiredViewAsType(source, R.id.item_direction_iv, "field 'directionIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceSolarSettingAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
    target.rootLayout = null;
    target.imageIv = null;
    target.directionIv = null;
  }
}
