/*
 * Describes one protocol value: its address, scale, digits, value type, units, display title and
 * enum strings, plus display and read hints such as byteSort, offset and funNumber. It only holds
 * data, but several getters substitute defaults for missing values: bcdType becomes -1, digits 0,
 * scale 1.0 and length 1, and an empty spaceMark becomes null. Code that reads these fields should
 * go through the getters to get those defaults.
 */
package com.calmeto.wificonfig.Link.bean;

import java.io.Serializable;

public class ProRoot implements Serializable {
    //在协议的地址
    private int address;
    /**
     * scale, valueType, digits, length and bcdType are boxed, so an absent value stays null; the
     * getters for all but valueType swap that null for a default.
     */
    private Double scale;
    private ProTitle title;
    //协议的单位，用于显示
    private String units;
    //内部数据类型，0:有符号，1:无符号；16bit，2:无符号；32bit
    private Integer valueType;
    //小数点位数
    private Integer digits;
    private String subModels;
    //当前页面的排序
    private int byteSort;
    //单位个数
    private Integer length;
    //枚举值在google 给的描述
    private String remark;
    //本地需要显示的枚举
    private EnumerationString enumerationStrings;
    private RangeEnumerationStrings RangeEnumerationStrings;
    //iconName
    private String iconName;
    //subTitle
    private String subTitle;
    //spaceMark
    private String spaceMark;

    /**
     * versionType is a plain int, like address, byteSort and offset, so it can't be null and is 0
     * when unset.
     */
    private int versionType;
    //    0:整型10进制，想要显示GB或者MB=
    //    1:长整型
    //    2:10进制
    //    3:浮点数
    //    4:电池状态
    //    5:机型
    //    6:协议版本
    //    7:电池SN
    //    其他:特殊值要用的
    private Integer bcdType;

    /**
     * A null bcdType reads as -1, which none of the listed codes use; the field itself stays null.
     */
    public Integer getBcdType() {
        return bcdType == null ? -1 : bcdType;
    }

    public void setBcdType(Integer bcdType) {
        this.bcdType = bcdType;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    /**
     * A null digits reads as 0, meaning no decimal places; unlike getLength, this getter leaves
     * the field as it is.
     */
    public Integer getDigits() {
        return digits == null ? 0 : digits;
    }

    /**
     * There are two overloads: this int one can't store null, while setDigits(Integer) further
     * down can, and getDigits then maps that null to 0.
     */
    public void setDigits(int digits) {
        this.digits = digits;
    }

    public Integer getValueType() {
        return valueType;
    }

    public void setValueType(Integer valueType) {
        this.valueType = valueType;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * A null scale reads as 1.0, the neutral factor, while the field itself stays null.
     */
    public Double getScale() {
        return scale == null ? 1.0 : scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public ProTitle getTitle() {
        return title;
    }

    public void setTitle(ProTitle title) {
        this.title = title;
    }

    public com.calmeto.wificonfig.Link.bean.RangeEnumerationStrings getRangeEnumerationStrings() {
        return RangeEnumerationStrings;
    }

    /**
     * The field shares its name with its type RangeEnumerationStrings; the lower-case parameter
     * does not shadow it, so the assignment needs no this prefix.
     */
    public void setRangeEnumerationStrings(RangeEnumerationStrings rangeEnumerationStrings) {
        RangeEnumerationStrings = rangeEnumerationStrings;
    }

    public String getSubModels() {
        return subModels;
    }

    public void setSubModels(String subModels) {
        this.subModels = subModels;
    }

    public int getByteSort() {
        return byteSort;
    }

    public void setByteSort(int byteSort) {
        this.byteSort = byteSort;
    }

    /**
     * 0 counts as 1, so every item covers at least one unit, and the field is rewritten in place.
     * A null length is treated the same as 0.
     */
    public Integer getLength() {
        if (length == null || length == 0) {
            length = 1;
        }
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getSpaceMark() {
        // Null and empty strings both come back as null, so callers need only a null check; for
        // example "" gives null, while " " is returned as it is.
        if (spaceMark==null||spaceMark.length()<=0){
            return null;
        }
        return spaceMark;
    }

    public void setSpaceMark(String spaceMark) {
        this.spaceMark = spaceMark;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public EnumerationString getEnumerationStrings() {
        return enumerationStrings;
    }

    public void setEnumerationStrings(EnumerationString enumerationStrings) {
        // Both branches store the argument as given, so the result is the same as a plain
        // assignment for null and non-null inputs alike.
        if (enumerationStrings==null){
            this.enumerationStrings=null;
        }else {
            this.enumerationStrings = enumerationStrings;
        }

    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String enumerationStr; //true or false

    public String getEnumerationStr() {
        return enumerationStr;
    }

    public void setEnumerationStr(String enumerationStr) {
        this.enumerationStr = enumerationStr;
    }

    //0,1,2,3  步进的值   只针对电池放电和电池充电的步进值
    private String stepEnumeration;

    public String getStepEnumeration() {
        return stepEnumeration;
    }

    public void setStepEnumeration(String stepEnumeration) {
        this.stepEnumeration = stepEnumeration;
    }

    public void setDigits(Integer digits) {
        this.digits = digits;
    }

    //监控界面采集数据的偏移
    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Kept as a String, like PlainSlf's funNumber, and not parsed or checked here.
     */
    private String funNumber;

    public String getFunNumber() {
        return funNumber;
    }

    public void setFunNumber(String funNumber) {
        this.funNumber = funNumber;
    }
}
