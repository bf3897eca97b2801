/*
 * Looks up the seven views of an account row in the source view and assigns each one to the
 * matching field of the row holder. Unbind nulls them all again. The constructor has to run before
 * unbind, and unbind works only once: the first call clears the target reference, so a second call
 * throws.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AccountManageAdapter$SingleViewHolder_ViewBinding implements Unbinder {
  private AccountManageAdapter.SingleViewHolder target;

  @UiThread
  public AccountManageAdapter$SingleViewHolder_ViewBinding(AccountManageAdapter.SingleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds a view by resource id and casts it to the given widget type. The quoted
    // text names the field in the error raised when the view is missing.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.user_check_cb, "field 'checkBox'", CheckBox.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'userType'", TextView.class);
    target.userStatus = Utils.findRequiredViewAsType(source, R.id.account_status, "field 'userStatus'", AppCompatImageView.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.dev_es_img, "field 'userImg'", AppCompatImageView.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.dev_es_container, "field 'checkLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageAdapter.SingleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call hit the check above.
    this.target = null;

    // Nulling every field drops the holder's links to the inflated row views.
    target.checkBox = null;
    target.userName = null;
    target.userType = null;
    target.userStatus = null;
    target.groupTv = null;
    target.userImg = null;
    target.checkLayout = null;
  }
}
