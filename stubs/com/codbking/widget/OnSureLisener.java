// Stand-in for codbking DatePicker's OnSureLisener: written from this project's callers, which
// get the picked date when the sure button is pressed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
