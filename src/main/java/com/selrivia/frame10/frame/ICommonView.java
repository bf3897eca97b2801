/*
 * Callback contract that delivers results by request code, optionally with a load type, or a
 * failure.
 */
package com.selrivia.frame10.frame;

public interface ICommonView<T> {





    void onSuccess(final int requestCode, T... param);



    void onSuccessWithLoadType(int loadType, final int requestCode, T... param);

    void onFailed(int requestCode, Throwable throwable);
}
