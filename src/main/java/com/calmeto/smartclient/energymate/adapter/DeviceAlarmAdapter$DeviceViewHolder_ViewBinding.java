/*
 * Looks up the ten views of one alarm row inside a source view and stores them in the matching
 * fields of a DeviceAlarmAdapter.DeviceViewHolder, then sets those fields back to null on unbind.
 * The constructor does all the lookups at once. The held target shows whether bindings are live,
 * so unbind works once per instance.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class DeviceAlarmAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It stays non-null from construction until unbind clears
   * it, and that change is how a repeated unbind is detected.
   */
  private DeviceAlarmAdapter.DeviceViewHolder target;

  @UiThread
  public DeviceAlarmAdapter$DeviceViewHolder_ViewBinding(DeviceAlarmAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType fails if source has no view with that id or
    // the view is not of the given class, and the quoted field name appears in the error.
    target.clAllDeviceLayout = Utils.findRequiredViewAsType(source, R.id.cl_all_device, "field 'clAllDeviceLayout'", ConstraintLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAlarmDescription = Utils.findRequiredViewAsType(source, R.id.tv_alarm_description, "field 'tvAlarmDescription'", TextView.class);
    target.ivTimeLogo = Utils.findRequiredViewAsType(source, R.id.iv_time_logo, "field 'ivTimeLogo'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvSeparator = Utils.findRequiredViewAsType(source, R.id.tv_separator, "field 'tvSeparator'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvAlarmCodeName = Utils.findRequiredViewAsType(source, R.id.tv_alarm_code_name, "field 'tvAlarmCodeName'", TextView.class);
    target.tvAlarmCodeNum = Utils.findRequiredViewAsType(source, R.id.tv_alarm_code_num, "field 'tvAlarmCodeNum'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAlarmAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so a second call stops at the check above
    // with IllegalStateException.
    this.target = null;

    // Nulling every field drops the holder's references to the row views once it is unbound.
    target.clAllDeviceLayout = null;
    target.tvType = null;
    target.tvAlarmDescription = null;
    target.ivTimeLogo = null;
    target.tvStartTime = null;
    target.tvSeparator = null;
    target.tvEndTime = null;
    target.tvAlarmCodeName = null;
    target.tvAlarmCodeNum = null;
    target.tvDelete = null;
  }
}
