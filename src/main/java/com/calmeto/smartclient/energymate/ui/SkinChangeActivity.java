/*
 * Shows a grid of selectable skins and applies the tapped one app-wide. initData reads the account
 * role and the saved skin index from shared preferences, getData builds one SkinBean per skin from
 * the localized image array and the skin_text array, and the inner adapter draws each cell with a
 * red border on the selected index. A tap updates that index, saves it under a role-dependent key,
 * posts an event, tints the status bar, sends a broadcast and hands the skin name to SkinManager.
 * The activity and its adapter share skinIndex and list.
 */
package com.calmeto.smartclient.energymate.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SkinChangeActivity extends BaseActivity {

    /**
     * Created in initData only after getData has filled list, so the first getCount already sees
     * every skin.
     */
    private SkinChangeAdapter adapter;
    @BindView(R.id.skin_gridview)
    GridView skinChange;
    /**
     * Drawable ids for the skin previews, filled by getData in the same order as skinText and
     * SkinResUtils.skinStrRes.
     */
    private int[] skinImg = null;
    @BindArray(R.array.skin_text)
    String[] skinText;
    private Context context;
    /**
     * Grid position of the current skin, shared with the adapter: initData sets it from
     * preferences and setSelected moves it on each tap.
     */
    private int skinIndex = 0;
    @BindView(R.id.title_left_iv)
    ImageView btnBack;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    /**
     * Preference flag read in initData; when a role-0 user has it set, a tap also writes the index
     * under venderSkinData.
     */
    private boolean isLoginChild = false;
    private ArrayList<SkinBean> list = new ArrayList<>();

    /**
     * Data for one grid cell: the preview drawable id and the title text that getView draws.
     */
    public class SkinBean {
        int skinPhoto, skinStatus;
        String skinTitle;

        int getSkinPhoto() {
            return skinPhoto;
        }

        void setSkinPhoto(int skinPhoto) {
            this.skinPhoto = skinPhoto;
        }

        String getSkinTitle() {
            return skinTitle;
        }

        void setSkinTitle(String skinTitle) {
            this.skinTitle = skinTitle;
        }

        public int getSkinStatus() {
            return skinStatus;
        }

        public void setSkinStatus(int skinStatus) {
            this.skinStatus = skinStatus;
        }
    }

    /**
     * Account role from the ems_role preference. 0 uses the skinData key, any positive value uses
     * venderSkinData, and a negative value skips reading and saving the index entirely.
     */
    private int type;
    private String skin = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_skin_change;
    }

    @Override
    protected void initData() {
        context = this;
        btnBack.setVisibility(View.VISIBLE);
        titleTv.setText(getStringRes(R.string.me_change_skin));
        type = SharedPreferencesUtils.getsum(context, "ems_role");
        L.e("TAG", "帐号类别：" + type + "---" + (type == 0 ? "电站业主" : "管理员"));
        isLoginChild = SharedPreferencesUtils.getSplash(context, "VENDER_LOGIN_OWNER");
        // With a negative role, skin stays "" and the grid starts on index 0.
        if (type >= 0) {
            if (type == 0) {
                skin = SharedPreferencesUtils.get(context, "skinData");
                if (isLoginChild) {
                    //如果通过子账号登陆
                    SharedPreferencesUtils.get(context, "venderSkinData");
                }
                L.e("skin", "获取上次保存皮肤skinData:" + skin);
            } else {
                skin = SharedPreferencesUtils.get(context, "venderSkinData");
                L.e("skin", "获取上次保存皮肤skinVenderData:" + skin);
            }
        }
        // The saved value must be a decimal index; an empty or missing value means skin 0. For
        // example, "3" selects the fourth cell, while text that is not a number makes parseInt
        // throw.
        skinIndex = !TextUtils.isEmpty(skin) ? Integer.parseInt(skin) : 0;
        getData();
        adapter = new SkinChangeAdapter();
        skinChange.setAdapter(adapter);
        initListener();
    }

    /**
     * Picks Chinese or English preview images, then pairs each with its title by index. The loop
     * runs to SkinResUtils.skinStrRes.length, so skinImg (five entries) and skinText must each
     * have at least that many items or indexing throws.
     */
    private void getData() {
        if (Utils.isZh(context)) {
            skinImg = new int[]{R.drawable.skin_zh_default, R.drawable.skin_zh_lightblue, R.drawable.skin_zh_orangered, R.drawable.skin_zh_green, R.drawable.skin_zh_tibetanblue};
        } else {
            skinImg = new int[]{R.drawable.skin_en_default, R.drawable.skin_en_lightblue, R.drawable.skin_en_orangered, R.drawable.skin_en_green, R.drawable.skin_en_tibetanblue};
        }

        for (int i = 0; i < SkinResUtils.skinStrRes.length; i++) {
            SkinBean bean = new SkinBean();
            bean.setSkinPhoto(skinImg[i]);
            bean.setSkinTitle(skinText[i]);
            list.add(bean);
        }
    }

    private void initListener() {
        skinChange.setOnItemClickListener((parent, view1, position, id) -> {
            // Moves the selection before the notifyDataSetChanged call below, so the redraw puts
            // the red border on the tapped cell.
            adapter.setSelected(position);
            if (type >= 0) {
                if (type == 0) {
                    L.e("skin", "保存本次换肤skinData:" + position);
                    // The index is stored as text, which initData later parses. For example,
                    // tapping the third cell as role 0 stores "2".
                    SharedPreferencesUtils.setData(context, "skinData", position + "");
                    if (isLoginChild) {
                        //如果通过子账号登陆的
                        SharedPreferencesUtils.setData(context, "venderSkinData", String.valueOf(position));
                    }
                } else {
                    L.e("skin", "保存本次换肤venderSkinData:" + position);
                    SharedPreferencesUtils.setData(context, "venderSkinData", position + "");
                }
                // Other screens learn of the change through this event; it is posted only when the
                // role is 0 or higher, like the save above.
                EventBus.getDefault().post(new MessageEvent("ESS_SKIN_INDEX_CHANGE", String.valueOf(position)));
            }

            // Relies on colorSkinRes having an entry for every grid position.
            int skinColor = SkinResUtils.colorSkinRes[position];
            try {
                // A failure to tint the status bar is printed and ignored, so the broadcast and
                // skin change below still run.
                ImmersionBar.with(this).statusBarColor(skinColor).init();
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
            Intent intent = new Intent("com.calmeto.skinChange");
            // The extra is the position followed by "#0". For the third cell it reads "2#0".
            intent.putExtra("skinName", position + "#" + "0");
            sendBroadcast(intent);
            SkinManager.getInstance().changeSkin(SkinResUtils.skinStrRes[position]);
        });

        btnBack.setOnClickListener(v -> finish());
    }

    /**
     * Builds each grid cell from list and marks the skinIndex cell with the red border drawable.
     */
    private class SkinChangeAdapter extends BaseAdapter {

        /**
         * Only sets the shared index; the caller must call notifyDataSetChanged to redraw.
         */
        void setSelected(int position) {
            skinIndex = position;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.skin_gridview_layout, null);
            holder.skinChange = convertView.findViewById(R.id.skin_change_layout);
            holder.skinPhoto = convertView.findViewById(R.id.skin_img);
            holder.skinTitle = convertView.findViewById(R.id.skin_name);
            convertView.setTag(holder);
            SkinBean bean = null;
            try {
                bean = list.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (skinIndex == position) {
                holder.skinChange.setBackgroundResource(R.drawable.skin_layout_border_red);
            } else {
                holder.skinChange.setBackgroundResource(R.drawable.skin_layout_border);
            }

            if (bean != null) {
                holder.skinPhoto.setImageResource(bean.getSkinPhoto());
                holder.skinTitle.setText(bean.getSkinTitle());
            }

            return convertView;

        }

        class ViewHolder {
            LinearLayout skinChange;
            ImageView skinPhoto;
            TextView skinTitle;
        }
    }
}
