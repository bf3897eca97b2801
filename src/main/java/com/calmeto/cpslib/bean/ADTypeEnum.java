/*
 * Maps the server's numeric ad types (0 to 5 and 8) to constants that each carry a name string,
 * and getEnumType turns a number back into its constant.
 */
package com.calmeto.cpslib.bean;

public enum ADTypeEnum {
    /**
     * 广告类型
     * 对应服务器定义的类型 0-5 8
     */
    TYPE_SYSTEM_NOTIFICATION("APP_SYSTEM_NOTIFICATION", 0),
    TYPE_UPDATE("APP_UPDATE", 1),
    TYPE_NOTIFICATION("APP_NOTIFICATION", 2),
    TYPE_EVENT("APP_EVENT", 3),
    TYPE_ADVISORY("APP_ADVISORY", 4),
    TYPE_AD("APP_AD", 5),

    TYPE_OTHER("APP_OTHER", 8),
    ;


    private final String typeName;
    private final int typeVal;

    ADTypeEnum(String typeName,int typeVal) {
        this.typeName = typeName;
        this.typeVal = typeVal;
    }

    /**
     * Scans values() in declaration order and returns the first constant with that number, so
     * unlisted codes such as 6, 7 or 9 return null, which callers must check.
     */
    public static ADTypeEnum getEnumType(int val){
        for (ADTypeEnum adte : ADTypeEnum.values()) {
            if(adte.getTypeVal() == val ){
                return adte;
            }
        }
        return null;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeVal() {
        return typeVal;
    }
}
