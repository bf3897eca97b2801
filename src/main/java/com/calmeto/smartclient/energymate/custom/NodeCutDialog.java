/*
 * Shows a bottom-anchored list of nodes from which the user picks one to switch the app's base
 * URL. The constructor stores two titles, the node list and a cancel callback; onCreate positions
 * the window, makes the dialog non-cancelable and binds a NodeCutListAdapter to the RecyclerView.
 * When an item is tapped, the adapter calls onClick(int), which marks the choice and runs save.
 * save passes the chosen node's URL to Utils.updateBaseUrl, posts a sticky MessageEvent carrying
 * the node name, shows a toast and dismisses the dialog.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.NodeCutListAdapter;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.NodeInfoBean;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.wificonfig.Link.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NodeCutDialog extends Dialog implements View.OnClickListener, NodeCutListAdapter.OnSelectedListener {
    private Context mContext;
    private String title;
    private String title1;
    private TextView tvTitle;
    private TextView tvTitle1;
    private List<NodeInfoBean> nodeInfoBeans;
    private NodeCutListAdapter nodeCutAdapter = null;
    private TextView cancelTxt;
    private OnCancelListener onCancelListener;

    RecyclerView recyclerView;

    public NodeCutDialog(@NonNull Context context, int themeResId, String title, String title1, List<NodeInfoBean> nodeInfoBeans,
                         OnCancelListener onCancelListener) {
        super(context, themeResId);
        this.nodeInfoBeans = new ArrayList<>();
        this.mContext = context;
        this.title = title;
        this.title1 = title1;
        // The caller's list reference is stored as given and passed on to the adapter in
        // initEvent.
        this.nodeInfoBeans = nodeInfoBeans;
        this.onCancelListener = onCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_node_cut);

        WindowManager.LayoutParams window = getWindow().getAttributes();
        if (window != null) {
            // Places the dialog at the bottom edge, centered horizontally.
            window.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(window);
        }
        // Back-key and outside-touch cancellation are both disabled. The dialog closes only
        // through save or through whatever the cancel listener does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title);
        tvTitle1 = findViewById(R.id.title1);
        cancelTxt = findViewById(R.id.cancel);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initEvent() {
            tvTitle.setText(title);
            tvTitle1.setText(title1);
            cancelTxt.setOnClickListener(this);

        nodeCutAdapter = new NodeCutListAdapter(nodeInfoBeans, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(nodeCutAdapter);
        // The dialog registers itself as the adapter's selection listener, which routes item taps
        // to onClick(int).
        nodeCutAdapter.setOnSelectedListener(this);
        nodeCutAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only notifies the listener; dismissing on cancel is up to that callback.
            case R.id.cancel: {
                if (onCancelListener != null) {
                    onCancelListener.onClick(this);
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onClick(int position) {
        nodeCutAdapter.setChoiceIndex(position);
        save();
    }

    /**
     * 点击 保存
     */
    public void save() {
        NodeInfoBean nodeInfoBean = nodeCutAdapter.getChoiceBean();
        // If the adapter reports no chosen node, an edit_failed toast is shown and the dialog
        // closes without touching the base URL or posting an event.
        if (nodeInfoBean == null) {
            CustomToast.shortToast(mContext, R.string.edit_failed);
            dismiss();
            return;
        }
        // updateBaseUrl
        Utils.updateBaseUrl(nodeInfoBean.getUrl());
        // The event is sticky, so subscribers that register after this post still receive the
        // latest node name.
        EventBus.getDefault().postSticky(new MessageEvent(nodeInfoBean.getName()));
        CustomToast.shortToast(mContext, R.string.edit_succ);

        dismiss();
    }

    public interface OnCancelListener {
        void onClick(Dialog dialog);
    }
}
