/*
 * Connects PolicyDetailActivity's web view, title and back views to the inflated layout, and sends
 * debounced back-icon clicks to onClickListener; unbind clears those fields and the listener, once
 * only.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class PolicyDetailActivity_ViewBinding implements Unbinder {
  private PolicyDetailActivity target;

  private View titleLeftView;

  public PolicyDetailActivity_ViewBinding(PolicyDetailActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PolicyDetailActivity_ViewBinding(final PolicyDetailActivity target, View source) {
    this.target = target;

    View view;
    // All three views are required, so a layout missing any of them throws during binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PolicyDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleTv = null;
    target.backIv = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
