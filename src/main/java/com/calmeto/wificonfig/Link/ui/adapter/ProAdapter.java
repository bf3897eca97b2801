/*
 * Shows protocol entries as RecyclerView rows with a localized title and either a sub-title value
 * or a forward arrow. Rows come from the Protocol's root list when a Protocol was given, otherwise
 * from the list passed to the constructor. getRows makes that choice for both counting and
 * binding, so the two always agree.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.wificonfig.Link.bean.ProRoot;
import com.calmeto.wificonfig.Link.bean.ProTitle;
import com.calmeto.wificonfig.Link.bean.Protocol;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

import java.util.List;

public class ProAdapter extends RecyclerView.Adapter<ProAdapter.ViewHolder> {

	private Context context;
	private Protocol protocol;
	private List<ProRoot> Root;
	/**
	 * True by default; when false, rows show the arrow icon and an empty value instead of the
	 * sub-title.
	 */
	private boolean isShowValue = true;

	public ProAdapter(Context context, Protocol protocol) {
		this.context = context;
		this.protocol = protocol;
	}

	/**
	 * This constructor leaves protocol null, so the rows are taken from the list it is given.
	 */
	public ProAdapter(Context context,  List<ProRoot> Root) {
		this.context = context;
		this.Root = Root;
	}

	public ProAdapter(Context context, Protocol protocol, boolean showValue) {
		this.context = context;
		this.protocol = protocol;
		this.isShowValue = showValue;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.link_device_info_list_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// Rows are read from getRows(), the same list that getItemCount sizes.
		ProRoot bean = getRows().get(position);
		ProTitle title = bean.getTitle();
		if (bean == null){return;}

		String showTxt = null;
		// When Utils.isZh returns 0 the zh_cn title is used, otherwise en_us. Either one falls
		// back to getBase when null or empty, since TextUtils.isEmpty treats null as empty.
		if (Utils.isZh(context) == 0) {
			showTxt = TextUtils.isEmpty(title.getZh_cn()) ? title.getBase() : title.getZh_cn();
		} else {
			showTxt = TextUtils.isEmpty(title.getEn_us()) ? title.getBase() : title.getEn_us();
		}
		if (!isShowValue) {
			holder.nextIv.setVisibility(View.VISIBLE);
		}
		holder.title.setText(showTxt);
		holder.value.setText(isShowValue ? bean.getSubTitle() : "");
	}

	@Override
	public int getItemCount() {
		List<ProRoot> rows = getRows();
		// A missing list, from either the Protocol or the constructor, gives zero rows, so
		// onBindViewHolder is not called.
		return rows == null ? 0 : rows.size();
	}

	private List<ProRoot> getRows() {
		return protocol != null ? protocol.getRoot() : Root;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		TextView value;
		ImageView nextIv;

		public ViewHolder(@NonNull View view) {
			super(view);
			title = view.findViewById(R.id.device_info_list_item_key);
			value = view.findViewById(R.id.device_info_list_item_value);
			nextIv = view.findViewById(R.id.iv_listview_next);
		}
	}
}
