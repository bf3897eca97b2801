/*
 * Connects ESFragmentData's @BindView fields and @OnClick methods to views under the given root,
 * and undoes this in unbind. The constructor looks up each id with ButterKnife's required-view
 * helpers, which throw when a view is missing or has the wrong type, and assigns the view to the
 * fragment's package-visible field. For each clickable view it also keeps a reference in a
 * view7f... field and installs a DebouncingOnClickListener that forwards to onClickListener or
 * dateClickListener. unbind can succeed once; it nulls the fragment fields and detaches every
 * listener, and a second call throws IllegalStateException.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartclient.energymate.R;

public class ESFragmentData_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private ESFragmentData target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View view7f0907ba;
    private View view7f0902ce;
    private View view7f0902d0;
    private View view7f0902cf;
    private View view7f0902c7;
    private View view7f0902cc;
    private View view7f0907bd;

    /**
     * Binds eleven views. Seven get listeners: six forward to onClickListener and dateTv forwards
     * to dateClickListener. titleTv, progressTv, dataSeekBar and recyclerView are only found and
     * cast.
     */
    public ESFragmentData_ViewBinding(final ESFragmentData target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message if the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
        target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
        view7f0907ba = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.es_date_left_tv, "field 'dateLeftTv' and method 'onClickListener'");
        target.dateLeftTv = Utils.castView(view, R.id.es_date_left_tv, "field 'dateLeftTv'", ImageView.class);
        view7f0902ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        // A click on the date text opens the date picker instead of going through onClickListener.
        view = Utils.findRequiredView(source, R.id.es_date_text_tv, "field 'dateTv' and method 'dateClickListener'");
        target.dateTv = Utils.castView(view, R.id.es_date_text_tv, "field 'dateTv'", TextView.class);
        view7f0902d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dateClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.es_date_right_tv, "field 'dateRightTv' and method 'onClickListener'");
        target.dateRightTv = Utils.castView(view, R.id.es_date_right_tv, "field 'dateRightTv'", ImageView.class);
        view7f0902cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.seek_text_tv, "field 'progressTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.es_data_left_iv, "field 'dataLeftIv' and method 'onClickListener'");
        target.dataLeftIv = Utils.castView(view, R.id.es_data_left_iv, "field 'dataLeftIv'", ImageView.class);
        view7f0902c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        // The seek bar gets no listener here; initData sets the fragment itself as its change
        // listener.
        target.dataSeekBar = Utils.findRequiredViewAsType(source, R.id.es_data_seekbar, "field 'dataSeekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.es_data_right_iv, "field 'dataRightIv' and method 'onClickListener'");
        target.dataRightIv = Utils.castView(view, R.id.es_data_right_iv, "field 'dataRightIv'", ImageView.class);
        view7f0902cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onClickListener'");
        target.titleRightIv = Utils.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
        view7f0907bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Uses a local copy so the field can be cleared first, making any later unbind call fail
        // at the null check.
        ESFragmentData target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, fragment code that still runs sees these fields as null, which is why the
        // fragment checks dataSeekBar and progressTv for null.
        target.titleLeftIv = null;
        target.titleTv = null;
        target.dateLeftTv = null;
        target.dateTv = null;
        target.dateRightTv = null;
        target.progressTv = null;
        target.dataLeftIv = null;
        target.dataSeekBar = null;
        target.dataRightIv = null;
        target.recyclerView = null;
        target.titleRightIv = null;

        // Removes each listener before dropping the reference, so the detached views no longer
        // call back into the fragment.
        view7f0907ba.setOnClickListener(null);
        view7f0907ba = null;
        view7f0902ce.setOnClickListener(null);
        view7f0902ce = null;
        view7f0902d0.setOnClickListener(null);
        view7f0902d0 = null;
        view7f0902cf.setOnClickListener(null);
        view7f0902cf = null;
        view7f0902c7.setOnClickListener(null);
        view7f0902c7 = null;
        view7f0902cc.setOnClickListener(null);
        view7f0902cc = null;
        view7f0907bd.setOnClickListener(null);
        view7f0907bd = null;
    }
}
