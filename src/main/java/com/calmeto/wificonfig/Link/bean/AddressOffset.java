/*
 * Mutable holder of three int settings that describe an address offset and are referenced by
 * Configuration. It applies nothing itself, and unset fields stay 0, which is also the inner
 * offset type.
 */
package com.calmeto.wificonfig.Link.bean;

public class AddressOffset {
    /*
     *偏移类型 0内部偏移，逐个减去偏移
     *        1外部偏移，只减去第一个偏移
     * */
    private int offsetType;
    //偏移位数
    private int offsetAddress;
    //偏移基数
    private int offsetBase;

    public int getOffsetType() {
        return offsetType;
    }

    public void setOffsetType(int offsetType) {
        this.offsetType = offsetType;
    }

    public int getOffsetAddress() {
        return offsetAddress;
    }

    public void setOffsetAddress(int offsetAddress) {
        this.offsetAddress = offsetAddress;
    }

    public int getOffsetBase() {
        return offsetBase;
    }

    public void setOffsetBase(int offsetBase) {
        this.offsetBase = offsetBase;
    }
}
