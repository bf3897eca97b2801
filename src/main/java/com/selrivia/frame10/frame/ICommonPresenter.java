/*
 * Presenter contract that also acts as a view callback; its load-type request does nothing unless
 * overridden.
 */
package com.selrivia.frame10.frame;

public interface ICommonPresenter<P> extends ICommonView {
    void getData(final int requestCode, P... param);


    default void getDataWithLoadType(int loadType, final int requestCode, P... param) {

    }
}
