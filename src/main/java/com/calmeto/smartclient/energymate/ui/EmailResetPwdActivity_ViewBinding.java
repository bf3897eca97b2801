/*
 * Butter Knife view binding for EmailResetPwdActivity. The constructor finds the back and send
 * views and routes both clicks to onViewClick, and it also binds the email field. unbind clears
 * every field and listener, so later callbacks see null views.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class EmailResetPwdActivity_ViewBinding implements Unbinder {
  private EmailResetPwdActivity target;

  private View backIvView;

  private View getEmailCodeView;

  public EmailResetPwdActivity_ViewBinding(EmailResetPwdActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EmailResetPwdActivity_ViewBinding(final EmailResetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_finish, "field 'backIv' and method 'onViewClick'");
    target.backIv = Utils.castView(view, R.id.title_finish, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The email field is looked up as optional, so a layout without ed_email leaves editEmail null
    // instead of throwing.
    target.editEmail = Utils.findOptionalViewAsType(source, R.id.ed_email, "field 'editEmail'", EditText.class);
    // The send button is required; a missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.get_email_code, "method 'onViewClick'");
    target.getEmailCode = Utils.castView(view, R.id.get_email_code, "field 'getEmailCode'", TextView.class);
    getEmailCodeView = view;
    // Debounced: repeat clicks that come before the listener re-enables itself are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmailResetPwdActivity target = this.target;
    // Unbinding twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.editEmail = null;
    target.getEmailCode = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    getEmailCodeView.setOnClickListener(null);
    getEmailCodeView = null;
  }
}
