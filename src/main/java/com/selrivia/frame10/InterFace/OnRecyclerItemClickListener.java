package com.selrivia.frame10.InterFace;

/**
 * Varargs lets each caller pass any number of values, including none.
 */
public interface OnRecyclerItemClickListener<T> {
    /**
     * 可以根据需要自己扩展参数
     *
     * @param obj 点击的对象
     */
    void onItemClick(T... obj);
}
