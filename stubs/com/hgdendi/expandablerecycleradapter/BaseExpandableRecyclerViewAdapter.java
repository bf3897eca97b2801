// Stand-in for expandable-recyclerview-adapter's BaseExpandableRecyclerViewAdapter: written from
// this project's callers (ExpandRecyclerAdapter, DocExpandRecyclerAdapter and the vendor group
// adapters, their beans and the fragments that set the click listener). A RecyclerView.Adapter
// that lists each group followed, while it is expanded, by its children. Tapping an expandable
// group expands or collapses it (unless the listener intercepts); tapping a group without
// children reports onGroupClicked; tapping a child reports onChildClicked. With no groups, the
// row made by the empty-view producer is shown, if one is set.
package com.hgdendi.expandablerecycleradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseExpandableRecyclerViewAdapter<GB extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<CB>, CB,
        GVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_EMPTY = -1;
    protected static final int TYPE_GROUP = 1;
    protected static final int TYPE_CHILD = 2;

    private final Set<GB> expandedGroups = new HashSet<>();
    private ExpandableRecyclerViewOnClickListener<GB, CB> listener;
    private ViewProducer emptyViewProducer;

    public abstract int getGroupCount();

    public abstract GB getGroupItem(int groupIndex);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindGroupViewHolder(GVH holder, GB groupBean, boolean isExpand);

    public abstract void onBindChildViewHolder(CVH holder, GB groupBean, CB childBean);

    public void setListener(ExpandableRecyclerViewOnClickListener<GB, CB> listener) {
        this.listener = listener;
    }

    /** Supplies the row shown while there are no groups; null shows nothing. */
    public void setEmptyViewProducer(ViewProducer producer) {
        this.emptyViewProducer = producer;
        notifyDataSetChanged();
    }

    private boolean isGroupExpanding(GB group) {
        return expandedGroups.contains(group) && group.isExpandable();
    }

    public void expandGroup(GB group) {
        if (expandedGroups.add(group)) {
            notifyDataSetChanged();
        }
    }

    private void foldGroup(GB group) {
        if (expandedGroups.remove(group)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int groups = getGroupCount();
        if (groups == 0) {
            return emptyViewProducer != null ? 1 : 0;
        }
        int count = groups;
        for (int i = 0; i < groups; i++) {
            GB group = getGroupItem(i);
            if (isGroupExpanding(group)) {
                count += group.getChildCount();
            }
        }
        return count;
    }

    /** {group index, child index or -1 for the group row}, or null when there is no such row. */
    private int[] locate(int position) {
        int groups = getGroupCount();
        for (int i = 0; i < groups && position >= 0; i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            GB group = getGroupItem(i);
            if (isGroupExpanding(group)) {
                int children = group.getChildCount();
                if (position < children) {
                    return new int[]{i, position};
                }
                position -= children;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at == null) {
            return TYPE_EMPTY;
        }
        return at[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return emptyViewProducer.onCreateViewHolder(parent);
        }
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at == null) {
            if (emptyViewProducer != null) {
                emptyViewProducer.onBindViewHolder(holder);
            }
            return;
        }
        GB group = getGroupItem(at[0]);
        if (at[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, group, isGroupExpanding(group));
            holder.itemView.setOnClickListener(v -> onGroupRowClicked(groupHolder));
            holder.itemView.setOnLongClickListener(v -> {
                int[] now = locate(groupHolder.getBindingAdapterPosition());
                return listener != null && now != null && listener.onGroupLongClicked(getGroupItem(now[0]));
            });
        } else {
            onBindChildViewHolder((CVH) holder, group, group.getChildAt(at[1]));
            holder.itemView.setOnClickListener(v -> {
                int[] now = locate(holder.getBindingAdapterPosition());
                if (listener != null && now != null && now[1] >= 0) {
                    GB g = getGroupItem(now[0]);
                    listener.onChildClicked(g, g.getChildAt(now[1]));
                }
            });
            holder.itemView.setOnLongClickListener(null);
        }
    }

    private void onGroupRowClicked(GVH holder) {
        int[] at = locate(holder.getBindingAdapterPosition());
        if (at == null || at[1] >= 0) {
            return;
        }
        GB group = getGroupItem(at[0]);
        if (!group.isExpandable()) {
            if (listener != null) {
                listener.onGroupClicked(group);
            }
            return;
        }
        boolean expanding = isGroupExpanding(group);
        if (listener != null && listener.onInterceptGroupExpandEvent(group, expanding)) {
            return;
        }
        if (expanding) {
            foldGroup(group);
        } else {
            expandGroup(group);
        }
        holder.onExpandStatusChanged(this, !expanding);
    }

    public interface BaseGroupBean<CB> {
        int getChildCount();

        CB getChildAt(int childIndex);

        boolean isExpandable();
    }

    public abstract static class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        /** Called after a tap expanded (expanding true) or folded the group of this row. */
        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean expanding);
    }

    public interface ExpandableRecyclerViewOnClickListener<GB, CB> {
        /** Return true to stop the tap from expanding or folding the group (isExpand: it is expanded now). */
        boolean onInterceptGroupExpandEvent(GB groupItem, boolean isExpand);

        /** A tap on a group that has no children to show. */
        void onGroupClicked(GB groupItem);

        boolean onGroupLongClicked(GB groupItem);

        void onChildClicked(GB groupItem, CB childItem);
    }

    /** Makes and binds the row shown while the adapter has no groups. */
    public interface ViewProducer {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

        void onBindViewHolder(RecyclerView.ViewHolder holder);
    }
}
