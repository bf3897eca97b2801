/*
 * Connects FeedBackHistorySingleActivity to its layout. The constructor looks up each required
 * view under a root view, stores it in the activity's fields, and sends clicks from five of those
 * views to the activity's single onClickListener. The clicked views are also kept here, so unbind
 * can detach their listeners. unbind may be called only once; after it, the activity's view fields
 * are null again.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;

public class FeedBackHistorySingleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private FeedBackHistorySingleActivity target;

  /**
   * Each click-bound view is held here as well, so unbind can remove its listener even though the
   * activity's own fields have been nulled by then.
   */
  private View submitTvView;

  private View sendReplyView;

  private View showBigIvView;

  private View showBigLayoutView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set or the required lookups fail.
   */
  public FeedBackHistorySingleActivity_ViewBinding(FeedBackHistorySingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the quoted field if the id is missing
   * from source, so a layout without one of these ids fails here rather than later with a null
   * field.
   */
  public FeedBackHistorySingleActivity_ViewBinding(final FeedBackHistorySingleActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.q_title_tv, "field 'questionTitleTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.q_time_tv, "field 'createTimeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.q_type_tv, "field 'typeTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.q_desc_tv, "field 'descTv'", TextView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recyclerView, "field 'picRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onClickListener'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    // All five listeners call the same activity method, which has to tell the views apart by id;
    // the debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'replyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_reply, "field 'sendReply' and method 'onClickListener'");
    target.sendReply = Utils.castView(view, R.id.send_reply, "field 'sendReply'", TextView.class);
    sendReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.replyEt = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'replyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_big_iv, "field 'showBigIv' and method 'onClickListener'");
    target.showBigIv = Utils.castView(view, R.id.show_big_iv, "field 'showBigIv'", ImageView.class);
    showBigIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_big_layout, "field 'showBigLayout' and method 'onClickListener'");
    target.showBigLayout = Utils.castView(view, R.id.show_big_layout, "field 'showBigLayout'", RelativeLayout.class);
    showBigLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The back view gets a click handler but is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and cleared before the fields are nulled, so a second call finds null and
    // throws instead of running twice.
    FeedBackHistorySingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.questionTitleTv = null;
    target.createTimeTv = null;
    target.typeTv = null;
    target.descTv = null;
    target.picRecyclerView = null;
    target.recyclerView = null;
    target.submitTv = null;
    target.replyLayout = null;
    target.sendReply = null;
    target.replyEt = null;
    target.showBigIv = null;
    target.showBigLayout = null;

    // Each anonymous listener captures the activity, so detaching them stops the views from
    // keeping it reachable.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    sendReplyView.setOnClickListener(null);
    sendReplyView = null;
    showBigIvView.setOnClickListener(null);
    showBigIvView = null;
    showBigLayoutView.setOnClickListener(null);
    showBigLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
