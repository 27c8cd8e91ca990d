/*
 * Lists the cookbooks returned by the CookbookManager in a vertical RecyclerView inside the main
 * activity. onCreateView inflates the layout, then initTemplate fetches the manager from the
 * component and finds the views. renderTemplate then sets the toolbar title and attaches an
 * adapter of cookbook view models. This order matters because renderTemplate uses both the manager
 * and the list view, and each view creation also records an analytics state.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.view.adapter.CookbookListAdapter;
import com.fenbevik.tasteapp.view.model.CookbookListViewModel;

import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class CookbookListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shown in the main activity's toolbar each time renderTemplate runs.
     */
    private final String TOOLBAR_TITLE_STRING = "Cookbooks";
    CookbookManager cookbookManager;
    RelativeLayout cookbookListContainer;
    RecyclerView cookbookListView;

    @Override
    public void onClick(View v) {

    }

    public void initTemplate(View view) {
        cookbookManager = getComponent().cookbookManager().get();

        cookbookListContainer = (RelativeLayout) view.findViewById(R.id.cookbookListContainer);
        cookbookListView = (RecyclerView) view.findViewById(R.id.cookbookListView);
        // The list needs a layout manager before renderTemplate sets an adapter.
        cookbookListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public Boolean onBackPressedCallback() {
        // Returns false for every back press.
        return false;
    }

    public void renderTemplate() {
        if (getActivity() != null) {
            ((MainActivity)getActivity()).displayToolbarTitle(TOOLBAR_TITLE_STRING);
        }

        List<Cookbook> cookbookList = cookbookManager.getAllAvailableCookbooks();

        // With a null or empty list no adapter is set, so the RecyclerView stays blank.
        if (cookbookList != null && cookbookList.size() > 0) {
            List<CookbookListViewModel> cookbookListViewModels = cookbookManager.convertAllCookbookToViewModels(cookbookList);

            CookbookListAdapter cookbookListAdapter = new CookbookListAdapter(getActivity(), cookbookListViewModels);
            cookbookListView.setAdapter(cookbookListAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_cookbook_list, container, false);

        initTemplate(rootView);
        renderTemplate();

        // Fixed labels mark this as the cookbook index screen. The casts here and in
        // renderTemplate require the host to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getAnalyticsManager().trackState("all-cookbooks", "cookbooks", "index");
        }

        return rootView;
    }

}
