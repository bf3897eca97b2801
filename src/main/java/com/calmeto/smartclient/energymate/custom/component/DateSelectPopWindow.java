/*
 * Full-width, focusable popup offering seven date-range buttons, all sharing the one click
 * listener given by the caller. refreshBtnState lets the caller mark the tapped button as selected
 * and the rest as unselected. A tap on the content view outside the buttons dismisses the window.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calmeto.smartclient.energymate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow for choosing a date range.
 */

public class DateSelectPopWindow extends PopupWindow{

    private List<Button> btns = new ArrayList<>();

    private Context context;
    private View.OnClickListener listener;
    private View contentView;

    private Button todayBtn;
    private Button yesterdayBtn;
    private Button weekBtn;
    private Button monthBtn;
    private Button yearBtn;
    private Button totalBtn;
    private Button dateRangeBtn;

    public DateSelectPopWindow(Context context, View.OnClickListener listener) {
        this.context = context;
        try {
            contentView = View.inflate(context, R.layout.pop_date_select, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null context the inflate above fails and is only printed, and the constructor
        // returns here with no content, listener or size set.
        if (context == null) {
            return;
        }
        this.listener = listener;
        initViews();
        initListener();
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    private void initViews() {
        todayBtn = (Button) contentView.findViewById(R.id.btn_today);
        yesterdayBtn = (Button) contentView.findViewById(R.id.btn_yesterday);
        weekBtn = (Button) contentView.findViewById(R.id.btn_this_week);
        monthBtn = (Button) contentView.findViewById(R.id.btn_this_month);
        yearBtn = (Button) contentView.findViewById(R.id.btn_this_year);
        totalBtn = (Button) contentView.findViewById(R.id.btn_total);
        dateRangeBtn = (Button) contentView.findViewById(R.id.btn_date_range);

        btns.add(todayBtn);
        btns.add(yesterdayBtn);
        btns.add(weekBtn);
        btns.add(monthBtn);
        btns.add(yearBtn);
        btns.add(totalBtn);
        btns.add(dateRangeBtn);
    }

    private void initListener() {
        for (Button btn : btns) {
            // One listener serves all seven buttons, so the caller receives the clicked button as
            // the view argument.
            btn.setOnClickListener(listener);
        }
        contentView.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Pass the clicked view: the button identical to v gets the selected background and green
     * text, and every other button gets the unselected look. A v that is none of them clears all
     * seven, and v supplies the Resources, so it must be non-null.
     */
    public void refreshBtnState(View v){
        for (Button btn : btns) {
            btn.setBackgroundResource(
                    v == btn ? R.drawable.bg_btn_date_selected : R.drawable.bg_btn_date_unselected);
            btn.setTextColor(v.getResources().getColor(v == btn ? R.color.green : R.color.text_color_sun));
        }
    }

}
