/*
 * Wraps one Cookbook so a single-level adapter can read it through getData, which returns the
 * stored reference unchanged.
 */
package com.fenbevik.tasteapp.view.model;

import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;

public class CookbookListViewModel implements SingleLevelAdapter.DataSet<Cookbook> {
    private Cookbook cookbook;

    public CookbookListViewModel(Cookbook cookbook) {
        this.cookbook = cookbook;
    }

    @Override
    public Cookbook getData() {
        return cookbook;
    }
}
