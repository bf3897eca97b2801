/*
 * Feeds an expandable RecyclerView built on the hgdendi BaseExpandableRecyclerViewAdapter. Each
 * QuestionTypeBean is a group whose header shows its typeName, and each DocChildBean is a child
 * row showing its title. The base class calls getGroupCount and getGroupItem to learn the groups,
 * then calls the create and bind methods for headers and children. Callers can register an
 * OnItemClickListener whose callback names the clicked part with a ViewName.
 */
package com.calmeto.library.helpandfeedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.bean.DocChildBean;
import com.calmeto.library.helpandfeedback.bean.QuestionTypeBean;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

public class DocExpandRecyclerAdapter
        extends BaseExpandableRecyclerViewAdapter<QuestionTypeBean, DocChildBean, DocExpandRecyclerAdapter.GroupVH, DocExpandRecyclerAdapter.ChildVH> implements View.OnClickListener{
    /**
     * Held by reference and read directly by getGroupCount and getGroupItem, so it must be
     * non-null; neither method checks.
     */
    private List<QuestionTypeBean> groupList;
    private Context context;
    private DocExpandRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    public DocExpandRecyclerAdapter(Context context, List<QuestionTypeBean> groupList) {
        this.groupList = groupList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public QuestionTypeBean getGroupItem(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public void onBindGroupViewHolder(GroupVH groupVH, QuestionTypeBean questionTypeBean, boolean expand) {
        questionTypeBean.isExpandable();
        // Only the type name is bound, and onExpandStatusChanged leaves the view unchanged, so an
        // expanded header looks the same as a collapsed one.
        groupVH.titleTv.setText(questionTypeBean.typeName);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_absvory_parent_layout, parent, false);
        return new GroupVH(view);
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_absvory_child_layout, parent, false);
        return new ChildVH(view);
    }

    @Override
    public void onBindChildViewHolder(ChildVH childVH, QuestionTypeBean questionTypeBean, DocChildBean childItem) {
        // A null child is skipped, and its row keeps whatever title it showed before.
        if (childItem!=null){
            childVH.childTitleTv.setText(childItem.title);
        }
    }



    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
        TextView titleTv;
         GroupVH(View itemView) {
            super(itemView);
            // Looked up once when the header view is inflated, then reused each time the holder is
            // bound.
            titleTv = itemView.findViewById(R.id.title_tv);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean expanding) {

        }
    }

    static class ChildVH extends RecyclerView.ViewHolder {
        TextView childTitleTv;
        ChildVH(View itemView) {
            super(itemView);
            childTitleTv = itemView.findViewById(R.id.child_title);
        }
    }

    //点击事件的回调接口
    public interface OnItemClickListener{
        /**
         * name says which part of a row was clicked, using the ViewName values.
         */
        void onItemClick(View itemView, ViewName name,int position);
        void onItemLongClick(View itemView);
    }

    public enum ViewName{
        ITEM,PRACTISE,CHILD_ITEM
    }
    //为RecyclerView添加点击事件
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Reads the clicked view's tag as an int, falling back to 0 and logging when the tag is
        // missing or is not an Integer.
        int position = 0;
        try {
            position =  (int) view.getTag();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
