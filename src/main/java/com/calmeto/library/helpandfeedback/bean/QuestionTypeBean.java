/*
 * Question category that acts as a group in an expandable list, with its DocChildBean documents as
 * children. Both the child count and expandability come from chidList, so a group with an empty or
 * null list reports zero children and cannot expand.
 */
package com.calmeto.library.helpandfeedback.bean;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

public class QuestionTypeBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<DocChildBean> {
    public int id;
    public String typeName;
    public int language;
    public int sortId;
    private List<DocChildBean> chidList;

    @Override
    public int getChildCount() {
        return chidList == null ? 0 : chidList.size();
    }

    /**
     * @param i 子项下标
     * @return 下标对应的子项，越界时返回 null
     */
    @Override
    public DocChildBean getChildAt(int i) {
        // An index at or past the end returns null instead of throwing: with two children,
        // getChildAt(2) returns null.
        return chidList.size() <= i ? null : chidList.get(i);
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }

    public List<DocChildBean> getChidList() {
        return chidList;
    }

    public void setChidList(List<DocChildBean> chidList) {
        this.chidList = chidList;
    }
}
