/*
 * Connects DocDetailActivity's annotated fields and its click handler to views found under a root
 * view, and undoes this in unbind. The one-argument constructor uses the window's decor view as
 * that root. back, usefulTv and noUsefulTv each get a DebouncingOnClickListener that forwards to
 * onClickListener. Those views are also kept in fields here so unbind can detach the listeners.
 * unbind works once: it clears target first, so a second call throws IllegalStateException.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;

public class DocDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that it has already run.
   */
  private DocDetailActivity target;

  private View backClickView;
  private View usefulClickView;
  private View noUsefulClickView;

  public DocDetailActivity_ViewBinding(DocDetailActivity target) {
    // Requires the activity's content view to be set already, since views are looked up under the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DocDetailActivity_ViewBinding(final DocDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description in the message if the id is absent from the layout, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClickListener'");
    // Checks that the found view is an ImageView before assigning it.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to onClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Views without click handlers are looked up and type-checked in one call.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'rightTv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.useful_tv, "field 'usefulTv' and method 'onClickListener'");
    target.usefulTv = Utils.castView(view, R.id.useful_tv, "field 'usefulTv'", TextView.class);
    usefulClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_useful_tv, "field 'noUsefulTv' and method 'onClickListener'");
    target.noUsefulTv = Utils.castView(view, R.id.no_useful_tv, "field 'noUsefulTv'", TextView.class);
    noUsefulClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.cfb_webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DocDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of touching
    // the views again.
    this.target = null;

    target.back = null;
    target.titleTv = null;
    target.rightTv = null;
    target.title = null;
    target.content = null;
    target.usefulTv = null;
    target.noUsefulTv = null;
    target.webView = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    usefulClickView.setOnClickListener(null);
    usefulClickView = null;
    noUsefulClickView.setOnClickListener(null);
    noUsefulClickView = null;
  }
}
