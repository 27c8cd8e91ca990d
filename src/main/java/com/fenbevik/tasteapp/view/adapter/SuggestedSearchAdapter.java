/*
 * Shows suggested search texts as a single-level list, with each row bound by a
 * SuggestedSearchViewHolder. Before the base binding runs, each holder receives the current search
 * term, the context and the SearchManager.
 */
package com.fenbevik.tasteapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.manager.SearchManager;
import com.fenbevik.tasteapp.view.adapter.recyclerviewbase.SingleLevelAdapter;
import com.fenbevik.tasteapp.view.holder.SuggestedSearchViewHolder;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;
import com.fenbevik.tasteapp.view.model.SuggestedTextListViewModel;

import java.util.List;

public class SuggestedSearchAdapter extends SingleLevelAdapter<SuggestedTextListViewModel> {
    private Context context;
    private List<SuggestedTextListViewModel> data;
    private SearchManager searchManager;
    /**
     * Starts empty. setSearchTerm does not refresh rows, so a new term reaches only holders bound
     * after it is set.
     */
    private String searchTerm = "";

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public SuggestedSearchAdapter(Context context, List<SuggestedTextListViewModel> data,  SearchManager searchManager) {
        super(data);
        this.data = data;
        this.context = context;
        this.searchManager = searchManager;
    }

    @Override
    public ViewHolderWithSetter getViewHolder(ViewGroup container) {
        // Inflated with no parent, so the row's root layout parameters from the XML are not
        // applied here.
        View convertView = View.inflate(container.getContext(), R.layout.viewholder_item_suggested_text, null);
        return new SuggestedSearchViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolderWithSetter holder, int position) {
        ((SuggestedSearchViewHolder)holder).setSearchTerm(this.searchTerm);
        ((SuggestedSearchViewHolder)holder).setContext(context);
        ((SuggestedSearchViewHolder)holder).setSearchManager(searchManager);
        // The values are reassigned on every bind, so a recycled holder does not keep a previous
        // term.
        super.onBindViewHolder(holder, position);
    }
}
