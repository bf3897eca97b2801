// Stand-in for XPopup's OnCancelListener: written from this project's caller
// (BlePermissionUtils), run when the asConfirm popup is cancelled.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
