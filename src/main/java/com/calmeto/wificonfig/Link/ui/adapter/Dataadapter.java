/*
 * Binds DataBean items to rows that show each item's title and message, reusing recycled rows
 * through a ViewHolder stored as the row's tag.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.bean.DataBean;
import com.calmeto.wificonfig.R;

import java.util.List;

public class Dataadapter extends BaseAdapter {

	private Context context;
	private List<DataBean> data;

	/**
	 * Keeps the caller's list instance, so changes to it appear after notifyDataSetChanged. The
	 * list must not be null because getCount calls size on it.
	 */
	public Dataadapter(List<DataBean> data,Context context){
		this.data=data;
		this.context=context;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and its two TextViews looked up only for a new row; recycled rows
		// get them back from the tag.
		if (convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.link_data_item,null);
			holder.titlle=(TextView) convertView.findViewById(R.id.title);
			holder.message=(TextView) convertView.findViewById(R.id.message);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.titlle.setText(data.get(position).getTitle());
		holder.message.setText(data.get(position).getMessage());
		return convertView;
	}

	class ViewHolder {
		TextView titlle;
		TextView message;
	}
}
