/*
 * Binds the collector screen's views from one root view into the fields of a CollectorActivity,
 * and sends clicks on the title icons, the money-unit text and the editable row layouts to the
 * activity's single onClickListener(View). The constructor does every lookup up front, and each
 * lookup is a required one, so a layout that lacks any of the listed ids throws while binding
 * instead of leaving a null field to fail later. unbind() undoes the work: it nulls the activity's
 * fields, detaches every listener this object set and drops its own view references. It can run
 * only once per binding.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class CollectorActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); unbind() sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private CollectorActivity target;

    /**
     * Each view that gets a click listener is kept in one of these fields so that unbind() can
     * remove that listener later; this first group also has a matching field on the activity.
     */
    private View view7f0907be;
    private View view7f0907bf;
    private View view7f0907ba;
    private View view7f0901e1;

    /**
     * This second group holds row layouts that are clickable only; the activity has no field for
     * them, so these references are the only handle unbind() has on them.
     */
    private View view7f0907aa;
    private View view7f09023f;
    private View view7f0902b2;
    private View view7f0902b1;
    private View view7f0902b0;
    private View view7f09055d;
    private View view7f0903ba;
    private View view7f0903b9;
    private View view7f090560;
    private View view7f090561;
    private View view7f09055f;
    private View view7f09055e;
    private View view7f090562;
    private View view7f090563;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set on its window, or every required lookup fails.
     */
    public CollectorActivity_ViewBinding(CollectorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source parameter is the root searched for every id; passing a view other than the decor
     * view limits binding to that subtree.
     */
    public CollectorActivity_ViewBinding(final CollectorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it to the given class in one step; the
        // quoted description appears only in the exception raised when the id is missing or the
        // type does not match.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        // A view that is both stored and clickable is found once, then cast with castView, so the
        // same instance ends up in the activity field and in the local field that unbind() uses.
        View view = Utils.findRequiredView(source, R.id.title_right_iv1, "field 'updateIv' and method 'onClickListener'");
        target.updateIv = Utils.castView(view, R.id.title_right_iv1, "field 'updateIv'", ImageView.class);
        view7f0907be = view;
        // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive in quick
        // succession, so a fast double tap on any debounced view reaches doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click listener in this constructor calls the same activity method with the
                // clicked view, so that method has to tell the sources apart by view id.
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_iv2, "field 'settingIv' and method 'onClickListener'");
        target.settingIv = Utils.castView(view, R.id.title_right_iv2, "field 'settingIv'", ImageView.class);
        view7f0907bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // These TextViews are display-only: they are stored on the activity but get no listener,
        // so unbind() only nulls their fields.
        target.collPnTv = Utils.findRequiredViewAsType(source, R.id.coll_pn_tv, "field 'collPnTv'", TextView.class);
        target.collDevTypeTv = Utils.findRequiredViewAsType(source, R.id.coll_dev_type_tv, "field 'collDevTypeTv'", TextView.class);
        target.collInstallerTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_installer_tv, "field 'collInstallerTv'", TextView.class);
        target.collInstallDateTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_install_date_tv, "field 'collInstallDateTv'", TextView.class);
        target.collCountryTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_country_tv, "field 'collCountryTv'", TextView.class);
        target.collProvinceTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_provice_tv, "field 'collProvinceTv'", TextView.class);
        target.collCityTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_city_tv, "field 'collCityTv'", TextView.class);
        target.collAreaTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_area_tv, "field 'collAreaTv'", TextView.class);
        target.collTimezoneTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_timezone_tv, "field 'collTimezoneTv'", TextView.class);
        target.collAddressTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_address_tv, "field 'collAddressTv'", TextView.class);
        target.collTypeTv = Utils.findRequiredViewAsType(source, R.id.coll_base_param_type_tv, "field 'collTypeTv'", TextView.class);
        target.collBaseParamPnTv = Utils.findRequiredViewAsType(source, R.id.coll_base_param_pn_tv, "field 'collBaseParamPnTv'", TextView.class);
        target.collNameTv = Utils.findRequiredViewAsType(source, R.id.coll_base_param_name_tv, "field 'collNameTv'", TextView.class);
        target.collStatusTv = Utils.findRequiredViewAsType(source, R.id.coll_base_param_status_tv, "field 'collStatusTv'", TextView.class);
        target.collVerTv = Utils.findRequiredViewAsType(source, R.id.coll_base_param_ver_tv, "field 'collVerTv'", TextView.class);
        target.collDevNumTv = Utils.findRequiredViewAsType(source, R.id.coll_base_param_dev_num_tv, "field 'collDevNumTv'", TextView.class);
        target.collDevOnlineNumTv = Utils.findRequiredViewAsType(source, R.id.coll_base_param_dev_online_num_tv, "field 'collDevOnlineNumTv'", TextView.class);
        target.collGprsTv = Utils.findRequiredViewAsType(source, R.id.coll_gprs_param_tv, "field 'collGprsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
        target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
        view7f0907ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.collTownTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_town_tv, "field 'collTownTv'", TextView.class);
        target.collVillageTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_village_tv, "field 'collVillageTv'", TextView.class);
        // localLayout is cast to ConstraintLayout and paramGprsLayout to LinearLayout; changing
        // either container type in the layout without changing the activity field makes the cast
        // throw here.
        target.localLayout = Utils.findRequiredViewAsType(source, R.id.local_layout, "field 'localLayout'", ConstraintLayout.class);
        target.designPowerTv = Utils.findRequiredViewAsType(source, R.id.coll_base_msg_design_power_tv, "field 'designPowerTv'", TextView.class);

        target.elecPriceTv = Utils.findRequiredViewAsType(source, R.id.coll_msg_elec_price_tv, "field 'elecPriceTv'", TextView.class);
        target.elecBuyPriceTv = Utils.findRequiredViewAsType(source, R.id.coll_msg_elec_price_buy_tv, "field 'elecBuyPriceTv'", TextView.class);
        target.elecSalePriceTv = Utils.findRequiredViewAsType(source, R.id.coll_msg_elec_sale_price_tv, "field 'elecSalePriceTv'", TextView.class);
        // moneyUnit is a TextView that is also clickable, so it follows the store-and-listen path
        // rather than the display-only one.
        view = Utils.findRequiredView(source, R.id.coll_msg_money_unit_tv, "field 'moneyUnit' and method 'onClickListener'");
        target.moneyUnit = Utils.castView(view, R.id.coll_msg_money_unit_tv, "field 'moneyUnit'", TextView.class);
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        // gprsTv is bound to a different id from collGprsTv, so the activity holds two separate
        // GPRS text fields.
        target.gprsTv = Utils.findRequiredViewAsType(source, R.id.coll_msg3, "field 'gprsTv'", TextView.class);
        target.paramGprsLayout = Utils.findRequiredViewAsType(source, R.id.param_gprs_layout, "field 'paramGprsLayout'", LinearLayout.class);

        // From here to the end of the constructor, each layout is looked up only to attach a click
        // listener; its description names just the method, because no activity field receives it.
        view = Utils.findRequiredView(source, R.id.timezone_layout, "method 'onClickListener'");
        view7f0907aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.design_power_layout, "method 'onClickListener'");
        view7f09023f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.elec_sale_price_layout, "method 'onClickListener'");
        view7f0902b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.elec_price_layout, "method 'onClickListener'");
        view7f0902b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.elec_price_buy_layout, "method 'onClickListener'");
        view7f0902b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_address_layout, "method 'onClickListener'");
        view7f09055d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.installer_layout, "method 'onClickListener'");
        view7f0903ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.install_date_layout, "method 'onClickListener'");
        view7f0903b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_country_layout, "method 'onClickListener'");
        view7f090560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_provice_layout, "method 'onClickListener'");
        view7f090561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_city_layout, "method 'onClickListener'");
        view7f09055f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_area_layout, "method 'onClickListener'");
        view7f09055e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_town_layout, "method 'onClickListener'");
        view7f090562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_village_layout, "method 'onClickListener'");
        view7f090563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    /**
     * Must run at most once, after the views are no longer needed; after it returns, the
     * activity's bound fields are null and code that touches them must not run.
     */
    @Override
    public void unbind() {
        CollectorActivity target = this.target;
        // A second call finds target already null and throws, so callers cannot quietly unbind
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first and the rest of the method works on the local copy, so the
        // binding stops referring to the activity even though its fields are cleared afterwards.
        this.target = null;

        // Nulling every bound field releases the activity's references to the view tree, so those
        // views are no longer reachable through the activity.
        target.titleTv = null;
        target.updateIv = null;
        target.settingIv = null;
        target.collPnTv = null;
        target.collDevTypeTv = null;
        target.collInstallerTv = null;
        target.collInstallDateTv = null;
        target.collCountryTv = null;
        target.collProvinceTv = null;
        target.collCityTv = null;
        target.collAreaTv = null;
        target.collTimezoneTv = null;
        target.collAddressTv = null;
        target.collTypeTv = null;
        target.collBaseParamPnTv = null;
        target.collNameTv = null;
        target.collStatusTv = null;
        target.collVerTv = null;
        target.collDevNumTv = null;
        target.collDevOnlineNumTv = null;
        target.collGprsTv = null;
        target.titleLeftIv = null;
        target.collTownTv = null;
        target.collVillageTv = null;
        target.localLayout = null;
        target.designPowerTv = null;
        target.elecPriceTv = null;

        target.elecBuyPriceTv = null;
        target.elecSalePriceTv = null;
        target.moneyUnit = null;

        target.gprsTv = null;
        target.paramGprsLayout = null;
        // Removing each listener matters because every anonymous listener captures target; leaving
        // one attached would keep the activity reachable through its view.
        view7f0907be.setOnClickListener(null);
        view7f0907be = null;
        view7f0907bf.setOnClickListener(null);
        view7f0907bf = null;
        view7f0907ba.setOnClickListener(null);
        view7f0907ba = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
        view7f0907aa.setOnClickListener(null);
        view7f0907aa = null;
        view7f09023f.setOnClickListener(null);
        view7f09023f = null;
        view7f0902b2.setOnClickListener(null);
        view7f0902b2 = null;
        view7f0902b1.setOnClickListener(null);
        view7f0902b1 = null;
        view7f0902b0.setOnClickListener(null);
        view7f0902b0 = null;
        view7f09055d.setOnClickListener(null);
        view7f09055d = null;
        view7f0903ba.setOnClickListener(null);
        view7f0903ba = null;
        view7f0903b9.setOnClickListener(null);
        view7f0903b9 = null;
        view7f090560.setOnClickListener(null);
        view7f090560 = null;
        view7f090561.setOnClickListener(null);
        view7f090561 = null;
        view7f09055f.setOnClickListener(null);
        view7f09055f = null;
        view7f09055e.setOnClickListener(null);
        view7f09055e = null;
        view7f090562.setOnClickListener(null);
        view7f090562 = null;
        view7f090563.setOnClickListener(null);
        view7f090563 = null;
    }
}
