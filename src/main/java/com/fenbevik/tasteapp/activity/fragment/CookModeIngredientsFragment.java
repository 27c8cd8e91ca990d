/*
 * Shows the ingredient sections of the recipe held by the hosting CookModeActivity as a vertical
 * list. onCreateView binds ingredientRecyclerView through ButterKnife, takes RecipeManager from
 * the component and then renders, so the manager is set before renderTemplate uses it.
 * onDestroyView unbinds the view and drops the root.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.CookModeActivity;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.view.adapter.IngredientListAdapter;
import com.fenbevik.tasteapp.view.widget.LinearLayoutManager;

public class CookModeIngredientsFragment extends BaseFragment {

    View rootView;

    @Bind(R.id.ingredientRecyclerView)
    RecyclerView ingredientRecyclerView;

    RecipeManager recipeManager;

    /**
     * Returns null while the fragment is detached. Otherwise the host must be a CookModeActivity,
     * or the cast throws.
     */
    public Recipe getRecipe() {
        Recipe recipe = null;

        if(getActivity() != null) {
            recipe = ((CookModeActivity) getActivity()).getRecipe();
        }

        return recipe;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cookmode_ingredients, container, false);
        ButterKnife.bind(this, rootView);

        //injection
        this.recipeManager = getComponent().recipeManager().get();

        renderTemplate();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        rootView = null;
    }

    public void renderTemplate() {
        // With no recipe the list stays without an adapter and shows nothing.
        if (getRecipe() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            ingredientRecyclerView.setLayoutManager(layoutManager);
            // With nested scrolling off, the list does not pass nested scroll events to its
            // parents.
            ingredientRecyclerView.setNestedScrollingEnabled(false);

            // The sections come from the recipe on the host, converted by RecipeManager into the
            // adapter's view models.
            IngredientListAdapter adapter = new IngredientListAdapter(recipeManager.convertFapiRecipeSectionToViewModel(getRecipe().getRecipeSections()));
            ingredientRecyclerView.setAdapter(adapter);

            ingredientRecyclerView.setHasFixedSize(true);
        }
    }
}
