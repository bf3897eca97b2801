/*
 * Butter Knife binding for AddCollectorActivity. The constructor looks up each required view by
 * id, stores it in the activity's field, and for nine of them also keeps the view and attaches a
 * debouncing click listener. Every one of these listeners calls the same
 * target.onClickListener(v), so that method must tell the source apart by the view it receives.
 * unbind nulls every activity field and then detaches and drops the nine kept click views; a
 * second unbind throws.
 */
package com.calmeto.smartclient.energymate.ui.addcol;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class AddCollectorActivity_ViewBinding implements Unbinder {
    private AddCollectorActivity target;

    /**
     * The nine views with click listeners are kept here only so unbind can remove their listeners.
     */
    private View titleLeftClickView;
    private View titleRightClickView;
    private View installDateClickView;
    private View timezoneClickView;
    private View provinceClickView;
    private View cityClickView;
    private View countyClickView;
    private View powerSelectClickView;
    private View moneySelectClickView;

    public AddCollectorActivity_ViewBinding(AddCollectorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view of the wrong type makes the Butter Knife lookup throw
     * IllegalStateException, naming the field in the message, so the layout must contain every id
     * below with a matching type.
     */
    public AddCollectorActivity_ViewBinding(final AddCollectorActivity target, View source) {
        this.target = target;

        View view;
        // Clickable fields take two steps: findRequiredView fetches the untyped view, which is
        // kept for unbind, and castView then checks its type for the field.
        view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
        target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
        titleLeftClickView = view;
        // Butter Knife's DebouncingOnClickListener ignores a second click that arrives before the
        // first has been handled, so quick double taps do not run onClickListener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        // Fields bound with findRequiredViewAsType get no listener and are not kept for unbind.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        target.aliasTv = Utils.findRequiredViewAsType(source, R.id.add_co_alias_tv, "field 'aliasTv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClickListener'");
        target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
        titleRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.addrTv = Utils.findRequiredViewAsType(source, R.id.add_co_addr_tv, "field 'addrTv'", EditText.class);
        target.installerTv = Utils.findRequiredViewAsType(source, R.id.add_co_installer_tv, "field 'installerTv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.add_co_install_date_tv, "field 'installDateTv' and method 'onClickListener'");
        target.installDateTv = Utils.castView(view, R.id.add_co_install_date_tv, "field 'installDateTv'", TextView.class);
        installDateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.timezone_tv, "field 'timezoneTv' and method 'onClickListener'");
        target.timezoneTv = Utils.castView(view, R.id.timezone_tv, "field 'timezoneTv'", TextView.class);
        timezoneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.province_tv, "field 'provinceTv' and method 'onClickListener'");
        target.provinceTv = Utils.castView(view, R.id.province_tv, "field 'provinceTv'", TextView.class);
        provinceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.city_tv, "field 'cityTv' and method 'onClickListener'");
        target.cityTv = Utils.castView(view, R.id.city_tv, "field 'cityTv'", TextView.class);
        cityClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        // The county field is bound to the count_tv id, so a layout edit must keep that id.
        view = Utils.findRequiredView(source, R.id.count_tv, "field 'countyTv' and method 'onClickListener'");
        target.countyTv = Utils.castView(view, R.id.count_tv, "field 'countyTv'", TextView.class);
        countyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.townTv = Utils.findRequiredViewAsType(source, R.id.add_co_town_tv, "field 'townTv'", TextView.class);
        target.villageTv = Utils.findRequiredViewAsType(source, R.id.add_co_village_tv, "field 'villageTv'", TextView.class);
        target.pnEt = Utils.findRequiredViewAsType(source, R.id.add_co_pn_et, "field 'pnEt'", EditText.class);
        // This id has a _tv suffix but must be an EditText, or the type check throws.
        target.countryEt = Utils.findRequiredViewAsType(source, R.id.add_co_country_tv, "field 'countryEt'", EditText.class);
        target.designPowerEt = Utils.findRequiredViewAsType(source, R.id.add_co_design_power_tv, "field 'designPowerEt'", EditText.class);
        target.elecPriceBuyEt = Utils.findRequiredViewAsType(source, R.id.add_co_elec_buy_price_tv, "field 'elecPriceBuyEt'", EditText.class);
        target.elecPriceEt = Utils.findRequiredViewAsType(source, R.id.add_co_elec_price_tv, "field 'elecPriceEt'", EditText.class);
        target.elecPriceSellEt = Utils.findRequiredViewAsType(source, R.id.add_co_elec_sell_price_tv, "field 'elecPriceSellEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_power_unit_select, "field 'powerSelect' and method 'onClickListener'");
        target.powerSelect = Utils.castView(view, R.id.tv_power_unit_select, "field 'powerSelect'", TextView.class);
        powerSelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_select, "field 'moneySelect' and method 'onClickListener'");
        target.moneySelect = Utils.castView(view, R.id.tv_money_select, "field 'moneySelect'", TextView.class);
        moneySelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        // A ConstraintLayout Group, which in that library controls the visibility of the views it
        // references as one unit.
        target.locationGroup = Utils.findRequiredViewAsType(source, R.id.location_group, "field 'locationGroup'", Group.class);
        target.pnDescTv = Utils.findRequiredViewAsType(source, R.id.add_co_pn_tv, "field 'pnDescTv'", TextView.class);
        target.addressDescTv = Utils.findRequiredViewAsType(source, R.id.add_co_addr, "field 'addressDescTv'", TextView.class);
        target.localLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'localLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AddCollectorActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLeftIv = null;
        target.titleTv = null;
        target.aliasTv = null;
        target.titleRightTv = null;
        target.addrTv = null;
        target.installerTv = null;
        target.installDateTv = null;
        target.timezoneTv = null;
        target.provinceTv = null;
        target.cityTv = null;
        target.countyTv = null;
        target.townTv = null;
        target.villageTv = null;
        target.pnEt = null;
        target.countryEt = null;
        target.designPowerEt = null;
        target.elecPriceBuyEt = null;
        target.elecPriceEt = null;
        target.elecPriceSellEt = null;
        target.powerSelect = null;
        target.moneySelect = null;
        target.locationGroup = null;
        target.pnDescTv = null;
        target.addressDescTv = null;
        target.localLayout = null;

        // Listeners are removed only after every field is cleared; each kept view is nulled right
        // after its listener is removed.
        titleLeftClickView.setOnClickListener(null);
        titleLeftClickView = null;
        titleRightClickView.setOnClickListener(null);
        titleRightClickView = null;
        installDateClickView.setOnClickListener(null);
        installDateClickView = null;
        timezoneClickView.setOnClickListener(null);
        timezoneClickView = null;
        provinceClickView.setOnClickListener(null);
        provinceClickView = null;
        cityClickView.setOnClickListener(null);
        cityClickView = null;
        countyClickView.setOnClickListener(null);
        countyClickView = null;
        powerSelectClickView.setOnClickListener(null);
        powerSelectClickView = null;
        moneySelectClickView.setOnClickListener(null);
        moneySelectClickView = null;
    }
}
