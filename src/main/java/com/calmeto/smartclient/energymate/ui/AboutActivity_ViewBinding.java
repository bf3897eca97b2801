/*
 * Connects AboutActivity's annotated fields to views found in a source view, and sends clicks on
 * four of those views to the activity's single setOnClickListener method. The constructor looks up
 * each view and attaches a debounced listener. unbind reverses this by clearing the activity's
 * fields and detaching the listeners whose views it kept. Both steps share the target field, which
 * also marks whether the bindings are live.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * These four views carry the click listeners set below and are stored only so unbind can remove
   * those listeners; policy_tv has no activity field, so policyView is its only reference here.
   */
  private View userProlicyView;

  private View updateView;

  private View backView;

  private View policyView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.me_user_type_tv, "field 'versionTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_prolicy, "field 'userProlicy' and method 'setOnClickListener'");
    target.userProlicy = Utils.castView(view, R.id.user_prolicy, "field 'userProlicy'", TextView.class);
    userProlicyView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, then forwards the view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "field 'updateTv' and method 'setOnClickListener'");
    target.updateTv = Utils.castView(view, R.id.check_update, "field 'updateTv'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    // view3 is bound without a listener; it receives no click handling.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'setOnClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_tv, "method 'setOnClickListener'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.versionTv = null;
    target.userProlicy = null;
    target.updateTv = null;
    target.view3 = null;
    target.backIv = null;

    userProlicyView.setOnClickListener(null);
    userProlicyView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    backView.setOnClickListener(null);
    backView = null;
    policyView.setOnClickListener(null);
    policyView = null;
  }
}
