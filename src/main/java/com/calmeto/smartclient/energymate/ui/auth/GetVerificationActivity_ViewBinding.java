/*
 * Connects GetVerificationActivity's fields to views under a root view and sends every tap on
 * code_sure, reacquire and title_finish to the activity's onViewClick. Binding happens entirely in
 * the constructor. unbind is the reverse, nulling the eight fields and removing the three
 * listeners. Fields found by optional lookup may end up null, while the three clickable views must
 * be present or construction throws.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

/**
 * 获取验证码
 */
public class GetVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is also how a repeated unbind is detected.
   */
  private GetVerificationActivity target;

  private View viewCodeSure;

  private View viewReacquire;

  private View viewTitleFinish;

  /**
   * The decor view is the search root, so setContentView must already have run.
   */
  public GetVerificationActivity_ViewBinding(GetVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetVerificationActivity_ViewBinding(final GetVerificationActivity target,
                                             View source) {
    this.target = target;

    View view;
    target.editCode = Utils.findOptionalViewAsType(source, R.id.ed_code, "field 'editCode'", PhoneCode.class);
    target.editPhone = Utils.findOptionalViewAsType(source, R.id.ed_phone, "field 'editPhone'", EditText.class);
    target.tvVerificationCode = Utils.findOptionalViewAsType(source, R.id.get_code_again, "field 'tvVerificationCode'", TextView.class);
    target.View20=Utils.findOptionalViewAsType(source,R.id.view20,"field 'View20'",TextView.class);
    target.After=Utils.findOptionalViewAsType(source,R.id.after,"field 'After'",TextView.class);
    // The required lookup throws if code_sure is absent. The same view becomes tvSureCode and is
    // kept in viewCodeSure so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.code_sure, "method 'onViewClick'");
    target.tvSureCode = Utils.castView(view, R.id.code_sure, "field 'tvSureCode'", TextView.class);
    viewCodeSure = view;
    // Debouncing stops a quick double tap from firing twice. Every listener here forwards to
    // onViewClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reacquire, "method 'onViewClick'");
    target.Reacquire=Utils.castView(view,R.id.reacquire,"field 'Reacquire'",TextView.class);
    viewReacquire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.myphoneNumber = Utils.findOptionalViewAsType(source, R.id.phone_number, "field 'myphoneNumber'", TextView.class);
    // title_finish gets only a listener, so this binding is the only place that keeps that view.
    view = Utils.findRequiredView(source, R.id.title_finish, "method 'onViewClick'");
    viewTitleFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Calling unbind a second time throws, because target has already been cleared.
   */
  @Override
  public void unbind() {
    GetVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;
    target.editPhone = null;
    target.tvVerificationCode = null;
    target.View20=null;
    target.After=null;
    target.tvSureCode=null;
    target.Reacquire=null;
    target.myphoneNumber=null;

    // Detaches each listener before dropping the reference, so no listener that captures the
    // activity stays attached to a view.
    viewCodeSure.setOnClickListener(null);
    viewCodeSure = null;
    viewReacquire.setOnClickListener(null);
    viewReacquire = null;
    viewTitleFinish.setOnClickListener(null);
    viewTitleFinish = null;
  }
}
