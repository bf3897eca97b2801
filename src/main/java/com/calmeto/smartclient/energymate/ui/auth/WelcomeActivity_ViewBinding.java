/*
 * Binds WelcomeActivity's countdown text and skip button and sends skip-button clicks to
 * onClickListener; unbind clears both fields and the listener. Both views are required lookups, so
 * a layout missing either id fails at bind time with a message naming the field.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View jumpView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jump_tv, "field 'jumpBtn' and method 'onClickListener'");
    // One lookup serves both the field and the click handler; the view is cast to Button only for
    // the field.
    target.jumpBtn = Utils.castView(view, R.id.jump_tv, "field 'jumpBtn'", Button.class);
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.jumpBtn = null;

    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
