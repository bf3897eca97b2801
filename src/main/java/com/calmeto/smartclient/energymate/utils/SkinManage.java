/*
 * Reads the stored skin choice, switches the change-skin library to that skin name and puts the
 * matching tab icons on the activity's bottom radio buttons. The two-argument constructor does all
 * of this at once through initData; the three-argument one only stores its arguments. Every icon
 * array and skinName share one index, so a single skinIndex from 0 to 4 picks the skin name and
 * every icon.
 */
package com.calmeto.smartclient.energymate.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RadioButton;

import com.calmeto.smartclient.energymate.R;
import com.zhy.changeskin.SkinManager;

public class SkinManage {
	/**
	 * context
	 */
	private Activity activity ;
	/**
	 * 资源
	 */
	private Resources rs;


	/**
	 * 类型
	 */
	private int typeIndex ;
	private boolean isChild;

	/**
	 * 普通用户
	 */
	private int  mainTab1 [] = {
			R.drawable.tab_main_device_default,
			R.drawable.tab_main_device_lightblue,
			R.drawable.tab_main_device_orangered,
			R.drawable.tab_main_device_green,
			R.drawable.tab_main_device_tibetanblue
	};
	private int  mainTab2 [] = {
			R.drawable.tab_main_collector_default,
			R.drawable.tab_main_collector_lightblue,
			R.drawable.tab_main_collector_orangered,
			R.drawable.tab_main_collector_green,
			R.drawable.tab_main_collector_tibetanblue
	};
	private int  mainTab3 [] = {
			R.drawable.tab_main_alarm_default,
			R.drawable.tab_main_alarm_lightblue,
			R.drawable.tab_main_alarm_orangered,
			R.drawable.tab_main_alarm_green,
			R.drawable.tab_main_alarm_tibetanblue
	};

	private int  mainTab4 [] = {
			R.drawable.tab_main_me_default,
			R.drawable.tab_main_me_lightblue,
			R.drawable.tab_main_me_orangered,
			R.drawable.tab_main_me_green,
			R.drawable.tab_main_me_tibetanblue
	};


	/**
	 * 厂家
	 */
	private int  venderTab1 [] = {
			R.drawable.tab_vender_home_default,
			R.drawable.tab_vender_home_lightblue,
			R.drawable.tab_vender_home_orangered,
			R.drawable.tab_vender_home_green,
			R.drawable.tab_vender_home_tibetanblue
	};
	private int  venderTab2 [] = {
			R.drawable.tab_vender_account_default,
			R.drawable.tab_vender_account_lightblue,
			R.drawable.tab_vender_account_orangered,
			R.drawable.tab_vender_account_green,
			R.drawable.tab_vender_account_tibetanblue
	};
	private int  venderTab3 [] = {
			R.drawable.tab_vender_device_default,
			R.drawable.tab_vender_device_lightblue,
			R.drawable.tab_vender_device_orangered,
			R.drawable.tab_vender_device_green,
			R.drawable.tab_vender_device_tibetanblue
	};

	/**
	 * The es arrays are applied on every call, whatever typeIndex is; esTab5 is declared before
	 * esTab3 but is used for the fifth es button.
	 */
	private int  esTab1[] = {
			R.drawable.tab_esmain_flow_graph_default,
			R.drawable.tab_esmain_flow_graph_lightblue,
			R.drawable.tab_esmain_flow_graph_orangered,
			R.drawable.tab_esmain_flow_graph_green,
			R.drawable.tab_esmain_flow_graph_tibetanblue
	};
	private int  esTab2 [] = {
			R.drawable.tab_esmain_chart_default,
			R.drawable.tab_esmain_chart_lightblue,
			R.drawable.tab_esmain_chart_orangered,
			R.drawable.tab_esmain_chart_green,
			R.drawable.tab_esmain_chart_tibetanblue
	};
	private int  esTab5 [] = {
			R.drawable.tab_esmain_chart_param_default,
			R.drawable.tab_esmain_chart_param_lightblue,
			R.drawable.tab_esmain_chart_param_orangered,
			R.drawable.tab_esmain_chart_param_green,
			R.drawable.tab_esmain_chart_param_tibetanblue
	};
	private int  esTab3[] = {
			R.drawable.tab_esmain_data_default,
			R.drawable.tab_esmain_data_lightblue,
			R.drawable.tab_esmain_data_orangered,
			R.drawable.tab_esmain_data_green,
			R.drawable.tab_esmain_data_tibetanblue
	};
	private int  esTab4[] = {
			R.drawable.tab_esmain_setting_default,
			R.drawable.tab_esmain_setting_lightblue,
			R.drawable.tab_esmain_setting_orangered,
			R.drawable.tab_esmain_setting_green,
			R.drawable.tab_esmain_setting_tibetanblue
	};

	/**
	 * radio1 to radio4 are filled for typeIndex 0 and radio1 to radio5 for typeIndex 2; for other
	 * values they stay null, which setDrawableImpl tolerates.
	 */
	private RadioButton radio1,radio2,radio3,radio4,radio5 ;

	/**
	 * Names passed to SkinManager; their order fixes what each index stored under "skinData" and
	 * "venderSkinData" means.
	 */
	private String[] skinName = {
			"default",
			"lightblue",
			"orangered",
			"green",
			"tibetanblue"
	};

	public SkinManage(Activity activity, int typeIndex) {
		this.activity = activity;
		this.rs = activity.getResources();
		this.typeIndex = typeIndex;
		initData();
	}

	/**
	 * Does not call initData, so this constructor applies no skin and sets no icons.
	 */
	public SkinManage(Activity activity, int typeIndex, boolean isChild) {
		this.activity = activity;
		this.rs = activity.getResources();
		this.isChild = isChild;
		this.typeIndex = typeIndex;
	}
	private void initData(){
		// 0 and 2 are the only layouts with tab buttons; 1 or any other value finds none, and only
		// the es buttons below get icons.
		switch (typeIndex){
			case 0:
				radio1 = activity.findViewById(R.id.main_rb1);
				radio2 = activity.findViewById(R.id.main_rb2);
				radio3 = activity.findViewById(R.id.main_rb3);
				radio4 = activity.findViewById(R.id.main_rb4);
				break;
			case 2:
				radio1 = activity.findViewById(R.id.main_rb1);
				radio2 = activity.findViewById(R.id.main_rb2);
				radio3 = activity.findViewById(R.id.main_rb3);
				radio4 = activity.findViewById(R.id.main_rb4);
				radio5 = activity.findViewById(R.id.main_rb5);
				break;
		}

		// Looked up for every typeIndex; an activity without these ids gets null, and
		// setDrawableImpl skips them.
		RadioButton esRadio1 = activity.findViewById(R.id.es_main_rb1);
		RadioButton esRadio2 = activity.findViewById(R.id.es_main_rb2);
		RadioButton esRadio3 = activity.findViewById(R.id.es_main_rb3);
		RadioButton esRadio4 = activity.findViewById(R.id.es_main_rb4);
		RadioButton esRadio5 = activity.findViewById(R.id.es_main_rb5);

		// The account type chooses which stored skin applies: 0 reads "skinData", 1 or 2 read
		// "venderSkinData", and a missing type (-1 from getsum) leaves skin 0.
		int type = SharedPreferencesUtils.getsum(activity, "type");


		String normalSkinData  = SharedPreferencesUtils.getData(activity, "skinData");

		String venderSkinData  = SharedPreferencesUtils.getData(activity, "venderSkinData");


		int skinIndex = 0;

		if(!TextUtils.isEmpty(normalSkinData)&&type==0){
			// A stored value that is not a number throws NumberFormatException here. A number
			// outside 0–4 is set back to skin 0 below.
			skinIndex = Integer.parseInt(normalSkinData);
		}else {
			// Also reached when type is 0 but "skinData" is empty; then type fails this check too
			// and the index stays 0. Example: type 2 with "venderSkinData" set to "3" selects
			// "green".
			if(!TextUtils.isEmpty(venderSkinData)&&(type==1||type==2)){
				skinIndex = Integer.parseInt(venderSkinData);
			}
		}
		if(skinIndex<0||skinIndex>=skinName.length){
			skinIndex = 0;
		}
		L.e("skin","上一次设置保存的皮肤"+normalSkinData+"----"+venderSkinData);
		try {
			// A failure inside the library is printed and ignored, so the icons below are still
			// updated.
			SkinManager.getInstance().changeSkin(skinName[skinIndex]);
		} catch (Exception e) {e.printStackTrace();}
		if(typeIndex == 1 ){

		}else {
			//具体皮肤使用
			if(typeIndex == 0 ){
				setDrawableImpl(radio1, mainTab1[skinIndex]);
				setDrawableImpl(radio2, mainTab2[skinIndex]);
				setDrawableImpl(radio3, mainTab3[skinIndex]);
				setDrawableImpl(radio4, mainTab4[skinIndex]);
			}else {
				// The vendor layout reuses mainTab3 and mainTab4 from the normal layout for its
				// fourth and fifth tabs.
				if(typeIndex == 2){
					setDrawableImpl(radio1, venderTab1[skinIndex]);
					setDrawableImpl(radio3, venderTab3[skinIndex]);
					setDrawableImpl(radio2, venderTab2[skinIndex]);
					setDrawableImpl(radio4, mainTab3[skinIndex]);
					setDrawableImpl(radio5, mainTab4[skinIndex]);
				}
			}
		}

		setDrawableImpl(esRadio1, esTab1[skinIndex]);
		setDrawableImpl(esRadio2, esTab2[skinIndex]);
		setDrawableImpl(esRadio3, esTab3[skinIndex]);
		setDrawableImpl(esRadio4, esTab4[skinIndex]);
		setDrawableImpl(esRadio5, esTab5[skinIndex]);
	}

	private void setDrawableImpl(RadioButton rb, int id) {
		if (rb == null) {
			return;
		}
		Drawable drawable = rs.getDrawable(id);
		// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
		// would have zero size; the minimum size is used as the drawn size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// Places the icon above the button text and clears the other three sides.
		rb.setCompoundDrawables(null, drawable, null, null);
	}


}
