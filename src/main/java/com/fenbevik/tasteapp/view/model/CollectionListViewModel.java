/*
 * Wraps one Collection so a single-level adapter can read it through getData, which returns the
 * stored reference unchanged.
 */
package com.fenbevik.tasteapp.view.model;

import com.fenbevik.tasteapp.model.Collection;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;

public class CollectionListViewModel implements SingleLevelAdapter.DataSet<Collection> {
    private Collection collection;

    public CollectionListViewModel(Collection collection) {
        this.collection = collection;
    }

    @Override
    public Collection getData() {
        return collection;
    }
}
