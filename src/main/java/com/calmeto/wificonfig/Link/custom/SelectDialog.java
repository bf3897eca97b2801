/*
 * Shows a titled list of choices for one parameter, highlights the entry matching the current
 * value and reports a tapped entry to a SelectDialogListener. The two constructors pick the data
 * source: a plain String array, or a StepEnumernation list when dataType is true. In list mode,
 * matching strips the option's unit from the current value. onCreate builds the inner adapter over
 * whichever source was given. A tap stores the chosen value in mParamNewValue and calls
 * onDialogPositiveClick without dismissing the dialog.
 */
package com.calmeto.wificonfig.Link.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.bean.StepEnumernation;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.R;

import java.util.List;

public class SelectDialog extends Dialog {
    private final static String TAG = SelectDialog.class.getName() + ".TAG";

    private Context context;

    /**
     * True only when the list constructor receives true. It selects mList over mParamValueList
     * both for the adapter and for tap handling.
     */
    private boolean dataType = false;

    private SelectDialogListener mListener;
    private String mparamName;
    /**
     * Current value the adapter compares against to decide which row is highlighted.
     */
    private String mParamValue;
    private String[] mParamValueList;
    private List<StepEnumernation> mList;



    private ParamValueListAdapter mParamValueListAdapter;

    private String mParamId;
    private int mParamIndex;

    /**
     * Set by a row tap just before the positive callback; null until then.
     */
    private String mParamNewValue;


    public String getParamId() {
        return mParamId;
    }

    public int getParamIndex() {
        return mParamIndex;
    }

    public String getParamNewValue() {
        return mParamNewValue;
    }

    /**
     * Replaces the current value and makes the list redraw so the highlight moves. The notify call
     * sits in finally, outside the try, and the adapter is only created in onCreate, so this must
     * be called after the dialog has been created.
     */
    public void setmParamValueList(String mParamValue) {

        try {
            this.mParamValue = mParamValue;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            mParamValueListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.link_fragment_dialog_select_local);
        ListView listViewParamValueList = findViewById(R.id.fragment_dialog_select_listview);
        // populate list content
        if (dataType) {
            // Passing true makes the adapter read the list in all its methods; the array
            // constructor makes it read mParamValueList instead.
            mParamValueListAdapter = new ParamValueListAdapter(mList, true);
        } else {
            mParamValueListAdapter = new ParamValueListAdapter(mParamValueList);
        }

        listViewParamValueList.setAdapter(mParamValueListAdapter);

        listViewParamValueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In list mode the reported value is the option's getValue, not the row text taken
                // from getShowValue.
                if (dataType) {
                    mParamNewValue = mList.get(position).getValue();
                } else {
                    mParamNewValue = mParamValueList[position];
                }
                mListener.onDialogPositiveClick(SelectDialog.this);
            }
        });

        TextView textViewTitle = findViewById(R.id.fragment_dialog_select_textview_paramname);

        textViewTitle.setText(mparamName);

    }

    public SelectDialog(Context context, String paramName, String paramValue, String[] paramValueList, SelectDialogListener mListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.mparamName = paramName;
        this.mParamValue = paramValue;
        this.mParamValueList = paramValueList;
        this.mListener = mListener;
    }

    /**
     * The list is used only when dataType is true; onCreate and the tap handler both branch on
     * that flag.
     */
    public SelectDialog(Context context, String paramName, String paramValue, List<StepEnumernation> paramValueList, boolean dataType, SelectDialogListener mListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.mparamName = paramName;
        this.mParamValue = paramValue;
        this.mList = paramValueList;
        this.dataType = dataType;
        this.mListener = mListener;
    }

    public interface SelectDialogListener {
        void onDialogPositiveClick(SelectDialog dialog);

        void onDialogNegativeClick(SelectDialog dialog);
    }

    /**
     * Adapter over either the outer dialog's array or its StepEnumernation list; isList decides
     * which one getCount, getItem and getView read. It has no current-value field of its own, so
     * getView reads the outer dialog's mParamValue each time a row is drawn.
     */
    private class ParamValueListAdapter extends BaseAdapter {
        private List<StepEnumernation> list;
        private String[] mParamValueList;
        private Context mContext;
        private boolean isList = false;

        public ParamValueListAdapter(String[] paramValues) {
            mParamValueList = paramValues;
            mContext = getContext();
        }

        public ParamValueListAdapter(List<StepEnumernation> paramValueList, boolean isList) {
            list = paramValueList;
            this.isList = isList;
            mContext = getContext();
        }

        @Override
        public int getCount() {
            if (isList) {
                return list.size();
            } else {
                return mParamValueList.length;
            }
        }

        @Override
        public Object getItem(int position) {
            if (isList) {
                return list.get(position);
            } else {
                return mParamValueList[position];
            }
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are inflated once and then recycled. The ViewHolder stored as the view's tag
            // avoids repeating the findViewById lookup on reuse.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.param_value_list_item_local, null);
                holder = new ViewHolder();
                holder.textViewParamValueItem = convertView.findViewById(R.id.param_value_list_item_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String tempParamValueItem = "";
            boolean equals = false;
            if (isList) {
                // Example: current value "30s", unit "s", option value "30". Removing the unit
                // gives "30", which equals the option, so the row is highlighted. An empty option
                // value never matches, and a null entry leaves the row blank and gray.
                StepEnumernation stepEnumernation = list.get(position);
                //列表模式下，去掉单位后的当前值与选项值相同即为选中
                if (stepEnumernation != null) {
                    tempParamValueItem = list.get(position).getShowValue();
                    String optionValue = stepEnumernation.getValue();
                    String paramValue = mParamValue.replace(stepEnumernation.getUnit(), "");
                    if (!TextUtils.isEmpty(optionValue)) {
                        equals = paramValue.equals(optionValue);
                    }
                    L.e("value:" + tempParamValueItem + "--------" + optionValue + "----equals:" + equals);
                }
            } else {
                tempParamValueItem = mParamValueList[position];
                // Array mode needs an exact string match with the current value.
                equals = tempParamValueItem.equals(mParamValue);
            }


            holder.textViewParamValueItem.setText(tempParamValueItem);
            // The matching row gets the title color and every other row gets gray. Both branches
            // set a color because recycled views keep the color they were last given.
            if (equals) {
                L.e("value:" + mParamValue + "--------" + tempParamValueItem);
                holder.textViewParamValueItem.setTextColor(context.getResources().getColor(R.color.bg_title_start_color_default));
            } else {
                holder.textViewParamValueItem.setTextColor(context.getResources().getColor(R.color.gray_lighter));
            }

            return convertView;
        }

        class ViewHolder {
            private TextView textViewParamValueItem;
        }
    }
}
