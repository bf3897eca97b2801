/*
 * Model contract that fetches data for a request code and reports back through the given
 * presenter.
 */
package com.selrivia.frame10.frame;

public interface ICommonModel<M> {



    void getData(final int requestCode, ICommonPresenter iCommonPresenter, M... param);



    void getDataWithLoadType(int loadType, int requestCode, ICommonPresenter iCommonPresenter, M... param);
}
