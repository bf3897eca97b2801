/*
 * Drives a two-level expandable device list. Each DeviceGroupBean is a header row, and the
 * DeviceChildBean list stored under that group's id in childList supplies its children. When a
 * group's memberCount exceeds the number of loaded children, one extra load-more row follows them,
 * so children can be fetched group by group. getChildrenCount and getChildType agree on that extra
 * position, and getChildView uses the type to pick and recycle one of two layouts. Each holder is
 * kept in a view tag keyed by its layout id. Taps on a header's menu icon go to a MyClickListener
 * that reads the group position from the icon's tag.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.DeviceChildBean;
import com.calmeto.smartclient.energymate.bean.DeviceGroupBean;
import com.calmeto.smartclient.energymate.utils.L;

import java.util.List;
import java.util.Map;

/****************************************************************************
 * @功能描述 仅支持按组加载
 ****************************************************************************/
public class DeviceExpandListViewAdapter extends BaseExpandableListAdapter {

    private static final int LAYOUT_PARENT = R.layout.dev_collector_item;
    /**
     * This layout id is also the tag key for child holders. View.setTag(int, Object) needs a
     * resource id as its key, and a layout id is one.
     */
    private static final int LAYOUT_CHILD = R.layout.dev_energy_storage_item;

    /**
     * This layout id is also the tag key for load-more holders, for the same reason.
     */
    private static final int LAYOUT_LOAD_MORE = R.layout.item_group_loadmore;

    /**
     * Values returned by getChildType. They must stay in the range 0 to getChildTypeCount() - 1
     * for the list's view recycling.
     */
    public static final int CHILD_TYPE_NORMAL = 0;

    public static final int CHILD_TYPE_LOADMORE = 1;

    private MyClickListener manageListener;
    private Context context;
    private List<DeviceGroupBean> groupList;
    /**
     * Children keyed by DeviceGroupBean.id. A group with no entry shows no children.
     */
    private Map<String, List<DeviceChildBean>> childList;

    public DeviceExpandListViewAdapter(Context context, List<DeviceGroupBean> gruopList,
                                       Map<String, List<DeviceChildBean>> childList, MyClickListener manageListener) {
        this.context = context;
        this.groupList = gruopList;
        this.childList = childList;
        // Both sizes are read here, so neither collection may be null.
        L.e("expand gruopList size:" + gruopList.size() + "    childList size:" + childList.size());
        this.manageListener = manageListener;
    }

    /**
     * 返回一级元素的个数
     */
    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    /**
     * 返回某个一级元素下二级元素的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range position, a missing map, a null group or a group without an entry all
        // give zero children.
        if (groupPosition >= groupList.size() || childList == null)
            return 0;
        DeviceGroupBean group = groupList.get(groupPosition);
        if (group == null)
            return 0;
        List<DeviceChildBean> childs = childList.get(group.id);
        if (childs == null)
            return 0;
        int childsize = childs.size();
        // Example: memberCount 25 with 20 children loaded gives 21 rows, the last one load-more.
        // With 25 or more loaded, the count is just the loaded size.
        boolean needLoadmoreView = group.memberCount > childsize;
        if (needLoadmoreView) {
            childsize = childs.size() + 1;

        } else {
            L.e("expand  child size:" + childsize);
            childsize = childs.size();
        }


        return childsize;
    }

    /**
     * 获取某个一级元素
     */
    @Override
    public DeviceGroupBean getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    /**
     * 获取某个二级元素
     */
    @Override
    public DeviceChildBean getChild(int groupPosition, int childPosition) {
        try {
            // Returns null for the load-more position and whenever the lookup throws, so callers
            // must allow a null child.
            int type = getChildType(groupPosition, childPosition);
            if (type == CHILD_TYPE_NORMAL)
                return this.childList.get(groupList.get(groupPosition).id).get(childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 指定位置相应的组视图*
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        GroupViewHolder holder;
        // A recycled header view carries its GroupViewHolder as its plain tag; a new one is
        // inflated and tagged once.
        if (view != null) {
            holder = (GroupViewHolder) view.getTag();
        } else {
            view = View.inflate(context, LAYOUT_PARENT, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        }

        DeviceGroupBean gruop = groupList.get(groupPosition);
        L.e("expand single group position:" + groupPosition);
        try {
            holder.devName.setText(gruop.name);
            holder.devPn.setText(gruop.pn);
            holder.offline.setText(String.valueOf(gruop.devOffline));
            holder.online.setText(String.valueOf(gruop.devOnline));
            holder.total.setText(String.valueOf(gruop.devTotal));
            // The group position is stored on the icon so MyClickListener.onClick can read it
            // back. One listener instance serves every header.
            holder.menuIv.setTag(groupPosition);
            holder.menuIv.setOnClickListener(manageListener);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return view;
    }

    /**
     * 指定组位置的指定子元素的视图，返回一个视图显示在给定组
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder = null;
        LoadMoreViewHolder loadHolder = null;
        int childType = getChildType(groupPosition, childPosition);

        // Normal and load-more rows have their own recycling pools (getChildTypeCount); each
        // holder is still found under its own layout key, and a view of the wrong kind is
        // replaced by a new one.
        if (view == null) {
            if (childType == CHILD_TYPE_NORMAL) {
                holder = new ChildViewHolder();
                view = newChildHolder(holder);
            }
            if (childType == CHILD_TYPE_LOADMORE) {
                loadHolder = new LoadMoreViewHolder();
                view = newLoadMoreHolder(loadHolder);
            }

        } else {
            if (childType == CHILD_TYPE_LOADMORE) {
                Object holderObject = view.getTag(LAYOUT_LOAD_MORE);

                if (holderObject == null) {
                    loadHolder = new LoadMoreViewHolder();
                    view = newLoadMoreHolder(loadHolder);

                } else {
                    loadHolder = (LoadMoreViewHolder) holderObject;
                }
            }

            if (childType == CHILD_TYPE_NORMAL) {
                try {
                    Object holderObject = view.getTag(LAYOUT_CHILD);
                    if (holderObject == null) {
                        holder = new ChildViewHolder();
                        view = newChildHolder(holder);
                    } else {
                        holder = (ChildViewHolder) holderObject;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        if (childType == CHILD_TYPE_NORMAL) {
            try {
                // The child is looked up again from the map. A failure is caught here, and the row
                // keeps whatever text it had before.
                DeviceChildBean deviceChildBean = childList.get(groupList.get(groupPosition).id).get(childPosition);
                holder.devName.setText(deviceChildBean.alias);
                holder.devPn.setText(deviceChildBean.pn);
                holder.devaddr.setText(String.valueOf(deviceChildBean.devaddr));
                holder.devProto.setText(String.valueOf(deviceChildBean.devcode));
            } catch (Exception e) {
                L.e("getChildViewError:" + e.toString());
            }
        }

        if (childType == CHILD_TYPE_LOADMORE) {
            // The load-more row is reset to idle on every bind: the spinner is hidden but keeps
            // its space, and the tip text is shown.
            loadHolder.loadMorePb.setVisibility(View.INVISIBLE);
            loadHolder.loadMoreTv.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 当选择子节点的时候，调用该方法
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child, the load-more row included, is selectable, so child clicks are delivered
        // for it too.
        return true;
    }

    // 每个节点都拥有稳定的id
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // One recycling pool for normal rows and one for load-more rows, matching the two
        // CHILD_TYPE constants.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {


        // The group must have an entry in childList, since its size is read without a check.
        DeviceGroupBean group = groupList.get(groupPosition);
        @SuppressWarnings("unchecked")
        List<DeviceChildBean> childs = childList.get(group.id);
        L.e("expand    list size：" + childs.size());
        boolean needLoadmoreView = group.memberCount > childs.size();
        // Only the position just past the loaded children is load-more, and only while memberCount
        // exceeds their count. For example, with 20 of 25 loaded, position 20 returns 1 and
        // positions 0 to 19 return 0.
        if (needLoadmoreView && childPosition == childs.size()) {
            return 1;

        }
        return 0;

    }

    /**
     * Inflates a child row with no parent, fills the holder's four fields by id, and stores the
     * holder under the LAYOUT_CHILD key so getChildView can find it on reuse.
     */
    public View newChildHolder(ChildViewHolder holder) {
        View view;
        view = View.inflate(context, R.layout.dev_energy_storage_item, null);
        holder.devProto = (TextView) view.findViewById(R.id.dev_es_proto_txt_tv);
        holder.devaddr = (TextView) view.findViewById(R.id.dev_es_addr_txt_tv);
        holder.devPn = (TextView) view.findViewById(R.id.dev_es_pn_txt_tv);
        holder.devName = (TextView) view.findViewById(R.id.dev_es_name);
        view.setTag(LAYOUT_CHILD, holder);
        return view;
    }

    /**
     * Same pattern for the load-more row: it fills the spinner and tip fields and stores the
     * holder under the LAYOUT_LOAD_MORE key.
     */
    public View newLoadMoreHolder(LoadMoreViewHolder holder) {
        View view;
        view = View.inflate(context, R.layout.item_group_loadmore, null);
        holder.loadMorePb = (ProgressBar) view.findViewById(R.id.pb_loading);
        holder.loadMoreTv = (TextView) view.findViewById(R.id.tv_loadmore_tip);
        view.setTag(LAYOUT_LOAD_MORE, holder);
        return view;
    }


    public class GroupViewHolder {
        /**
         * These fields are set by ButterKnife.bind in the constructor, through the matching view
         * binding class.
         */
        @BindView(R.id.dev_collector_name)
        TextView devName;
        @BindView(R.id.dev_es_pn_txt_tv)
        TextView devPn;
        @BindView(R.id.dev_status_total_tv)
        TextView total;
        @BindView(R.id.dev_status_online_tv)
        TextView online;
        @BindView(R.id.dev_status_offline_tv)
        TextView offline;
        @BindView(R.id.dev_menu_iv)
        ImageView menuIv;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled by hand in newChildHolder rather than by ButterKnife.
     */
    public class ChildViewHolder {
        TextView devName;
        TextView devPn;
        TextView devProto;
        TextView devaddr;
    }

    private class LoadMoreViewHolder {
        ProgressBar loadMorePb;
        TextView loadMoreTv;
    }


    /**
     * Base class for header menu clicks. It turns the Integer position stored in the clicked
     * view's tag into a call to myOnClick. The view it is attached to must carry such a tag, as
     * getGroupView sets on menuIv.
     */
    public abstract static class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            myOnClick(position, v);
        }

        public abstract void myOnClick(int position, View v);

    }

}
