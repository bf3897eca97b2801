// Stand-in for XPopup's OnConfirmListener: written from this project's caller
// (BlePermissionUtils), run when the confirm button of asConfirm is pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
