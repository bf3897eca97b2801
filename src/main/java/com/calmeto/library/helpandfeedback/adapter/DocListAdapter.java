/*
 * Backs an AdapterView with DocBean entries and shows each entry's title in an item_help_feedback
 * row. getView follows the holder pattern: a new row is inflated and its TextView is kept in the
 * row's tag, and a recycled row reuses that stored TextView.
 */
package com.calmeto.library.helpandfeedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.bean.DocBean;

import java.util.List;

public class DocListAdapter extends BaseAdapter {
    private Context context;
    private List<DocBean> list;

    public DocListAdapter(Context context, List<DocBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView, which do not check for null, are
        // then never reached.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids shift whenever entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_help_feedback,null);

            viewHolder.title = (TextView) view.findViewById(R.id.title_tv);

            view.setTag(viewHolder);
        } else {
            // The tag always holds a ViewHolder, because only this method creates rows and it sets
            // the tag on each one.
            viewHolder = (ViewHolder) view.getTag();
        }

        DocBean docBean = list.get(i);
        // A null entry is skipped, and the row keeps whatever title it showed before.
        if (docBean ==null) return view;
        viewHolder.title.setText(docBean.title);

        return view;
    }

    class ViewHolder{
        TextView title;
    }



}
