// Stand-in for yiyatech utils' BigToast, written from this project's callers: they only call
// dismiss(), and nothing in this project shows a BigToast, so there is never one to dismiss.
package com.yiyatech.utils.newAdd;

public class BigToast {
    public static void dismiss() {
    }
}
