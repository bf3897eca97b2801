/*
 * Binds InviteActivity's views and click handlers. The constructor finds each view under the given
 * root, stores it in the activity's fields and attaches debouncing click listeners that call
 * register, backClick and onClick. The six text fields and the title are looked up as optional and
 * may stay null, while the button, back icon, checkbox and policy text are required. unbind undoes
 * this once, clearing the fields and listeners, and a second call throws.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class InviteActivity_ViewBinding implements Unbinder {
    private InviteActivity target;

    private View registerView;
    private View policyView;
    private View backView;

    public InviteActivity_ViewBinding(InviteActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        View view;
        target.companyNameEt = Utils.findOptionalViewAsType(source, R.id.inv_company_name_et, "field 'companyNameEt'", EditText.class);
        target.companyAddressEt = Utils.findOptionalViewAsType(source, R.id.inv_company_address_et, "field 'companyAddressEt'", EditText.class);
        target.emailEt = Utils.findOptionalViewAsType(source, R.id.inv_email_address_et, "field 'emailEt'", EditText.class);
        target.contactNumberEt = Utils.findOptionalViewAsType(source, R.id.inv_contact_number_et, "field 'contactNumberEt'", EditText.class);
        target.causeEt = Utils.findOptionalViewAsType(source, R.id.inv_cause_et, "field 'causeEt'", EditText.class);
        target.nameEt = Utils.findOptionalViewAsType(source, R.id.inv_name_et, "field 'nameEt'", EditText.class);

        // The button is found once as a plain view, cast to TextView for the field and kept in
        // registerView so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.reg_registe_btn, "method 'register'");
        target.registerBtn = Utils.castView(view, R.id.reg_registe_btn, "field 'registerBtn'", TextView.class);
        registerView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, which
        // keeps a double tap from calling register twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register(v);
            }
        });
        target.titleTv = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'titleTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.title_finish, "field 'backIv' and method 'backClick'");
        target.backIv = Utils.castView(view, R.id.title_finish, "field 'backIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick(v);
            }
        });

        // The checkbox only fills its field and gets no listener.
        target.policyCb = Utils.findRequiredViewAsType(source, R.id.policy_cb, "field 'policyCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.policy_tv, "field 'policyTv' and method 'onClick'");
        target.policyTv = Utils.castView(view, R.id.policy_tv, "field 'policyTv'", TextView.class);
        policyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InviteActivity target = this.target;
        // target is cleared just below, so this check makes a second unbind fail with a clear
        // error instead of a null dereference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.companyNameEt = null;
        target.companyAddressEt = null;
        target.emailEt = null;
        target.contactNumberEt = null;
        target.causeEt = null;
        target.nameEt = null;
        target.registerBtn = null;
        target.titleTv = null;
        target.backIv = null;
        target.policyCb = null;
        target.policyTv = null;

        // The listeners hold the activity, so they are removed to stop a view that outlives the
        // binding from keeping the activity reachable.
        registerView.setOnClickListener(null);
        registerView = null;
        backView.setOnClickListener(null);
        backView = null;
        policyView.setOnClickListener(null);
        policyView = null;
    }
}
