/*
 * Builds a bottom-anchored dialog with three scrolling wheels for year, month and day, and reports
 * the chosen date through OnDateSelectedListener. Builder collects optional column visibility,
 * limits and initial selections, and create inflates the layout, fills each LoopView with
 * zero-padded number strings, wires the listeners and stores the wheels in Params. A change of
 * year or month pulls the wheels back inside the limits and rebuilds the day list for that month's
 * length, while a change of day clamps it to the min or max day. The finish button reads the three
 * wheels back as integers.
 */
package com.example.libpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择Dialog
 */

public class TimePickerDialog extends Dialog {
    /**
     * The year wheel lists MIN_YEAR through MAX_YEAR, 201 entries, so a year's wheel index is the
     * year minus MIN_YEAR; for example 2024 sits at index 124.
     */
    private static int MAX_YEAR = 2100;
    private static int MIN_YEAR = 1900;

    private Params params;

    public TimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(Params params) {
        this.params = params;
    }

    public static class Builder {

        private final Context context;
        private final Params params;
        private int isDay = View.VISIBLE;
        private int isMonth = View.VISIBLE;
        private Integer minYear, maxYear, minMonth, maxMonth, minDay, maxDay;
        private Integer selectYear, selectMonth, selectDay;

        public Builder(Context context) {
            this.context = context;
            this.params = new Params();
        }

        /**
         * Takes a View visibility constant such as View.GONE, which create applies to the day
         * column; a hidden column still contributes its wheel value to the result.
         */
        public Builder setDayGONE(int isDay) {
            this.isDay = isDay;
            return this;
        }

        public Builder setMonthGONE(int isMonth) {
            this.isMonth = isMonth;
            return this;
        }

        /**
         * The limits are boxed so that null means no limit, and the listeners in create test each
         * one for null before clamping.
         */
        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMinMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMinDay(int minDay) {
            this.minDay = minDay;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        /**
         * A selection left null falls back to today's date in create.
         */
        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }


        /**
         * 获取当前时间
         */
        private final int[] getCurrDateValues() {
            int[] values = {
                    Integer.parseInt(params.loopYear.getCurrentItemValue()),
                    Integer.parseInt(params.loopMonth.getCurrentItemValue()),
                    Integer.parseInt(params.loopDay.getCurrentItemValue())
            };
            return values;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            this.params.callback = callback;
            return this;
        }

        public TimePickerDialog create() {
            // No Builder method changes Params.shadow or canCancel, so create always uses the
            // shadowed theme and the dialog stays cancellable by back press and by an outside
            // touch.
            final TimePickerDialog dialog = new TimePickerDialog(context, params.shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_picker_time, null);
            // A dialog built without a callback just closes on cancel.
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                if (params.callback != null) {
                    params.callback.onCancel();
                }
            });
            Calendar calendar = Calendar.getInstance();
            LinearLayout fl_year = contentView.findViewById(R.id.fl_year);
            LoopView year_loopview = contentView.findViewById(R.id.loop_year);
            TextView tv_year = contentView.findViewById(R.id.tv_year);
            year_loopview.setArrayList(createZeroPaddedRange(MIN_YEAR, MAX_YEAR - MIN_YEAR + 1));
            if (selectYear != null) {
                year_loopview.setCurrentItem(selectYear - MIN_YEAR + 1);
            } else {
                year_loopview.setCurrentItem(calendar.get(Calendar.YEAR) - MIN_YEAR);
            }
            year_loopview.setNotLoop();
            LinearLayout fl_month = contentView.findViewById(R.id.fl_month);
            LoopView month_loopview = contentView.findViewById(R.id.loop_month);
            TextView tv_month = contentView.findViewById(R.id.tv_month);
            // Months are listed as "01" to "12", so month m sits at index m - 1.
            month_loopview.setArrayList(createZeroPaddedRange(1, 12));
            if (selectMonth != null) {
                month_loopview.setCurrentItem(selectMonth);
            } else {
                // Calendar.MONTH is zero-based, so it is already the matching index; March gives
                // 2, which shows "03".
                month_loopview.setCurrentItem(calendar.get(Calendar.MONTH));//月份为系统默认
            }
            month_loopview.setNotLoop();
            LinearLayout fl_day = contentView.findViewById(R.id.fl_day);
            LoopView day_loopview = contentView.findViewById(R.id.loop_day);
            TextView tv_day = contentView.findViewById(R.id.tv_day);
            // This first list has the length of the month the wheels show. The year/month
            // listener rebuilds it when either changes.
            Calendar initMonth = Calendar.getInstance();
            // Clearing first leaves only year, month and day 1 set; getActualMaximum then gives
            // that month's length, for example 29 for February 2024.
            initMonth.clear();
            initMonth.set(Integer.parseInt(year_loopview.getCurrentItemValue()),
                    Integer.parseInt(month_loopview.getCurrentItemValue()) - 1, 1);
            day_loopview.setArrayList(createZeroPaddedRange(1, initMonth.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (selectDay != null) {
                day_loopview.setCurrentItem(selectDay);
            } else {
                day_loopview.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);//日期为系统默认
            }

            fl_month.setVisibility(isMonth);
            fl_day.setVisibility(isDay);

            // Shared by the year and month wheels. When the year equals minYear, a month before
            // minMonth moves to minMonth; a year below minYear jumps to minYear. The max checks
            // mirror this. After the clamps the day list is rebuilt for the resulting month.
            LoopListener loopListener = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    Calendar calendar = Calendar.getInstance();
                    if (minYear != null) {
                        if (Integer.parseInt(year_loopview.getCurrentItemValue()) == minYear) {
                            if (minMonth != null) {
                                if (Integer.parseInt(month_loopview.getCurrentItemValue()) < minMonth) {
                                    month_loopview.setCurrentItem(minMonth - 1);
                                }
                            }
                        } else if (Integer.parseInt(year_loopview.getCurrentItemValue()) < minYear) {
                            year_loopview.setCurrentItem(minYear - MIN_YEAR);
                        }
                    }
                    if (maxYear != null) {
                        if (Integer.parseInt(year_loopview.getCurrentItemValue()) == maxYear) {
                            if (maxMonth != null) {
                                if (Integer.parseInt(month_loopview.getCurrentItemValue()) > maxMonth) {
                                    month_loopview.setCurrentItem(maxMonth - 1);
                                }
                            }
                        } else if (Integer.parseInt(year_loopview.getCurrentItemValue()) > maxYear) {
                            year_loopview.setCurrentItem(maxYear - MIN_YEAR);
                        }
                    }
                    calendar.set(Integer.parseInt(year_loopview.getCurrentItemValue()),
                            Integer.parseInt(month_loopview.getCurrentItemValue()) - 1, 1);
                    // Rolling the date back one step from the 1st wraps to the last day of the
                    // same month without changing the month, so maxDate is the month's length, for
                    // example 30 for April.
                    calendar.roll(Calendar.DATE, -1);
                    int maxDate = calendar.get(Calendar.DATE);
                    // The day index is kept across the rebuild and pulled in when the new month is
                    // shorter: index 30 (day 31) becomes index 29 (day 30) on moving to April.
                    int oldIndex = day_loopview.getCurrentItem();
                    day_loopview.setArrayList(createZeroPaddedRange(1, maxDate));
                    if (oldIndex >= maxDate) {
                        oldIndex = maxDate - 1;
                    }
                    day_loopview.setCurrentItem(oldIndex);
                }
            };

            // Clamps only when all three min (or max) fields are set and the year and month both
            // equal that limit. With a minimum of 2020-05-10, picking 2020-05-03 moves the day
            // wheel to index 9, which is day 10.
            LoopListener loopListener2 = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    if (minYear != null && minMonth!=null&&minDay!=null) {
                        if (Integer.parseInt(year_loopview.getCurrentItemValue()) == minYear&&Integer.parseInt(month_loopview.getCurrentItemValue()) == minMonth&&Integer.parseInt(day_loopview.getCurrentItemValue()) < minDay) {
                            day_loopview.setCurrentItem(minDay - 1);
                        }
                    }
                    if (maxYear != null&&maxMonth!=null&&maxDay!=null) {
                        if (Integer.parseInt(year_loopview.getCurrentItemValue()) == maxYear&&Integer.parseInt(month_loopview.getCurrentItemValue()) == maxMonth&&Integer.parseInt(day_loopview.getCurrentItemValue()) > maxDay) {
                            day_loopview.setCurrentItem(maxDay - 1);
                        }
                    }
                }
            };

            // Year and month share loopListener, so a change in either recomputes the day list,
            // while the day wheel only needs its own clamping.
            year_loopview.setListener(loopListener);
            month_loopview.setListener(loopListener);
            day_loopview.setListener(loopListener2);
            contentView.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The callback, if set, receives [year, month 1-12, day].
                    if (params.callback != null) {
                        params.callback.onDateSelected(getCurrDateValues());
                    }
                }
            });

            Window window = dialog.getWindow();
            // The window has no decor padding, fills the screen width, sits at the bottom and uses
            // the rising animation.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
            dialog.setContentView(contentView);

            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);


            // The wheels are saved here, after the listeners exist, and getCurrDateValues reads
            // them from Params when the finish button is pressed.
            params.loopYear = year_loopview;
            params.loopMonth = month_loopview;
            params.loopDay = day_loopview;

            dialog.setParams(params);
            return dialog;
        }

        /**
         * 依次产生从start开始长度为count的连续整数列表
         */
        private static List<String> createZeroPaddedRange(int start, int count) {
            // Numbers below 10 get a leading "0", so start 1 with count 12 gives "01" to "12". A
            // negative count fails at the array allocation, and the returned list is backed by the
            // array, so its size is fixed.
            String[] a = new String[count];
            for (int i = start; i < start + count; i++) {
                a[i - start] = (i < 10 ? "0" : "") + i;
            }
            return Arrays.asList(a);
        }
    }

    /**
     * Holds what create hands to the dialog: the two window flags, the wheels once create stores
     * them, and the listener from setOnDateSelectedListener.
     */
    private static final class Params {
        private boolean shadow = true;
        private boolean canCancel = true;
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;


        private OnDateSelectedListener callback;
    }

    /**
     * onCancel runs after the cancel button has dismissed the dialog, and onDateSelected runs
     * after the finish button has dismissed it.
     */
    public interface OnDateSelectedListener {
        /**
         * @param values [年,月,日]
         */
        void onDateSelected(int[] values);

        void onCancel();
    }
}
