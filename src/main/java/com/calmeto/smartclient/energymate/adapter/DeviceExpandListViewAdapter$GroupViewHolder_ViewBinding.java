/*
 * Fills the six view fields of a DeviceExpandListViewAdapter.GroupViewHolder from a group header
 * view, finding each by id and checking its type, and nulls them again in a single allowed unbind.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class DeviceExpandListViewAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it.
   */
  private DeviceExpandListViewAdapter.GroupViewHolder target;

  @UiThread
  public DeviceExpandListViewAdapter$GroupViewHolder_ViewBinding(DeviceExpandListViewAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.devName = Utils.findRequiredViewAsType(source, R.id.dev_collector_name, "field 'devName'", TextView.class);
    // devPn is found under dev_es_pn_txt_tv, the same id the child row uses, so the header layout
    // must contain a TextView with that id.
    target.devPn = Utils.findRequiredViewAsType(source, R.id.dev_es_pn_txt_tv, "field 'devPn'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.dev_status_total_tv, "field 'total'", TextView.class);
    target.online = Utils.findRequiredViewAsType(source, R.id.dev_status_online_tv, "field 'online'", TextView.class);
    target.offline = Utils.findRequiredViewAsType(source, R.id.dev_status_offline_tv, "field 'offline'", TextView.class);
    target.menuIv = Utils.findRequiredViewAsType(source, R.id.dev_menu_iv, "field 'menuIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceExpandListViewAdapter.GroupViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devName = null;
    target.devPn = null;
    target.total = null;
    target.online = null;
    target.offline = null;
    target.menuIv = null;
  }
}
