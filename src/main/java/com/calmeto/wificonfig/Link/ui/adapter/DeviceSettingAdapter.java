/*
 * Lists CollectorMsg entries as "name: value" rows; every row shows the value text and hides the
 * image.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.bean.CollectorMsg;
import com.calmeto.wificonfig.R;

import java.util.List;

public class DeviceSettingAdapter extends BaseAdapter {

	private Context context;
	private List<CollectorMsg> list;

	public DeviceSettingAdapter(Context context, List<CollectorMsg> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getView reads the list without a check, but it is only
		// asked for rows when the list holds some.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row instead of reusing convertView, and the holder is not
		// stored as a tag, so it lives only for this call.
		ViewHolder h = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.link_item_device_set_show_layout, null);
		h.name = convertView.findViewById(R.id.tv_msg_name);
		h.val = convertView.findViewById(R.id.tv_msg_value);
		h.img = convertView.findViewById(R.id.iv_img);
		CollectorMsg msg = list.get(position);

		h.val.setVisibility(View.VISIBLE);
		h.img.setVisibility(View.GONE);
		// A colon is appended to the name, so "Model" is shown as "Model:".
		h.name.setText(msg.getName() + ":");
		h.val.setText(msg.getVal());

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView val;
		ImageView img;
	}
}
