/*
 * Connects ApplicationResultActivity to its layout: it fills the two title fields and sends clicks
 * on the withdraw and log-out buttons to the activity's onClick. unbind reverses this. The
 * one-argument constructor looks the views up under the window's decor view, so it has to run
 * after the layout has been set.
 */
package com.calmeto.smartclient.energymate.ui.logout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ApplicationResultActivity_ViewBinding implements Unbinder {
  private ApplicationResultActivity target;

  private View view7f0908b6;

  private View view7f09085b;

  public ApplicationResultActivity_ViewBinding(ApplicationResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplicationResultActivity_ViewBinding(final ApplicationResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.titleLiftIv = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'titleLiftIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_application, "method 'onClick'");
    view7f0908b6 = view;
    // The debouncing listener ignores a repeat click that arrives before the current one has
    // finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onClick'");
    view7f09085b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ApplicationResultActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLiftIv = null;
    target.titleTv = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view7f0908b6.setOnClickListener(null);
    view7f0908b6 = null;
    view7f09085b.setOnClickListener(null);
    view7f09085b = null;
  }
}
