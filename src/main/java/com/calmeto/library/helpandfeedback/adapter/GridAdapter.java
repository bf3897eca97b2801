package com.calmeto.library.helpandfeedback.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.bean.FeedBackUploadImageBean;
import com.calmeto.smartclient.energymate.utils.L;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * Grid of feedback images. An entry flagged isAdd is shown as the add photo tile with no close
 * button.
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<FeedBackUploadImageBean> list;

    public GridAdapter(Context context, List<FeedBackUploadImageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_upload_layout, null);

            viewHolder.layout = (ConstraintLayout) view.findViewById(R.id.layout);
            viewHolder.close = (ImageView) view.findViewById(R.id.close_iv);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // list.size() is called before the null check below, so a null list fails here. getCount
        // returns 0 in that case, which normally keeps getView from running.
        L.d("grid list size  adapter:"+list.size());
        if (list==null) return view;

        FeedBackUploadImageBean imageBean = list.get(i);
        if (imageBean ==null) return view;
        // The entry the cell shows now; an image read for an earlier one is not put in it.
        viewHolder.layout.setTag(R.id.layout, imageBean);

        if (imageBean.isAdd){
            // A recycled image cell that becomes the add tile has its close button hidden, and
            // shown again below when it becomes an image cell.
            viewHolder.close.setVisibility(View.GONE);
            viewHolder.layout.setBackgroundResource(R.drawable.bg_addphoto);
            return view;
        }
        viewHolder.close.setVisibility(View.VISIBLE);
        ConstraintLayout layout = viewHolder.layout;
        // The image is read off the UI thread, where a network read throws, and shown on it.
        new Thread(() -> {
            try {
                // A load failure yields a null Drawable, which clears the cell background rather
                // than keeping the old image.
                Drawable image = loadImage(imageBean.path);
                layout.post(() -> {
                    if (layout.getTag(R.id.layout) == imageBean) layout.setBackground(image);
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }).start();

        return view;
    }

    private Drawable loadImage(String url) {
        Drawable d = null;
        try {
            // Opens the URL stream on the calling thread, a worker started by getView. The stream
            // is never closed.
            d = Drawable.createFromStream(new URL(url).openStream(), "image.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }


    class ViewHolder{
        ConstraintLayout layout;
        ImageView close;
    }



}
