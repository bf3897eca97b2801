// Stand-in for codbking DatePicker's OnChangeLisener: written from this project's callers, which
// only pass null to DatePickDialog.setOnChangeLisener; called with the date as the wheels turn.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
