package com.fenbevik.tasteapp.view.adapter.recyclerviewbase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows each DataSet as a header row followed, while its group is open, by one row per child.
 * The rows live in a flat list of DataHolders built from the hierarchy list; an opened group takes
 * its children from the hierarchy again, so items added to a closed group show when it opens.
 */
public abstract class TwoLevelExpandableAdapter<T extends TwoLevelExpandableAdapter.DataSet>
        extends RecyclerView.Adapter<ViewHolderWithSetter> {

    // view type 2 is a header row, 1 a child row
    protected static final int TOP_LEVEL_VIEW_TYPE = 2;
    private static final int SECOND_LEVEL_VIEW_TYPE = 1;

    private List<T> hierarchyList;
    private List<DataHolder> flatDataList = new ArrayList<>();
    /**
     * One open flag per group, in hierarchy order.
     */
    protected List<Boolean> isOpen = new ArrayList<>();
    private final boolean openByDefault;
    private final boolean expandOnHeaderClick;

    /**
     * @param openByDefault groups start open
     * @param expandOnHeaderClick tapping a header row expands or collapses its group
     */
    public TwoLevelExpandableAdapter(List<T> topLevelList, boolean openByDefault, boolean expandOnHeaderClick) {
        this.openByDefault = openByDefault;
        this.expandOnHeaderClick = expandOnHeaderClick;
        syncHierarchyListWithFlatList(topLevelList, new ArrayList<Boolean>());
    }

    public abstract ViewHolderWithSetter getTopLevelViewHolder(ViewGroup parent);

    public abstract ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup parent);

    /**
     * Takes the hierarchy and one open flag per group (groups without a flag get the default), and
     * rebuilds the flat list. The caller notifies the adapter.
     */
    public void syncHierarchyListWithFlatList(List<T> hierarchy, List<Boolean> openStates) {
        hierarchyList = hierarchy;
        isOpen = new ArrayList<>();
        flatDataList.clear();
        for (int i = 0; i < hierarchy.size(); i++) {
            isOpen.add(i < openStates.size() ? openStates.get(i) : openByDefault);
            flatDataList.add(new DataHolder<>(hierarchy.get(i).getData(), ItemType.HEADER, i, -1));
            if (isOpen.get(i)) {
                flatDataList.addAll(getChildRows(i));
            }
        }
    }

    private List<DataHolder> getChildRows(int parentPosition) {
        List<DataHolder> rows = new ArrayList<>();
        List children = hierarchyList.get(parentPosition).getChildren();
        for (int j = 0; j < children.size(); j++) {
            rows.add(new DataHolder<>(children.get(j), ItemType.ITEM, parentPosition, j));
        }
        return rows;
    }

    /**
     * Index of the group that owns the row at flatPosition: the headers at or before it, less one.
     * A position past the end counts every header.
     */
    public int getHeaderCountUpToPosition(int flatPosition) {
        int headers = 0;
        for (int i = 0; i <= flatPosition && i < flatDataList.size(); i++) {
            if (flatDataList.get(i).type == ItemType.HEADER) {
                headers++;
            }
        }
        return headers - 1;
    }

    public boolean isParentOpen(int flatPosition) {
        int parent = getHeaderCountUpToPosition(flatPosition);
        return parent >= 0 && isOpen.get(parent);
    }

    /**
     * Opens or closes the group that owns the row at flatPosition, and returns true if it is now
     * open.
     */
    public Boolean expandOrCollapse(int flatPosition) {
        int parent = getHeaderCountUpToPosition(flatPosition);
        int headerPosition = flatPosition;
        while (flatDataList.get(headerPosition).type != ItemType.HEADER) {
            headerPosition--;
        }

        if (isOpen.get(parent)) {
            int count = 0;
            while (headerPosition + 1 < flatDataList.size() && flatDataList.get(headerPosition + 1).type != ItemType.HEADER) {
                flatDataList.remove(headerPosition + 1);
                count++;
            }
            isOpen.set(parent, false);
            notifyItemRangeRemoved(headerPosition + 1, count);
        } else {
            List<DataHolder> rows = getChildRows(parent);
            flatDataList.addAll(headerPosition + 1, rows);
            isOpen.set(parent, true);
            notifyItemRangeInserted(headerPosition + 1, rows.size());
        }
        return isOpen.get(parent);
    }

    /**
     * Closes every group and redraws the list.
     */
    public void collapseAll() {
        Iterator<DataHolder> iterator = flatDataList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().type == ItemType.ITEM) {
                iterator.remove();
            }
        }
        for (int i = 0; i < isOpen.size(); i++) {
            isOpen.set(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * The live flat row list.
     */
    public List<DataHolder> getFlatDataList() {
        return flatDataList;
    }

    /**
     * The live open flags.
     */
    public List<Boolean> getOpenState() {
        return isOpen;
    }

    @Override
    public int getItemCount() {
        return flatDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return flatDataList.get(position).type == ItemType.HEADER ? TOP_LEVEL_VIEW_TYPE : SECOND_LEVEL_VIEW_TYPE;
    }

    @Override
    public ViewHolderWithSetter onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TOP_LEVEL_VIEW_TYPE ? getTopLevelViewHolder(parent) : getSecondLevelViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolderWithSetter holder, int position) {
        DataHolder dataHolder = flatDataList.get(position);
        holder.setItem(dataHolder.getData());

        if (expandOnHeaderClick && dataHolder.type == ItemType.HEADER) {
            holder.setExpandOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is found again at click time, since earlier rows may have moved.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DataHolder header = flatDataList.get(currentPosition);
                    Boolean opened = expandOrCollapse(currentPosition);
                    holder.handlePostOnClickEvent(v, opened, flatDataList, flatDataList.indexOf(header));
                }
            });
        }
    }

    public interface DataSet<K, C> {
        K getData();

        List<C> getChildren();
    }

    public enum ItemType {
        HEADER, ITEM
    }

    /**
     * One row: its data, whether it is a header or an item, the index of its group in the
     * hierarchy and its index among the group's children (-1 for a header).
     */
    public static class DataHolder<K> {
        private final K data;
        private final ItemType type;
        private final int parentPosition;
        private final int childPosition;

        public DataHolder(K data, ItemType type, int parentPosition, int childPosition) {
            this.data = data;
            this.type = type;
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
        }

        public K getData() {
            return data;
        }

        public int getParentPosition() {
            return parentPosition;
        }

        public int getChildPosition() {
            return childPosition;
        }
    }
}
