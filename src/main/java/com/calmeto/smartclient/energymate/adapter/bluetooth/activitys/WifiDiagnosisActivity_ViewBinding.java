/*
 * Connects the activity's annotated fields to views found under a root view and routes taps on the
 * back arrow and the re-diagnosis button to onViewClicked through debouncing listeners. unbind
 * reverses both steps. The one-argument constructor uses the activity window's decor view as the
 * root. view2131298231 and view2131297862 keep the two clickable views so unbind can detach their
 * listeners.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class WifiDiagnosisActivity_ViewBinding implements Unbinder {
    private WifiDiagnosisActivity target;

    private View view2131298231;
    private View view2131297862;

    public WifiDiagnosisActivity_ViewBinding(WifiDiagnosisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WifiDiagnosisActivity_ViewBinding(final WifiDiagnosisActivity target, View source) {
        this.target = target;

        View view;
        // The text passed with each lookup names the field and method in the error raised when a
        // required view is missing from the layout.
        view = Utils.findRequiredView(source, R.id.title_finish, "field 'titleFinish' and method 'onViewClicked'");
        target.titleFinish = Utils.castView(view, R.id.title_finish, "field 'titleFinish'", ImageView.class);
        view2131298231 = view;
        // Taps pass through ButterKnife's debouncing listener before reaching onViewClicked, which
        // receives the tapped view and switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.deviceFirst = Utils.findRequiredViewAsType(source, R.id.device_first, "field 'deviceFirst'", ImageView.class);
        target.deviceSecond = Utils.findRequiredViewAsType(source, R.id.device_second, "field 'deviceSecond'", ImageView.class);
        target.deviceThird = Utils.findRequiredViewAsType(source, R.id.device_third, "field 'deviceThird'", ImageView.class);
        target.textFirst = Utils.findRequiredViewAsType(source, R.id.text_first, "field 'textFirst'", LinearLayout.class);
        target.textSecond = Utils.findRequiredViewAsType(source, R.id.text_second, "field 'textSecond'", LinearLayout.class);
        target.textThird = Utils.findRequiredViewAsType(source, R.id.text_third, "field 'textThird'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.re_diagnosis, "field 'reDiagnosis' and method 'onViewClicked'");
        target.reDiagnosis = Utils.castView(view, R.id.re_diagnosis, "field 'reDiagnosis'", TextView.class);
        view2131297862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WifiDiagnosisActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleFinish = null;
        target.titleText = null;
        target.deviceFirst = null;
        target.deviceSecond = null;
        target.deviceThird = null;
        target.textFirst = null;
        target.textSecond = null;
        target.textThird = null;
        target.reDiagnosis = null;

        // Removing the listeners means the views no longer reference the anonymous classes that
        // capture the activity, and nulling the fields lets the views be collected with the
        // layout.
        view2131298231.setOnClickListener(null);
        view2131298231 = null;
        view2131297862.setOnClickListener(null);
        view2131297862 = null;

    }
}
