/*
 * Shows the details of one alarm using only the values passed in the Intent extras, with no lookup
 * of its own. initData copies the extras into fields and hides the unused title buttons; initView
 * then writes the fields into the rows. It maps the level to a label and colour and colours the
 * handled state. The back arrow finishes the activity.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;

/**
 * des：告警详情活动类
 */
public class AlarmDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)//标题
            TextView tvTitle;
    @BindView(R.id.iv_arrows_left)//返回
            ImageView ivArrowsLeft;
    @BindView(R.id.iv_title_right1)//设置
            ImageView ivRightSetting;
    @BindView(R.id.iv_title_right)//更多
            ImageView ivRightMore;
    @BindView(R.id.tv_occurrence_time_num)//发生时间
            TextView tvGts;
    @BindView(R.id.tv_extinction_time_num)//消除时间
            TextView tvCts;
    @BindView(R.id.tv_alarm_state_num)//告警状态
            TextView tvState;
    @BindView(R.id.tv_alarm_level_num)//告警等级
            TextView tvLevel;
    @BindView(R.id.tv_alarm_code_num)//告警代码
            TextView tvCode;
    @BindView(R.id.tv_alarm_description_num)//告警描述
            TextView tvDesc;
    @BindView(R.id.tv_equipment_type_num)//设备类型
            TextView tvDeviceType;
    @BindView(R.id.tv_equipment_alias_num)//设备别名
            TextView tvDeviceAlias;
    @BindView(R.id.tv_equipment_sn_num)//设备序列号
            TextView tvDeviceSN;
    @BindView(R.id.tv_equipment_address_num)//设备地址
            TextView tvDeviceAddress;
    @BindView(R.id.tv_affiliation_pn_num)//记录器序列号
            TextView tvDevicePN;

    /**
     * Defaults are overwritten in initData; each getStringExtra returns null when the key is
     * absent, so that row then shows empty text.
     */
    private String devPn = "";
    private String devSn = "";
    private String devCode = "";
    private String devDesc = "";
    private String devTitle = "";
    private String devAlias = "";
    private String devGts = "";
    private String devCts = "";
    private int devAddr = 0;
    private int devLevel = 0;
    private boolean devStatus = false;
    private boolean devHandle = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_alarm_details;
    }

    /**
     * 初始化数据方法
     */
    @Override
    protected void initData() {
        tvTitle.setText(R.string.alarm_details);
        ivRightSetting.setVisibility(View.GONE);
        ivRightMore.setVisibility(View.GONE);
        Intent intent = getIntent();
        devPn = intent.getStringExtra("devPn");
        devSn = intent.getStringExtra("devSn");
        devCode = intent.getStringExtra("devCode");
        devAddr = intent.getIntExtra("devAddr", 0);
        devLevel = intent.getIntExtra("devLevel", 0);
        devStatus = intent.getBooleanExtra("devStatus", false);
        devDesc = intent.getStringExtra("devDesc");
        devTitle = intent.getStringExtra("devTitle");
        devAlias = intent.getStringExtra("devAlias");
        devHandle = intent.getBooleanExtra("devHandle", false);
        devGts = intent.getStringExtra("devGts");
        devCts = intent.getStringExtra("devCts");
        initView();

        // Only the back arrow is given this listener; onClick ignores every other id.
        ivArrowsLeft.setOnClickListener(this::onClick);

    }

    /**
     * 初始化视图方法
     */
    private void initView() {
        tvGts.setText(devGts);
        tvCts.setText(devCts);
        // devHandle picks the state text; its colour is set below inside the level switch.
        tvState.setText(devHandle ? R.string.alarm_deal_yes : R.string.alarm_deal_no);
        // Levels 0 to 3 each get their own label and text colour, all on the same background. The
        // state colour uses one colour for unhandled and another for handled at every level. Any
        // other level leaves the level row and the state colour unchanged.
        switch (devLevel) {
            case 0:
                tvLevel.setText(R.string.main_tab_alarm);
                tvLevel.setTextColor(getColor(R.color.color_f6bd16));
                if (!devHandle){
                    tvState.setTextColor(getColor(R.color.color_e16548));
                }else {
                    tvState.setTextColor(getColor(R.color.color_39d0a8));
                }
                tvLevel.setBackgroundResource(R.drawable.bg_4f3630_4dp_status);
                break;
            case 1:
                tvLevel.setText(R.string.error);
                tvLevel.setTextColor(getColor(R.color.color_9270ca));
                if (!devHandle){
                    tvState.setTextColor(getColor(R.color.color_e16548));
                }else {
                    tvState.setTextColor(getColor(R.color.color_39d0a8));
                }
                tvLevel.setBackgroundResource(R.drawable.bg_4f3630_4dp_status);
                break;
            case 2:
                tvLevel.setText(R.string.status_fault);
                tvLevel.setTextColor(getColor(R.color.color_e16548));
                if (!devHandle){
                    tvState.setTextColor(getColor(R.color.color_e16548));
                }else {
                    tvState.setTextColor(getColor(R.color.color_39d0a8));
                }
                tvLevel.setBackgroundResource(R.drawable.bg_4f3630_4dp_status);
                break;
            case 3:
                tvLevel.setText(R.string.status_offline);
                tvLevel.setTextColor(getColor(R.color.color_94a3b3));
                if (!devHandle){
                    tvState.setTextColor(getColor(R.color.color_e16548));
                }else {
                    tvState.setTextColor(getColor(R.color.color_39d0a8));
                }
                tvLevel.setBackgroundResource(R.drawable.bg_4f3630_4dp_status);
                break;
        }

        tvCode.setText(devCode);
        tvDesc.setText(devDesc);
        // The device type row shows devTitle, read from the Intent.
        tvDeviceType.setText(devTitle);
        tvDeviceSN.setText(devSn);
        tvDeviceAlias.setText(devAlias);
        // Converts the int to text, because setText with a bare int would look it up as a string
        // resource id.
        tvDeviceAddress.setText("" + devAddr);
        tvDevicePN.setText(devPn);
    }

    /**
     * Also reachable through the method reference set in initData.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_arrows_left) {
            finish();
        }
    }
}
