/*
 * Connects a SuggestionAndTeamWorkActivity to its layout through ButterKnife and removes that
 * connection again. The constructor looks up each view id under the given root and assigns it to
 * the activity's field. It also wires three clickable views to the activity's onClickListener.
 * References to those three views are kept so that unbind can later detach their listeners. unbind
 * works only once: it clears the target first, so a second call throws.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.library.helpandfeedback.R;

public class SuggestionAndTeamWorkActivity_ViewBinding implements Unbinder {
  private SuggestionAndTeamWorkActivity target;

  /**
   * Same view as target.teamWorkSubmitTv; it is kept here so unbind can still reach it after the
   * activity's field has been set to null.
   */
  private View demandSubmitView;

  private View backView;

  private View submitView;

  public SuggestionAndTeamWorkActivity_ViewBinding(SuggestionAndTeamWorkActivity target) {
    // Using the window's decor view as the root means every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionAndTeamWorkActivity_ViewBinding(final SuggestionAndTeamWorkActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing under source or the view has another type,
    // and the quoted field name goes into that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleTv'", TextView.class);
    target.suggestionEt = Utils.findRequiredViewAsType(source, R.id.suggestion_et, "field 'suggestionEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'companyEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.wechartEt = Utils.findRequiredViewAsType(source, R.id.wechart_et, "field 'wechartEt'", EditText.class);
    target.demandEt = Utils.findRequiredViewAsType(source, R.id.demand_et, "field 'demandEt'", EditText.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.demand_submit_tv, "field 'teamWorkSubmitTv' and method 'onClickListener'");
    target.teamWorkSubmitTv = Utils.castView(view, R.id.demand_submit_tv, "field 'teamWorkSubmitTv'", TextView.class);
    demandSubmitView = view;
    // ButterKnife's debouncing listener drops a click that comes in while an earlier one is still
    // being handled, so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.suggestionGroup = Utils.findRequiredViewAsType(source, R.id.suggestion_group, "field 'suggestionGroup'", Group.class);
    target.demandGroup = Utils.findRequiredViewAsType(source, R.id.demand_group, "field 'demandGroup'", Group.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.suggestion_root_layout, "field 'rootLayout'", NestedScrollView.class);
    // Back and submit have no activity field, only a click route, so they exist only as local
    // references in this class.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClickListener'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionAndTeamWorkActivity target = this.target;
    // Nulling target before the clearing steps makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.suggestionEt = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.companyEt = null;
    target.emailEt = null;
    target.wechartEt = null;
    target.demandEt = null;
    target.teamWorkSubmitTv = null;
    target.suggestionGroup = null;
    target.demandGroup = null;
    target.rootLayout = null;

    // Removing the listeners drops the anonymous callbacks, which hold the activity, from views
    // that may outlive it.
    demandSubmitView.setOnClickListener(null);
    demandSubmitView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
