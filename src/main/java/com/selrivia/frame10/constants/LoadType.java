/*
 * Four list-loading mode codes; NONE is zero, the other three distinct non-zero values.
 */
package com.selrivia.frame10.constants;

public class LoadType {
    /**
     * 加载更多
     */
    public static final int MORE = 10000;
    /**
     * 默认
     */
    public static final int NORMAL = 10086;
    /**
     * 刷新
     */
    public static final int REFRESH = 10010;
    public static final int NONE = 0;
}
