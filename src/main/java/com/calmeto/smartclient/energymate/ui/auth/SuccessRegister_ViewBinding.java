/*
 * Binds SuccessRegister's title view and sends clicks on its register and back views to
 * onViewClicked; unbind detaches all of these again. Lookups start from the given view, or from
 * the window's decor view when only the activity is passed.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class SuccessRegister_ViewBinding implements Unbinder {
  private SuccessRegister target;

  private View registeView;

  private View titleFinishView;

  public SuccessRegister_ViewBinding(SuccessRegister target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuccessRegister_ViewBinding(final SuccessRegister target, View source) {
    this.target = target;

    View view;
    // An optional lookup, so a layout without title_text leaves title null instead of failing.
    target.title = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    // A required lookup: Butter Knife throws if the id is missing, naming the bound method in the
    // message.
    view = Utils.findRequiredView(source, R.id.registe_view, "method 'onViewClicked'");
    registeView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_finish, "method 'onViewClicked'");
    titleFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SuccessRegister target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    registeView.setOnClickListener(null);
    registeView = null;
    titleFinishView.setOnClickListener(null);
    titleFinishView = null;
  }
}
