/*
 * Represents one data-card tariff package whose ten fields are all strings, including
 * numeric-looking ones such as months and prices, so callers must parse them. It is Parcelable:
 * writeToParcel packs the ten fields into one string array in a fixed order, and the private
 * Parcel constructor, reached through CREATOR, unpacks them by index. With no public constructor,
 * code outside the class gets instances only through CREATOR or reflection.
 */
package com.calmeto.smartclient.energymate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GPRSTariffPackageBean implements Parcelable {

    /**
     * type : UC000000000000010013
     * operators : 2
     * number : 00010
     * ctype : 0
     * name : <16Y4G2广东>16元/月20G国内流通专用流量卡（停机保号）
     * months : 12
     * marketPrice : 1500
     * sellPrice : 1250
     * discount : 8.3%
     * desc : 1.本产品为中国联通的虚拟运营商（轻投在内，不含CDM720造马省三），不属于国内基础传统运营商，因而无法查询当月套餐余量，需打印知道账单，预计会有10天左右的延时，需等待等到当月账单打印后才能进行套餐余量查询。
     * 2.普通查流量、话费方式：短信CXLL或CXYE到10010，或拨打10010，拨通后转接自助服务。
     * 3.联通上线提示语音为：您的手机本月已使用5G,距离套餐到达上限已不足5%
     */

    public String type;
    public String operators;
    public String number;
    public String ctype;
    public String name;
    public String months;
    public String marketPrice;
    public String sellPrice;
    public String discount;
    public String desc;

    private GPRSTariffPackageBean(Parcel in) {
        // The array needs exactly ten slots to match the ten-string array written by
        // writeToParcel; a length mismatch makes readStringArray fail.
        String[] data = new String[10];
        in.readStringArray(data);
        // the order needs to be the same as in writeToParcel() method
        this.type = data[0];
        this.operators = data[1];
        this.number = data[2];
        this.ctype = data[3];
        this.name = data[4];
        this.months = data[5];
        this.marketPrice = data[6];
        this.sellPrice = data[7];
        this.discount = data[8];
        this.desc = data[9];

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Index order here fixes each field's slot, type at 0 through desc at 9; reordering one
        // side without the other silently swaps field values.
        dest.writeStringArray(new String[]{this.type,
                this.operators,
                this.number,
                this.ctype,
                this.name,
                this.months,
                this.marketPrice,
                this.sellPrice,
                this.discount,
                this.desc});
    }

    public static final Parcelable.Creator<GPRSTariffPackageBean> CREATOR = new Parcelable.Creator<GPRSTariffPackageBean>() {
        @Override
        public GPRSTariffPackageBean createFromParcel(Parcel source) {
            return new GPRSTariffPackageBean(source);
        }

        @Override
        public GPRSTariffPackageBean[] newArray(int size) {
            return new GPRSTariffPackageBean[size];
        }
    };
}
