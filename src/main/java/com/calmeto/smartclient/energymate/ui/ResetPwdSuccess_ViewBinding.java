/*
 * Connects the success screen's optional title text and its two clickable views to the activity,
 * and both clicks go to onViewClicked. unbind undoes this once and throws IllegalStateException on
 * a second call.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ResetPwdSuccess_ViewBinding implements Unbinder {
  private ResetPwdSuccess target;

  private View viewReLogin;

  private View viewTitleFinish;

  public ResetPwdSuccess_ViewBinding(ResetPwdSuccess target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdSuccess_ViewBinding(final ResetPwdSuccess target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType leaves title null when the layout has no title_text; the required
    // lookups below throw instead.
    target.title = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_login, "method 'onViewClicked'");
    viewReLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_finish, "method 'onViewClicked'");
    viewTitleFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // The re-login and back views are kept only so their listeners can be cleared here.
    viewReLogin.setOnClickListener(null);
    viewReLogin = null;
    viewTitleFinish.setOnClickListener(null);
    viewTitleFinish = null;
  }
}
