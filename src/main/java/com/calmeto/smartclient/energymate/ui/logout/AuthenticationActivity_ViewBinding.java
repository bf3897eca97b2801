/*
 * Connects AuthenticationActivity to its layout: it fills the title icon, title text, password
 * field and confirm button. The title icon and the confirm button both send clicks to onClick.
 * unbind clears every field and removes both listeners. The one-argument constructor searches
 * under the window's decor view.
 */
package com.calmeto.smartclient.energymate.ui.logout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View view7f0907ba;

  private View view7f0908a0;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener; castView then checks that the view
    // is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLiftIv' and method 'onClick'");
    target.titleLiftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLiftIv'", ImageView.class);
    view7f0907ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The confirm button is kept as a field as well as getting a listener, so the activity can
    // reach it through tvSure.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view7f0908a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Throws on a second call; target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLiftIv = null;
    target.titleTv = null;
    target.etPassword = null;
    target.tvSure = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
    view7f0908a0.setOnClickListener(null);
    view7f0908a0 = null;
  }
}
