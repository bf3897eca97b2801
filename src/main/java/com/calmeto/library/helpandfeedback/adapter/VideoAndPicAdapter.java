/*
 * Shows a grid of feedback attachments, one FeedBackUploadImageBean each, and passes clicks on to
 * an OnItemClickListener. onBindViewHolder chooses how each entry looks. An add-slot entry shows
 * the add-photo background with the close icon hidden. Any other entry shows its bitmap, or else
 * an image loaded from its path, with the close icon visible. Each item view and its close icon
 * store the holder's adapter position as a tag, and onClick reads it back to tell the listener
 * which entry and which part was clicked.
 */
package com.calmeto.library.helpandfeedback.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.bean.FeedBackUploadImageBean;
import com.calmeto.smartclient.energymate.utils.L;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public class VideoAndPicAdapter extends RecyclerView.Adapter<VideoAndPicAdapter.MyViewHolder>
        implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;
    /**
     * The caller's list is stored as given, so adding or removing entries in it changes what the
     * adapter shows once it is notified.
     */
    private List<FeedBackUploadImageBean> list;
    private Context context;

    public VideoAndPicAdapter(Context context, List<FeedBackUploadImageBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's stored context rather than the parent's.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_upload_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FeedBackUploadImageBean bean = list.get(position);

        // A null entry skips the visual setup but still gets its tags and listeners below.
        if (null != bean) {
            if (bean.isAdd) {
                L.d("视频。。。。。");
                holder.close.setVisibility(View.GONE);
                holder.layout.setBackgroundResource(R.drawable.bg_addphoto);
            } else {
                holder.close.setVisibility(View.VISIBLE);
                // A bitmap already in memory takes precedence over the path.
                if (bean.bitmap != null) {
                    holder.layout.setBackground(new BitmapDrawable(bean.bitmap));
                } else {
                    try {
                        // loadImage opens the path as a URL stream and returns null if that fails,
                        // and the null is then passed to setBackground.
                        holder.layout.setBackground(loadImage(bean.path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Tags are set on every bind, so a recycled view carries its current position, and onClick
        // casts this tag to int.
        holder.itemView.setTag(holder.getAdapterPosition());
        holder.close.setTag(holder.getAdapterPosition());
        holder.itemView.setOnClickListener(this);
        holder.close.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout layout;
        ImageView close;

        MyViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            close = itemView.findViewById(R.id.close_iv);
        }
    }

    /**
     * Decodes a Drawable from a stream opened on the URL, with image.png as the source name; an
     * IOException is printed and the method returns null.
     */
    private Drawable loadImage(String url) {
        Drawable d = null;
        try {
            d = Drawable.createFromStream(new URL(url).openStream(), "image.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Relies on the Integer tag set in onBindViewHolder.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Views with any other id are ignored, even when a listener is set.
            if (v.getId() == R.id.layout) {
                mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
            } else if (v.getId() == R.id.close_iv) {
                mOnItemClickListener.onItemClick(v, ViewName.ITEM, position);
            }
        }
    }

    /**
     * Reports which part of an item was clicked, as a ViewName, together with its position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view);
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

}
