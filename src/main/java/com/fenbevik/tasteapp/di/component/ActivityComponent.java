/*
 * A Dagger component interface for one activity: it injects BaseFragments and hands out providers
 * for the per-activity managers.
 */
package com.fenbevik.tasteapp.di.component;

import com.fenbevik.iab.IABManager;
import com.fenbevik.tasteapp.activity.fragment.BaseFragment;
import com.fenbevik.tasteapp.di.module.ActivityModule;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.manager.SearchManager;
import com.fenbevik.tasteapp.manager.ShoppingListManager;
import com.fenbevik.tasteapp.manager.SmartTimerManager;

import javax.inject.Provider;

import dagger.Component;

/**
 * Managers of one activity, built with that activity; the shared services come from the
 * ApplicationComponent.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Fills the injected members of a BaseFragment, here the image loader and API service.
     */
    void inject(BaseFragment fragment);

    Provider<CookbookManager> cookbookManager();

    Provider<IABManager> iabManager();

    Provider<SearchManager> searchManager();

    Provider<RecipeManager> recipeManager();

    Provider<QuestionnaireManager> questionnaireManager();

    Provider<ShoppingListManager> shoppingListManager();

    Provider<SmartTimerManager> smartTimerManager();
}
