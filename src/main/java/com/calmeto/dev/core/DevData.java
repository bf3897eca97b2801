/*
 * Holds one device reply bound to the Dev that describes it. Subclasses read raw and standardized
 * values at a Position, while the helpers here turn those values into display strings using the
 * Field's scale and precision or the unit precision table in DevProtocol. The serial number and
 * device status are found through the Dev's optional "sn" and "status" positions.
 */
package com.calmeto.dev.core;

import misc.Log;
import misc.Misc;

public abstract class DevData {
    public byte[] dat; // 原始数据
    protected Dev dev;

    /**
     * The reply array is stored as given, not copied.
     */
    public DevData(Dev dev, byte[] reply) {
        this.dev = dev;
        this.dat = reply;
    }

    // 通用的, 需要特别处理的重载
    protected String getSerialNumberGeneral() {
        // Uses the raw value at the "sn" position as text.
        return getRawVal(dev.findSerialNumberPosition()).toString();
    }

    public final boolean isValid() {
        return true;
    }

    /**
     * Non numeric values are returned as text; numbers are widened to double and multiplied by
     * f.view. With viewp 0 the decimals come from the size of view: view 0.1 and raw 235 give
     * "23.5", view 1 and 12.7 give "12" because the long cast truncates. A viewp of 1 to 4 fixes
     * the decimals directly. A view below 0.0001 with viewp 0, or any other viewp, is logged and
     * gives null.
     */
    public final String getViewVal(Object valObj, Field f) {
        boolean isNumber = (valObj instanceof Integer) || (valObj instanceof Long) || (valObj instanceof Double) || (valObj instanceof Float) || (valObj instanceof Short);
        if (!isNumber) { // 也可以为字符串
            return valObj.toString();
        }

        // 试图转为浮点数统一操作
        double val;
        if (valObj instanceof Integer) {
            val = (Integer) valObj;
        } else if (valObj instanceof Long) {
            val = (Long) valObj;
        } else if (valObj instanceof Double) {
            val = (Double) valObj;
        } else if (valObj instanceof Short) {
            val = (Short) valObj;
        } else {
            val = (Float) valObj;
        }

        if (f.viewp == 0) {
            if (f.view >= 1) {
                return (long) (val * f.view) + "";
            } else if (f.view >= 0.1f) {
                return Misc.printf2Str("%.1f", val * f.view); // f会自动变为double
            } else if (f.view >= 0.01f) {
                return Misc.printf2Str("%.2f", val * f.view);
            } else if (f.view >= 0.001f) {
                return Misc.printf2Str("%.3f", val * f.view);
            } else if (f.view >= 0.0001f) {
                return Misc.printf2Str("%.4f", val * f.view);
            }
        } else {
            if (f.viewp == 1) {
                return Misc.printf2Str("%.1f", val * f.view);
            } else if (f.viewp == 2) {
                return Misc.printf2Str("%.2f", val * f.view);
            } else if (f.viewp == 3) {
                return Misc.printf2Str("%.3f", val * f.view);
            } else if (f.viewp == 4) {
                return Misc.printf2Str("%.4f", val * f.view);
            }
        }

        Log.fault("it`s a bug, o: %s, f: %s", valObj.toString(), Misc.obj2json(f));
        return null;
    }

    // 这里返回的字符串可能是由'-'开头的
    public final String getStandardVal4AutoDisp(Position pos) {
        // The value is already in the standard unit; the decimals come from DevProtocol.standp,
        // keyed by standunit when present and by unit otherwise.
        double v = getStandardVal(pos);
        Field f = dev.getField(pos);

        Integer precision = 0;
        if (f.standunit == null) { // 部分情况下只有unit
            if (f.unit != null) {
                precision = DevProtocol.standp.get(f.unit);
            }
        } else {
            precision = DevProtocol.standp.get(f.standunit);
        }

        // If the unit is not in the table, precision is null and the value is shown as an integer.
        if (precision == null || precision == 0) {
            // The long cast truncates toward zero, so -3.7 shows as "-3".
            return (long) v + "";
        } else if (precision == 1) {
            return Misc.printf2Str("%.1f", v);
        } else if (precision == 2) {
            return Misc.printf2Str("%.2f", v);
        } else if (precision == 3) {
            return Misc.printf2Str("%.3f", v);
        } else if (precision == 4) {
            return Misc.printf2Str("%.4f", v);
        }

        Log.fault("it`s a bug: %s", Misc.getStackInfo());
        return (long) v + "";
    }

    // 可选字段不存在时返回0
    public double getOptionalFieldVal(String key) {
        Position pos = dev.getOptionalField(key);
        if (pos == null) {
            return 0;
        }
        return getStandardVal(pos);
    }

    // 一般用于枚举显示, 整型会显示成长长的小数
    public final String getEnumVal(Position pos) {
        Object o = getRawVal(pos);
        if (o == null) { // 取不到值
            return "";
        } else if (o instanceof Integer) {
            return "" + (Integer) o;
        } else if (o instanceof Long) {
            return "" + ((Long) o).intValue();
        } else {
            return o.toString();
        }
    }

    /**
     * Only Integer, Long and Short give a number; Double, Float, strings and null give null.
     */
    public final Integer getNumVal(Object valObj) {
        Integer num;
        if (valObj instanceof Integer) {
            num = (Integer) valObj;
        } else if (valObj instanceof Long) {
            num = ((Long) valObj).intValue();
        } else if (valObj instanceof Short) {
            num = ((Short) valObj).intValue();
        } else {
            num = null;
        }
        return num;
    }

    // 通过可选字段"status"的枚举值得到设备状态
    protected DevStatus findDeviceStatusGeneral() {
        Position pos = dev.getOptionalField("status");
        if (pos == null) { // 无状态的设备
            return null;
        }
        Field f = dev.getField(pos);
        Field.EnumFieldDesc desc = f.enumval.get(getEnumVal(pos));
        if (desc == null) {
            return null;
        }

        DevStatus status = DevStatus.parse(desc.desc);
        return status == null ? DevStatus.DEVICE_STATUS_ONLINE : status;
    }

    // 返回标准化单位, 直接运算
    public abstract double getStandardVal(Position pos);

    public abstract DevStatus findDeviceStatus();

    // 原始值, 如:
    //        int -
    //        short -
    //        String: 仅字符串类型使用
    public abstract Object getRawVal(Position pos);

    // 设备SN
    public abstract String getSerialNumber();

    // 调试用, 打印解析后的数据
    public abstract String print();
}
