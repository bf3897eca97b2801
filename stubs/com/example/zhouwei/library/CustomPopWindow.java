// Stand-in for zhouwei's CustomPopwindow: written from this project's callers (ESMainActivity,
// ChartPvPanelActivity), which build it with PopupWindowBuilder(ctx).setView(v).setFocusable(true)
// .setOutsideTouchable(true).enableBackgroundDark(true).create(), then showAsDropDown(anchor, x, y)
// and dissmiss(). A framework PopupWindow sized to its view; "background dark" dims the activity
// window while the popup shows.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow extends PopupWindow {

    private static final float DARK_ALPHA = 0.7f;

    private final Context context;
    private boolean backgroundDark;

    private CustomPopWindow(Context context) {
        super(context);
        this.context = context;
    }

    public void dissmiss() {
        dismiss();
    }

    /**
     * Returns nothing here, so unlike the library's showAsDropDown it cannot be chained after
     * create().
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (backgroundDark) setWindowAlpha(DARK_ALPHA);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (backgroundDark) setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (!(context instanceof Activity)) return;
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean focusable;
        private boolean outsideTouchable;
        private boolean backgroundDark;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public CustomPopWindow create() {
            CustomPopWindow window = new CustomPopWindow(context);
            // a view reused from an earlier popup must leave its old window first
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            window.setContentView(view);
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setFocusable(focusable);
            window.setOutsideTouchable(outsideTouchable);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.backgroundDark = backgroundDark;
            return window;
        }
    }
}
