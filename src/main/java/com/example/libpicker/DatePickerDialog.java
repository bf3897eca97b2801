package com.example.libpicker;

import android.app.Dialog;
import android.content.Context;

/**
 * 日期选择Dialog: year, month and day wheels, the month and day wheels can be hidden for month and
 * year picks; limits and the first selection as for TimePickerDialog, whose wheels and sheet it
 * uses. The listener gets [year, month 1-12, day].
 */
public class DatePickerDialog {

    /**
     * Only the nested Builder is meant to be used; nothing else here needs an instance.
     */
    private DatePickerDialog() {
    }

    public static class Builder {
        /**
         * Every setting is handed to this builder, so the limits and first selection follow
         * TimePickerDialog's rules.
         */
        private final TimePickerDialog.Builder picker;

        public Builder(Context context) {
            picker = new TimePickerDialog.Builder(context);
        }

        public Builder setOnDateSelectedListener(final OnDateSelectedListener callback) {
            // Wraps the callback because TimePickerDialog has its own listener type; the values
            // array goes through unchanged, as [year, month 1-12, day].
            picker.setOnDateSelectedListener(new TimePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int[] values) {
                    callback.onDateSelected(values);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
            return this;
        }

        /** A View visibility constant for the day wheel. */
        public Builder setDayGONE(int isDay) {
            // Takes a View visibility constant, not a boolean, e.g. View.GONE to pick only year
            // and month.
            picker.setDayGONE(isDay);
            return this;
        }

        /** A View visibility constant for the month wheel. */
        public Builder setMonthGONE(int isMonth) {
            picker.setMonthGONE(isMonth);
            return this;
        }

        /** The year to show first, minus one (its 0-based offset from the year before). */
        public Builder setSelectYear(int selectYear) {
            picker.setSelectYear(selectYear);
            return this;
        }

        /** The month to show first, 0-based. */
        public Builder setSelectMonth(int selectMonth) {
            picker.setSelectMonth(selectMonth);
            return this;
        }

        /** The day to show first, 0-based. */
        public Builder setSelectDay(int selectDay) {
            picker.setSelectDay(selectDay);
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            picker.setMaxYear(maxYear);
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            picker.setMaxMonth(maxMonth);
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            picker.setMaxDay(maxDay);
            return this;
        }

        /**
         * Each call builds a dialog from the settings made so far.
         */
        public Dialog create() {
            return picker.create();
        }
    }

    public interface OnDateSelectedListener {
        /**
         * @param values [年,月,日]
         */
        void onDateSelected(int[] values);

        void onCancel();
    }
}
