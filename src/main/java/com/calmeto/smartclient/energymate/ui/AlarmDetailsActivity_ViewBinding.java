/*
 * Finds the fifteen views of the alarm detail screen in the activity's view tree and stores each
 * one in a field of the activity; unbind sets the same fifteen fields back to null. Each
 * findRequiredViewAsType call fails with an exception whose message names the field, if the id is
 * missing or the view has another type. So the layout must hold every id listed here, with the
 * stated class.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.calmeto.smartclient.energymate.R;

/**
 * Binds the views of AlarmDetailsActivity. The back arrow's listener is set by the activity itself.
 */
public class AlarmDetailsActivity_ViewBinding implements Unbinder {
  private AlarmDetailsActivity target;

  public AlarmDetailsActivity_ViewBinding(AlarmDetailsActivity target) {
    // Uses the window's decor view as the root to search, so this constructor must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmDetailsActivity_ViewBinding(final AlarmDetailsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivArrowsLeft = Utils.findRequiredViewAsType(source, R.id.iv_arrows_left, "field 'ivArrowsLeft'", ImageView.class);
    // Field names do not follow the ids here: ivRightSetting takes iv_title_right1 and ivRightMore
    // takes iv_title_right.
    target.ivRightSetting = Utils.findRequiredViewAsType(source, R.id.iv_title_right1, "field 'ivRightSetting'", ImageView.class);
    target.ivRightMore = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivRightMore'", ImageView.class);
    // tvGts takes the occurrence-time value view and tvCts the extinction-time one.
    target.tvGts = Utils.findRequiredViewAsType(source, R.id.tv_occurrence_time_num, "field 'tvGts'", TextView.class);
    target.tvCts = Utils.findRequiredViewAsType(source, R.id.tv_extinction_time_num, "field 'tvCts'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_alarm_state_num, "field 'tvState'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_alarm_level_num, "field 'tvLevel'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_alarm_code_num, "field 'tvCode'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_alarm_description_num, "field 'tvDesc'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_equipment_type_num, "field 'tvDeviceType'", TextView.class);
    target.tvDeviceAlias = Utils.findRequiredViewAsType(source, R.id.tv_equipment_alias_num, "field 'tvDeviceAlias'", TextView.class);
    target.tvDeviceSN = Utils.findRequiredViewAsType(source, R.id.tv_equipment_sn_num, "field 'tvDeviceSN'", TextView.class);
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_equipment_address_num, "field 'tvDeviceAddress'", TextView.class);
    target.tvDevicePN = Utils.findRequiredViewAsType(source, R.id.tv_affiliation_pn_num, "field 'tvDevicePN'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmDetailsActivity target = this.target;
    // A second unbind fails here, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above also stops a repeated call.
    this.target = null;

    // Dropping every reference means the activity's fields no longer hold the views after unbind.
    target.tvTitle = null;
    target.ivArrowsLeft = null;
    target.ivRightSetting = null;
    target.ivRightMore = null;
    target.tvGts = null;
    target.tvCts = null;
    target.tvState = null;
    target.tvLevel = null;
    target.tvCode = null;
    target.tvDesc = null;
    target.tvDeviceType = null;
    target.tvDeviceAlias = null;
    target.tvDeviceSN = null;
    target.tvDeviceAddress = null;
    target.tvDevicePN = null;
  }
}
