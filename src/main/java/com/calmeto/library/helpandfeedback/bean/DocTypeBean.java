/*
 * Group entry for the expandable list adapter, with a group id and a type name. It reports zero
 * children, returns null for any child index and is never expandable.
 */
package com.calmeto.library.helpandfeedback.bean;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

public class DocTypeBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<DocBean> {
    public int groupId;
    public String docType;

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public DocBean getChildAt(int i) {
        return null;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }
}
