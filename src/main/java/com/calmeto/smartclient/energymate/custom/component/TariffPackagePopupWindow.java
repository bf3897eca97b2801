/*
 * Builds a full-width, white popup around a list of tariff packages and two buttons. The close
 * button dismisses the popup itself. The list's adapter and row-click listener, and the confirm
 * button's listener, all come from the caller through the setters. Until a setter is called, rows
 * show nothing and taps on them or on confirm do nothing.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

/**
 * Bottom popup of GPRSRechargeActivity listing the tariff packages for the cart's dataloggers,
 * with a confirm button that goes on to the order.
 */
public class TariffPackagePopupWindow extends PopupWindow {

    private final ListView packageLv;
    private final TextView confirmTv;

    public TariffPackagePopupWindow(Context context) {
        // The views are looked up before setContentView. Only the inflated tree is needed to find
        // them.
        View contentView = View.inflate(context, R.layout.pop_tariff_package, null);
        packageLv = contentView.findViewById(R.id.lv_packages);
        confirmTv = contentView.findViewById(R.id.tv_confirm);
        contentView.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        setContentView(contentView);
        // The popup is as wide as the screen area and only as tall as the list and buttons need.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The opaque white background fills the area behind the content.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /**
     * This replaces any adapter set before; the rows come from whatever data that adapter holds.
     */
    public void setAdapter(BaseAdapter adapter) {
        packageLv.setAdapter(adapter);
    }

    public void setItemOnClickListener(AdapterView.OnItemClickListener listener) {
        packageLv.setOnItemClickListener(listener);
    }

    /** Click of the confirm button. */
    public void setOnClickListener(View.OnClickListener listener) {
        // Only the confirm view gets this listener, not the whole popup.
        confirmTv.setOnClickListener(listener);
    }
}
