/*
 * Wires an ESSettingAdapter.MyHolder to one row's views. The constructor finds four required views
 * by id in source and stores them in the holder, throwing if any id is absent. unbind nulls the
 * same four fields.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ESSettingAdapter$MyHolder_ViewBinding implements Unbinder {
  private ESSettingAdapter.MyHolder target;

  public ESSettingAdapter$MyHolder_ViewBinding(ESSettingAdapter.MyHolder target, View source) {
    // The holder is kept so that unbind can clear exactly the fields this constructor filled.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.item_value, "field 'value'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'rootLayout'", LinearLayout.class);
    target.directionIv = Utils.findRequiredViewAsType(source, R.id.item_direction_iv, "field 'directionIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ESSettingAdapter.MyHolder target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
    target.rootLayout = null;
    target.directionIv = null;
  }
}
