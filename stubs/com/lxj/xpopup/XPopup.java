// Stand-in for XPopup: written from this project's caller (BlePermissionUtils), which shows
// new XPopup.Builder(activity).asConfirm(title, content, cancelText, confirmText, onConfirm,
// onCancel, isHideCancel).show(). A framework AlertDialog; the cancel button and back key run
// onCancel.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private AlertDialog.Builder dialogBuilder;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                 CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                 OnCancelListener cancelListener, boolean isHideCancel) {
            // Builds a framework AlertDialog, whereas XPopup shows its own ConfirmPopupView;
            // asConfirm here returns this builder instead of that popup view, and the back key
            // runs onCancel.
            dialogBuilder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(confirmBtnText, (dialog, which) -> {
                        if (confirmListener != null) confirmListener.onConfirm();
                    })
                    .setOnCancelListener(dialog -> {
                        if (cancelListener != null) cancelListener.onCancel();
                    });
            if (!isHideCancel) {
                dialogBuilder.setNegativeButton(cancelBtnText, (dialog, which) -> {
                    if (cancelListener != null) cancelListener.onCancel();
                });
            }
            return this;
        }

        public void show() {
            if (dialogBuilder != null) dialogBuilder.show();
        }
    }
}
