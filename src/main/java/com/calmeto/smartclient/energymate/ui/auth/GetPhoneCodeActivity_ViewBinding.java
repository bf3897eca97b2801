/*
 * Wires GetPhoneCodeActivity's view fields to views found under a given root and sends taps on the
 * confirm, reacquire and title-close views to its onViewClick. The constructor does every lookup
 * and attaches every listener in one pass. unbind undoes that work by nulling the activity's
 * fields and detaching the three listeners whose views this object kept. Optional lookups can
 * leave a field null when the layout has no such id, but the three clickable views must exist.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class GetPhoneCodeActivity_ViewBinding implements Unbinder {
  private GetPhoneCodeActivity target;

  private View viewCodeSure;

  private View viewReacquire;

  private View viewTitleFinish;

  /**
   * Searches the window's decor view, so the activity's content view has to be set before this
   * constructor runs, or the required lookups will fail.
   */
  public GetPhoneCodeActivity_ViewBinding(GetPhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetPhoneCodeActivity_ViewBinding(final GetPhoneCodeActivity target,
                                          View source) {
    this.target = target;

    View view;
    target.editCode = Utils.findOptionalViewAsType(source, R.id.ed_code, "field 'editCode'", PhoneCode.class);
    target.editPhone = Utils.findOptionalViewAsType(source, R.id.ed_phone, "field 'editPhone'", EditText.class);
    target.tvVerificationCode = Utils.findOptionalViewAsType(source, R.id.get_code_again, "field 'tvVerificationCode'", TextView.class);
    target.View20=Utils.findOptionalViewAsType(source,R.id.view20,"field 'View20'",TextView.class);
    target.After=Utils.findOptionalViewAsType(source,R.id.after,"field 'After'",TextView.class);
    // A required lookup throws instead of returning null. The view found is reused as the nextStip
    // field and saved in viewCodeSure so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.code_sure, "method 'onViewClick'");
    target.nextStip = Utils.castView(view, R.id.code_sure, "field 'nextStip'", TextView.class);
    viewCodeSure = view;
    // The debouncing listener ignores quick repeat taps. Each of the three listeners calls the
    // same onViewClick, which has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reacquire, "method 'onViewClick'");
    target.Reacquire=Utils.castView(view,R.id.reacquire,"field 'Reacquire'",TextView.class);
    viewReacquire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.myphoneNumber = Utils.findOptionalViewAsType(source, R.id.phone_number, "field 'myphoneNumber'", TextView.class);
    // title_finish has a listener but no matching field on the activity, so this binding holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.title_finish, "method 'onViewClick'");
    viewTitleFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException rather than clearing
   * twice.
   */
  @Override
  public void unbind() {
    GetPhoneCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;
    target.editPhone = null;
    target.tvVerificationCode = null;
    target.View20=null;
    target.After=null;
    target.nextStip=null;
    target.Reacquire=null;
    target.myphoneNumber=null;

    // Removes each listener before dropping the view, so the views no longer hold anonymous
    // listeners that capture the activity.
    viewCodeSure.setOnClickListener(null);
    viewCodeSure = null;
    viewReacquire.setOnClickListener(null);
    viewReacquire = null;
    viewTitleFinish.setOnClickListener(null);
    viewTitleFinish = null;
  }
}
