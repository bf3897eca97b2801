/*
 * Dialog with two DatePickers for a start date and an end date, each seeded from a Calendar passed
 * to the constructor and capped at the current moment. The layout and views come from protected
 * init methods that a subclass can override to supply another layout and other view ids. Button
 * taps are only forwarded to an OnDialogButtonClickListener, and the caller reads the picked dates
 * through getStartCal and getEndCal.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

import java.util.Calendar;

/**
 * Which allows the user to select a date range (two dates).
 */
public class DatePickerDialog extends Dialog implements
        View.OnClickListener, DatePicker.OnDateChangedListener {

    private DatePicker startDatePicker;
    private DatePicker endDatePicker;
    private TextView startTv;
    private TextView endTv;
    private Button positiveBtn;
    private int titleResId;
    private Calendar startCal;
    private Calendar endCal;
    private Button negativeBtn;
    private OnDialogButtonClickListener btnClickListener;
    private int tipResId;

    public DatePickerDialog(Context context) {
        super(context, R.style.MessageDialog);
    }

    /**
     * Use this constructor before showing: initData reads startCal and endCal, which the
     * one-argument constructor leaves null.
     */
    public DatePickerDialog(Context context, Calendar startCal, Calendar endCal) {
        this(context);
        this.startCal = startCal;
        this.endCal = endCal;
    }

    public void setOnBtnClickListener(OnDialogButtonClickListener listener){
        this.btnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, since every lookup there calls findViewById on
        // it.
        setContentView(initLayoutResId());
        initView();
        initData();
    }

    private void initData() {
        // A zero resource id keeps the layout's own label text.
        if(titleResId != 0){
            startTv.setText(titleResId);
        }
        if(tipResId != 0){
            endTv.setText(tipResId);
        }

        positiveBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);

        // setMaxDate needs API 11; both pickers are capped at the time onCreate runs, so later
        // days cannot be picked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            long nowTimeStamp = Calendar.getInstance().getTimeInMillis();
            startDatePicker.setMaxDate(nowTimeStamp);
            endDatePicker.setMaxDate(nowTimeStamp);
        }
        // Calendar.MONTH is zero-based, which matches what DatePicker.init expects.
        startDatePicker.init(startCal.get(Calendar.YEAR),
                startCal.get(Calendar.MONTH),
                startCal.get(Calendar.DAY_OF_MONTH),
                this);
        endDatePicker.init(endCal.get(Calendar.YEAR),
                endCal.get(Calendar.MONTH),
                endCal.get(Calendar.DAY_OF_MONTH),
                this);
    }

    private void initView() {
        endTv = initEndTv();
        startTv = initStartTv();
        startDatePicker = (DatePicker) findViewById(R.id.dp_start);
        endDatePicker = (DatePicker) findViewById(R.id.dp_end);

        positiveBtn = initPositiveBtn();
        negativeBtn = initNegativeBtn();
    }

    /**
     * Override points: initView calls these after setContentView(initLayoutResId()), so overrides
     * must return views that exist in that layout.
     */
    protected TextView initStartTv() {
        return (TextView) findViewById(R.id.tv_start);
    }

    protected TextView initEndTv(){
        return (TextView) findViewById(R.id.tv_end);
    }

    protected Button initNegativeBtn(){
        return (Button) findViewById(R.id.btn_cancel);
    }

    protected Button initPositiveBtn(){
        return (Button) findViewById(R.id.btn_confirm);
    }

    protected int initLayoutResId(){
        return R.layout.dialog_date_picker;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, and neither branch dismisses the dialog.
        if (v == positiveBtn) {
            if (btnClickListener != null){
                btnClickListener.onPositiveBtnClicked(v);
            }
        }else if (v == negativeBtn) {
            if(btnClickListener != null){
                btnClickListener.onNegativeBtnClicked(v);
            }
        }
    }

    public Calendar getStartCal(){
        return getCalByDatePicker(startDatePicker);
    }

    public Calendar getEndCal(){
        return getCalByDatePicker(endDatePicker);
    }

    /**
     * Copies only year, month and day onto a Calendar holding the current instant, so hour,
     * minute, second and millisecond come from the moment of the call. Must run after onCreate,
     * when the pickers exist.
     */
    private Calendar getCalByDatePicker(DatePicker datePicker){
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    public interface OnDialogButtonClickListener{
        void onPositiveBtnClicked(View view);
        void onNegativeBtnClicked(View view);
    }
}
