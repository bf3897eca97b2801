/*
 * Binds each GPRSCollectorBean in datas to a row and checks it against the selected list to set
 * the state of the cart button. Every button shares one OnRechargeBtnClickListener, which reads
 * the row back from the button's tag. Both lists are kept as given, not copied, so changes the
 * caller makes appear after the adapter is notified.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.GPRSCollectorBean;
import com.calmeto.smartclient.energymate.utils.Utils;

import java.util.List;

/**
 * GPRS dataloggers of GPRSRechargeActivity: PN, alias, load and the date the data plan ends, with
 * a button that puts the datalogger in the recharge cart (disabled while it is in the cart).
 */
public class GPRSCollectorsAdapter extends RecyclerView.Adapter<GPRSCollectorsAdapter.CollectorHolder> {

    private final Context context;
    /**
     * Read on every bind and every count, so it must match what the adapter was last notified of.
     */
    private final List<GPRSCollectorBean> datas;
    /**
     * The cart; it may be null, in which case no row shows as in the cart. Membership is decided
     * by contains, that is, by GPRSCollectorBean.equals.
     */
    private final List<GPRSCollectorBean> selected;
    private final OnRechargeBtnClickListener listener;

    public GPRSCollectorsAdapter(Context context, List<GPRSCollectorBean> datas, List<GPRSCollectorBean> selected,
                                 OnRechargeBtnClickListener listener) {
        this.context = context;
        this.datas = datas;
        this.selected = selected;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CollectorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectorHolder(LayoutInflater.from(context).inflate(R.layout.item_gprs_collector, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectorHolder holder, int position) {
        GPRSCollectorBean collector = datas.get(position);
        holder.collectorIv.setImageResource(Utils.pn2CollectorPic(collector.pn, false));
        holder.pnTv.setText(collector.pn);
        holder.aliasTv.setText(collector.alias);
        // The label and the load are joined with a space, for example the label followed by " 3".
        holder.loadTv.setText(context.getString(R.string.recharge_load_count) + " " + collector.load);
        // A missing end date is shown as "-" inside the formatted string.
        holder.edateTv.setText(context.getString(R.string.gprs_plan_end_date, collector.edate == null ? "-" : collector.edate));
        // The enabled state and the text are set in both cases, because a recycled holder keeps
        // the state of the row it showed before.
        boolean inCart = selected != null && selected.contains(collector);
        holder.addTv.setEnabled(!inCart);
        holder.addTv.setText(inCart ? R.string.gprs_in_cart : R.string.gprs_add_to_cart);
        // The tag is rewritten on every bind, so a recycled button reports the row it now shows.
        holder.addTv.setTag(position);
        // A single listener instance serves all rows; only the tag tells them apart.
        holder.addTv.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    static class CollectorHolder extends RecyclerView.ViewHolder {
        final ImageView collectorIv;
        final TextView pnTv;
        final TextView aliasTv;
        final TextView loadTv;
        final TextView edateTv;
        final TextView addTv;

        CollectorHolder(View itemView) {
            super(itemView);
            collectorIv = itemView.findViewById(R.id.iv_collector);
            pnTv = itemView.findViewById(R.id.tv_pn);
            aliasTv = itemView.findViewById(R.id.tv_alias);
            loadTv = itemView.findViewById(R.id.tv_load);
            edateTv = itemView.findViewById(R.id.tv_edate);
            addTv = itemView.findViewById(R.id.tv_add_cart);
        }
    }

    /**
     * Subclasses implement only onRechargeBtnClick; onClick unpacks the tag for them.
     */
    public static abstract class OnRechargeBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Works only on views whose tag is the int position set in onBindViewHolder; a null
            // tag would throw when unboxed.
            onRechargeBtnClick((int) v.getTag(), v);
        }

        /**
         * @param position the row of the datalogger whose button was clicked
         */
        public abstract void onRechargeBtnClick(int position, View v);
    }
}
