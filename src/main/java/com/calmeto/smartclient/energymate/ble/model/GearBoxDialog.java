/*
 * Shows a bottom-anchored dialog that the user cannot dismiss with back or an outside tap. It has
 * two title lines, a cancel label and a vertical list of GearBoxBean rows. Tapping a row stores
 * the choice in GearBoxAdapter, then go() starts the activity that matches the chosen bean's gear
 * name and dismisses the dialog. A cancel tap only reaches the caller's OnCancelListener. Use the
 * six-argument constructor, because onCreate reads the context, titles, list and listener that
 * only it sets.
 */
package com.calmeto.smartclient.energymate.ble.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.AbleActivity;
import com.calmeto.smartclient.energymate.ble.adapter.GearBoxAdapter;
import com.calmeto.smartclient.energymate.ble.bean.GearBoxBean;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.wificonfig.Link.ui.LinkMainActivity;

import java.util.ArrayList;
import java.util.List;

public class GearBoxDialog extends Dialog implements View.OnClickListener, GearBoxAdapter.OnSelectedListener{

    /**
     * Used to build the adapter and layout manager and to start the chosen activity; only the
     * six-argument constructor assigns it.
     */
    private Context mContext;
    RecyclerView recyclerView;

    private TextView tvTitle, tvTitle1, cancelTxt;

    private String title;
    private String title1;

    private GearBoxDialog.OnCancelListener onCancelListener;

    private List<GearBoxBean> gearBoxBeans = new ArrayList<>();
    private GearBoxAdapter gearBoxAdapter = null;

    public String ActivityName = "LoginActivityV3";

    public GearBoxDialog(Context context) {
        super(context);
    }

    /**
     * The list is kept as passed, not copied here, and becomes the adapter's data in initEvent.
     */
    public GearBoxDialog(Context context, int themeResId, String title, String title1,List<GearBoxBean> gearBoxBeans, GearBoxDialog.OnCancelListener onCancelListener) {
        super(context, themeResId);
        mContext = context;
        this.title = title;
        this.title1 = title1;
        this.gearBoxBeans=gearBoxBeans;
        this.onCancelListener = onCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gearbox);
        // Bottom gravity pins the dialog to the lower edge of the screen, centred horizontally.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        if (wl != null) {
            wl.gravity = Gravity.BOTTOM | Gravity.CENTER;
            getWindow().setAttributes(wl);
        }
        // With both turned off, the only ways the dialog closes are go() after a row tap or
        // whatever the cancel listener chooses to do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // initView must run first, because initEvent dereferences every view it looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        tvTitle.setText(title);
        tvTitle1.setText(title1);
        cancelTxt.setOnClickListener(this);
        gearBoxAdapter = new GearBoxAdapter(gearBoxBeans, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(gearBoxAdapter);
        gearBoxAdapter.setOnSelectedListener(this);
        gearBoxAdapter.notifyDataSetChanged();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title);
        tvTitle1 = findViewById(R.id.title1);
        cancelTxt = findViewById(R.id.cancel);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dialog does not dismiss itself here; with no listener set, a cancel tap has no
        // effect.
        if (id == R.id.cancel) {
            if (onCancelListener != null) {
                onCancelListener.onClick(this);
            }
        }
    }

    @Override
    public void onClick(int position) {
        // The choice is stored before go(), so getChoiceBean returns this row's bean.
        gearBoxAdapter.setChoiceIndex(position);
        go();
    }

    private void go() {
        GearBoxBean gearBoxBean =  gearBoxAdapter.getChoiceBean();
        if (gearBoxBean != null) {
            // Names are compared exactly and case-sensitively. A null bean or an unmatched name
            // starts nothing, but the dialog is still dismissed below.
            if(gearBoxBean.getGearName().equals("BLE Config")){
                Utils.startActivity(mContext, AbleActivity.class);
            }else if(gearBoxBean.getGearName().equals("Wi-Fi Config")){//WIFI local configuration
                Utils.startActivity(mContext, LinkMainActivity.class);
            } else if(gearBoxBean.getGearName().equals("Bluetooth Local Monitor")){ //Bluetooth local monitoring
                // This entry opens AbleActivity through an explicit Intent carrying
                // "CollectorWifi" = 0, an extra the "BLE Config" branch does not add here.
                Intent intent=new Intent(mContext,AbleActivity.class);
                intent.putExtra("CollectorWifi",0);
                mContext.startActivity(intent);
            }
        }
        dismiss();
    }

    /**
     * Receives this dialog, so the owner can decide whether and when to dismiss it.
     */
    public interface OnCancelListener {
        void onClick(Dialog dialog);
    }
}
