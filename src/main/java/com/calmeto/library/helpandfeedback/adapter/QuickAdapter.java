/*
 * Generic RecyclerView adapter base: a subclass supplies the layout for a view type and a convert
 * method that fills one holder from one item. When the data list is null or empty, exactly one row
 * is shown, inflated from an empty-state layout, with optional custom tip text. Otherwise there is
 * one row per item, all of view type 1. VH caches child views by id so that convert can fill them
 * through its setter helpers without repeating findViewById.
 */
package com.calmeto.library.helpandfeedback.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.library.helpandfeedback.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {
    public final static String TAG = "QuickAdapter";
    /**
     * View type of the empty-state row. Data rows use 1, so getLayoutId receives only 1 unless a
     * subclass overrides getItemViewType.
     */
    private final int TYPE_EMPTY = -1;

    private List<T> mDataList;
    /**
     * While null, the empty-state row keeps the tip text defined in its layout.
     */
    private String noDataText = null;


    public static class VH extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews;
        private View mConvertView;
        /**
         * True only for holders inflated from the empty-state layout; onBindViewHolder uses it to
         * choose between setting tip text and calling convert.
         */
        private boolean isShowNoData;
        TextView noDataTv;

        private VH(final View itemView, boolean isShowNoData) {
            super(itemView);
            this.mConvertView = itemView;
            mViews = new SparseArray<View>();
            this.isShowNoData = isShowNoData;
            // Only the empty-state layout has the tips TextView, so noDataTv stays null in data
            // holders.
            if (isShowNoData)
                noDataTv = itemView.findViewById(R.id.empty_tips_tv);
        }

        public static VH get(ViewGroup parent, int layoutId, boolean isShowNoData) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new VH(itemView, isShowNoData);
        }

        /**
         * Returns the cached view, or looks it up once and caches it. An id that is not in the
         * layout caches null, and because SparseArray.get returns null for it, later calls search
         * again. The cast to T is unchecked, so a mismatched type fails at the caller's
         * assignment.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                try {
                    view = mConvertView.findViewById(viewId);
                }catch (Exception e){
                    e.printStackTrace();
                }
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        // 自定义
        public void setText(int viewId, String string) {
            // The id must name a TextView in this layout; there is no null check here.
            TextView textView = getView(viewId);
            textView.setText(string);
        }

        public void setImage(Context context, int viewId, String url, int drawResId) {
            ImageView imageView = getView(viewId);
            // An empty URL or a missing view leaves the image as it is. Picasso shows drawResId
            // while loading and on failure, scales to the view's bounds with fit, and tags the
            // request with the URL, so requests can be paused or cancelled by that URL.
            if (!TextUtils.isEmpty(url) && imageView != null) {
                Picasso.with(context).load(url).fit()
                        .placeholder(drawResId)
                        .tag(url)
                        .error(drawResId)
                        .into(imageView);
            }
        }

        public void setImage(int viewId, int drawResId) {
            ImageView imageView = getView(viewId);
            try {
                // Sets the background rather than the image content; a missing view throws
                // NullPointerException, which is caught and logged.
                imageView.setBackgroundResource(drawResId);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        public void setImage(int viewId, Drawable drawable) {
            ImageView imageView = getView(viewId);
            if (imageView != null) {
                try {
                    imageView.setImageDrawable(drawable);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        public void setTextColor(int viewId, int colorResId) {
            TextView textView = getView(viewId);
            try {
                textView.setTextColor(colorResId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        public void hiddenView(int viewId,boolean isHidden) {
            View hiddenView = getView(viewId);
            if (hiddenView != null) {
                // true makes the view visible; false makes it INVISIBLE, which still keeps its
                // space in the layout.
                hiddenView.setVisibility(isHidden ? View.VISIBLE : View.INVISIBLE);
            }
        }

        public void setBackground(Context context,int viewId, int bgColorResId) {
            ImageView imageView = getView(viewId);
            if (context != null) {
                try {
                    // A null context skips the call, and a missing resource is caught and logged.
                    imageView.setBackground(context.getResources().getDrawable(bgColorResId));
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }
            }
        }
        public void setImageResources(int viewId, int bgColorResId) {
            ImageView imageView = getView(viewId);
            try {
                imageView.setImageResource(bgColorResId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public void setImageSVG(int viewId, int bgColorResId) {
            // The cast to AppCompatImageView happens at this assignment, outside the try. A view
            // of another type therefore throws ClassCastException to the caller.
            AppCompatImageView imageView = getView(viewId);
            try {
                imageView.setImageResource(bgColorResId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public void setTint(int viewId, int tintColor) {
            AppCompatImageView imageView = getView(viewId);
            try {
                // setColorFilter with a plain color int tints using SRC_ATOP mode.
                imageView.setColorFilter(tintColor);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        public void setBackgroundSVG(Context context,int viewId, int bgColorResId) {
            AppCompatImageView imageView = getView(viewId);
            if (context != null) {
                try {
                    imageView.setBackground(context.getResources().getDrawable(bgColorResId));
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }
            }
        }

    }

    public abstract int getLayoutId(int viewType);
    public abstract void convert(VH holder, T item, int position);

    public QuickAdapter(List<T> dataList) {
        this.mDataList = dataList;
    }

    public QuickAdapter(List<T> dataList, String tips) {
        this.mDataList = dataList;
        this.noDataText = tips;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty type gets the shared empty layout and a holder flagged to show tips; every
        // other type asks the subclass for its layout.
        return VH.get(parent, viewType==TYPE_EMPTY?R.layout.activity_empty_layout:getLayoutId(viewType),viewType==TYPE_EMPTY);
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList==null || mDataList.size()<=0)
            return TYPE_EMPTY;
        return 1;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // In the empty state position is always 0 and convert is not called, so subclasses never
        // receive an item from a null or empty list.
        if (holder.isShowNoData){
            if (noDataText != null)
                holder.noDataTv.setText(noDataText);
        }else{
            // position indexes the list directly, because there are no header rows in front of the
            // items.
            convert(holder, mDataList.get(position), position);
        }

    }

    @Override
    public int getItemCount() {
        // An empty or null list reports 1 row so the empty-state row appears: 0 items give 1 row,
        // while 3 items give 3 rows.
        return mDataList==null || mDataList.size()<=0?1:mDataList.size();
    }

}
