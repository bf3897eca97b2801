/*
 * Confirmation dialog built through a fluent Builder: setters store the title, content, button
 * labels, colors, single-button mode and a listener, and create() inflates the hint layout,
 * applies only the values that were set, wires both buttons and sizes the window. The listener
 * lives in a Params object that the Builder fills and the dialog also keeps. Each button dismisses
 * the dialog first and then notifies the listener, if one was given.
 */
package com.calmeto.smartclient.energymate.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

public class HintDialog extends Dialog {
    /**
     * Set only by create(), and holds the same Params the Builder filled.
     */
    private Params params;

    //定义回调事件
    public interface OnSelectedListener{
        //选择确定时间回调
        void onSelected();

        //选择取消时间回调
        void onCancel();
    }

    /**
     * themeResId chooses between the shadowed and shadowless styles in create().
     */
    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(Params params) {
        this.params = params;
    }


    public static class Builder{
        private final Params params;
        private final Context context;

        private String mTitle = "";
        private String mContent = "";
        private String mLeftText = "";
        private String mRightText = "";
        private int mTitleColor = 0;
        private int mContentColor = 0;
        private int mLeftTextColor = 0;
        private int mRightTextColor = 0;
        /**
         * Defaults to true, so unless isShowSingle(false) is called the left button is hidden and
         * only the confirm button shows.
         */
        private boolean mIsShowSingle = true;


        public Builder(Context context){
            this.context = context;
            this.params = new Params();
        }

        //设置标题
        public Builder setTitle(String title){
            this.mTitle = title;
            return this;
        }

        //设置标题颜色
        public Builder setTitleColor(int color){
            this.mTitleColor = color;
            return this;
        }

        //设置内容
        public Builder setContent(String content){
            this.mContent = content;
            return this;
        }

        //设置内容颜色
        public Builder setContentColor(int color){
            this.mContentColor = color;
            return this;
        }

        //设置左边按钮内容
        public Builder setLeftText(String text){
            this.mLeftText = text;
            return this;
        }

        //设置左边按钮内容颜色
        public Builder setLeftTextColor(int color){
            this.mLeftTextColor = color;
            return this;
        }

        //设置右边按钮内容
        public Builder setRightText(String text){
            this.mRightText = text;
            return this;
        }

        //设置右边按钮内容颜色
        public Builder setRightTextColor(int color){
            this.mRightTextColor = color;
            return this;
        }

        //单双按钮切换
        public Builder isShowSingle(boolean mode){
            this.mIsShowSingle = mode;
            return this;
        }

        //设置回调监听
        public Builder setOnSelectedListener(OnSelectedListener listener){
            params.callback = listener;
            return this;
        }

        public HintDialog create(){
            final HintDialog dialog;
            // shadow starts as true in Params, so the shadowed no-title theme is used unless that
            // flag is changed.
            if(params.shadow){
                dialog = new HintDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            }else {
                dialog = new HintDialog(context, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            }

            final View root = LayoutInflater.from(context).inflate(R.layout.layout_hint,null);
            final TextView tv_title = root.findViewById(R.id.tv_title);
            final TextView tv_content = root.findViewById(R.id.tv_content);
            final TextView tv_cancel = root.findViewById(R.id.tv_cancel);
            final TextView tv_confirm = root.findViewById(R.id.tv_confirm);

            // 设置默认内容
            if(mTitle.length() != 0){
                tv_title.setText(mTitle);
            }
            if(mContent.length() != 0){
                tv_content.setText(mContent);
            }
            if(mLeftText.length() != 0){
                tv_cancel.setText(mLeftText);
            }
            if(mRightText.length() != 0){
                tv_confirm.setText(mRightText);
            }

            //设置指定颜色
            if(mTitleColor != 0){
                tv_title.setTextColor(mTitleColor);
            }
            if(mContentColor != 0){
                tv_content.setTextColor(mContentColor);
            }
            if(mLeftTextColor != 0){
                tv_cancel.setTextColor(mLeftTextColor);
            }
            if(mRightTextColor != 0){
                tv_confirm.setTextColor(mRightTextColor);
            }

            //是否设置单按钮
            if(mIsShowSingle){
                tv_cancel.setVisibility(View.GONE);
            }

            //加入按钮监听器
            tv_cancel.setOnClickListener(v -> {
                // Dismiss runs before the callback, so the listener sees the dialog already
                // closing, and with no listener a click just closes it.
                dialog.dismiss();
                if(params.callback != null){
                    params.callback.onCancel();
                }
            });
            tv_confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if(params.callback != null){
                    params.callback.onSelected();
                }
            });

            //设置窗口的边距、大小和位置
            Window window = dialog.getWindow();
            // 50 px side padding on the decor view plus MATCH_PARENT width makes the dialog span
            // the screen less 50 px at each edge, with its height fitted to content and CENTER
            // gravity placing it mid-screen.
            window.getDecorView().setPadding(50,0,50,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);

            dialog.setContentView(root);
            // canCancel starts as true, so back presses and outside touches close the dialog
            // without calling either callback.
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);
            dialog.setParams(params);
            return dialog;

        }
    }

    /**
     * Options shared between Builder and dialog, where shadow and canCancel start as true.
     */
    private static final class Params{
        private boolean shadow = true;
        private boolean canCancel = true;
        private OnSelectedListener callback;
    }
}
