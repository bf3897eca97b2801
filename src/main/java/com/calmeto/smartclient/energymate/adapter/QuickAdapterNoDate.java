package com.calmeto.smartclient.energymate.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView base where subclasses supply the row layout and bind each item, like QuickAdapter,
 * but an empty list shows no rows at all instead of a "no data" placeholder row.
 */
public abstract class QuickAdapterNoDate<T> extends RecyclerView.Adapter<QuickAdapterNoDate.VH> {

    private final List<T> mDataList;

    public static class VH extends RecyclerView.ViewHolder {
        /**
         * One cache per holder, keyed by view id, so findViewById runs once per id for each row
         * view.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        private VH(View itemView) {
            super(itemView);
        }

        /** Caches each lookup by id; a wrong target type fails at the caller's assignment. */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                // A missing id is stored as null, so the next call looks it up again.
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public void setText(int viewId, String text) {
            TextView textView = getView(viewId);
            textView.setText(text);
        }

        public void setImageResources(int viewId, int resId) {
            ImageView imageView = getView(viewId);
            imageView.setImageResource(resId);
        }
    }

    public QuickAdapterNoDate(List<T> dataList) {
        this.mDataList = dataList;
    }

    public abstract int getLayoutId(int viewType);

    /**
     * Called on every bind, fresh or recycled. It must set every view it uses, or values from an
     * earlier item show.
     */
    public abstract void convert(VH holder, T item, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives zero rows, so convert is never called then.
        return mDataList == null ? 0 : mDataList.size();
    }
}
