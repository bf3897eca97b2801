/*
 * Bottom-style popup listing collectors in a ListView, with a count label, a recharge button, a
 * delete-all button and a cart image. The constructor inflates pop_collector_list and looks up
 * these views, so the setters can wire the adapter, texts and listeners before the window is
 * shown. A touch released above the main panel dismisses the window.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

public class GPRSCollectorsPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;

    public GPRSCollectorsPopupWindow(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.pop_collector_list, null);
        collectorLv = (ListView) contentView.findViewById(R.id.lv_collectors);
        rechargeTv = (TextView) contentView.findViewById(R.id.tv_recharge);
        deleAllTv = (TextView) contentView.findViewById(R.id.tv_delete_all);
        collectorCountTv = (TextView) contentView.findViewById(R.id.tv_collector_count);
        cartIv = (ImageView) contentView.findViewById(R.id.iv_cart);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // ARGB colour with alpha 0xb0 and zero RGB, a partly transparent black behind the content.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is relative to the panel's parent while getY is relative to contentView,
                // so the check lines up when ll_pop_main sits directly inside contentView.
                // Example: with the panel top at 600px, a release at y=200 dismisses and consumes
                // the event, while a release at y=700 returns false and leaves it to other
                // handlers.
                int popHeight = contentView.findViewById(R.id.ll_pop_main)
                        .getTop();

                int y = (int) event.getY();
                // dismiss when the touch is released above the main panel
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < popHeight) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private ListView collectorLv;
    private TextView rechargeTv;
    private TextView deleAllTv;
    private TextView collectorCountTv;
    private ImageView cartIv;

    /**
     * These setters act on views created in the constructor, so they can be used any time after
     * construction.
     */
    public void setRechargeBtnEnabled(boolean enabled) {
        rechargeTv.setEnabled(enabled);
    }

    public void setOnRechargeBtnClickListener(View.OnClickListener listener) {
        rechargeTv.setOnClickListener(listener);
    }

    public void setOnDeleAllBtnClickListener(View.OnClickListener listener) {
        deleAllTv.setOnClickListener(listener);
    }

    public void setAdapter(BaseAdapter adapter) {
        collectorLv.setAdapter(adapter);
    }

    public void setCollectorCount(String count) {
        collectorCountTv.setText(count);
    }

    public void setCartBg(int id) {
        cartIv.setBackgroundResource(id);
    }

    public void setOnCartViewClickListener(View.OnClickListener listener) {
        cartIv.setOnClickListener(listener);
    }

}
