/*
 * Pairs an int num with a boxed Boolean isTrue, which unlike a primitive may be null.
 */
package com.selrivia.datalibrary;

/**
 * 功能：子设备控制实体类
 */

public class LoadTagInfo {

    public int num; //地址
    public Boolean isTrue; //是否按钮按下

    public LoadTagInfo(int num, Boolean isTrue) {
        this.num = num;
        this.isTrue = isTrue;
    }
}
