/*
 * Connects the layout's views to WifiLinkActivity: the constructor looks up each view by id,
 * stores it in the activity's field, and sends clicks on the four clickable views to
 * onViewClicked. unbind undoes all of this.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class WifiLinkActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also marks the binding as cleared.
   */
  private WifiLinkActivity target;

  /**
   * Clickable views are kept separately so unbind can remove their listeners.
   */
  private View viewWifiIcon;

  private View viewSetting;

  private View viewTitleFinish;

  private View viewWifiDiagnosis;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set; onCreate
   * calls setContentView before ButterKnife.bind.
   */
  public WifiLinkActivity_ViewBinding(WifiLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiLinkActivity_ViewBinding(final WifiLinkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", EditText.class);
    // Looked up once and then cast, because the same view is both a field and a click target kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.wifi_icon, "field 'wifiIcon' and method 'onViewClicked'");
    target.wifiIcon = Utils.castView(view, R.id.wifi_icon, "field 'wifiIcon'", ImageView.class);
    viewWifiIcon = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has
    // accepted, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wifiPassword = Utils.findRequiredViewAsType(source, R.id.wifi_password, "field 'wifiPassword'", EditText.class);
    target.wifiPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.wifi_password_repeat, "field 'wifiPasswordRepeat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_finish, "field 'titleFinish' and method 'onViewClicked'");
    target.titleFinish = Utils.castView(view, R.id.title_finish, "field 'titleFinish'", ImageView.class);
    viewTitleFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Wifi_diagnosis, "field 'WifiDiagnosis' and method 'onViewClicked'");
    target.WifiDiagnosis = Utils.castView(view, R.id.Wifi_diagnosis, "field 'WifiDiagnosis'", TextView.class);
    viewWifiDiagnosis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WifiLinkActivity target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.wifiName = null;
    target.wifiIcon = null;
    target.wifiPassword = null;
    target.wifiPasswordRepeat = null;
    target.setting = null;
    target.titleFinish = null;
    target.WifiDiagnosis = null;

    // Removing the listeners drops their references to the activity, and nulling the views stops
    // the binding holding the layout.
    viewWifiIcon.setOnClickListener(null);
    viewWifiIcon = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewTitleFinish.setOnClickListener(null);
    viewTitleFinish = null;
    viewWifiDiagnosis.setOnClickListener(null);
    viewWifiDiagnosis = null;
  }
}
