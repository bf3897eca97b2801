// Stand-in for XXPermissions' OnPermissionCallback: written from this project's callers
// (AdminInfoActivity, BlePermissionUtils). Called on the main thread after a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions now held; all is true when every requested one is. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions refused; never is true when one of them was refused for good ("don't ask again"). */
    void onDenied(List<String> permissions, boolean never);
}
