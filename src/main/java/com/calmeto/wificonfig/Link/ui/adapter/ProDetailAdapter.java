/*
 * Binds a list of ProRoot rows into a RecyclerView. Each row shows a localized title and,
 * optionally, the row's subtitle as its value. Rows come either from a Protocol's root list or
 * from a list passed in directly. The isShowValue flag is fixed at construction and switches rows
 * between value mode and a navigation mode, where the value is blanked and the arrow image is
 * shown.
 */
package com.calmeto.wificonfig.Link.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.wificonfig.Link.bean.ProRoot;
import com.calmeto.wificonfig.Link.bean.ProTitle;
import com.calmeto.wificonfig.Link.bean.Protocol;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

import java.util.List;

public class ProDetailAdapter extends RecyclerView.Adapter<ProDetailAdapter.ViewHolder> {

    private Context context;

    private List<ProRoot> Root;

    private Protocol protocol;

    /**
     * Defaults to true, so only the three-argument constructor can switch rows into navigation
     * mode. There is no setter, so the mode holds for the adapter's whole lifetime.
     */
    private boolean isShowValue = true;

    /**
     * The rows are the protocol's Root list.
     */
    public ProDetailAdapter(Context context, Protocol protocol){
        this.context = context;
        this.protocol = protocol;
        this.Root = protocol.getRoot();
    }

    /**
     * Leaves protocol null and isShowValue true; a null list gives zero rows through getItemCount.
     */
    public ProDetailAdapter(Context context, List<ProRoot> Root){
        this.context = context;
        this.Root = Root;
    }

    public ProDetailAdapter(Context context, Protocol protocol, boolean isShowValue){
        this.context = context;
        this.protocol = protocol;
        this.Root = protocol.getRoot();
        this.isShowValue = isShowValue;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.link_device_info_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null entry returns early, so the holder keeps whatever text was bound to it before.
        ProRoot proRoot = Root.get(position);
        if (proRoot==null)
            return;
        ProTitle title = proRoot.getTitle();
        String titleStr = "";
        // Picks zh_cn when Utils.isZh returns 0 and en_us otherwise. If the chosen translation is
        // empty, the base title is used: an empty en_us with base "Power" shows "Power".
        if (Utils.isZh(context) == 0) {
            if (TextUtils.isEmpty(title.getZh_cn())) {
                titleStr = title.getBase();
            } else {
                titleStr = title.getZh_cn();
            }
        } else {
            if (TextUtils.isEmpty(title.getEn_us())) {
                titleStr = title.getBase();
            } else {
                titleStr = title.getEn_us();
            }
        }
        // The arrow is only ever made visible here. Because isShowValue cannot change after
        // construction, every row of one adapter gets the same treatment.
        if (!isShowValue){
            holder.nextIv.setVisibility(View.VISIBLE);
        }
        holder.title.setText(titleStr);
        // In navigation mode the value is set to an empty string rather than skipped, so a
        // recycled holder does not keep an old subtitle.
        holder.value.setText(isShowValue?proRoot.getSubTitle():"");

    }

    @Override
    public int getItemCount() {
        if(Root==null)
            return 0;
        return Root.size();
    }

    /**
     * Ids equal positions, so an id follows the position, not the row, if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title,value;

        ImageView nextIv;
        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.device_info_list_item_key);
            value = (TextView) view.findViewById(R.id.device_info_list_item_value);
            nextIv = view.findViewById(R.id.iv_listview_next);
        }
    }
}
