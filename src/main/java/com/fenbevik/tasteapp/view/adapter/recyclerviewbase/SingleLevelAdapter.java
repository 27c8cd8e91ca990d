/*
 * Generic RecyclerView adapter that keeps an internal list of DataHolder wrappers around the
 * payload each DataSet returns from getData. Subclasses supply only getViewHolder, and binding
 * hands the payload at a position to that holder's setItem. The mutators change the list and then
 * send the matching RecyclerView notification. The constructor fills the list without notifying.
 */
package com.fenbevik.tasteapp.view.adapter.recyclerviewbase;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleLevelAdapter<T extends SingleLevelAdapter.DataSet>
        extends RecyclerView.Adapter<ViewHolderWithSetter> {

    /**
     * Stores the unwrapped payloads, not the DataSet objects. getAdapterDataList returns this same
     * list, so changes made through it need a notify call afterwards.
     */
    protected List<DataHolder> dataList = new ArrayList();

    public SingleLevelAdapter(List<T> initialDataList) {
        addItemsToDataList(initialDataList);
    }

    public void addItem(int position, T item) {
        dataList.add(position, new DataHolder<>(item.getData()));
        notifyItemInserted(position);
    }

    /**
     * Appends without any notify call, so a caller using it after construction must notify the
     * adapter itself.
     */
    public void addItemsToDataList(List<T> dataSets) {
        for (T dataSet : dataSets) {
            dataList.add(new DataHolder<>(dataSet.getData()));
        }
    }

    public List<DataHolder> getAdapterDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public abstract ViewHolderWithSetter getViewHolder(ViewGroup parent);

    @Override
    public void onBindViewHolder(ViewHolderWithSetter holder, int position) {
        holder.setItem(dataList.get(position).getData());
    }

    @Override
    public ViewHolderWithSetter onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent);
    }

    /**
     * Besides the removal notice, every remaining row is marked changed so that holders reading
     * their layout position, such as step numbers, are rebound. For example, removing position 2
     * of 5 rebinds rows 0 to 3.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, dataList.size());
    }

    public void setItem(int position, T item) {
        dataList.set(position, new DataHolder<>(item.getData()));
        notifyItemChanged(position);
    }

    /**
     * Replaces the whole list and refreshes every row; an empty input leaves the adapter with no
     * items.
     */
    public void syncItems(List<T> dataSets) {
        dataList.clear();
        for (T dataSet : dataSets) {
            dataList.add(new DataHolder<>(dataSet.getData()));
        }
        notifyDataSetChanged();
    }

    public interface DataSet<K> {
        public K getData();
    }

    // Generic wrapper around the user's own data objects.
    // This allows them to be passed between the adapter and the setter implementation with ease
    private class DataHolder<K> {
        private K data;

        public DataHolder(K data) {
            this.data = data;
        }

        public K getData() {
            return this.data;
        }
    }

}
