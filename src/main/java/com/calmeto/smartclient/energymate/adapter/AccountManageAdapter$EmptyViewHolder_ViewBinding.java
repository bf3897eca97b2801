/*
 * Binds the placeholder holder's text view to its layout view and clears that reference on unbind,
 * so the holder stops pointing at the row's view.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AccountManageAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private AccountManageAdapter.EmptyViewHolder target;

  @UiThread
  public AccountManageAdapter$EmptyViewHolder_ViewBinding(AccountManageAdapter.EmptyViewHolder target,
      View source) {
    // The target is kept so unbind can reach it later; nulling it there marks this binding as
    // spent.
    this.target = target;

    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageAdapter.EmptyViewHolder target = this.target;
    // A second unbind call throws here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataTv = null;
  }
}
