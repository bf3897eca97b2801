// Stand-in for TakePhoto's TContextWrap: written from this project's caller (FeedbackActivity,
// PermissionManager.checkPermission(TContextWrap.of(this), ...)); carries the activity that asks
// for permissions.
package org.devio.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
