// Stand-in for codbking DatePicker's DateType: written from this project's callers, which pick a
// year-month-day, year-month or year-only dialog (setType(DateType.TYPE_YMD / TYPE_YM / TYPE_Y)).
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD,
    TYPE_YM,
    TYPE_Y
}
