/*
 * ButterKnife binder for CookModeIngredientsFragment. bind finds R.id.ingredientRecyclerView in
 * the source, which findRequiredView requires to exist, and casts it into the field. unbind sets
 * the field back to null.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class CookModeIngredientsFragment$$ViewBinder<T extends  CookModeIngredientsFragment > implements  ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder,  final T target,  Object source) {
    View view;
    view = finder.findRequiredView(source,     R.id.ingredientRecyclerView,    "field 'ingredientRecyclerView'");
      target.ingredientRecyclerView =finder.castView(view,      R.id.ingredientRecyclerView,     "field 'ingredientRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.ingredientRecyclerView = null;
  }
}
