/*
 * Wraps one suggested text entry as the data item of a one-level list adapter, and getData returns
 * the value given to the constructor.
 */
package com.fenbevik.tasteapp.view.model;

import com.fenbevik.tasteapp.model.SuggestedText;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;

public class SuggestedTextListViewModel implements SingleLevelAdapter.DataSet<SuggestedText> {
    private SuggestedText suggested;

    public SuggestedTextListViewModel(SuggestedText suggested) {
        this.suggested = suggested;
    }

    @Override
    public SuggestedText getData() {
        return suggested;
    }
}
