// Stand-in for codbking DatePicker's DatePickDialog: written from this project's callers
// (CollectorActivity, AddCollectorActivity, ESFragmentData/Chart/ChartParam, FragmentAlarm), which
// build it with a title, setYearLimt, setType, setMessageFormat, setOnChangeLisener and
// setOnSureLisener, then show() it. A framework Dialog with NumberPicker wheels for year, month
// and day (month/day hidden for TYPE_YM/TYPE_Y); the sure button hands the date to the listener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {

    private DateType type = DateType.TYPE_YMD;
    private int yearLimit = 10;
    private String messageFormat = "yyyy-MM-dd";
    private CharSequence title;
    private OnSureLisener onSureLisener;
    private OnChangeLisener onChangeLisener;

    private final Calendar selected = Calendar.getInstance();
    private TextView titleTv;
    private TextView messageTv;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setType(DateType type) {
        this.type = type;
        if (yearPicker != null) applyType();
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
        if (messageTv != null) updateMessage();
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleTv != null) titleTv.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setText(title);
        root.addView(titleTv);

        messageTv = new TextView(context);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(messageTv);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = wheel(wheels, year - yearLimit, year + yearLimit);
        monthPicker = wheel(wheels, 1, 12);
        dayPicker = wheel(wheels, 1, 31);
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) onSureLisener.onSure(selected.getTime());
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);

        setContentView(root);
        applyType();
        showSelected();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelChanged());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(dp(4), 0, dp(4), 0);
        parent.addView(picker, lp);
        return picker;
    }

    private void applyType() {
        monthPicker.setVisibility(type == DateType.TYPE_Y ? View.GONE : View.VISIBLE);
        dayPicker.setVisibility(type == DateType.TYPE_YMD ? View.VISIBLE : View.GONE);
    }

    private void showSelected() {
        int year = selected.get(Calendar.YEAR);
        yearPicker.setValue(Math.max(yearPicker.getMinValue(), Math.min(yearPicker.getMaxValue(), year)));
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        onWheelChanged();
        dayPicker.setValue(Math.min(selected.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));
        readWheels();
        updateMessage();
    }

    private void onWheelChanged() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        readWheels();
        updateMessage();
        if (onChangeLisener != null) onChangeLisener.onChanged(selected.getTime());
    }

    private void readWheels() {
        int month = type == DateType.TYPE_Y ? 0 : monthPicker.getValue() - 1;
        int day = type == DateType.TYPE_YMD ? dayPicker.getValue() : 1;
        selected.clear();
        selected.set(yearPicker.getValue(), month, day);
    }

    private void updateMessage() {
        messageTv.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(selected.getTime()));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
