/*
 * Fills an ExpandRecyclerAdapter.GroupVH with the nine views of a group header row. These are the
 * name, serial and count text views, plus the menu, status and one more image. Each lookup by id
 * is required and cast to the field's type, so a layout lacking an id fails at construction.
 * unbind hands the views back by nulling every field, and can run once.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ExpandRecyclerAdapter$GroupVH_ViewBinding implements Unbinder {
  private ExpandRecyclerAdapter.GroupVH target;

  public ExpandRecyclerAdapter$GroupVH_ViewBinding(ExpandRecyclerAdapter.GroupVH target,
      View source) {
    this.target = target;

    target.devCollectorName = Utils.findRequiredViewAsType(source, R.id.dev_collector_name, "field 'devCollectorName'", TextView.class);
    target.devCollectorPn = Utils.findRequiredViewAsType(source, R.id.dev_collector_pn, "field 'devCollectorPn'", TextView.class);
    // The header reuses the id dev_es_pn_txt_tv; onBindGroupViewHolder writes the collector's pn
    // into it.
    target.devEsPnTxtTv = Utils.findRequiredViewAsType(source, R.id.dev_es_pn_txt_tv, "field 'devEsPnTxtTv'", TextView.class);
    target.devStatusTotalTv = Utils.findRequiredViewAsType(source, R.id.dev_status_total_tv, "field 'devStatusTotalTv'", TextView.class);
    target.devStatusOnlineTv = Utils.findRequiredViewAsType(source, R.id.dev_status_online_tv, "field 'devStatusOnlineTv'", TextView.class);
    target.devStatusOfflineTv = Utils.findRequiredViewAsType(source, R.id.dev_status_offline_tv, "field 'devStatusOfflineTv'", TextView.class);
    target.devMenuIv = Utils.findRequiredViewAsType(source, R.id.dev_menu_iv, "field 'devMenuIv'", ImageView.class);
    // devStatusIv is taken from dev_type_img_iv, and that view receives the status background in
    // onBindGroupViewHolder.
    target.devStatusIv = Utils.findRequiredViewAsType(source, R.id.dev_type_img_iv, "field 'devStatusIv'", ImageView.class);
    target.devVertorIv = Utils.findRequiredViewAsType(source, R.id.dev_vertor_iv, "field 'devVertorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandRecyclerAdapter.GroupVH target = this.target;
    // The check on target makes a repeated unbind fail loudly rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devCollectorName = null;
    target.devCollectorPn = null;
    target.devEsPnTxtTv = null;
    target.devStatusTotalTv = null;
    target.devStatusOnlineTv = null;
    target.devStatusOfflineTv = null;
    target.devMenuIv = null;
    target.devStatusIv = null;
    target.devVertorIv = null;
  }
}
