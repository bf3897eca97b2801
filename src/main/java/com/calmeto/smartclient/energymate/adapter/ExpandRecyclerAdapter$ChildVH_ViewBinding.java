/*
 * Fills an ExpandRecyclerAdapter.ChildVH with the six views of a child row: four text views, the
 * container and the status image. Every lookup is required, so a missing id fails at binding
 * rather than later. unbind releases them by nulling each field.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ExpandRecyclerAdapter$ChildVH_ViewBinding implements Unbinder {
  private ExpandRecyclerAdapter.ChildVH target;

  public ExpandRecyclerAdapter$ChildVH_ViewBinding(ExpandRecyclerAdapter.ChildVH target,
      View source) {
    // Stored so unbind can reach the same holder later.
    this.target = target;

    target.devEsName = Utils.findRequiredViewAsType(source, R.id.dev_es_name, "field 'devEsName'", TextView.class);
    target.devEsPnTxtTv = Utils.findRequiredViewAsType(source, R.id.dev_es_pn_txt_tv, "field 'devEsPnTxtTv'", TextView.class);
    target.devEsProtoTxtTv = Utils.findRequiredViewAsType(source, R.id.dev_es_proto_txt_tv, "field 'devEsProtoTxtTv'", TextView.class);
    target.devEsAddrTxtTv = Utils.findRequiredViewAsType(source, R.id.dev_es_addr_txt_tv, "field 'devEsAddrTxtTv'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.dev_es_container, "field 'constraintLayout'", ConstraintLayout.class);
    // devStatusIv comes from dev_es_img; it is the view onBindChildViewHolder sets the status
    // drawable on.
    target.devStatusIv = Utils.findRequiredViewAsType(source, R.id.dev_es_img, "field 'devStatusIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandRecyclerAdapter.ChildVH target = this.target;
    // Guards against unbinding twice: the first call nulls target, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devEsName = null;
    target.devEsPnTxtTv = null;
    target.devEsProtoTxtTv = null;
    target.devEsAddrTxtTv = null;
    target.constraintLayout = null;
    target.devStatusIv = null;
  }
}
