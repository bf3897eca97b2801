// Stand-in for TakePhoto's TakePhoto interface: written from this project's caller
// (FeedbackActivity), which restores it in onCreate/onSaveInstanceState, picks pictures with
// onPickMultiple(limit), forwards onActivityResult and gets the pictures through TakeResultListener.
package org.devio.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /** Opens the system picker for up to limit pictures. */
    void onPickMultiple(int limit);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
