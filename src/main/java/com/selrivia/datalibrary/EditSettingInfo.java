package com.selrivia.datalibrary;

/**
 * 这个是判断 这个是否必须显示 这个是第几个 这个是文字提示什么 这个是列表日志文字描述
 * 这个是数据类型
 */

public class EditSettingInfo {
    /**
     * No accessors or constructor here, so these fields are set only inside this class.
     */
    private String hint;//编辑文字哪一项要有提示
    private String name;//列表阐述文字 例如子设备地址
    private String id;
    private int packet;// 编辑项是第几项
    private String unit;
    private int num;// 是YES NO地址
}
