package com.calmeto.smartclient.energymate.custom.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow over an inflated layout. Subclasses look up their views in initView, attach
 * their listeners in initEvent, and may add window settings in initWindow (calling super); all
 * three run once, in that order, when the popup is built.
 */
public abstract class CommonPopupWindow {

    private final View contentView;
    private final PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        // The last argument makes the popup focusable, so it takes the back key.
        popupWindow = new PopupWindow(contentView, width, height, true);
        // Called from this constructor, so subclass fields set by initializers or by the subclass
        // constructor are not yet assigned.
        initView();
        initEvent();
        initWindow();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /** Touches outside the popup close it. */
    protected void initWindow() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
