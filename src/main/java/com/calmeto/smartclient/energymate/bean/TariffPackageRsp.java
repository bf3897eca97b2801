/*
 * Response envelope whose dat holds a list of GPRSTariffPackageBean entries under tariffPackage,
 * in the shape of the JSON sample above.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class TariffPackageRsp {


    /**
     * err : 0
     * dat : {"tariffPackage":[{"type":"UC000000000000010013","operators":"2","number":"00010","ctype":"0","name":"<16Y4G2广东>16元/月20G国内流通专用流量卡（停机保号）","months":"12","marketPrice":"1500","sellPrice":"1250","discount":"8.3%","desc":"1.本产品为中国联通的虚拟运营商（轻投在内，不含CDM720造马省三），不属于国内基础传统运营商，因而无法查询当月套餐余量，需打印知道账单，预计会有10天左右的延时，需等待等到当月账单打印后才能进行套餐余量查询。\n2.普通查流量、话费方式：短信CXLL或CXYE到10010，或拨打10010，拨通后转接自助服务。\n3.联通上线提示语音为：您的手机本月已使用5G,距离套餐到达上限已不足5%"}]}
     *
     */
    public int err;
    public String desc;
    public DatBean dat;

    /**
     * Inner, not static, so creating one directly in code needs an enclosing TariffPackageRsp
     * instance.
     */
    public class DatBean {
        public List<GPRSTariffPackageBean> tariffPackage;
    }
}
