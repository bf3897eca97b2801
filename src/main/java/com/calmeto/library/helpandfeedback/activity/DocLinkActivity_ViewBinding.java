/*
 * Binds DocLinkActivity's webView, titleTv, pdfViewPager and showLayout to views under a root
 * view, which defaults to the window's decor view. It also routes clicks on the back view to
 * onClickListener. The back view is not assigned to any activity field; it is kept only in
 * backClickView so unbind can remove its listener. unbind nulls the activity's fields and throws
 * IllegalStateException if called again.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class DocLinkActivity_ViewBinding implements Unbinder {
  private DocLinkActivity target;

  private View backClickView;

  public DocLinkActivity_ViewBinding(DocLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocLinkActivity_ViewBinding(final DocLinkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
    target.showLayout = Utils.findRequiredViewAsType(source, R.id.show_layout, "field 'showLayout'", LinearLayout.class);
    // The description names only the method, because no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickListener'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    DocLinkActivity target = this.target;
    // target is cleared on the first unbind, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleTv = null;
    target.pdfViewPager = null;
    target.showLayout = null;

    // Detaching the listener drops its reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
