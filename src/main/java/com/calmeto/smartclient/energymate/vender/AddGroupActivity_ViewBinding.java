/*
 * Binds the AddGroupActivity layout's back icon, title, two text fields and confirm button to the
 * activity's fields. Clicks on the back icon and the confirm button go to onClickListener. Those
 * two views are held here so unbind can remove their listeners after clearing the target's fields.
 * unbind may be called only once.
 */
package com.calmeto.smartclient.energymate.vender;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  private View view7f0907ba;

  private View view7f0900b0;

  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    // Searches the window's decor view, so this works only after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    view7f0907ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.groupNameEt = Utils.findRequiredViewAsType(source, R.id.group_name_et, "field 'groupNameEt'", EditText.class);
    target.groupRemarkEt = Utils.findRequiredViewAsType(source, R.id.group_remark_et, "field 'groupRemarkEt'", EditText.class);
    // This one view feeds both the sure field and the click handler, so the message names both; a
    // missing id throws with it.
    view = Utils.findRequiredView(source, R.id.add_group_btn, "field 'sure' and method 'onClickListener'");
    target.sure = Utils.castView(view, R.id.add_group_btn, "field 'sure'", TextView.class);
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGroupActivity target = this.target;
    // target is cleared before the views, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.groupNameEt = null;
    target.groupRemarkEt = null;
    target.sure = null;

    // Removing the listeners drops their reference to the activity.
    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
  }
}
